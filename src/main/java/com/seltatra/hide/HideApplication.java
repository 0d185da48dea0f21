/*
 * At process start the app brings up its subsystems one after another and then routes activity
 * lifecycle events to HideManager's interceptor, with an app-lock check added on resume.
 */
package com.seltatra.hide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.seltatra.commons.ui.ActivityInterceptor;
import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.hide.ads.AdNetworkInitializer;
import com.seltatra.hide.ads.SplashAdManager;
import com.seltatra.remoteconfig.RemoteConfigManager;

import lib.core.guard.manager.GuardState;

/**
 * The app: sets up the engine, the hider and its vault, the remote config and the ad networks,
 * and lets HideManager see every activity's create, start, resume and pause.
 */
public class HideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The steps run in this order on the main thread, and HideManager.getInstance is read only
        // after HideManager.init has returned.
        GaiaCore.getInstance().init(this);
        // Called only for the side effect of creating the singleton; the returned instance is
        // dropped.
        RemoteConfigManager.getInstance();
        HideManager.init(this);
        AdNetworkInitializer.getInstance().initAdNetworks(this);
        SplashAdManager.getInstance().init(this);
        // Fetched once here and captured by every callback below, so all of them talk to this one
        // object.
        final ActivityInterceptor interceptor = HideManager.getInstance();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                interceptor.interceptCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                interceptor.interceptStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The lock check runs only when interceptResume returns true; on false the
                // activity resumes with no lock check.
                if (interceptor.interceptResume(activity)) {
                    GuardState.getInstance().getLock().checkLock(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                interceptor.interceptPause(activity);
            }

            // Stop, save-state and destroy events are not forwarded to the interceptor.
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
