package com.cydezo.sdk.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.cydezo.sdk.ads.config.SDKMgr;

import java.util.Arrays;

/**
 * The SDK's log: messages are written while SDKMgr.LogOut is on (the debug mode); errors always.
 */
public class SDKLogger {

    private static final String TAG = "FireSDK";

    private static String join(Object... parts) {
        return parts.length == 1 ? String.valueOf(parts[0]) : Arrays.toString(parts);
    }

    public static void log(Object... parts) {
        if (SDKMgr.LogOut) {
            Log.d(TAG, join(parts));
        }
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    /** A debug toast, shown only while SDKMgr.LogOut is on. */
    public static void toast(Context context, String message) {
        if (SDKMgr.LogOut && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
