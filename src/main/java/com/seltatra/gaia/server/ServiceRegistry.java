/*
 * Keeps one static name-to-binder map, touched only under the class lock, plus a supervisor named
 * registry whose reset runs nothing.
 */
package com.seltatra.gaia.server;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/** The engine's services by name, as its clients fetch their binders. */
public class ServiceRegistry {

    private static final Map<String, IBinder> SERVICES = new HashMap<>();
    private static final ServiceSupervisor SUPERVISOR = new ServiceSupervisor("registry", null);

    public static synchronized void addService(String name, IBinder service) {
        // A repeated name replaces the earlier binder; getService returns null for a name never
        // added.
        SERVICES.put(name, service);
    }

    public static synchronized IBinder getService(String name) {
        return SERVICES.get(name);
    }

    public static ServiceSupervisor getSupervisor() {
        return SUPERVISOR;
    }
}
