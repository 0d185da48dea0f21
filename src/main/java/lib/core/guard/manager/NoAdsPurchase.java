/*
 * Starts a billing flow for the no_ads item. Its callback turns ads off through NoAdPreference
 * when the purchase succeeded, and shows an unavailable toast otherwise.
 */
package lib.core.guard.manager;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.seltatra.ads.commons2.NoAdPreference;
import com.tencent.mmm.R;

/**
 * The no-ads purchase: a bought "no_ads" item turns the ads off through NoAdPreference.
 */
public class NoAdsPurchase {

    public static final String SKU_NO_ADS = "no_ads";

    public static void start(final Activity activity) {
        new BillingClient(activity, (responseCode, purchasedSkus) -> {
            // purchasedSkus is read only when the code is OK. Any other code, or success without
            // no_ads among the items, falls through to the toast.
            if (responseCode == BillingClient.OK && purchasedSkus.contains(SKU_NO_ADS)) {
                NoAdPreference.setNoAd(activity, true);
            } else {
                Toast.makeText(activity, R.string.no_ads_purchase_unavailable, Toast.LENGTH_SHORT).show();
            }
        }).launchBillingFlow(activity, SKU_NO_ADS);
    }
}
