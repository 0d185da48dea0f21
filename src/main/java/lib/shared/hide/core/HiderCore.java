package lib.shared.hide.core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** The hider's core: the monitor of the app's activities in the foreground. */
public class HiderCore {
    private static HiderCore instance;

    private final ActivityMonitor activityMonitor = new ActivityMonitor();

    /**
     * Counts the app's activities in the foreground. When the last one leaves and none comes
     * back within BACKGROUND_DELAY_MS (as the next screen of the app does), the app has gone to
     * the background and the guard locks again.
     */
    public static class ActivityMonitor {
        private static final long BACKGROUND_DELAY_MS = 500;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int resumed;

        public synchronized void enter(Activity activity) {
            resumed++;
        }

        public synchronized void leave(Activity activity) {
            resumed = Math.max(0, resumed - 1);
            handler.postDelayed(() -> {
                synchronized (this) {
                    if (resumed == 0) {
                        GuardManager.get().lock();
                    }
                }
            }, BACKGROUND_DELAY_MS);
        }
    }

    public static synchronized void init(Application application) {
        instance = new HiderCore();
    }

    public static HiderCore get() {
        return instance;
    }

    public ActivityMonitor getActivityMonitor() {
        return activityMonitor;
    }
}
