package com.seltatra.gaia.client.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltatra.gaia.client.ProcessClient;

/**
 * How guests' notifications are shown (0 total, 1 every one, 2 none) and whether their tasks are
 * hidden from recents (1) or shown (0); kept in the engine's preferences.
 */
public class NotificationSettings {

    private static final NotificationSettings INSTANCE = new NotificationSettings();

    public static NotificationSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ProcessClient.get().getContext().getSharedPreferences("gaia_notification_settings", Context.MODE_PRIVATE);
    }

    public int getNotificationMode() {
        return prefs().getInt("notification_mode", 0);
    }

    public void setNotificationMode(int mode) {
        prefs().edit().putInt("notification_mode", mode).apply();
    }

    public int getRecentMode() {
        return prefs().getInt("recent_mode", 0);
    }

    public void setRecentMode(int mode) {
        prefs().edit().putInt("recent_mode", mode).apply();
    }
}
