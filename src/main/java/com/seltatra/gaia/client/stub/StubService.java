/*
 * Hosts guests' services in the host process. Creation attaches the instance to
 * ActivityManagerClient and destruction detaches it, so the client holds it only between the two.
 * A start command may carry an "opType" operation for the client, a pending intent uuid that
 * starts the guest's service with the send's fill-in, or both. The client decides the restart mode
 * returned for every start.
 */
package com.seltatra.gaia.client.stub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.os.GaiaUserHandle;
import com.seltatra.gaia.remote.PendingIntentData;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.am.PendingIntentRecord;

/**
 * The host's service that guests' services run in, started while any runs; it takes operations
 * for the process, and is the shell of a guest's service pending intent: sent, it starts the
 * guest's service.
 */
public class StubService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManagerClient.getInstance().attachService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the client handles the operation, the same intent still goes through the pending
        // intent check below.
        if (intent != null && intent.hasExtra("opType")) {
            ActivityManagerClient.getInstance().handleCommand(intent);
        }
        // The system passes a null intent when it restarts a sticky service; uuid is then null and
        // no guest service is started.
        String uuid = intent == null ? null : intent.getStringExtra(PendingIntentData.EXTRA_UUID);
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        if (uuid != null && service.getPendingIntentRecordByUuid(uuid) != null) {
            Intent target = new Intent((Intent) intent.getParcelableExtra(PendingIntentData.EXTRA_INTENT));
            PendingIntentRecord.Send send = service.getPendingIntentSendByUuid(uuid);
            if (send != null && send.fillIn != null) {
                target.fillIn(send.fillIn, 0);
            }
            // The virtual user comes from the calling uid extra, read as 0 when missing.
            service.startGuestService(null, target, GaiaUserHandle.getVuserId(intent.getIntExtra(PendingIntentData.EXTRA_CALLING_UID, 0)));
        }
        return ActivityManagerClient.getInstance().onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is given, so this service can be started but not bound to.
        return null;
    }

    @Override
    public void onDestroy() {
        ActivityManagerClient.getInstance().detachService(this);
        super.onDestroy();
    }
}
