/*
 * Native-ad loader whose loadAd ignores its AdRequest argument, unlike the Google Mobile Ads SDK,
 * which sends the request's settings along.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for Google Mobile Ads' AdLoader of native ads. */
public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        listener = builder.listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(adUnitId, new AdRequest.Answer() {
            @Override
            public void loaded() {
                nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(context, adUnitId, listener));
            }

            @Override
            public void failed(LoadAdError error) {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener listener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
