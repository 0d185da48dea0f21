package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for Mintegral's interstitial video: loads for valid ids after init, shows once through
 * the shared AdActivity; the video completes after VIDEO_LENGTH_MS on screen.
 */
public class MBInterstitialVideoHandler {

    public static final long VIDEO_LENGTH_MS = 5000;

    private final Context context;
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = MBridgeSDK.canLoad(placementId, unitId);
            if (ready) {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            } else {
                listener.onVideoLoadFail("invalid ids or SDK not initialized");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            listener.onShowFail("not ready");
            return;
        }
        ready = false;
        final boolean[] complete = {false};
        // The video always completes after the fixed VIDEO_LENGTH_MS here, whereas a real video's
        // length depends on the served creative.
        AdActivity.show(context, "Mintegral interstitial video " + unitId, VIDEO_LENGTH_MS, 0, new AdActivity.Events() {
            @Override
            public void opened() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onVideoAdClicked(placementId, unitId);
            }

            @Override
            public void rewarded() {
                complete[0] = true;
                listener.onVideoComplete(placementId, unitId);
                listener.onEndcardShow(placementId, unitId);
            }

            @Override
            public void closed() {
                listener.onAdClose(complete[0]);
            }
        });
    }
}
