/*
 * Loads an AdMob unified native ad and, on showAd, puts it in a TemplateView inside a full-screen
 * dialog, reporting opened right after showing and closed when the dialog is dismissed. The
 * listener from loadAd is kept for those show-time events, so loadAd must come first. onShown lets
 * subclasses act on the shown dialog.
 */
package com.seltatra.ads.admob2;

import android.app.Dialog;
import android.content.Context;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;

/**
 * AdMob native ad shown full screen as an interstitial (the splash native ad); back closes it.
 */
public class AdAdmobNativeInterstitial implements Ad<UnifiedNativeAd> {

    private final String adUnitId;
    private UnifiedNativeAd nativeAd;
    private AdListener listener;

    public AdAdmobNativeInterstitial(String adUnitId, Object main) {
        this.adUnitId = adUnitId;
    }

    @Override
    public UnifiedNativeAd getAd() {
        return nativeAd;
    }

    @Override
    public void loadAd(Context context, final AdListener listener) {
        // Kept because showAd reports to this same listener; it is null before any load.
        this.listener = listener;
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(ad -> {
                    nativeAd = ad;
                    listener.onAdLoaded(this);
                })
                .withAdListener(new AdAdmobInterstitial.AdmobListener(this, listener))
                .build().loadAd(new AdRequest.Builder().build());
    }

    /** context must be an Activity: the ad is shown in a full-screen dialog over it. */
    @Override
    public void showAd(Context context, Object main) {
        TemplateView view = new TemplateView(context);
        view.setNativeAd(nativeAd);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        // Any dismissal, whether back or a subclass's timed close, reports onAdClosed.
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
        listener.onAdOpened();
        onShown(dialog);
    }

    protected void onShown(Dialog dialog) {
    }
}
