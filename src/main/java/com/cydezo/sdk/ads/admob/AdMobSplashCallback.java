package com.cydezo.sdk.ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards app-open full-screen events to the owning AdMobSplash. Dismiss becomes closed and shown
 * becomes show success. Show failures are reported as closed.
 */
class AdMobSplashCallback extends FullScreenContentCallback {
    final AdMobSplash splash;

    //构造初始化
    AdMobSplashCallback(AdMobSplash splash) {
        this.splash = splash;
    }

    //广告被关闭的回调
    @Override
    public void onAdDismissedFullScreenContent() {
        splash.OnBaseAdClosed();
    }

    //广告展示的回调
    @Override
    public void onAdShowedFullScreenContent() {
        splash.OnSplashShowSucc();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        splash.OnBaseAdClosed();
    }

}
