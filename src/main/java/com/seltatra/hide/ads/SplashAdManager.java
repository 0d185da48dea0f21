/*
 * Loads splash ads through the inherited frequency-capped loader and switches configs on a static
 * flag. Before any splash ad is shown it uses the open-app list and frequency, and afterwards the
 * resume ones. Each load wraps the caller's listener in a SplashAdListener, which hands the caller
 * an Ad wrapper whose showAd sets the flag. The switch therefore happens when an ad is displayed,
 * not when it loads. A static count of loadAd calls, together with the flag, decides
 * shouldLoadWhenUnlock. All of this state lasts for the whole process.
 */
package com.seltatra.hide.ads;

import com.seltatra.gaia.Logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.seltatra.ads.commons2.cache.FrequencyCappedAdLoader;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.hide.tracking.AdTracker;

import java.util.ArrayList;

public class SplashAdManager extends FrequencyCappedAdLoader {

    private static final String TAG = "ad--" + Logging.tagOf(SplashAdManager.class);

    private static SplashAdManager instance;
    /**
     * Counts loadAd calls in this process. It is never reset, so once nonzero it stays nonzero.
     */
    private static int intentCount = 0;
    /**
     * Used only when the selected config yields no frequency, which gives the string "t:2".
     */
    private static int defaultFrequency = 2;
    // Set once a splash ad has been shown in this process; later loads use the resume config.
    private static boolean adShownOnProcess = false;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<Pair<String, String>> getAdParams() {
        ArrayList<Pair<String, String>> adConfig;
        if (!adShownOnProcess) {
            adConfig = AdRemoteConfigs.getInstance().getOpenAppSplashAds();
        } else {
            adConfig = AdRemoteConfigs.getInstance().getResumeAppSplashAds();
        }

        LogUtils.debug(TAG, "adConfig: " + adConfig.toString());

        return adConfig;
    }

    @Override
    public void loadAd(Object adLoader, AdListener delegateListener) {
        // preloadFlag is true only for loads started before any splash ad was shown. AdTracker
        // receives it with each click and open.
        super.loadAd(adLoader, !adShownOnProcess ? new SplashAdListener(context, delegateListener, true) :
                new SplashAdListener(context, delegateListener, false));

        // Incremented after the load is started, whatever its outcome.
        intentCount++;
    }

    @Override
    public String getFrequency() {
        String frequency;
        if (!adShownOnProcess) {
            frequency = AdRemoteConfigs.getInstance().getOpenAppSplashAdId();
        } else {
            frequency = AdRemoteConfigs.getInstance().getResumeAppSplashAdId();
        }

        // Example: before any ad is shown with OPEN_APP_SPLASH_AD unset, the lookup returns null,
        // so frequency becomes "t:" + 2 = "t:2".
        if (frequency == null || TextUtils.isEmpty(frequency)) {
            frequency = "t:" + defaultFrequency;
        }

        LogUtils.debug(TAG, "Get frequency: adSHownOnThisProcess=" + adShownOnProcess + "; frequency=" + frequency);

        return frequency;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public boolean shouldLoadWhenUnlock() {
        Log.d(TAG, "shouldLoadWhenUnlock isAdSHownOnThisProcess:" + SplashAdManager.adShownOnProcess + " intentionCount:" + intentCount);
        // Example: after one failed load, intentCount is 1 and the flag is still false, so this
        // returns true. Once any splash ad has shown, it returns false for the rest of the
        // process.
        return !SplashAdManager.adShownOnProcess && intentCount != 0;
    }

    /**
     * Static nested class, so its anonymous Ad writes the outer static flag directly. Unlike
     * CardAdManager's listener it forwards with no null checks, so the delegate passed to loadAd
     * must be non-null.
     */
    private static class SplashAdListener implements AdListener {

        private AdListener delegate;
        private Context context;
        private boolean preloadFlag;

        @Override
        public void onAdEvent(Object event) {
            delegate.onAdEvent(event);
        }

        @Override
        public void onAdLoaded(final Object ad) {
            // Wraps the loaded ad so that showing it marks the process as having shown a splash ad.
            Ad adWrapper = new Ad() {
                @Override
                public void showAd(Context context, Object param) {
                    ((Ad) ad).showAd(context, param);
                    // Set only after the wrapped showAd returns, so an exception there leaves the
                    // flag false. The cast above requires the loaded object to be an Ad.
                    adShownOnProcess = true;
                }

                @Override
                public Object getAd() {
                    // The wrapper exposes no underlying object and its loadAd does nothing, so
                    // callers can only show it.
                    return null;
                }

                @Override
                public void loadAd(Context context, AdListener adListener) {

                }
            };

            delegate.onAdLoaded(adWrapper);
        }

        @Override
        public void onAdLoadCanceled() {
            delegate.onAdLoadCanceled();
        }

        @Override
        public void onAdLoadFailed(Object error) {
            delegate.onAdLoadFailed(error);
        }

        @Override
        public void onAdImpression() {

        }

        @Override
        public void onAdClicked() {
            delegate.onAdClicked();
            // The flag tells AdTracker whether this click came from a load started before any
            // splash ad had shown.
            AdTracker.getInstance().logSplashAdClick(context, preloadFlag);
        }

        @Override
        public void onAdClosed() {
            delegate.onAdClosed();
        }

        @Override
        public void onAdOpened() {
            delegate.onAdOpened();
            // Logged after the delegate is told, with the same preloadFlag as clicks.
            AdTracker.getInstance().logSplashAdOpen(context, preloadFlag);
        }

        /**
         * Private, so only loadAd above creates listeners, one per load.
         */
        private SplashAdListener(Context context, AdListener delegateListener, boolean preloadFlag) {
            this.context = context;
            this.delegate = delegateListener;
            this.preloadFlag = preloadFlag;
        }
    }

}
