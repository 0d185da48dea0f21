/*
 * A process-wide singleton turns a guest notification's id and tag into the host's, and it
 * remembers the notification posted under each host pair. getRealId and getRealTag read the mode
 * afresh on every call, so take both in one pass to keep them consistent. The stored map is
 * guarded by the instance lock and is emptied only through clear, which is handed to the
 * ServiceSupervisor.
 */
package com.seltatra.gaia.server.notification;

import android.app.Notification;

import com.seltatra.gaia.client.service.NotificationSettings;
import com.seltatra.gaia.server.ServiceSupervisor;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a guest's notification id and tag to the host's, following NotificationSettings' mode:
 * 0 shows the guests' notifications as one in total (one id for all), 1 every one on its own,
 * 2 none.
 */
public class NotificationHelper {

    public static final int MODE_TOTAL = 0;
    public static final int MODE_EACH = 1;
    public static final int MODE_NONE = 2;
    private static final int TOTAL_ID = 1;

    /**
     * INSTANCE must be declared before SUPERVISOR because static initializers run in textual
     * order; if the order were swapped, INSTANCE::clear would be evaluated on a null reference and
     * throw.
     */
    private static final NotificationHelper INSTANCE = new NotificationHelper();
    private static final ServiceSupervisor SUPERVISOR = new ServiceSupervisor("notification", INSTANCE::clear);

    private final Map<String, Notification> notifications = new HashMap<>();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public static ServiceSupervisor getSupervisor() {
        return SUPERVISOR;
    }

    public boolean isShown() {
        return NotificationSettings.getInstance().getNotificationMode() != MODE_NONE;
    }

    public int getRealId(int id, String pkgName, String tag, int vuserId) {
        if (NotificationSettings.getInstance().getNotificationMode() == MODE_TOTAL) {
            return TOTAL_ID;
        }
        // Outside total mode the id is the hash of package, user, tag and id joined by slashes, so
        // the same guest notification maps to the same host id on every call; a null tag joins as
        // the text "null".
        return (pkgName + "/" + vuserId + "/" + tag + "/" + id).hashCode();
    }

    public String getRealTag(int realId, String pkgName, String tag, int vuserId) {
        if (NotificationSettings.getInstance().getNotificationMode() == MODE_TOTAL) {
            return "gaia";
        }
        // In total mode every guest shares the tag "gaia" as well as TOTAL_ID, so each post
        // replaces the last; otherwise package p, user 0 gives "p@0" for a null tag and "p@0:t"
        // for tag t. realId is not read.
        return pkgName + "@" + vuserId + (tag == null ? "" : ":" + tag);
    }

    public synchronized void addNotification(int realId, String realTag, String pkgName, int vuserId, Notification notification) {
        // The key is the tag, "#", then the id, e.g. "gaia#1" in total mode, so a later add for
        // the same pair overwrites the earlier one; pkgName and vuserId are not part of the key.
        notifications.put(realTag + "#" + realId, notification);
    }

    public synchronized Notification getNotification(int realId, String realTag) {
        return notifications.get(realTag + "#" + realId);
    }

    private synchronized void clear() {
        notifications.clear();
    }
}
