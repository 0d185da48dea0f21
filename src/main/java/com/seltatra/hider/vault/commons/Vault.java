package com.seltatra.hider.vault.commons;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The PIN vault that guards the app: its PIN, kept in the main process's preferences, and the
 * listener that hears it open, unlock and close.
 */
public class Vault {
    private final Application application;
    private final boolean mainProcess;
    private final String pkg;
    private SharedPreferences prefs;
    private String pin;
    private VaultListener listener;

    public Vault(Application application, boolean mainProcess, String pkg) {
        this.application = application;
        this.mainProcess = mainProcess;
        this.pkg = pkg;
    }

    /** Opens the vault's storage. */
    public void prepare() {
        prefs = application.getSharedPreferences(pkg + ".vault", Context.MODE_PRIVATE);
    }

    /** Reads the PIN; only the main process keeps one. */
    public void load() {
        pin = mainProcess ? prefs.getString("pin", null) : null;
    }

    public void setListener(VaultListener listener) {
        this.listener = listener;
    }

    public boolean hasPin() {
        return pin != null;
    }

    /** A new PIN closes the vault: the app is protected. */
    public void setPin(Context context, String newPin) {
        pin = newPin;
        prefs.edit().putString("pin", newPin).apply();
        if (listener != null) listener.onClosed(context);
    }

    /** Whether the given PIN is the vault's; nothing is unlocked. */
    public boolean isPin(String given) {
        return pin != null && pin.equals(given);
    }

    /** The right PIN unlocks the vault; a wrong one leaves it locked. */
    public boolean unlock(Context context, String given) {
        if (!isPin(given)) {
            return false;
        }
        if (listener != null) listener.onUnlocked(context);
        return true;
    }

    /** Opens the vault for good: the app is no longer protected. */
    public void open(Context context) {
        if (listener != null) listener.onOpened(context);
    }
}
