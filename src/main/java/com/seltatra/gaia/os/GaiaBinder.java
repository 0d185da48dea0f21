package com.seltatra.gaia.os;

import android.os.Binder;

/** The caller of a binder call into the engine's services. */
public class GaiaBinder {

    public static int getCallingPid() {
        return Binder.getCallingPid();
    }
}
