/*
 * Adapts the library's interstitial video handler to the shared interstitial base class. The
 * constructor builds the handler with the interstitial placement and unit IDs from MtgConfig, and
 * maps its listener events onto the inherited callbacks. Then it calls CheckRequestAd. RequestAd
 * and ShowAd forward to the handler's load and show. IsAvailable requires both the handler's
 * isReady and the inherited LoadSuccess state.
 */
package com.cydezo.sdk.ads.mtg;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BaseInterstitial;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

import java.util.Map;

public class MtgInsertVideo extends BaseInterstitial {
    private MBInterstitialVideoHandler mtgInterstitialVideoHandler;

    public MtgInsertVideo(Activity activity) {
        super(activity);
        Map<String, String> param = (SDKMgr.getConfig(MtgConfig.class)).getInsertVideoParam();
        mtgInterstitialVideoHandler = new MBInterstitialVideoHandler(mActivity, param.get(MtgConfig.INSERTVIDEO_PLACEMENTID), param.get(MtgConfig.INSERTVIDEO_UNITID));
        mtgInterstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            // Load success is reported only from onVideoLoadSuccess, so an ad whose video has not
            // finished loading is not marked loaded.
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
                OnInterstitialShowSucc();
            }

            // A failed show is reported as a close without touching mAdResult, which keeps its
            // previous value.
            @Override
            public void onShowFail(String s) {
                OnBaseAdClosed();
            }

            @Override
            public void onEndcardShow(String s, String s1) {

            }

            @Override
            public void onVideoComplete(String s, String s1) {

            }

            @Override
            public void onAdClose(boolean b) {
                // mAdResult is set before OnBaseAdClosed, so the close handling sees this ad's
                // flag.
                mAdResult = b;
                OnBaseAdClosed();
            }

            @Override
            public void onAdCloseWithIVReward(boolean b, int i) {

            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                OnInterstitalClicked();
            }
        });
        CheckRequestAd();
    }

    @Override
    protected void ShowAd() {
        mtgInterstitialVideoHandler.show();
    }

    @Override
    protected void HideAd() {

    }

    @Override
    public boolean IsAvailable() {
        // Both checks are needed: the handler can stop being ready after a show even though the
        // stored state is still LoadSuccess.
        boolean ready =  (mtgInterstitialVideoHandler != null) && (mtgInterstitialVideoHandler.isReady());
        return ready && (mAdState == ADConstant.ADState.LoadSuccess);
    }

    @Override
    protected void RequestAd() {
        mtgInterstitialVideoHandler.load();
    }
}
