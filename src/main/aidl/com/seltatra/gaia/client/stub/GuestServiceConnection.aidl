package com.seltatra.gaia.client.stub;

import android.content.ComponentName;

/** A guest's connection to a bound service: told when the service's binder comes or goes. */
interface GuestServiceConnection {
    void connected(in ComponentName name, IBinder service, boolean dead);
}
