/*
 * Watches activity starts and stops to track the most recently started activity and a background
 * flag. It also observes the process lifecycle and requests a splash ad each time the app comes to
 * the foreground. Init must receive the Application before any of this runs. The first foreground
 * request always asks ADMgr to show the splash, and ADMgr queues it if ads are not yet
 * initialized; later requests show it only when a splash is available.
 */
package com.cydezo.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cydezo.sdk.utils.SDKLogger;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static AppOpenManager _Instance = null;

    private Application myApplication;
    private Activity currentActivity;//跳转时的activity
    private int mActCount;//Activity的启动数量
    private boolean mIsBackground;
    private boolean mIsFirst = true;

    public static AppOpenManager I() {
        if (_Instance == null)
            _Instance = new AppOpenManager();
        return _Instance;
    }

    /**
     * mActCount is activities started minus stopped. Switching from A to B starts B (2) before
     * stopping A (1), so the count never reaches 0. Only stopping the last activity (0) sets
     * background, and the next start (1) clears it.
     */
    private void CheckActCount() {
        if (mActCount <= 0)
            mIsBackground = true;
        else if (mActCount == 1 && mIsBackground)
            mIsBackground = false;
    }

    public Activity GetCurrentActivity() {
        return currentActivity;
    }

    public void Init(Application _application) {
        this.myApplication = _application;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        mActCount = 0;
        mIsBackground = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only reassigned here, so after a stop it still refers to the last started activity.
        currentActivity = activity;
        mActCount++;
        CheckActCount();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActCount--;
        CheckActCount();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        SDKLogger.log("OnLifecycleEvent onStart");
        TryToShowSplashAd();
    }

    private void TryToShowSplashAd() {

        // Returning here leaves mIsFirst true, so the unconditional first show waits for a later
        // foreground event that has an activity.
        if (currentActivity == null) return;
        if (mIsFirst) {
            mIsFirst = false;
            ADMgr.I().ShowSplash();
        } else {
            if (ADMgr.I().IsSplashAvailable()) {
                ADMgr.I().ShowSplash();
            }
        }

    }
}
