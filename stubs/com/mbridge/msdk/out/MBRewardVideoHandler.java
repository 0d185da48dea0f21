package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for Mintegral's rewarded video: loads for valid ids after init, shows once through the
 * shared AdActivity; the video completes after VIDEO_LENGTH_MS on screen.
 */
public class MBRewardVideoHandler {

    public static final long VIDEO_LENGTH_MS = 5000;

    private final Context context;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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
        AdActivity.show(context, "Mintegral rewarded video " + unitId, VIDEO_LENGTH_MS, 0, new AdActivity.Events() {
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
                // The reward is always "Reward" with amount 1 here, whereas Mintegral takes it
                // from the unit's reward settings.
                listener.onAdClose(complete[0], "Reward", complete[0] ? 1 : 0);
            }
        });
    }
}
