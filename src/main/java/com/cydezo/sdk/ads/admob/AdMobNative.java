/*
 * Loads an AdMob unified native ad and renders it into the TemplateView supplied with the load
 * data. RequestAd builds a new AdLoader on every call. The loaded ad is stored in mAdView and
 * reported as success, while failures and clicks go back to the base native class. ShowAd binds
 * the stored ad to the template and makes it visible, and HideAd hides the template and destroys
 * the ad.
 */
package com.cydezo.sdk.ads.admob;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BaseNative;
import com.cydezo.sdk.ads.base.NativeLoadData;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.cydezo.sdk.utils.SDKLogger;

public class AdMobNative extends BaseNative {

    private UnifiedNativeAd mAdView;
    /**
     * Taken from the load data in the constructor and used by ShowAd and HideAd; it is shown and
     * hidden here but never created.
     */
    private TemplateView mTemplateView;

    public AdMobNative(NativeLoadData data) {
        super(data);
        mTemplateView = data.mTemplateView;
        CheckRequestAd();
    }

    //销毁自渲染广告位
    void Destory(){
        if(null == mAdView)
            return;

        WaitShow = false;
        mAdState = ADConstant.ADState.None;
        mAdView.destroy();
        mAdView = null;
    }

    //隐藏自渲染广告位
    @Override
    protected void HideAd() {
        WaitShow = false;
        // The template is hidden even when no ad was loaded; the close callback below fires only
        // if an ad existed.
        mTemplateView.setVisibility(View.GONE);

        if (null == mAdView)
            return;

        Destory();
        OnBaseAdClosed();
    }

    //刷新自渲染广告位
    @Override
    protected void RefreshNative() {
    }

    //自渲染广告位是否可用
    @Override
    public boolean IsAvailable() {
        return null == mAdView ? false : mAdState == ADConstant.ADState.LoadSuccess;
    }

    //请求自渲染广告
    @Override
    public void RequestAd() {
        super.RequestAd();

        AdLoader adLoader = new AdLoader.Builder(mActivity, SDKMgr.getConfig(AdMobConfig.class).getNativeId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // IsAvailable needs both this reference and LoadSuccess, so the ad is
                        // stored before the success call.
                        mAdView = unifiedNativeAd;
                        OnAdLoadSuccess();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error){
                        super.onAdFailedToLoad(error);

                        SDKLogger.log("onAdFailedToLoad");

                        OnAdLoadFailed(error.toString());
                    }

                    @Override
                    public void onAdClicked(){
                        super.onAdClicked();
                        OnNativeClicked();
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
        mAdState = ADConstant.ADState.Loading;
    }

    //显示自渲染广告
    @Override
    protected void ShowAd() {
        mTemplateView.setNativeAd(mAdView);
        mTemplateView.setVisibility(View.VISIBLE);
        OnNativeShowSucc();
    }
}
