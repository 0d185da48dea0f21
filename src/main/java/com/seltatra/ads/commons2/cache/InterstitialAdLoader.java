/*
 * Holds one loaded interstitial in a CachedAd for up to 30 minutes so it can be shown later.
 * preload either reuses a still-valid cache, replaying its queued events to the new listener, or
 * starts a fresh frequency-capped load with the cache as the listener. loadAd(Object) starts a
 * fresh load with no listener attached, so its callbacks queue. showInterstitialAd shows the
 * cached wrapper, whose showAd records the show for frequency capping. Opening, impression or
 * closing clears the cached ad, so the next preload loads anew.
 */
package com.seltatra.ads.commons2.cache;

import android.util.Log;
import android.util.Pair;

import com.seltatra.ads.commons2.NoAdPreference;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;

import java.util.ArrayList;
import java.util.List;

public abstract class InterstitialAdLoader extends FrequencyCappedAdLoader {

    protected static final String LOG_TAG = "a";
    /**
     * A cached ad stays valid for 1,800,000 ms after onAdLoaded.
     */
    protected static final int CACHE_DURATION_MS = 30 * 60 * 1000; // 30 minutes
    protected static final int LOAD_CAST_TIME_MS = 20 * 1000; // 20 seconds
    protected Pair<Ad, Long> readyAd;

    private CachedAd cache;

    public InterstitialAdLoader() {
    }

    public boolean hasCache() {
        if (cache != null) {
            return cache.isCacheValid();
        }
        return false;
    }

    public void preload(final AdListener listener) {
        long currentTime = System.currentTimeMillis();
        Log.d(LOG_TAG, "preload interstitial ad: currentTime=" + currentTime
                + "; mReadyAd.second + CACHE_DURATION + LOAD_CAST_TIME=" + ((this.readyAd ==
                null ? 0 : this
                        .readyAd.second.longValue())
                + CACHE_DURATION_MS + LOAD_CAST_TIME_MS));
        if (cache != null && cache.isCacheValid()) {
            Log.d(LOG_TAG, "have cache");
            if (listener != null) {
                cache.replayEvents(listener);
            }

        } else {
            Log.d(LOG_TAG, "do load");
            // The listener is attached before loading, so callbacks go straight to it; with a null
            // listener they queue in the cache instead.
            cache = new CachedAd();
            if (listener != null)
                cache.replayEvents(listener);
            super.loadAd(null, cache);
        }
    }

    public void loadAd(final Object adContentInfo) {
        // Replaces any existing cache without attaching a listener, so every callback is queued
        // until a later preload finds this cache valid and replays it.
        cache = new CachedAd();
        super.loadAd(adContentInfo, cache);
    }

    public void showInterstitialAd() {
        // Only show ad if there is almost no chance the ad has expired
        if (cache != null && cache.isCacheValid() && !NoAdPreference.isNoAd(context)) {

            // The cached object is the wrapper from FrequencyCappedAdLoader, so showing it
            // increments the shown counts and saves the show time.
            Ad tmpAd = (Ad) cache
                    .getAd();
            tmpAd.showAd(context, null);
        }
    }

    /**
     * Records the loaded ad and its load time. Until replayEvents attaches a listener, it queues
     * each load and lifecycle callback as a PendingEvent; after that, callbacks pass straight
     * through. onAdEvent is only forwarded, never queued.
     */
    public static class CachedAd implements AdListener {

        private static final String EVENT_LOAD_CANCELED = "onAdLoadCanceled";
        private static final String EVENT_LOAD_FAILED = "onAdLoadFailed";
        private static final String EVENT_LOADED = "onAdLoaded";
        private static final String EVENT_CLICKED = "adClicked";
        private static final String EVENT_CLOSED = "onAdClosed";
        private static final String EVENT_IMPRESSION = "adImporession";
        private static final String EVENT_OPENED = "onAdOpened";

        private Object ad;
        /**
         * Set together with ad, so it is non-null whenever ad is; it is not cleared when ad is.
         */
        private Long loadTime;
        private List<PendingEvent> pendingEvents;

        private AdListener listener;

        public CachedAd() {
            pendingEvents = new ArrayList<PendingEvent>();
        }

        @Override
        public void onAdEvent(Object adEvent) {
            Log.d(LOG_TAG, "onError: " + adEvent);
            if (listener != null) {
                listener.onAdEvent(adEvent);
            }
        }

        @Override
        public void onAdLoaded(Object ad) {
            Log.d(LOG_TAG, "onAdLoaded");
            this.ad = ad;
            this.loadTime = System.currentTimeMillis();
            if (listener == null) {
                pendingEvents.add(new PendingEvent(EVENT_LOADED, ad));
            } else {
                listener.onAdLoaded(ad);
            }

        }

        @Override
        public void onAdLoadCanceled() {
            Log.d(LOG_TAG, "onAdLoadCanceled");
            if (listener == null) {
                pendingEvents.add(new PendingEvent(EVENT_LOAD_CANCELED));
            } else {
                listener.onAdLoadCanceled();
            }
        }

        @Override
        public void onAdLoadFailed(Object error) {
            Log.d(LOG_TAG, "onAdLoadFailed: " + error);
            if (listener == null) {
                pendingEvents.add(new PendingEvent(EVENT_LOAD_FAILED, error));
            } else {
                listener.onAdLoadFailed(error);
            }
        }

        public Object getAd() {
            return this.ad;
        }

        /**
         * Valid while ad is non-null and less than 30 minutes old. An ad loaded at time t is valid
         * through t+1,799,999 ms and invalid from t+1,800,000.
         */
        public boolean isCacheValid() {
            long currentTime = System.currentTimeMillis();
            Log.d(LOG_TAG, "currentTime=" + currentTime + "; mReadyAd.second + CACHE_DURATION="
                    + ((this.ad == null ? 0 : this
                    .loadTime.longValue())
                    + CACHE_DURATION_MS));
            return this.ad != null && this.loadTime + CACHE_DURATION_MS > currentTime;
        }

        /**
         * Attaches the listener first, then replays queued events in arrival order; later
         * callbacks bypass the queue. Only the loaded and failed events read args[0], and those
         * are created with one argument.
         */
        public void replayEvents(AdListener interstitialAdListener) {
            this.listener = interstitialAdListener;
            for (PendingEvent adEvent : pendingEvents) {

                switch (adEvent.eventName) {
                    case EVENT_LOAD_FAILED:
                        listener.onAdLoadFailed(adEvent.args[0]);
                        break;
                    case EVENT_LOADED:
                        listener.onAdLoaded(adEvent.args[0]);
                        break;
                    case EVENT_LOAD_CANCELED:
                        listener.onAdLoadCanceled();
                        break;
                    case EVENT_CLICKED:
                        listener.onAdClicked();
                        break;
                    case EVENT_CLOSED:
                        listener.onAdClosed();
                        break;
                    case EVENT_OPENED:
                        listener.onAdOpened();
                        break;
                    case EVENT_IMPRESSION:
                        listener.onAdImpression();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onAdClicked() {
            Log.d(LOG_TAG, "onAdClicked");
            if (listener == null) {
                pendingEvents.add(new PendingEvent(EVENT_CLICKED));
            } else {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            // Clearing ad here, and on impression or open, makes isCacheValid false, so a shown ad
            // is not offered again once these callbacks arrive.
            this.ad = null;
            Log.d(LOG_TAG, "onAdClosed");
            if (listener == null) {
                pendingEvents.add(new PendingEvent(EVENT_CLOSED));
            } else {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdImpression() {
            Log.d(LOG_TAG, "onAdImpression");
            this.ad = null;
            if (listener == null) {
                pendingEvents.add(new PendingEvent(EVENT_IMPRESSION));
            } else {
                listener.onAdImpression();
            }
        }

        @Override
        public void onAdOpened() {
            Log.d(LOG_TAG, "onAdOpened");
            this.ad = null;
            if (listener == null) {
                pendingEvents.add(new PendingEvent(EVENT_OPENED));
            } else {
                listener.onAdOpened();
            }
        }

        private static class PendingEvent {

            String eventName;

            /**
             * Empty for events without a payload; holds one element for load and failure events.
             */
            Object[] args;

            PendingEvent(String adEventName, Object... args) {
                this.eventName = adEventName;
                this.args = args;
            }
        }
    }

}
