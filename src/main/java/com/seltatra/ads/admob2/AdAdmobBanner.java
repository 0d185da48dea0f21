/*
 * Wraps an AdMob banner view: loadAd builds a new view for the stored ad unit, starts loading and
 * reports through AdmobListener, and showAd places that view in the container given at
 * construction. showAd needs loadAd to have run first, since the view is null before it.
 */
package com.seltatra.ads.admob2;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;

/**
 * AdMob banner for RotatingAdLoader; main is the container the banner is shown in.
 */
public class AdAdmobBanner implements Ad<AdView> {

    private final String adUnitId;
    private final ViewGroup container;
    private AdView adView;

    public AdAdmobBanner(String adUnitId, Object main) {
        this.adUnitId = adUnitId;
        this.container = (ViewGroup) main;
    }

    @Override
    public AdView getAd() {
        return adView;
    }

    @Override
    public void loadAd(Context context, AdListener listener) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdAdmobInterstitial.AdmobListener(this, listener));
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd(Context context, Object main) {
        // Existing children go first, so the container holds only the latest banner.
        container.removeAllViews();
        container.addView(adView);
    }
}
