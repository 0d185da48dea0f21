/*
 * Loads and shows an AdMob rewarded ad for the base video flow. Each RequestAd creates a new
 * RewardedAd for the configured unit ID and loads it with a callback that reports success or
 * failure. ShowAd shows it with AdMobVideoCallback, which records in mAdResult whether a reward
 * was earned.
 */
package com.cydezo.sdk.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BaseVideo;
import com.cydezo.sdk.ads.config.SDKMgr;

public class AdMobVideo extends BaseVideo {
    private RewardedAd mRewardedAd;
    private RewardedAdLoadCallback mAdLoadCallback;

    public AdMobVideo(Activity activity) {
        super(activity);
        CheckRequestAd();
    }

    @Override
    protected void HideAd() {

    }

    //广告位是否准备好
    @Override
    public boolean IsAvailable() {
        return mRewardedAd == null ? false : mAdState == ADConstant.ADState.LoadSuccess;
    }

    //请求激励视频广告
    @Override
    protected void RequestAd() {
        super.RequestAd();
        // State becomes Loading before the new RewardedAd replaces the old one, so IsAvailable is
        // false from here on.
        mAdState = ADConstant.ADState.Loading;

        // A fresh RewardedAd is built on every request rather than reusing the previous one.
        mRewardedAd = new RewardedAd(this.mActivity, SDKMgr.getConfig(AdMobConfig.class).getVideoId());
        final AdMobVideo video = this;

        mAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                video.OnAdLoadSuccess();
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError error) {
                video.OnAdLoadFailed(error.toString());
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedAd.loadAd(adRequest, mAdLoadCallback);
    }

    @Override
    protected void ShowAd() {
        mRewardedAd.show(mActivity, new AdMobVideoCallback(this));
    }


}
