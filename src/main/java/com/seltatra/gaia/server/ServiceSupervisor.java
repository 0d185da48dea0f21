package com.seltatra.gaia.server;

/** Looks after one of the engine's services: reset drops what it keeps about running guests. */
public class ServiceSupervisor {
    private final String name;
    private final Runnable onReset;

    public ServiceSupervisor(String name, Runnable onReset) {
        this.name = name;
        this.onReset = onReset;
    }

    public String getName() {
        return name;
    }

    public void reset() {
        if (onReset != null) onReset.run();
    }
}
