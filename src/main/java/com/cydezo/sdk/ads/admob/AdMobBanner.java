/*
 * Shows an AdMob banner inside the layout supplied by the base banner class. RequestAd throws away
 * any previous AdView, builds a new one sized from mBannerSize and bound to the configured banner
 * unit ID, and starts a load. Listener callbacks feed load results, clicks and closes back to the
 * base class. ShowAd attaches the view, and HideAd detaches and destroys it, after which a new
 * RequestAd is needed before IsAvailable turns true again.
 */
package com.cydezo.sdk.ads.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseBanner;
import com.cydezo.sdk.ads.config.SDKMgr;

public class AdMobBanner extends BaseBanner {

    //admob横幅视图
    private AdView mAdView;

    public AdMobBanner(BannerLoadData data) {
        super(data);
        CheckRequestAd();
    }

    //获取AdView当前广告尺寸
    private AdSize getAdSize() {
        // Any size not listed, including SMART itself, falls back to SMART_BANNER.
        switch (this.mBannerSize){
            case SMALL:
                return AdSize.BANNER;
            case LARGE:
                return AdSize.LARGE_BANNER;
            case RECTANGLE:
                return AdSize.MEDIUM_RECTANGLE;
            case SMART:
                return AdSize.SMART_BANNER;
            default:
                return AdSize.SMART_BANNER;
        }
    }

    //销毁当前广告位
    void Destory(){
        // Without a view there is nothing to reset, so state and WaitShow are left as they are.
        if (null == mAdView)
            return;

        WaitShow = false;
        mAdState = ADConstant.ADState.None;
        mAdView.destroy();
        mAdView = null;
    }

    //隐藏当前广告位
    @Override
    protected void HideAd() {
        final AdMobBanner banner = this;
        WaitShow = false;

        if (null == mAdView)
            return;

        ViewGroup parent = (ViewGroup) mAdView.getParent();

        if (null != parent)
        {
            // The view is detached before it is destroyed, so the layout no longer holds a
            // destroyed view.
            parent.removeView(mAdView);
        }
        banner.Destory();
        // Only reached when a view existed; hiding with no view sends no close callback.
        OnBaseAdClosed();
    }

    //刷新广告位
    @Override
    protected void RefreshBanner() {

    }

    //横幅广告位是否准备就绪
    @Override
    public boolean IsAvailable() {
        return null == mAdView ? false : mAdState == ADConstant.ADState.LoadSuccess;
    }

    //请求广告
    @Override
    public void RequestAd() {
        super.RequestAd();
        // Runs before the null check, so any existing view is destroyed (clearing WaitShow and
        // setting state to None) and a fresh AdView is always built below.
        this.Destory();
        if (null == mAdView){
            mAdView = new AdView(mActivity);
            mAdView.setAdSize(getAdSize());
            mAdView.setAdUnitId(SDKMgr.getConfig(AdMobConfig.class).getBannerId());
            final AdMobBanner banner = this;

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    banner.OnBaseAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    banner.OnAdLoadFailed(error.toString());
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {
                    // Left-application and opened events do nothing here.
                    OnBannerClicked();
                }

                @Override
                public void onAdLoaded() {
                    banner.OnAdLoadSuccess();
                }
            });
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdState = ADConstant.ADState.Loading;
    }

    //显示广告
    @Override
    protected void ShowAd() {
        // Repeated shows skip addView, since adding a view that already has a parent throws.
        if (mAdView.getParent() == null) {
            m_Layout.addView(mAdView, getBannerActivityParams());
        }
        OnBannerShowSucc();
    }
}
