/*
 * Native-ad base: reloads up to SDKMgr.NativeReloadCount times, 30 seconds apart, and logs
 * platform-suffixed events after BaseAd's plain ones. When mRefreshInterval is above zero, it runs
 * RefreshNative that many seconds after each successful show. Its constructor reads only the
 * activity from NativeLoadData.
 */
package com.cydezo.sdk.ads.base;

import android.os.Handler;
import android.os.Message;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.config.SDKMgr;

public abstract class BaseNative extends BaseAd {

    protected float mRefreshInterval = 0;

    protected Handler mRefreshHandler;

    public BaseNative(NativeLoadData data) {
        super(data.mActivity, ADConstant.ADType.NativeAd);

        AutoReload = true;
        MaxReloadCount = SDKMgr.NativeReloadCount;
        ReloadInterval = 30;

        // Bound to the constructing thread's Looper; OnBaseAdClosed removes the pending refresh.
        mRefreshHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                RefreshNative();
            }
        };
    }

    protected abstract void RefreshNative();

    @Override
    public boolean IsAvailable() {
        // Stays true after a show until close, so CheckRequestAd skips loads meanwhile.
        return mAdState == ADConstant.ADState.LoadSuccess;
    }

    @Override
    protected void RequestAd() {
        FirebaseEvent("ad_n_req");
    }

    @Override
    protected void OnAdLoadFailed(String error) {
        super.OnAdLoadFailed(error);
        FirebaseEvent("ad_n_load_fail");
    }

    @Override
    protected void OnAdLoadSuccess() {
        super.OnAdLoadSuccess();
        FirebaseEvent("ad_n_load_suc");
    }

    protected void OnNativeClicked() {
        FirebaseEvent("ad_n_click", false);
        FirebaseEvent("ad_n_click");
    }

    @Override
    public void OnBaseAdClosed() {
        // BaseAd starts no new load on close for native ads.
        super.OnBaseAdClosed();

        if (mRefreshInterval > 0)
            mRefreshHandler.removeMessages(0);
    }

    protected void OnNativeShowSucc() {
        if (mRefreshInterval > 0)
            mRefreshHandler.sendEmptyMessageDelayed(0, (long) (1000 * mRefreshInterval));
        FirebaseEvent("ad_n_show_suc", false);
        FirebaseEvent("ad_n_show_suc");
    }
}
