/*
 * A lazily created singleton that writes each tracked event as one info-level log line under the
 * tag AdTracker. Every public method funnels into log with its event name and arguments. The
 * Context and Activity parameters are accepted but never read, so nothing here depends on them.
 */
package com.seltatra.hide.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * The app's event tracker: ad opens and clicks, launches, installs and other events. No analytics
 * service is here, so each event goes to the log with its parameters.
 */
public class AdTracker {

    private static final String TAG = "AdTracker";

    private static AdTracker instance;

    /**
     * Synchronized so two first calls on different threads can't each create an instance.
     */
    public static synchronized AdTracker getInstance() {
        if (instance == null) {
            instance = new AdTracker();
        }
        return instance;
    }

    private void log(String event, Object... params) {
        // Arrays.toString renders the varargs, e.g. log("install", 0, "p", true) writes "install
        // [0, p, true]", and an event with no parameters gets "[]" appended.
        Log.i(TAG, event + " " + Arrays.toString(params));
    }

    public void logCardAdClick(Context context) {
        log("card_ad_click");
    }

    public void logCardAdOpen(Context context) {
        log("card_ad_open");
    }

    public void logCardAdOpenClickState(Context context, boolean clicked) {
        log("card_ad_open_click_state", clicked);
    }

    public void logSplashAdClick(Context context, boolean preload) {
        log("splash_ad_click", preload);
    }

    public void logSplashAdOpen(Context context, boolean preload) {
        log("splash_ad_open", preload);
    }

    public void trackEvent(Context context, String event) {
        log(event);
    }

    public void trackLaunch(Activity activity, String packageName, boolean is64BitOnly, boolean is32BitOnly, String abi, String appAbi) {
        log("launch", packageName, is64BitOnly, is32BitOnly, abi, appAbi);
    }

    public void trackClick(Activity activity, String clickEventTag) {
        log("click", clickEventTag);
    }

    public void trackInstall(int userId, String packageName, boolean success) {
        // Values appear in the line in argument order: user, package, result.
        log("install", userId, packageName, success);
    }

    public void trackUninstall(int userId, String packageName, boolean success) {
        log("uninstall", userId, packageName, success);
    }
}
