package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Stand-in for the ironSource SDK. Ads load only after init with a non-empty app key; a rewarded
 * video is loaded by itself after init and after each show; full-screen ads show through the
 * shared AdActivity, a rewarded one earning its reward after VIDEO_LENGTH_MS.
 */
public class IronSource {

    public static final long VIDEO_LENGTH_MS = 5000;
    private static final int ERROR_NOT_INITIALIZED = 508;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Activity activity;
    private static boolean initialized;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    /** The stand-in collects no user data, so consent changes nothing. */
    public static void setConsent(boolean given) {
    }

    public static void init(Activity activity, String appKey) {
        IronSource.activity = activity;
        initialized = appKey != null && !appKey.isEmpty();
        if (initialized) {
            loadRewardedVideo();
        }
    }

    public static void onResume(Activity activity) {
        IronSource.activity = activity;
    }

    /**
     * Does nothing in this stub, whereas ironSource uses onPause to learn that the activity went
     * to the background.
     */
    public static void onPause(Activity activity) {
    }

    private static IronSourceError notInitialized() {
        return new IronSourceError(ERROR_NOT_INITIALIZED, "init() not called with an app key");
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        main.post(() -> {
            interstitialReady = initialized;
            if (interstitialListener == null) {
                return;
            }
            if (initialized) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(notInitialized());
            }
        });
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no ads to show"));
            return;
        }
        interstitialReady = false;
        AdActivity.show(activity, "ironSource interstitial", 0, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
            }

            @Override
            public void clicked() {
                interstitialListener.onInterstitialAdClicked();
            }

            @Override
            public void rewarded() {
            }

            @Override
            public void closed() {
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    private static void loadRewardedVideo() {
        main.post(() -> {
            rewardedVideoAvailable = true;
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ads to show"));
            return;
        }
        rewardedVideoAvailable = false;
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
        // The placement and its reward are fixed here, whereas ironSource takes them from the
        // placement configured for the app.
        final Placement placement = new Placement("DefaultRewardedVideo", "Reward", 1);
        AdActivity.show(activity, "ironSource rewarded video", VIDEO_LENGTH_MS, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
            }

            @Override
            public void clicked() {
                rewardedVideoListener.onRewardedVideoAdClicked(placement);
            }

            @Override
            public void rewarded() {
                rewardedVideoListener.onRewardedVideoAdEnded();
                rewardedVideoListener.onRewardedVideoAdRewarded(placement);
            }

            @Override
            public void closed() {
                rewardedVideoListener.onRewardedVideoAdClosed();
                loadRewardedVideo();
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.removeAllViews();
        banner.listener = null;
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        loadBanner(banner, "DefaultBanner");
    }

    public static void loadBanner(final IronSourceBannerLayout banner, final String placement) {
        main.post(() -> {
            if (banner.listener == null) {
                return;
            }
            if (initialized) {
                // The placement name only labels the strip here, while ironSource uses it to pick
                // that placement's settings.
                banner.fill(placement);
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(notInitialized());
            }
        });
    }
}
