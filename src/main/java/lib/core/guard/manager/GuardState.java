package lib.core.guard.manager;

import android.app.Activity;
import android.content.Intent;

/** The guard's state: its lock. */
public class GuardState {
    private static final GuardState INSTANCE = new GuardState();

    private final Lock lock = new Lock();

    /** Puts the PIN screen over an activity that doesn't pass the guard silently. */
    public static class Lock {
        public void checkLock(Activity activity) {
            if (!(activity instanceof PinLockActivity)
                    && !lib.shared.hide.core.GuardManager.get().silentPass(activity)) {
                activity.startActivity(new Intent(activity, PinLockActivity.class));
            }
        }
    }

    public static GuardState getInstance() {
        return INSTANCE;
    }

    public Lock getLock() {
        return lock;
    }
}
