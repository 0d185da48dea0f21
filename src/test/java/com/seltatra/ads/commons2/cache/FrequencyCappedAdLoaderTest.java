package com.seltatra.ads.commons2.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.seltatra.ads.commons2.common.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCappedAdLoaderTest {

    static class Loader extends FrequencyCappedAdLoader {
        final String frequency;

        Loader(String frequency) {
            this.frequency = frequency;
        }

        @Override
        public String getFrequency() {
            return frequency;
        }

        @Override
        public ArrayList<Pair<String, String>> getAdParams() {
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("no.such.AdClass", "unit"));
            return params;
        }
    }

    /** Loads once; answers "canceled" when the frequency rule refused the load. */
    static String load(FrequencyCappedAdLoader loader) {
        final String[] result = {"started"};
        loader.loadAd(null, new AdListener() {
            @Override public void onAdLoadCanceled() { result[0] = "canceled"; }
            @Override public void onAdLoaded(Object ad) { }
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
        Loader loader = new Loader("h:2");
        loader.init(context);
        long hour = 3600_000L;

        loader.saveLastShownTime(System.currentTimeMillis() - hour);
        assertEquals("canceled", load(loader));

        loader.saveLastShownTime(System.currentTimeMillis() - 3 * hour);
        assertEquals("started", load(loader));
    }
}
