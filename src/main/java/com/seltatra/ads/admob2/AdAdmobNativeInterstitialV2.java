package com.seltatra.ads.admob2;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * The timed-close native interstitial: closes by itself CLOSE_AFTER_MS after it is shown.
 */
public class AdAdmobNativeInterstitialV2 extends AdAdmobNativeInterstitial {

    public static final long CLOSE_AFTER_MS = 5000;

    public AdAdmobNativeInterstitialV2(String adUnitId, Object main) {
        super(adUnitId, main);
    }

    @Override
    protected void onShown(Dialog dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, CLOSE_AFTER_MS);
    }
}
