package com.cydezo.sdk.ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Forwards rewarded-ad show events to AdMobVideo. Opened means show success and closed means
 * closed. Show failures are reported as closed without a reward.
 */
class AdMobVideoCallback extends RewardedAdCallback {
    final AdMobVideo video;

    AdMobVideoCallback(AdMobVideo video) {
        this.video = video;
    }

    @Override
    public void onRewardedAdOpened() {
        video.OnVideoShowSucc();
    }

    @Override
    public void onRewardedAdClosed() {
        video.OnBaseAdClosed();
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        // mAdResult is set before OnVideoWatchSucc runs, so anything that method reads already
        // sees the reward.
        video.mAdResult = true;
        video.OnVideoWatchSucc();
    }

    @Override
    public void onRewardedAdFailedToShow(AdError error) {
        video.mAdResult = false;
        video.OnBaseAdClosed();
    }
}
