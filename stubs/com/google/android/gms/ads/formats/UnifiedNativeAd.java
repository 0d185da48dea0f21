package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads' native ad: a headline and a body. A click opens the
 * advertiser's page (AdActivity), reporting click, opened, left application and, on return,
 * closed.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final Context context;
    private final String adUnitId;
    private AdListener listener;

    public UnifiedNativeAd(Context context, String adUnitId, AdListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Always returns "Ad" in this stub, whereas the library returns the served ad's own headline.
     */
    public String getHeadline() {
        return "Ad";
    }

    /**
     * Returns the unit id in this stub rather than the served ad's body text, as the library does.
     */
    public String getBody() {
        return adUnitId;
    }

    public void performClick() {
        if (listener == null) {
            return;
        }
        final AdListener l = listener;
        l.onAdClicked();
        AdActivity.show(context, "Advertiser page of " + adUnitId, 0, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                l.onAdOpened();
                l.onAdLeftApplication();
            }

            @Override
            public void clicked() {
            }

            @Override
            public void rewarded() {
            }

            @Override
            public void closed() {
                l.onAdClosed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
