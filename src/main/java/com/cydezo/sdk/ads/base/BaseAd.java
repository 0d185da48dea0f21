/*
 * Holds the load, show and close state machine shared by the five ad types, with retry on failure
 * and event logging. Callers start a load with CheckRequestAd and display with Show. Subclasses
 * implement RequestAd, ShowAd, HideAd and IsAvailable, then report back through OnAdLoadSuccess,
 * OnAdLoadFailed and OnBaseAdClosed. Banner, splash and native shows wait for a pending load and
 * are replayed on success, while interstitial and video shows report failure at once when nothing
 * is ready.
 */
package com.cydezo.sdk.ads.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.FirebaseMgr;
import com.cydezo.sdk.utils.SDKLogger;

/**
 * base ad class
 *
 */
public abstract class BaseAd {

    protected Activity mActivity;
    /**
     * Passed to the show callback. Show clears it, and a subclass such as BaseInterstitial sets it
     * when a show succeeds.
     */
    public boolean mAdResult;
    private ADConstant.ADType AdType;

    /**
     * Kept across a pending load for waiting ad types and cleared once it has been called.
     */
    protected AdShowCallback _callBack = null;
    protected ADConstant.ADState mAdState;

    protected Handler mRetryHandler;

    /**
     * True while a banner, splash or native show is waiting for a load; OnAdLoadSuccess then calls
     * Show again.
     */
    protected boolean WaitShow;

    protected boolean AutoReload = false;
    protected float ReloadInterval = 30;
    protected int MaxReloadCount = 5;
    private int CurReloadCount = 0;
    private boolean _needRetry = false;


    protected void FirebaseEvent(String evt) {
        FirebaseEvent(evt, true);
    }

    /**
     * With addtype, the event name gets an underscore and a platform name derived from the runtime
     * subclass name, so "ad_i_req" becomes "ad_i_req_" plus that platform's name.
     */
    protected void FirebaseEvent(String evt, boolean addtype) {
        String platfrom = ADConstant.getADPlatformDis(this.getClass().getSimpleName());
        if (addtype) {
            FirebaseMgr.I().LogEvent(evt + "_" + platfrom);
        } else {
            FirebaseMgr.I().LogEvent(evt);
        }
    }

    public BaseAd(Activity activity, ADConstant.ADType type) {
        mActivity = activity;
        AdType = type;
        mAdState = ADConstant.ADState.None;
        WaitShow = false;
        mAdResult = false;
        // Handler() binds to the constructing thread's Looper, so instances must be created on a
        // thread that has one, such as the main thread. Any message posted to it runs
        // CheckRequestAd.
        mRetryHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                CheckRequestAd();
            }
        };
        SDKLogger.log("BaseAd init="+type);
    }


    /**
     * A request is made unless one is loading or a loaded ad is waiting to be shown.
     */
    protected boolean PreloadAd() {
        return mAdState != ADConstant.ADState.Loading && !IsAvailable();
    }

    protected abstract void RequestAd();


    /**
     * Does nothing while a load is running or an ad is ready. Otherwise it logs the plain request
     * event and calls RequestAd, whose subclass versions log the suffixed form.
     */
    public void CheckRequestAd() {
        if (!PreloadAd()) return;
        switch (AdType) {
            case Interstitial:
                FirebaseEvent("ad_i_req", false);
                break;
            case Video:
                FirebaseEvent("ad_v_req", false);
                break;
            case Banner:
                FirebaseEvent("ad_b_req", false);
                break;
            case Splash:
                FirebaseEvent("ad_s_req", false);
                break;
            case NativeAd:
                FirebaseEvent("ad_n_req", false);
                break;
            default:
                break;
        }
        RequestAd();
    }

    protected abstract void ShowAd();

    public void Show() {
        Show(null);
    }

    /**
     * show ad
     *
     * @param callBack
     */
    public void Show(AdShowCallback callBack) {

        mAdResult = false;
        _callBack = callBack;

        // The type decides whether a show may wait: interstitial and video fail now, while the
        // other three keep the callback for OnAdLoadSuccess.
        switch (AdType) {
            case Interstitial:
            case Video:
                WaitShow = false;
                break;
            case NativeAd:
            case Splash:
            case Banner:
                WaitShow = true;
                break;
            default:
                break;
        }

        if (IsAvailable()) {
            ShowAd();
        } else {
            // For a waiting type, the callback is kept and no result is sent here.
            if (!WaitShow && _callBack != null) {
                SDKLogger.log("_callBack");
                _callBack.OnAdShowResult(mAdResult);
                _callBack = null;
            }

            //retry reload ad
            CheckRequestAd();
        }
    }

    public abstract boolean IsAvailable();

    public void Hide() {
        HideAd();
        // Removes any pending what=0 retry, so a hidden ad stops reloading until the next request.
        mRetryHandler.removeMessages(0);
    }

    protected abstract void HideAd();

    //when ad close, call this 
    public void OnBaseAdClosed() {
        // WaitShow and the state are reset first, so PreloadAd allows the re-request below and the
        // next load is not shown automatically.
        WaitShow = false;
        mAdState = ADConstant.ADState.None;
        if (_callBack != null) {
            _callBack.OnAdShowResult(mAdResult);
        }
        _callBack = null;
        // Interstitial, video and splash start the next load at once; banner and native do not.
        switch (AdType) {
            case Interstitial:
                SDKLogger.log("Interstitial Closed " + mAdResult);
                FirebaseEvent("ad_i_close", false);
                CheckRequestAd();
                break;
            case Video:
                SDKLogger.log("Video Closed " + mAdResult);
                CheckRequestAd();
                break;
            case Banner:
                SDKLogger.log("Banner Closed " + mAdResult);
                break;
            case Splash:
                SDKLogger.log("Splash Closed " + mAdResult);
                CheckRequestAd();
                break;
            default:
                break;
        }
    }


    /**
     * AD loadfailed
     *
     * @param error
     */
    protected void OnAdLoadFailed(String error) {
        mAdState = ADConstant.ADState.LoadFailed;
        switch (AdType) {
            case Interstitial:
                SDKLogger.log("Interstitial LoadFailed " + error);
                FirebaseEvent("ad_i_load_fail", false);
                break;
            case Video:
                SDKLogger.log("Video LoadFailed " + error);
                FirebaseEvent("ad_v_load_fail", false);
                break;
            case Banner:
                SDKLogger.log("Banner LoadFailed " + error);
                FirebaseEvent("ad_b_load_fail", false);
                break;
            case NativeAd:
                SDKLogger.log("NativeAd LoadFailed " + error);
                FirebaseEvent("ad_n_load_fail", false);
                break;
            case Splash:
                SDKLogger.log("Splash LoadFailed " + error);
                FirebaseEvent("ad_s_load_fail", false);
                break;
            default:
                break;
        }
        // Retries stop once MaxReloadCount is reached. For example, with 5 and ReloadInterval 30,
        // up to five retries run 30000 ms apart. OnAdLoadSuccess resets CurReloadCount after its
        // replay, so a later failure gets the full retry count again.
        if (CurReloadCount < MaxReloadCount) {
            CurReloadCount++;
            mRetryHandler.sendEmptyMessageDelayed(0, (long) (1000 * ReloadInterval));
        }
    }

    protected void OnAdLoadSuccess() {
        mAdState = ADConstant.ADState.LoadSuccess;
        SDKLogger.toast(mActivity, AdType + " LoadSucc");
        switch (AdType) {
            case Interstitial:
                SDKLogger.log("Interstitial LoadSucc " + WaitShow);
                FirebaseEvent("ad_i_load_suc", false);
                break;
            case Video:
                SDKLogger.log("Video LoadSucc " + WaitShow);
                FirebaseEvent("ad_v_load_suc", false);
                break;
            case Banner:
                SDKLogger.log("Banner LoadSucc " + WaitShow);
                FirebaseEvent("ad_b_load_suc", false);
                break;
            case NativeAd:
                SDKLogger.log("NativeAd LoadSucc " + WaitShow);
                FirebaseEvent("ad_n_load_suc", false);
                break;
            case Splash:
                SDKLogger.log("Splash LoadSucc " + WaitShow);
                FirebaseEvent("ad_s_load_suc", false);
                break;
            default:
                break;
        }
        // Replays a show that was waiting. The shown subclasses report IsAvailable from
        // LoadSuccess, so Show calls ShowAd with the saved callback.
        if (WaitShow) {
            Show(_callBack);
        }
        CurReloadCount = 0;
        _needRetry = false;
    }
}
