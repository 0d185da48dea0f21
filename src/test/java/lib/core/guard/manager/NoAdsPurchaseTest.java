/*
 * Starts the no-ads purchase from a bare Activity while the billing client answers
 * BILLING_UNAVAILABLE. The test checks that the no-ads preference stays off and that the
 * unavailable toast shows.
 */
package lib.core.guard.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.seltatra.ads.commons2.NoAdPreference;
import com.tencent.mmm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoAdsPurchaseTest {

    @Test
    public void anUnpaidPurchaseLeavesTheAdsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NoAdsPurchase.start(activity);
        // The billing answer is posted to the main looper, so it arrives only when the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(NoAdPreference.isNoAd(activity));
        assertEquals(activity.getString(R.string.no_ads_purchase_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
