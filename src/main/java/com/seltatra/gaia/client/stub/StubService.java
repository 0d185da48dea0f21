package com.seltatra.gaia.client.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seltatra.gaia.client.service.ActivityManagerClient;

/** The host's service that guests' services run in, started while any runs; it takes operations for the process. */
public class StubService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManagerClient.getInstance().attachService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("opType")) {
            ActivityManagerClient.getInstance().handleCommand(intent);
        }
        return ActivityManagerClient.getInstance().onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        ActivityManagerClient.getInstance().detachService(this);
        super.onDestroy();
    }
}
