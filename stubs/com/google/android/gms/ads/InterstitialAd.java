package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: a loaded ad shows once, full screen, through
 * AdActivity.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Setting the unit id a second time just replaces it in this stub, whereas the library's
     * InterstitialAd throws IllegalStateException because the id can be set only once.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored in this stub, so only the unit id decides whether the load succeeds;
     * the library sends the request with the load.
     */
    public void loadAd(AdRequest request) {
        AdRequest.load(adUnitId, new AdRequest.Answer() {
            @Override
            public void loaded() {
                loaded = true;
                listener.onAdLoaded();
            }

            @Override
            public void failed(LoadAdError error) {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless an ad is loaded; each loaded ad shows once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdActivity.show(context, adUnitId, 0, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                listener.onAdOpened();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
                listener.onAdLeftApplication();
            }

            @Override
            public void rewarded() {
            }

            @Override
            public void closed() {
                listener.onAdClosed();
            }
        });
    }
}
