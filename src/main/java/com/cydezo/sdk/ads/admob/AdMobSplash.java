/*
 * Loads and shows an AdMob app-open ad as the splash ad. RequestAd clears any held ad, loads a
 * portrait app-open ad for the configured unit ID and stores it on success. ShowAd hands it to
 * AdMobSplashCallback for show and close events, and HideAd resets state and starts the next
 * request.
 */
package com.cydezo.sdk.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BaseSplash;
import com.cydezo.sdk.ads.config.SDKMgr;

public class AdMobSplash extends BaseSplash {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AdMobSplash(Activity activity) {
        super(activity);
        CheckRequestAd();
    }

    //隐藏开屏广告
    @Override
    protected void HideAd() {
        WaitShow = false;
        mAdState = ADConstant.ADState.None;
        // Calls CheckRequestAd right after hiding, so the next splash ad can be requested at once.
        CheckRequestAd();
    }

    //当前是否有可用的开屏广告
    @Override
    public boolean IsAvailable() {
        return null == appOpenAd ? false : mAdState == ADConstant.ADState.LoadSuccess;
    }

    //请求开屏广告
    @Override
    protected void RequestAd() {
        super.RequestAd();
        // Cleared first so IsAvailable stays false while the new load runs.
        appOpenAd = null;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                AdMobSplash.this.OnAdLoadSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdMobSplash.this.OnAdLoadFailed(error.toString());
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(mActivity, SDKMgr.getConfig(AdMobConfig.class).getSplashId(), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        mAdState = ADConstant.ADState.Loading;
    }

    //显示开屏广告
    @Override
    protected void ShowAd() {
        appOpenAd.show(mActivity, new AdMobSplashCallback(this));
    }
}
