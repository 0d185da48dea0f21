package com.seltatra.gaia.helper.compat.bit32bit64;

import android.app.ActivityManager;
import android.content.Context;

import com.seltatra.gaia.client.ProcessClient;

import java.util.ArrayList;
import java.util.List;

/** The host's running processes (a list of its own, so callers may change it). */
public class RunningProcessCompat {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        ActivityManager am = (ActivityManager) ProcessClient.get().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
