package com.seltatra.gaia.launch;

import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.os.IBinder;

/** What a stub intent carries: the guest's own intent, its component, its record's token and user. */
public class StubIntentInfo {
    public final Intent intent;
    public final ComponentInfo info;
    public final IBinder token;
    public final int userId;

    public StubIntentInfo(Intent intent, ComponentInfo info, IBinder token, int userId) {
        this.intent = intent;
        this.info = info;
        this.token = token;
        this.userId = userId;
    }
}
