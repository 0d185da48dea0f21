package com.seltatra.gaia.server;

import android.os.IBinder;

/** The supervisor of a service that runs in the engine's process, published in ServiceRegistry by name. */
public class LocalServiceSupervisor extends ServiceSupervisor {

    public LocalServiceSupervisor(String name, IBinder service, Runnable onReset) {
        super(name, onReset);
        ServiceRegistry.addService(name, service);
    }
}
