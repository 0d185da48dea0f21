package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for ironSource's banner layout: a loaded banner is a plain "Ad" strip; tapping it
 * reports a click and leaving the app.
 */
public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    BannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void fill(String placement) {
        float dp = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("Ad · ironSource " + placement);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        // A tap opens no screen in this stub, so onBannerAdScreenPresented and
        // onBannerAdScreenDismissed are never reported, unlike ironSource.
        ad.setOnClickListener(v -> {
            listener.onBannerAdClicked();
            listener.onBannerAdLeftApplication();
        });
        removeAllViews();
        addView(ad, new LayoutParams(size.width < 0 ? LayoutParams.MATCH_PARENT : (int) (size.width * dp),
                (int) (size.height * dp), Gravity.CENTER));
    }
}
