/*
 * Exercises the frequency rules of FrequencyCappedAdLoader through a subclass that fixes the rule
 * string and a single ad class and unit pair. load() returns "canceled" only when the loader calls
 * onAdLoadCanceled before loadAd returns, and "started" otherwise. The tests cover an hours rule
 * "h:N", a per-day count "d:N", a rule "t:N" counted in loads after a show, and the no-ads
 * preference, which blocks both loading and showing. Shows are recorded by calling
 * saveLastShownTime and incrementShownCount directly.
 */
package com.seltatra.ads.commons2.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import com.google.android.gms.ads.AdActivity;
import com.seltatra.ads.commons2.NoAdPreference;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCappedAdLoaderTest {

    static final String INTERSTITIAL = "com.seltatra.ads.admob2.AdAdmobInterstitial";
    static final String TEST_UNIT = "ca-app-pub-3940256099942544/1033173712";

    /**
     * For tests that only look at the rule's decision, the ad class defaults to a name that
     * matches no class.
     */
    static class Loader extends FrequencyCappedAdLoader {
        final String frequency;
        final String adClass;

        Loader(String frequency) {
            this(frequency, "no.such.AdClass");
        }

        Loader(String frequency, String adClass) {
            this.frequency = frequency;
            this.adClass = adClass;
        }

        @Override
        public String getFrequency() {
            return frequency;
        }

        @Override
        public ArrayList<Pair<String, String>> getAdParams() {
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>(adClass, TEST_UNIT));
            return params;
        }
    }

    /**
     * Set by onAdLoaded; each load() clears it first, so it only ever holds the ad from the latest
     * load.
     */
    static Ad loaded;

    /** Loads once; answers "canceled" when the frequency rule refused the load. */
    static String load(FrequencyCappedAdLoader loader) {
        // Defaults to "started" and is read as soon as loadAd returns, so a cancel reported later,
        // or any other callback, does not change the answer.
        final String[] result = {"started"};
        loaded = null;
        loader.loadAd(null, new AdListener() {
            @Override public void onAdLoadCanceled() { result[0] = "canceled"; }
            @Override public void onAdLoaded(Object ad) { loaded = (Ad) ad; }
            @Override public void onAdLoadFailed(Object error) { }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed() { }
            @Override public void onAdImpression() { }
            @Override public void onAdOpened() { }
            @Override public void onAdEvent(Object event) { }
        });
        return result[0];
    }

    @Test
    public void hourRuleWaitsHoursNotDays() {
        Context context = RuntimeEnvironment.getApplication();
        // Rule "h:2": a show one hour ago is within 2 hours, so the load is canceled; a show three
        // hours ago lets it start.
        Loader loader = new Loader("h:2");
        loader.init(context);
        long hour = 3600_000L;

        loader.saveLastShownTime(System.currentTimeMillis() - hour);
        assertEquals("canceled", load(loader));

        loader.saveLastShownTime(System.currentTimeMillis() - 3 * hour);
        assertEquals("started", load(loader));
    }

    @Test
    public void dayRuleCountsTodaysShows() {
        Context context = RuntimeEnvironment.getApplication();
        // The space after the colon is accepted. Trace: no shows, started; one show today,
        // started; two shows today reach the limit of 2, canceled.
        Loader loader = new Loader("d: 2");
        loader.init(context);
        long now = System.currentTimeMillis();
        // the framework's DateUtils.isToday reads Robolectric's clock: set it to now
        ShadowSystemClock.advanceBy(Duration.ofMillis(now - ShadowSystem.currentTimeMillis()));

        assertEquals("started", load(loader));
        loader.incrementShownCount(now);
        loader.saveLastShownTime(now);
        assertEquals("started", load(loader));
        loader.incrementShownCount(now);
        assertEquals("canceled", load(loader));

        // shows of an earlier day don't count
        loader.saveLastShownTime(now - 24 * 3600_000L);
        assertEquals("started", load(loader));
    }

    @Test
    public void timesRuleAllowsEveryNthLoadAfterTheFirstShow() {
        Context context = RuntimeEnvironment.getApplication();
        // A real interstitial class is used so that an ad actually loads and can be shown.
        Loader loader = new Loader("t:3", INTERSTITIAL);
        loader.init(context);

        assertEquals("started", load(loader));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loaded);
        loaded.showAd(context, null);
        assertEquals(AdActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // After the show, the first load is refused, the second allowed and the third refused
        // again.
        assertEquals("canceled", load(loader));
        assertEquals("started", load(loader));
        assertEquals("canceled", load(loader));
    }

    @Test
    public void noAdsStopsLoadsAndShows() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty frequency sets no rule, so only the no-ads preference can stop this loader.
        InterstitialAdLoader loader = new InterstitialAdLoader() {
            @Override
            public String getFrequency() {
                return "";
            }

            @Override
            public ArrayList<Pair<String, String>> getAdParams() {
                return new Loader("", INTERSTITIAL).getAdParams();
            }
        };
        loader.register(context);
        // The cast selects the loadAd overload that takes a single Object.
        loader.loadAd((Object) null);
        shadowOf(Looper.getMainLooper()).idle();

        // With no-ads on, the loaded ad starts no screen, and a fresh loader with no rule is
        // canceled outright.
        NoAdPreference.setNoAd(context, true);
        loader.showInterstitialAd();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Loader other = new Loader("", INTERSTITIAL);
        other.init(context);
        assertEquals("canceled", load(other));

        // Once the flag is off, the ad loaded earlier shows without a new load, so the flag
        // blocked the show without dropping the ad.
        NoAdPreference.setNoAd(context, false);
        loader.showInterstitialAd();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
