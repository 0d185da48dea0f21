package com.seltatra.gaia.client.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Runs beside a privileged process's stub service so that the host stays alive while guests' services run. */
public class HostSupervisorDaemonService extends Service {

    public static void startSupervising(Service service) {
        service.startService(new Intent(service, HostSupervisorDaemonService.class));
    }

    public static void stopSupervising(Service service) {
        service.stopService(new Intent(service, HostSupervisorDaemonService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
