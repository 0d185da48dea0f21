package com.seltatra.hide.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seltatra.hide.bean.AppInfoImportedGuest;
import com.seltatra.hide.contract.hideapp.HideAppPresenter;
import com.tencent.mmm.R;

/**
 * Shown while a guest opens in the virtual space. A guest that can't be started is reported to
 * the launch callback.
 */
public class LoadingActivity extends AppCompatActivity {
    /** The engine can't start the guest's activity. */
    public static final int ERROR_CANNOT_START = 1;

    private static AppInfoImportedGuest pendingGuest;
    private static HideAppPresenter.LaunchCallback pendingCallback;
    private static Activity pendingFrom;
    private static boolean showing;

    public static void launch(Activity from, AppInfoImportedGuest guest, int userId, HideAppPresenter.LaunchCallback callback) {
        pendingGuest = guest;
        pendingCallback = callback;
        pendingFrom = from;
        from.startActivity(new Intent(from, LoadingActivity.class)
                .putExtra("pkg", guest.getPackageName()).putExtra("userId", userId));
    }

    /** Shows the loading screen again when a launch is still pending and the screen was left. */
    public static void checkAndShow() {
        if (pendingGuest != null && !showing) {
            launch(pendingFrom, pendingGuest, 0, pendingCallback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        showing = true;
        HideAppPresenter.LaunchCallback callback = pendingCallback;
        pendingGuest = null;
        pendingCallback = null;
        pendingFrom = null;
        // Starting a guest's activity in the virtual space is not available in this build.
        if (callback != null) {
            callback.onImportFailed(ERROR_CANNOT_START);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        showing = false;
        super.onDestroy();
    }
}
