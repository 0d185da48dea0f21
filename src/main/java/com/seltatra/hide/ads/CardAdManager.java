/*
 * Loads the main-board card ad through the inherited frequency-capped loader, using the card list
 * and frequency from AdRemoteConfigs. The frequency falls back to "t:1" when none is configured.
 * loadCardAd wraps the caller's listener in a CardAdListener. That listener forwards most
 * callbacks, shows the ad as soon as it loads, logs clicks and opens with AdTracker, and clears
 * the adapter's ads on close.
 */
package com.seltatra.hide.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.seltatra.ads.commons2.adapter.AdAdapter;
import com.seltatra.ads.commons2.adapter.ContainerAdAdapter;
import com.seltatra.ads.commons2.cache.FrequencyCappedAdLoader;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;
import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.hide.tracking.AdTracker;

import java.util.ArrayList;

public class CardAdManager extends FrequencyCappedAdLoader {

    private static final String TAG = Logging.tagOf(CardAdManager.class);

    private static CardAdManager instance;

    public static CardAdManager getInstance() {
        if (instance == null) {
            synchronized (CardAdManager.class) {
                if (instance == null) {
                    instance = new CardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new ContainerAdAdapter on each call. Callers hand it to loadCardAd, whose listener
     * later clears it.
     */
    public static AdAdapter createAdProvider(Context context) {
        return new ContainerAdAdapter(context);
    }

    @Override
    public ArrayList<Pair<String, String>> getAdParams() {
        return AdRemoteConfigs.getInstance().getMainBoardCardAds();
    }

    @Override
    public String getFrequency() {
        String frequency = AdRemoteConfigs.getInstance().getMainBoardCardAdId();
        // TextUtils.isEmpty is already true for null, so both null and "" take the default.
        if (frequency == null || TextUtils.isEmpty(frequency)) {
            frequency = "t:1";
        }
        return frequency;
    }

    public void loadCardAd(Context context, AdListener delegateListener, AdAdapter adLoader) {
        LogUtils.debug(TAG, "CardAdManager2");
        // A fresh listener is made per load, so adClicked starts false for every load.
        super.loadAd(adLoader, new CardAdListener(context, delegateListener, adLoader));
    }

    private class CardAdListener implements AdListener {

        /**
         * Set by onAdClicked and read by onAdOpened. It is never reset, so it stays true for the
         * rest of this listener's callbacks.
         */
        private boolean adClicked = false;
        private AdListener delegate;
        private AdAdapter adLoader;
        private Context context;

        public CardAdListener(Context context, AdListener delegate, AdAdapter adLoader) {
            super();
            this.delegate = delegate;
            this.adLoader = adLoader;
            this.context = context;
        }

        @Override
        public void onAdEvent(Object event) {
            // Only logs. The event is neither inspected nor forwarded to the delegate.
            LogUtils.debug(TAG, "load ad error.");
        }

        @Override
        public void onAdLoaded(Object ad) {
            Log.d(TAG, "onAdLoaded ad:" + ad);

            // The delegate may be null, so every forwarding callback checks it first.
            if (null != delegate) {
                delegate.onAdLoaded(ad);
            }

            // Card ads are shown as soon as they are loaded.
            if (ad instanceof Ad) {
                Ad dfpAd = (Ad) ad;
                dfpAd.showAd(context, null);
            }
        }

        @Override
        public void onAdLoadCanceled() {
            if (null != delegate) {
                delegate.onAdLoadCanceled();
            }
        }

        @Override
        public void onAdLoadFailed(Object error) {
            if (null != delegate) {
                delegate.onAdLoadFailed(error);
            }
        }


        @Override
        public void onAdClicked() {
            if (null != delegate) {
                delegate.onAdClicked();
            }
            AdTracker.getInstance().logCardAdClick(context);

            adClicked = true;
        }

        @Override
        public void onAdClosed() {
            if (null != delegate) {
                delegate.onAdClosed();
            }

            // Runs after the delegate is told, and empties the same adapter that was passed to
            // loadCardAd.
            adLoader.clearAds();
        }

        @Override
        public void onAdOpened() {
            if (null != delegate) {
                delegate.onAdOpened();
            }
            AdTracker.getInstance().logCardAdOpen(context);
            // adClicked is true here only if onAdClicked already ran on this listener.
            AdTracker.getInstance().logCardAdOpenClickState(context, adClicked);
        }
        @Override
        public void onAdImpression() {
        }
    }

}
