package lib.shared.hide.core;

import android.app.Activity;
import android.app.Application;

import com.seltatra.hide.utils.ProtectionState;
import com.seltatra.hider.vault.commons.Vault;

/**
 * Guards the app's activities with the vault: while protection is on, an activity passes
 * silently only after the vault was unlocked since the app last went to the background.
 */
public class GuardManager {
    private static final GuardManager INSTANCE = new GuardManager();

    private Vault vault;
    private boolean unlocked;

    public static GuardManager get() {
        return INSTANCE;
    }

    public void setVault(Vault vault) {
        this.vault = vault;
    }

    public Vault getVault() {
        return vault;
    }

    public void destroy(Application application) {
        vault = null;
        unlocked = false;
    }

    public boolean silentPass(Activity activity) {
        return !ProtectionState.isProtectOn() || vault == null || !vault.hasPin() || unlocked;
    }

    /** The right PIN lets the app's activities pass until it goes to the background. */
    public boolean unlock(Activity activity, String pin) {
        unlocked = vault != null && vault.unlock(activity, pin);
        return unlocked;
    }

    void lock() {
        unlocked = false;
    }
}
