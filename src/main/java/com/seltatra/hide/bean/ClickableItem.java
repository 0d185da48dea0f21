package com.seltatra.hide.bean;

import android.app.Activity;
import android.view.View;

/** A grid entry that acts by itself when clicked. */
public interface ClickableItem extends LauncherItem {
    void onItemClick(Activity activity, View view);
}
