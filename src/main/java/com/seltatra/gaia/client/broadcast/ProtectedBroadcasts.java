/*
 * Answers whether an intent action is one of a fixed set of system broadcast actions, held in a
 * hash set built once when the class loads.
 */
package com.seltatra.gaia.client.broadcast;

import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Broadcasts only the system may send; a guest sending one is refused. */
public class ProtectedBroadcasts {

    private static final Set<String> PROTECTED = new HashSet<>(Arrays.asList(
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCKED_BOOT_COMPLETED, Intent.ACTION_SHUTDOWN,
            Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_BATTERY_LOW, Intent.ACTION_BATTERY_OKAY,
            Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_SCREEN_ON,
            Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT, Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_MY_PACKAGE_REPLACED, Intent.ACTION_UID_REMOVED));

    public static boolean isProtected(String action) {
        // A null action is never protected: the null check comes first, so a missing action
        // returns false without reaching the set.
        return action != null && PROTECTED.contains(action);
    }
}
