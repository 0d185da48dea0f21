/*
 * Loads one AdMob unified native ad for the stored unit and, when shown, hands itself to the
 * adapter; the row is then filled through getLayoutId and bindView. Success is reported from the
 * native-ad callback, while AdMob's other events go through AdmobListener.
 */
package com.seltatra.ads.admob2;

import android.content.Context;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.seltatra.ads.commons2.adapter.AdAdapter;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;
import com.seltatra.ads.commons2.common.IAdWithContainer;
import com.tencent.mmm.R;

/**
 * AdMob native card for RotatingAdLoader; main is the AdAdapter that lists the card, and showing
 * the ad adds it there.
 */
public class AdAdmobCardNative implements Ad<UnifiedNativeAd>, IAdWithContainer {

    private final String adUnitId;
    private final AdAdapter adapter;
    private UnifiedNativeAd nativeAd;

    public AdAdmobCardNative(String adUnitId, Object main) {
        this.adUnitId = adUnitId;
        // main must be an AdAdapter; any other object fails here with a ClassCastException.
        this.adapter = (AdAdapter) main;
    }

    @Override
    public UnifiedNativeAd getAd() {
        return nativeAd;
    }

    @Override
    public void loadAd(Context context, final AdListener listener) {
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(ad -> {
                    // Stored before the listener hears of it, so getAd and bindView see the ad at
                    // once.
                    nativeAd = ad;
                    listener.onAdLoaded(this);
                })
                .withAdListener(new AdAdmobInterstitial.AdmobListener(this, listener))
                .build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd(Context context, Object main) {
        adapter.addAd(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_card_native;
    }

    @Override
    public void bindView(View view) {
        ((TemplateView) view).setNativeAd(nativeAd);
    }
}
