package com.cydezo.sdk.ads.ironsource;

import android.app.Activity;

import com.cydezo.sdk.ads.base.BaseVideo;
import com.cydezo.sdk.utils.SDKLogger;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Rewarded video. Availability is reported by IronSource through
 * onRewardedVideoAvailabilityChanged rather than through an explicit load call here.
 */
public class IronsourceVideo extends BaseVideo {

    public IronsourceVideo(Activity activity) {
        super(activity);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {

            @Override
            public void onRewardedVideoAdOpened() {
                // Opening the ad counts as a successful show.
                OnVideoShowSucc();
            }

            /*
             * Invoked when the RewardedVideo ad view is about to be closed.
             * Your activity will now regain its focus.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                OnBaseAdClosed();
            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

     /*
      * Invoked when there is a change in the ad availability status.
      *
      * @param - available - value will change to true when rewarded videos are available.
      *                      Value will change to false when no videos are available.
      */

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Only true marks load success. A false report leaves the current state unchanged.
                if (available) {
                    OnAdLoadSuccess();
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                SDKLogger.log("onRewardedVideoAdRewarded");
                // The result is set before OnVideoWatchSucc so that the handler sees the reward.
                mAdResult = true;
                OnVideoWatchSucc();
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                SDKLogger.log("onRewardedVideoAdShowFailed " + error);
                // A failed show ends the attempt without a reward.
                mAdResult = false;
                OnBaseAdClosed();
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

        });
        // Called after the listener is registered so that availability callbacks reach this
        // instance.
        CheckRequestAd();
    }


    @Override
    protected void HideAd() {

    }

    /**
     * Only the base bookkeeping runs here. No load call is made.
     */
    @Override
    protected void RequestAd() {
        super.RequestAd();
    }

    @Override
    protected void ShowAd() {
        IronSource.showRewardedVideo();
    }
}
