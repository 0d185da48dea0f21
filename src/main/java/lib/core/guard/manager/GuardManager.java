package lib.core.guard.manager;

import android.app.Activity;
import android.content.Intent;

/** Turns the PIN protection off, or sets a new PIN. */
public class GuardManager {
    private static final GuardManager INSTANCE = new GuardManager();

    public static GuardManager getInstance() {
        return INSTANCE;
    }

    /** Opens the vault for good: protection goes off. */
    public void disable(Activity activity) {
        lib.shared.hide.core.GuardManager.get().getVault().open(activity);
    }

    /** Opens the PIN screen to set a new PIN; with reset, the old one needn't be given. */
    public void resetPin(Activity activity, boolean reset) {
        activity.startActivity(new Intent(activity, PinLockActivity.class)
                .putExtra(PinLockActivity.EXTRA_SET_PIN, true)
                .putExtra(PinLockActivity.EXTRA_OLD_PIN_FIRST, !reset));
    }
}
