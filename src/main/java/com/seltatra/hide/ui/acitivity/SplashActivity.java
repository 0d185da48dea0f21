/*
 * Shows the splash screen, races a splash ad load against a timeout, then moves on once. The
 * timeout posted on the main handler and the ad listener's cancel, fail and close callbacks all
 * end in next, and the done flag lets next act only on its first call. A loaded ad cancels the
 * timeout, so next then waits for the ad to close. With KEY_DONOT_START_MAIN_ACTIVITY set, next
 * only finishes and does not open the home grid.
 */
package com.seltatra.hide.ui.acitivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;
import com.seltatra.hide.ads.AdRemoteConfigs;
import com.seltatra.hide.ads.SplashAdManager;
import com.tencent.mmm.R;

/**
 * The launcher: shows the splash ad if one loads in time, then the home grid. Started after an
 * unlock with KEY_DONOT_START_MAIN_ACTIVITY, it only shows the ad and closes.
 */
public class SplashActivity extends AppCompatActivity {
    public static final String KEY_DONOT_START_MAIN_ACTIVITY = "KEY_DONOT_START_MAIN_ACTIVITY";
    /**
     * Default handed to getSplashAdTimeout; it is the wait before next runs when no ad has loaded.
     */
    private static final int DEFAULT_TIMEOUT_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks cancels exactly the runnable posted in
     * onCreate.
     */
    private final Runnable timeout = this::next;
    /**
     * Set on next's first call; the timeout or any later callback then returns early, so the grid
     * is started at most once.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final Context context = this;
        handler.postDelayed(timeout, AdRemoteConfigs.getInstance().getSplashAdTimeout(DEFAULT_TIMEOUT_MS));
        SplashAdManager.getInstance().loadAd(null, new AdListener() {
            @Override
            public void onAdLoaded(Object ad) {
                // An ad that arrives after next already ran, or while the activity is closing, is
                // not shown.
                if (done || isFinishing()) {
                    return;
                }
                // shown in time: the grid follows when the ad closes
                handler.removeCallbacks(timeout);
                ((Ad) ad).showAd(context, null);
            }

            @Override
            public void onAdLoadCanceled() {
                next();
            }

            @Override
            public void onAdLoadFailed(Object error) {
                next();
            }

            @Override
            public void onAdClosed() {
                next();
            }

            @Override
            public void onAdEvent(Object event) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    private void next() {
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacks(timeout);
        if (!getIntent().getBooleanExtra(KEY_DONOT_START_MAIN_ACTIVITY, false)) {
            startActivity(MainActivity.createIntent(this));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a still pending timeout so that next cannot run on a destroyed activity.
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }
}
