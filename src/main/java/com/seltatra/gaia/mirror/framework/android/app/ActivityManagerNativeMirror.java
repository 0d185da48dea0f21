/*
 * Fetches the system's IActivityManager object by calling ActivityManagerNative's static
 * getDefault through the shared invoker.
 */
package com.seltatra.gaia.mirror.framework.android.app;

import com.seltatra.gaia.mirror.refs.android.app.ActivityManagerNativeRef;

/** The system's IActivityManager, as ActivityManagerNative gives it. */
public final class ActivityManagerNativeMirror {

    public static final class Default {
        public static Object get() {
            // The null receiver works because the method is static, and a failed call is logged
            // and gives null.
            return ActivityManagerNativeRef.Base.getDefault().call(null);
        }
    }
}
