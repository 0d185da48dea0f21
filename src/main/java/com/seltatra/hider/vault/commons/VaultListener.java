package com.seltatra.hider.vault.commons;

import android.content.Context;

/** Hears the vault being opened (protection off), unlocked, and closed (protection on). */
public interface VaultListener {
    void onOpened(Context context);

    void onUnlocked(Context context);

    void onClosed(Context context);
}
