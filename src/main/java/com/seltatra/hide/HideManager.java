/*
 * Wires an app-hiding layer into activity lifecycle interception. init sets up the core and then a
 * vault whose open and close callbacks toggle the global protection state. The interceptor hooks
 * feed resumed and paused activities to the activity monitor and ask the guard whether each
 * resumed activity may pass silently. init must run before the hooks are used, since
 * interceptResume and interceptPause call into HiderCore and GuardManager. destroy tears the guard
 * down for the application.
 */
package com.seltatra.hide;

import com.seltatra.gaia.Logging;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seltatra.commons.ui.ActivityInterceptor;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.lazy.SupplierLazy;
import com.seltatra.hide.ads.SplashAdManager;
import com.seltatra.hide.utils.ProtectionState;
import com.seltatra.hide.ui.acitivity.SplashActivity;
import com.seltatra.hider.vault.commons.Vault;
import com.seltatra.hider.vault.commons.VaultListener;

import lib.shared.common.util.ActivityHelper;
import lib.shared.hide.core.GuardManager;
import lib.shared.hide.core.HiderCore;

public class HideManager implements ActivityInterceptor {
    /**
     * 日志TAG
     */
    private static final String TAG = Logging.tagOf(HideManager.class);

    /**
     * Created on the first getInstance call; the private constructor keeps this the only instance.
     */
    private static final SupplierLazy<HideManager> INSTANCE = new SupplierLazy<>(HideManager::new);

    private HideManager() {
    }

    public static void destroy(Application application) {
        GuardManager.get().destroy(application);
    }

    public static void init(Application application) {
        // The core is set up before the vault, and the vault is then handed to the guard.
        initCore(application);
        initVault(application);
    }

    private static void initCore(Application application) {
        HiderCore.init(application);
    }

    private static void initVault(Application application) {
        // The process counts as main only when the package name matches and ProcessClient reports
        // the main process; every other process builds its vault with false.
        boolean isMainProcess = "com.tencent.mmm".equals(application.getPackageName())
                && ProcessClient.get().isMainProcess();
        final Vault vault = new Vault(application, isMainProcess, "com.tencent.mmm");
        vault.prepare();
        vault.load();
        vault.setListener(new VaultListener() {
            @Override
            public void onOpened(Context context) {
                // Opening the vault turns protection off, and onClosed turns it back on.
                ProtectionState.setProtected(false);
            }

            @Override
            public void onUnlocked(Context context) {
                if (SplashAdManager.getInstance().shouldLoadWhenUnlock()) {
                    // Opens the splash screen with a flag telling it not to go on to the main
                    // activity.
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.putExtra("KEY_DONOT_START_MAIN_ACTIVITY", true);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onClosed(Context context) {
                ProtectionState.setProtected(true);
            }
        });
        GuardManager.get().setVault(vault);
    }

    public static HideManager getInstance() {
        return INSTANCE.get();
    }

    @Override
    public boolean interceptCreate(Activity activity) {
        // Create and start are never intercepted; only resume does any checking.
        return false;
    }

    @Override
    public boolean interceptStart(Activity activity) {
        return false;
    }

    /**
     * Lets the guard check the activity.
     *
     * @param passingActivity the activity being checked
     * @return true if the activity does not pass silently
     */
    @Override
    public boolean interceptResume(Activity passingActivity) {
        ActivityHelper.attach(passingActivity);
        HiderCore.get().getActivityMonitor().enter(passingActivity);
        // For this hook, true means intercept, so an activity that passes silently is let through
        // and one that does not is intercepted.
        boolean result = GuardManager.get().silentPass(passingActivity);
        Log.d(TAG, "silentPass: " + result);
        return !result;
    }

    @Override
    public boolean interceptPause(Activity vault) {
        // Pairs with enter in interceptResume; pause itself is never intercepted.
        HiderCore.get().getActivityMonitor().leave(vault);
        return false;
    }
}
