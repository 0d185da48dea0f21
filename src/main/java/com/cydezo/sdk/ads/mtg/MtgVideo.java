/*
 * Adapts the library's rewarded video handler to the shared video base class. The constructor
 * builds the handler with the video placement and unit IDs from MtgConfig, and maps its listener
 * events onto the inherited callbacks. Then it calls CheckRequestAd. RequestAd and ShowAd forward
 * to load and show. IsAvailable requires both the handler's isReady and the inherited LoadSuccess
 * state.
 */
package com.cydezo.sdk.ads.mtg;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BaseVideo;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

public class MtgVideo extends BaseVideo {
    private MBRewardVideoHandler mtgRewardVideoHandler;

    public MtgVideo(Activity activity) {
        super(activity);
        Map<String, String> param = (SDKMgr.getConfig(MtgConfig.class)).getVideoParam();
        mtgRewardVideoHandler = new MBRewardVideoHandler(mActivity, param.get(MtgConfig.VIDEO_PLACEMENTID), param.get(MtgConfig.VIDEO_UNITID));
        mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String s, String s1) {

            }

            @Override
            public void onVideoLoadSuccess(String s, String s1) {
                OnAdLoadSuccess();
            }

            @Override
            public void onVideoLoadFail(String s) {
                OnAdLoadFailed(s);
            }

            @Override
            public void onAdShow() {
                OnVideoShowSucc();
            }

            @Override
            public void onShowFail(String s) {
                // A failed show counts as no reward, and mAdResult is cleared before the close is
                // reported.
                mAdResult = false;
                OnBaseAdClosed();
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {

            }

            @Override
            public void onVideoComplete(String s, String s1) {

            }

            @Override
            public void onEndcardShow(String s, String s1) {

            }

            @Override
            public void onAdClose(boolean b, String s, float v) {
                // The reward flag decides the outcome. If b is true, mAdResult becomes true and
                // OnVideoWatchSucc runs before OnBaseAdClosed. If b is false, only the close is
                // reported, with mAdResult false.
                mAdResult = b;
                if(b) {
                    OnVideoWatchSucc();
                }
                OnBaseAdClosed();
            }
        });
        CheckRequestAd();
    }

    @Override
    protected void ShowAd() {
        mtgRewardVideoHandler.show();
    }

    @Override
    protected void HideAd() {

    }

    @Override
    protected void RequestAd() {
        mtgRewardVideoHandler.load();
    }

    @Override
    public boolean IsAvailable() {
        // The handler's isReady is checked together with the stored state, because the state alone
        // does not show whether the video can still be played.
        boolean ready = (mtgRewardVideoHandler != null) && (mtgRewardVideoHandler.isReady());
        return ready && (mAdState == ADConstant.ADState.LoadSuccess);
    }
}
