package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** Stand-in for Google Mobile Ads' app-open ad: loaded by unit id, shown once full screen. */
public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    private final String adUnitId;
    private boolean shown;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The orientation argument is ignored in this stub, while the library uses it to choose the
     * ad's orientation.
     */
    public static void load(Context context, final String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        // answered as any ad load is: loaded for a valid unit id, else failed
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(ad -> callback.onAdLoaded(new AppOpenAd(adUnitId)))
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        callback.onAdFailedToLoad(error);
                    }
                }).build().loadAd(request);
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
            return;
        }
        shown = true;
        AdActivity.show(activity, adUnitId, 0, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                callback.onAdShowedFullScreenContent();
            }

            @Override
            public void clicked() {
            }

            @Override
            public void rewarded() {
            }

            @Override
            public void closed() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
