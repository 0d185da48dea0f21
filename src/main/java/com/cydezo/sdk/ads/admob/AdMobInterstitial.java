/*
 * Wraps an AdMob interstitial for the base interstitial flow. The first RequestAd creates one
 * InterstitialAd with the configured unit ID and a listener that reports load, open, click and
 * close events to the base class. Later requests reuse that object and only issue a new load.
 */
package com.cydezo.sdk.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BaseInterstitial;
import com.cydezo.sdk.ads.config.SDKMgr;

public class AdMobInterstitial extends BaseInterstitial {
    private InterstitialAd mInterstitialAd;

    public AdMobInterstitial(Activity activity) {
        super(activity);
        CheckRequestAd();
    }

    //隐藏插屏广告位
    @Override
    protected void HideAd() {
        // Nothing is removed here; closing is reported through onAdClosed.
        WaitShow = false;
    }

    //显示插屏广告位
    @Override
    protected void ShowAd() {
        mInterstitialAd.show();
    }

    //插屏广告位是否可用
    @Override
    public boolean IsAvailable() {
        return mInterstitialAd == null ? false : mAdState == ADConstant.ADState.LoadSuccess;
    }

    //请求插屏广告
    @Override
    protected void RequestAd() {
        super.RequestAd();

        // The object and listener are created once; later calls skip this block and reload the
        // same InterstitialAd.
        if (null == mInterstitialAd){
            mInterstitialAd = new InterstitialAd(mActivity);
            mInterstitialAd.setAdUnitId(SDKMgr.getConfig(AdMobConfig.class).getInsertId());

            final AdMobInterstitial interstitial = this;
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitial.OnBaseAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    interstitial.OnAdLoadFailed("" + error);
                }

                @Override
                public void onAdLeftApplication() {
                    // Forwards to the private OnAdLeftApplication below, which does nothing.
                    interstitial.OnAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    // Opening the full-screen ad counts as a successful show.
                    OnInterstitialShowSucc();
                }

                @Override
                public void onAdClicked() {
                    OnInterstitalClicked();
                }

                @Override
                public void onAdLoaded() {
                    interstitial.OnAdLoadSuccess();
                }
            });
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mAdState = ADConstant.ADState.Loading;
    }

    //广告被打开回调
    private void OnAdOpened() {

    }

    //广告被点击回调
    private void OnAdClicked() {

    }

    //离开广告回调
    private void OnAdLeftApplication() {

    }
}
