/*
 * Singleton facade that callers use to load, show, hide and query banner, native, interstitial,
 * rewarded-video and splash ads. InitAd stores the activity and posts a message whose handler runs
 * Init on the UI thread. Init obtains the ad objects from SDKMgr.init, replays the load and show
 * requests that arrived earlier, and only then sets _init. Before that point, loads are queued in
 * two lists and show requests become wait flags; afterwards, calls go straight to SDKMgr or the
 * stored ad objects. Every show and hide is posted to the UI thread through mActivity, so InitAd
 * must run before those.
 */
package com.cydezo.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cydezo.sdk.ads.base.AdShowCallback;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseBanner;
import com.cydezo.sdk.ads.base.BaseConfig;
import com.cydezo.sdk.ads.base.BaseInterstitial;
import com.cydezo.sdk.ads.base.BaseNative;
import com.cydezo.sdk.ads.base.BaseSplash;
import com.cydezo.sdk.ads.base.BaseVideo;
import com.cydezo.sdk.ads.base.NativeLoadData;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.cydezo.sdk.utils.SDKLogger;

import java.util.ArrayList;

/**
 * 广告管理类
 */
public class ADMgr {

    protected static ADMgr _Instance = null;


    /**
     * The no-argument Handler field is built along with the instance and binds to the looper of
     * the thread that first calls this, so that thread must have one.
     */
    public static ADMgr I() {
        if (_Instance == null) {
            _Instance = new ADMgr();
        }
        return _Instance;
    }

    //强行插屏
    private BaseInterstitial mInterstitialAd;
    //激励视频
    private BaseVideo mVideo;
    //开屏广告
    private BaseSplash mSplash;

    private boolean _init = false;

    boolean mWaitForInterstitial = false;
    boolean mWaitForSplash = false;
    private ArrayList<BannerLoadData> loadBannerIDs = new ArrayList<>();
    private ArrayList<NativeLoadData> loadNativeIDs = new ArrayList<>();
    /**
     * Runs Init through runOnUiThread and logs any exception instead of letting it reach the
     * message loop; mActivity must already be set, which InitAd does before posting.
     */
    private Handler m_InitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Init();
                    } catch (Exception e) {
                        SDKLogger.log("InitAd err" + e);
                    }
                }
            });
        }
    };

    private void Init() {
        BaseConfig.InitResult ads = SDKMgr.init();
        // On a null result _init stays false, so loads keep queuing and a later InitAd call can
        // retry.
        if (ads == null) {
            SDKLogger.error("ADMgr InitError ads is null");
            return;
        }
        mInterstitialAd = ads.getInterstitial();
        mVideo = ads.getVideo();
        mSplash = ads.getSplash();
        // Queued loads are flushed in arrival order straight to SDKMgr, not through LoadBanner or
        // LoadNative, because _init is still false and those would only queue them again.
        if (!loadBannerIDs.isEmpty()) {
            for (BannerLoadData cfgBanner :
                    loadBannerIDs) {
                SDKMgr.loadBanner(cfgBanner);
            }
            loadBannerIDs.clear();
        }
        if (!loadNativeIDs.isEmpty()) {
            for (NativeLoadData cfgBanner :
                    loadNativeIDs) {
                SDKMgr.loadNative(cfgBanner);
            }
            loadNativeIDs.clear();
        }
        // Replays a pending interstitial with a null callback; the call sets the flag again
        // because _init is still false, so the flag is cleared after the call, not before.
        if (mWaitForInterstitial) {
            ShowInterstitial(null);
            mWaitForInterstitial = false;
        }
        if (mWaitForSplash) {
            ShowSplash();
            mWaitForSplash = false;
        }
        _init = true;
    }

    private Activity mActivity;

    /**
     * Ignored once Init has completed; the stored activity is used for all later UI-thread posts.
     */
    public void InitAd(Activity _activity) {
        if (_init) return;
        FirebaseMgr.I().LogEvent("ADMgr Init");
        this.mActivity = _activity;
        m_InitHandler.sendEmptyMessage(0);
        SDKLogger.log("ADMgr Init");
    }

    //region Banner
    public void LoadBanner(BannerLoadData _data) {
        // Queued until Init, as LoadNative is.
        if (!_init) {
            loadBannerIDs.add(_data);
            return;
        }
        SDKMgr.loadBanner(_data);
    }

    public void ShowBanner(String _id) {
        // Before init, marks the first queued load with the same place ID to be shown once loaded;
        // with no queued match the request is dropped. TextUtils.equals treats two nulls as equal.
        if (!_init) {
            for (BannerLoadData loadData :
                    loadBannerIDs) {
                if (TextUtils.equals(_id, loadData.mPlaceID)) {
                    loadData.setWaitShow(true);
                    break;
                }

            }
            return;
        }

        BaseBanner banner = SDKMgr.getBanner(_id);
        if (banner == null) {
            SDKLogger.error("PlaceID", _id, "Banner is null,please LoadBanner First");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.Show();
            }
        });
    }

    public boolean IsBannerAvailable(String _id) {
        BaseBanner banner = SDKMgr.getBanner(_id);
        if (banner != null)
            return banner.IsAvailable();
        return false;
    }

    public void HideBanner(String _id) {
        // Clearing the wait flag first means a hide issued before init cancels an earlier pre-init
        // ShowBanner.
        for (BannerLoadData loadData : loadBannerIDs) {
            if (TextUtils.equals(_id, loadData.mPlaceID)) {
                loadData.setWaitShow(false);
                break;
            }
        }

        BaseBanner banner = SDKMgr.getBanner(_id);
        if (banner != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    banner.Hide();
                }
            });
        }
    }
    //endregion

    //region Interstitial
    public void ShowInterstitial(AdShowCallback _callBack) {
        // Before init only the flag is kept, not the callback, so Init replays this with a null
        // callback; mInterstitialAd is still null here, so nothing is shown now.
        if (!_init) {
            mWaitForInterstitial = true;
        }
        if (mInterstitialAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.Show(_callBack);
                }
            });
        }
    }

    public boolean IsInterstitialAvailable() {
        return mInterstitialAd != null && mInterstitialAd.IsAvailable();
    }

    public void HideInterstitial() {
        if (mInterstitialAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.Hide();
                }
            });
        }
    }
    //endregion

    //region Video
    public void WatchVideo(AdShowCallback _callBack) {
        // Unlike interstitials, nothing is queued: with no video object, including before init, a
        // given callback receives false at once.
        if (mVideo == null) {
            if (_callBack != null) {
                _callBack.OnAdShowResult(false);
            }
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideo.Show(_callBack);
            }
        });
    }

    public boolean IsVideoAvailable() {
        return mVideo != null && mVideo.IsAvailable();
    }
    //endregion

    //region Native
    public void LoadNative(NativeLoadData _data) {
        if (!_init) {
            loadNativeIDs.add(_data);
            return;
        }
        SDKMgr.loadNative(_data);
    }

    public void HideNative(String _id) {
        // Clears the wait flag on a matching queued native load before hiding any loaded one, as
        // HideBanner does.
        for (NativeLoadData loaddata : loadNativeIDs) {
            if (TextUtils.equals(_id, loaddata.mPlaceID)) {
                loaddata.setWaitShow(false);
                break;
            }
        }

        BaseNative nativead = SDKMgr.getNative(_id);
        if (nativead != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativead.Hide();
                }
            });
        }
    }
    //endregion

    //region Splash
    public void ShowSplash() {
        // Before init only the flag is recorded and mSplash is still null, so the show happens
        // when Init replays it.
        if (!_init) mWaitForSplash = true;
        if (mSplash == null) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplash.Show();
            }
        });
    }

    public void HideSplash() {
        // Clearing the flag stops Init from showing a splash that was requested before init.
        mWaitForSplash = false;
        if (mSplash == null) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplash.Hide();
            }
        });
    }

    public boolean IsSplashAvailable() {
        return mSplash != null && mSplash.IsAvailable();
    }

    //endregion
}
