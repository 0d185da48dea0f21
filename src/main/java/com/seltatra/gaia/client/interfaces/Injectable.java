package com.seltatra.gaia.client.interfaces;

/** A hook on the framework: says whether it is missing, and installs it. */
public interface Injectable {
    boolean isEnvBad();

    void install() throws Throwable;
}
