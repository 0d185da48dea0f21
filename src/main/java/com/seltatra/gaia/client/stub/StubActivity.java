package com.seltatra.gaia.client.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltatra.gaia.os.GaiaUserHandle;
import com.seltatra.gaia.remote.PendingIntentData;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.am.PendingIntentRecord;

/**
 * The host's activity that a guest's activity runs in: the instrumentation hook creates the
 * guest's activity in its place. It is also the shell of a guest's activity pending intent: sent,
 * it starts the guest's intent (with the send's fill-in) in the virtual space. Reached in any
 * other way, no guest was found for it, and it closes.
 */
public class StubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getIntent().getStringExtra(PendingIntentData.EXTRA_UUID);
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        if (uuid != null && service.getPendingIntentRecordByUuid(uuid) != null) {
            Intent target = new Intent((Intent) getIntent().getParcelableExtra(PendingIntentData.EXTRA_INTENT));
            PendingIntentRecord.Send send = service.getPendingIntentSendByUuid(uuid);
            if (send != null && send.fillIn != null) {
                target.fillIn(send.fillIn, 0);
            }
            service.startActivity(target, GaiaUserHandle.getVuserId(getIntent().getIntExtra(PendingIntentData.EXTRA_CALLING_UID, 0)));
        }
        finish();
    }
}
