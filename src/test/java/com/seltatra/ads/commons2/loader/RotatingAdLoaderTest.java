/*
 * Drives RotatingAdLoader with lists of ad class and unit id pairs, records the listener's
 * callbacks in events and idles the main looper so each load has finished before the checks. It
 * covers falling through to the next entry when one fails, a single failure report when all fail,
 * and where the rotation starts according to the day record kept in the "used_network_record"
 * preferences.
 */
package com.seltatra.ads.commons2.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import com.seltatra.ads.commons2.common.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RotatingAdLoaderTest {

    static final String ADMOB = "com.seltatra.ads.admob2.AdAdmobInterstitial";
    static final String FACEBOOK = "com.seltatra.ads.facebook.AdFacebookInterstitial";
    static final String INMOBI = "com.seltatra.ads.inmobi2.AdInmobiInterstitial";

    /**
     * A loaded ad is stored as the ad object itself, so its class name tells which entry delivered
     * it; other callbacks are stored as strings.
     */
    final List<Object> events = new ArrayList<>();

    private void load(List<Pair<String, String>> networks) {
        new RotatingAdLoader().load(RuntimeEnvironment.getApplication(), null, networks, new AdListener() {
            @Override public void onAdEvent(Object event) { events.add("event"); }
            @Override public void onAdLoaded(Object ad) { events.add(ad); }
            @Override public void onAdLoadCanceled() { events.add("canceled"); }
            @Override public void onAdLoadFailed(Object error) { events.add("failed"); }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed() { }
            @Override public void onAdImpression() { }
            @Override public void onAdOpened() { }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes class and id in turns; an odd number of arguments throws on the missing id.
     */
    private static List<Pair<String, String>> networks(String... classAndId) {
        List<Pair<String, String>> list = new ArrayList<>();
        for (int i = 0; i < classAndId.length; i += 2) {
            list.add(new Pair<>(classAndId[i], classAndId[i + 1]));
        }
        return list;
    }

    @Test
    public void failedNetworkFallsToTheNextAndTheLastFailureIsReported() {
        // The first entry's unit is invalid, so the next entry supplies the ad; a single event
        // means the first entry's failure was not reported.
        load(networks(ADMOB, "not-a-unit", FACEBOOK, "123_456"));
        assertEquals(1, events.size());
        assertEquals(FACEBOOK, events.get(0).getClass().getName());

        events.clear();
        // All three entries fail and exactly one "failed" is reported.
        load(networks(ADMOB, "", FACEBOOK, "bad", INMOBI, "x"));
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void aNewDayStartsAfterTheNetworkFirstUsedTheDayBefore() {
        // commit() writes the record synchronously, so the loader reads it: the first entry was
        // last used on an earlier day.
        RuntimeEnvironment.getApplication().getSharedPreferences("used_network_record", Context.MODE_PRIVATE).edit()
                .putString("latest_name", FACEBOOK).putString("latest_used_day", "2000-01-01").commit();

        load(networks(FACEBOOK, "123_456", INMOBI, "789"));

        // The load begins at the entry after the recorded one, so only the second entry's ad
        // arrives.
        assertEquals(INMOBI, events.get(0).getClass().getName());
        assertEquals(1, events.size());
    }
}
