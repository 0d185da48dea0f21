/*
 * Adapts BaseAd to banners placed in a caller's FrameLayout. The constructor takes the layout,
 * position and size from BannerLoadData and sets up reload and an optional refresh timer. When
 * mRefreshInterval is above zero, each successful show schedules RefreshBanner after that many
 * seconds, and a close cancels it. At the default of 0, nothing is scheduled.
 */
package com.cydezo.sdk.ads.base;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.config.SDKMgr;

public abstract class BaseBanner extends BaseAd {

    protected FrameLayout m_Layout;
    protected float mRefreshInterval = 0;
    /**
     * SetAdPosition writes only m_VPositon; the code here never changes this horizontal value.
     */
    protected BannerPostion m_HPositon = BannerPostion.CENTER;
    protected BannerPostion m_VPositon = BannerPostion.BOTTOM;
    protected BannerSize mBannerSize = BannerSize.SMART;

    public enum BannerPostion {
        TOP, BOTTOM, LEFT, RIGHT, CENTER
    }

    public enum BannerSize {
        SMALL, LARGE, RECTANGLE, SMART
    }

    protected Handler mRefreshHandler;

    public BaseBanner(BannerLoadData data) {
        super(data.mActivity, ADConstant.ADType.Banner);

        m_Layout = data.mFrameLayout;

        AutoReload = true;
        MaxReloadCount = SDKMgr.BannerReloadCount;
        ReloadInterval = 30;

        SetAdPosition(data.mBannerPostion);
        SetBannerSize(data.mBannerSize);

        // Created on the constructing thread's Looper, like the retry handler in BaseAd.
        mRefreshHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                RefreshBanner();
            }
        };
    }

    public void SetBannerSize(BannerSize size) {
        mBannerSize = size;
    }

    public void SetAdPosition(BannerPostion pos) {
        m_VPositon = pos;
    }

    protected abstract void RefreshBanner();

    /**
     * Stays true after a show until OnBaseAdClosed resets the state, so CheckRequestAd skips new
     * loads while a banner is loaded.
     */
    @Override
    public boolean IsAvailable() {
        return mAdState == ADConstant.ADState.LoadSuccess;
    }

    @Override
    protected void RequestAd() {
        // Only logs the platform-suffixed request; CheckRequestAd has already logged the plain
        // one.
        FirebaseEvent("ad_b_req");
    }

    @Override
    protected void OnAdLoadFailed(String error) {
        super.OnAdLoadFailed(error);
        FirebaseEvent("ad_b_load_fail");
    }

    @Override
    protected void OnAdLoadSuccess() {
        super.OnAdLoadSuccess();
        FirebaseEvent("ad_b_load_suc");
    }


    protected void OnBannerClicked() {
        FirebaseEvent("ad_b_click", false);
        FirebaseEvent("ad_b_click");
    }

    @Override
    public void OnBaseAdClosed() {
        super.OnBaseAdClosed();

        if (mRefreshInterval > 0)
            mRefreshHandler.removeMessages(0);
    }

    protected void OnBannerShowSucc() {
        if (mRefreshInterval > 0)
            mRefreshHandler.sendEmptyMessageDelayed(0, (long) (1000 * mRefreshInterval));
        FirebaseEvent("ad_b_show_suc", false);
        FirebaseEvent("ad_b_show_suc");
    }

    protected FrameLayout.LayoutParams getBannerLayoutParams() {
        // Fills the parent and centres the banner within it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    protected FrameLayout.LayoutParams getBannerActivityParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width and content height. Only TOP and BOTTOM set a gravity, so LEFT, RIGHT and
        // CENTER leave the params' default.
        switch (m_VPositon) {
            case TOP:
                params.gravity = Gravity.TOP;
                break;
            case BOTTOM:
                params.gravity = Gravity.BOTTOM;
                break;
            default:
                break;
        }
        return params;
    }
}
