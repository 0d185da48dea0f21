package com.seltatra.hide.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltatra.gaia.client.core.GaiaCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's kept state: protection on or off, the rate-us prompt, successful guest opens, the
 * guests' running marks and the grid's order.
 */
public class ProtectionState {

    private static SharedPreferences prefs() {
        return GaiaCore.getInstance().getContext().getSharedPreferences("protection_state", Context.MODE_PRIVATE);
    }

    public static boolean isProtectOn() {
        return prefs().getBoolean("protected", false);
    }

    public static void setProtected(boolean on) {
        prefs().edit().putBoolean("protected", on).apply();
    }

    public static boolean isShowRateUs() {
        return prefs().getBoolean("show_rate_us", true);
    }

    public static void setShowRateUs(boolean show) {
        prefs().edit().putBoolean("show_rate_us", show).apply();
    }

    public static int getSuccessAppOpenCount() {
        return prefs().getInt("success_app_open_count", 0);
    }

    /** Counts a guest opened without error; the rate-us prompt waits for two. */
    public static void addSuccessAppOpen() {
        prefs().edit().putInt("success_app_open_count", getSuccessAppOpenCount() + 1).apply();
    }

    public static void clearRunningState(String pkg) {
        prefs().edit().remove("running_" + pkg).apply();
    }

    /** The packages in grid order. */
    public static void saveAppOrder(List<String> order) {
        prefs().edit().putString("app_order", TextUtils.join(",", order)).apply();
    }

    public static List<String> getAppOrder() {
        String order = prefs().getString("app_order", "");
        return order.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(order.split(",")));
    }
}
