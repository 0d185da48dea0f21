package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' rewarded ad: a loaded ad shows once, full screen, and earns its
 * reward after VIDEO_LENGTH_MS on screen.
 */
public class RewardedAd {

    public static final long VIDEO_LENGTH_MS = 5000;

    private final Context context;
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(ad -> {
                    loaded = true;
                    callback.onRewardedAdLoaded();
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        callback.onRewardedAdFailedToLoad(error);
                    }
                }).build().loadAd(request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError(1, "The ad is not ready."));
            return;
        }
        loaded = false;
        AdActivity.show(activity, adUnitId, VIDEO_LENGTH_MS, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                callback.onRewardedAdOpened();
            }

            @Override
            public void clicked() {
            }

            @Override
            public void rewarded() {
                // The reward is always type "reward" with amount 1 here, whereas the library takes
                // it from the ad unit's reward settings.
                callback.onUserEarnedReward(new RewardItem("reward", 1));
            }

            @Override
            public void closed() {
                callback.onRewardedAdClosed();
            }
        });
    }
}
