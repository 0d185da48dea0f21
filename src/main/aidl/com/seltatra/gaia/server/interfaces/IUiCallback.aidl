package com.seltatra.gaia.server.interfaces;

/** Told when a guest's activity has come to the front. */
interface IUiCallback {
    void notifyResumed(String packageName, int userId);
}
