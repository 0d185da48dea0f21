package com.seltatra.gaia.client.interfaces;

/** A hook that only acts once activated. */
public interface Activatable {
    boolean isActive();

    void activate();
}
