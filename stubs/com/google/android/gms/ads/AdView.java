/*
 * Banner view that drops a loaded ad without showing it when no AdListener is set, unlike the
 * Google Mobile Ads SDK, which shows a loaded banner with or without a listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner view: a loaded banner is a plain "Ad" strip of the
 * banner's size; tapping it reports a click, the opened ad and leaving the app.
 */
public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(adUnitId, new AdRequest.Answer() {
            @Override
            public void loaded() {
                if (listener == null) {
                    return;
                }
                float dp = getResources().getDisplayMetrics().density;
                TextView ad = new TextView(getContext());
                ad.setText("Ad · " + adUnitId);
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.BLACK);
                ad.setBackgroundColor(Color.rgb(255, 224, 130));
                removeAllViews();
                addView(ad, new LayoutParams(adSize.width < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.width * dp),
                        (int) (adSize.height * dp), Gravity.CENTER));
                ad.setOnClickListener(v -> {
                    listener.onAdClicked();
                    listener.onAdOpened();
                    listener.onAdLeftApplication();
                });
                listener.onAdLoaded();
            }

            @Override
            public void failed(LoadAdError error) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
