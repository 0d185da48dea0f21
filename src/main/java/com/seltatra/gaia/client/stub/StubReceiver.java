/*
 * Turns a host broadcast sent by a guest's pending intent into deliveries to the guest's receivers
 * in the virtual space. It finds the pending intent record by the uuid extra and rebuilds the
 * guest's intent with the send's fill-in. It then resolves the receivers for the virtual user
 * taken from the calling uid and dispatches each through handleStaticBroadcast.
 */
package com.seltatra.gaia.client.stub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.seltatra.gaia.os.GaiaUserHandle;
import com.seltatra.gaia.remote.PendingIntentData;
import com.seltatra.gaia.remote.PendingResultData;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.am.PendingIntentRecord;
import com.seltatra.gaia.server.pm.GuestPackageManagerService;

import java.util.List;

/**
 * The host's shell of a guest's broadcast pending intent: sent, it hands the guest's intent (with
 * the send's fill-in) to the guest's receivers in the virtual space; the host's broadcast ends
 * when the last of them has run.
 */
public class StubReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String uuid = intent.getStringExtra(PendingIntentData.EXTRA_UUID);
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        // With no uuid, or one whose record is unknown, nothing is dispatched, and the host
        // broadcast ends when onReceive returns.
        if (uuid == null || service.getPendingIntentRecordByUuid(uuid) == null) {
            return;
        }
        Intent target = new Intent((Intent) intent.getParcelableExtra(PendingIntentData.EXTRA_INTENT));
        PendingIntentRecord.Send send = service.getPendingIntentSendByUuid(uuid);
        if (send != null && send.fillIn != null) {
            // With flags 0, only fields the target leaves unset are taken from the fill-in; extras
            // are merged in.
            target.fillIn(send.fillIn, 0);
        }
        // A missing calling uid extra reads as 0.
        int userId = GaiaUserHandle.getVuserId(intent.getIntExtra(PendingIntentData.EXTRA_CALLING_UID, 0));
        GuestPackageManagerService pms = GuestPackageManagerService.getInstance();
        List<ResolveInfo> receivers = pms.queryReceivers(target, target.getType(), 0, userId);
        // goAsync is called only when a receiver exists. The result goes to the last receiver
        // alone: with 3 receivers, indexes 0 and 1 get null and index 2 gets it.
        PendingResultData result = receivers.isEmpty() ? null : new PendingResultData(goAsync());
        for (int i = 0; i < receivers.size(); i++) {
            ResolveInfo r = receivers.get(i);
            // Each receiver gets its own copy of the intent, so changes made for one don't reach
            // the next.
            service.handleStaticBroadcast(pms.getPackageUid(r.activityInfo.packageName, userId), r.activityInfo,
                    new Intent(target), i == receivers.size() - 1 ? result : null);
        }
    }
}
