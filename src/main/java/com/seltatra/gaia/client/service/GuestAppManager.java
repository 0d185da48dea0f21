/*
 * Forwards guest lookups to AppProcessManager and keeps a map of icon processors, keyed per
 * virtual user and package.
 */
package com.seltatra.gaia.client.service;

import com.seltatra.gaia.client.core.ClientCore;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.gaia.remote.GuestAppInfo;

import java.util.HashMap;
import java.util.Map;

/** The guests as the app sees them: their info, and the icon processors registered for them. */
public class GuestAppManager {

    private static final GuestAppManager INSTANCE = new GuestAppManager();

    private final Map<String, ClientCore.IconProcessor> iconProcessors = new HashMap<>();

    public static GuestAppManager get() {
        return INSTANCE;
    }

    public GuestAppInfo getGuestAppInfo(String pkg) {
        return AppProcessManager.getInstance().getGuestAppInfo(pkg);
    }

    public synchronized void register(int userId, String pkg, ClientCore.IconProcessor processor) {
        // The key joins user and package as "userId/pkg", so user 0 and package a.b give "0/a.b";
        // registering again for the same key replaces the earlier processor.
        iconProcessors.put(userId + "/" + pkg, processor);
    }

    public synchronized void unregister(int userId, String pkg, ClientCore.IconProcessor processor) {
        // Removes the entry only if it still maps to this same processor, so a stale unregister
        // leaves a newer registration in place.
        iconProcessors.remove(userId + "/" + pkg, processor);
    }
}
