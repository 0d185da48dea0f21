/*
 * Loads an AdMob full-screen interstitial for the stored ad unit and shows it on showAd; main is
 * accepted only to fit the (ad unit id, main) constructor shape and is not kept. AdmobListener,
 * shared with the banner and native classes, turns AdMob's callbacks into calls on the loader's
 * AdListener.
 */
package com.seltatra.ads.admob2;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;

/**
 * AdMob interstitial for RotatingAdLoader: built from (ad unit id, main), loads, then shows full
 * screen.
 */
public class AdAdmobInterstitial implements Ad<InterstitialAd> {

    private final String adUnitId;
    private InterstitialAd interstitialAd;

    public AdAdmobInterstitial(String adUnitId, Object main) {
        this.adUnitId = adUnitId;
    }

    @Override
    public InterstitialAd getAd() {
        return interstitialAd;
    }

    @Override
    public void loadAd(Context context, final AdListener listener) {
        // A new InterstitialAd on each load, so show always acts on the most recent load.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdmobListener(this, listener));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd(Context context, Object main) {
        // Must follow loadAd: before it the field is null.
        interstitialAd.show();
    }

    /** Hands AdMob's events on to the loader's listener; a loaded ad is handed on as ad. */
    static class AdmobListener extends com.google.android.gms.ads.AdListener {
        private final Ad ad;
        private final AdListener listener;

        AdmobListener(Ad ad, AdListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            // Passes the wrapper, not AdMob's object, so the loader receives the same Ad it asked
            // to load; failures pass AdMob's LoadAdError through unchanged.
            listener.onAdLoaded(ad);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            listener.onAdLoadFailed(error);
        }

        @Override
        public void onAdOpened() {
            listener.onAdOpened();
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            listener.onAdClosed();
        }
    }
}
