package com.seltatra.hide.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/** Sizes the app's dialogs to the screen. */
public class DialogUtils {
    /** A shown dialog takes nine tenths of the screen's width. */
    public static void adjustDialog(Activity activity, AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = activity.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        window.setAttributes(params);
    }
}
