package lib.shared.hide.core;

import android.app.Activity;
import android.app.Application;

/** The hider's core: the monitor of the app's activities in the foreground. */
public class HiderCore {
    private static HiderCore instance;

    private final ActivityMonitor activityMonitor = new ActivityMonitor();

    /**
     * Counts the app's activities in the foreground; when the last one leaves, the app has gone
     * to the background and the guard locks again.
     */
    public static class ActivityMonitor {
        private int resumed;

        public synchronized void enter(Activity activity) {
            resumed++;
        }

        public synchronized void leave(Activity activity) {
            resumed = Math.max(0, resumed - 1);
            if (resumed == 0 && !activity.isChangingConfigurations()) {
                GuardManager.get().lock();
            }
        }
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new HiderCore();
        }
    }

    public static HiderCore get() {
        return instance;
    }

    public ActivityMonitor getActivityMonitor() {
        return activityMonitor;
    }
}
