package com.seltatra.ads.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;

/**
 * Stand-in for the Facebook Audience Network interstitial (its SDK is not here): a placement id
 * of the form "<digits>_<digits>" loads, any other fails; a loaded ad shows once, full screen.
 */
public class AdFacebookInterstitial implements Ad<String> {

    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public AdFacebookInterstitial(String placementId, Object main) {
        this.placementId = placementId;
    }

    protected boolean isValidPlacement(String placementId) {
        return placementId != null && placementId.matches("\\d+_\\d+");
    }

    @Override
    public String getAd() {
        return placementId;
    }

    @Override
    public void loadAd(Context context, final AdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isValidPlacement(placementId)) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed("invalid placement id: " + placementId);
            }
        });
    }

    @Override
    public void showAd(Context context, Object main) {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdActivity.show(context, placementId, 0, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                listener.onAdOpened();
                listener.onAdImpression();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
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
