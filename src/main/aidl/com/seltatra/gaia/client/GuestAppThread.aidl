package com.seltatra.gaia.client;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import com.seltatra.gaia.remote.PendingResultData;

/** A guest process as the activity manager service drives it. */
interface GuestAppThread {
    void scheduleNewIntent(in Intent intent);
    void scheduleCreateService(IBinder token, in ServiceInfo info);
    void scheduleServiceArgs(IBinder token, in ServiceInfo info, int startId, int flags, in Intent args);
    void scheduleBindService(IBinder token, in Intent intent, boolean rebind);
    void scheduleUnbindService(IBinder token, in Intent intent);
    void scheduleStopService(IBinder token);
    IBinder acquireProviderClient(in ProviderInfo info);
    void scheduleReceiver(String processName, in ComponentName component, in Intent intent, in PendingResultData result);
}
