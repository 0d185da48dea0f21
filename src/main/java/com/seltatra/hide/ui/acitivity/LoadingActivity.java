package com.seltatra.hide.ui.acitivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.server.pm.GuestPackageManagerService;
import com.seltatra.hide.ads.OpenGuestAdManager;
import com.seltatra.hide.bean.AppInfoImportedGuest;
import com.seltatra.hide.contract.hideapp.HideAppPresenter;
import com.seltatra.hide.utils.ProtectionState;
import com.tencent.mmm.R;

/**
 * Shown while a guest opens: starts the guest's launcher activity in the virtual space (from the
 * grid, or from a launcher shortcut with the "pkg" extra). A guest that can't be started is
 * reported to the launch callback with the engine's error code. The open-guest interstitial
 * loads on the way and shows when the grid is back.
 */
public class LoadingActivity extends AppCompatActivity {

    private static HideAppPresenter.LaunchCallback pendingCallback;
    private static boolean adPending;

    public static void launch(Activity from, AppInfoImportedGuest guest, int userId, HideAppPresenter.LaunchCallback callback) {
        pendingCallback = callback;
        OpenGuestAdManager.getInstance().loadAd(null);
        from.startActivity(new Intent(from, LoadingActivity.class)
                .putExtra("pkg", guest.getPackageName()).putExtra("userId", userId));
    }

    /** Back on the grid after a guest was opened: the open-guest interstitial shows, once. */
    public static void checkAndShow() {
        if (adPending) {
            adPending = false;
            OpenGuestAdManager.getInstance().showInterstitialAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        HideAppPresenter.LaunchCallback callback = pendingCallback;
        pendingCallback = null;
        int result = startGuest(getIntent().getStringExtra("pkg"), getIntent().getIntExtra("userId", 0));
        if (result < 0) {
            if (callback != null) {
                callback.onImportFailed(result);
            }
        } else {
            adPending = true;
            ProtectionState.addSuccessAppOpen();
        }
        finish();
    }

    /** The guest's launcher activity, started by the engine's activity manager; a negative result on failure. */
    private int startGuest(String pkg, int userId) {
        Intent launch = pkg == null ? null : GuestPackageManagerService.getInstance().getLaunchIntent(pkg, userId);
        if (launch == null) {
            return ActivityManager.START_INTENT_NOT_RESOLVED;
        }
        return ActivityManagerClient.getInstance().startActivityWithOptions(launch, null, null, -1, null, userId);
    }
}
