package com.seltatra.gaia.intent;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.seltatra.gaia.launch.StubIntents;

/** The host's intent for the stub service that runs a guest's service. */
public class ShellIntentHelper {

    public static Intent buildServiceShellIntent(Intent launchIntent, String type, ServiceInfo info, int vpid, IBinder token) {
        Intent shell = StubIntents.hostServiceIntent();
        Intent guest = new Intent(launchIntent);
        guest.setDataAndType(guest.getData(), type);
        StubIntents.putInfo(shell, guest, info, token, vpid);
        return shell;
    }
}
