package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for Mintegral's banner view: a loaded banner is a plain "Ad" strip, its impression
 * logged once it is attached to a window; tapping it reports a click and leaving the app.
 */
public class MBBannerView extends FrameLayout {
    private String placementId;
    private String unitId;
    private BannerAdListener listener;
    private boolean filled;

    public MBBannerView(Context context) {
        super(context);
    }

    /**
     * The size is ignored in this stub, and the strip always fills the view, whereas Mintegral
     * lays out the banner by its BannerSize.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Ignored in this stub, so the banner never refreshes, whereas Mintegral reloads it at the
     * given interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!MBridgeSDK.canLoad(placementId, unitId)) {
                listener.onLoadFailed("invalid ids or SDK not initialized");
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Ad · Mintegral " + unitId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.rgb(255, 224, 130));
            ad.setOnClickListener(v -> {
                listener.onClick();
                listener.onLeaveApp();
            });
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            filled = true;
            listener.onLoadSuccessed();
            if (isAttachedToWindow()) {
                listener.onLogImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (filled && listener != null) {
            listener.onLogImpression();
        }
    }
}
