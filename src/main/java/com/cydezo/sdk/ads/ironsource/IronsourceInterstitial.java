package com.cydezo.sdk.ads.ironsource;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BaseInterstitial;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Registers the single IronSource interstitial listener, so a newer instance replaces the listener
 * of an older one. The callbacks are mapped onto the BaseInterstitial hooks.
 */
public class IronsourceInterstitial extends BaseInterstitial {


    public IronsourceInterstitial(Activity activity) {
        super(activity);

        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial ad is clicked.
             */
            @Override
            public void onInterstitialAdClicked() {
                OnInterstitalClicked();
            }

            /**
             * Invoked when the interstitial ad closed and the user goes back to the application screen.
             */
            @Override
            public void onInterstitialAdClosed() {
                OnBaseAdClosed();
            }

            /**
             * Invoked when the ad fails to show.
             *
             * @param error - An object which represents the reason of showInterstitial failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                OnBaseAdClosed();
            }

            @Override
            public void onInterstitialAdOpened() {
            }


            /**
             * Invoked when the interstitial ad has loaded and is ready to show.
             */
            @Override
            public void onInterstitialAdReady() {
                // Readiness marks load success, and IsAvailable depends on that state.
                OnAdLoadSuccess();
            }

            /**
             * @param error This ironSourceError object represents the reason of loadInterstitial failure.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                OnAdLoadFailed(error.toString());
            }


            @Override
            public void onInterstitialAdShowSucceeded() {
                OnInterstitialShowSucc();
            }
        });
    }

    @Override
    protected void HideAd() {

    }

    /**
     * Availability comes only from the state that the listener callbacks set.
     */
    @Override
    public boolean IsAvailable() {
        return mAdState == ADConstant.ADState.LoadSuccess;
    }

    /**
     * The base bookkeeping runs before the load starts. The outcome arrives through
     * onInterstitialAdReady or onInterstitialAdLoadFailed.
     */
    @Override
    protected void RequestAd() {
        super.RequestAd();
        IronSource.loadInterstitial();
    }

    @Override
    protected void ShowAd() {
        IronSource.showInterstitial();
    }
}
