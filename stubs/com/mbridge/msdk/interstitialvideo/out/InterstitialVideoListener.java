package com.mbridge.msdk.interstitialvideo.out;

/** Stand-in for Mintegral's InterstitialVideoListener. */
public interface InterstitialVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onShowFail(String message);

    void onEndcardShow(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onAdClose(boolean isCompleteView);

    void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus);

    void onVideoAdClicked(String placementId, String unitId);
}
