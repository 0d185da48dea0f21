/*
 * Static view helpers that share no state. One turns the theme's action bar size into pixels, one
 * runs a 200 ms scale animation, and one sets a dialog window's size.
 */
package com.seltatra.hide.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/** View helpers: the action bar's height, a scale animation, a dialog's size. */
public class NetworkUtils {

    public static float getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // Returns 0 when the theme defines no actionBarSize. complexToDimension converts the value
        // for the display, so 56dp at density 3 becomes 168 px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimension(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static void scaleView(View view, float from, float to) {
        // The start scale is set at once, so the animation runs from the given value and not from
        // the view's current scale.
        view.setScaleX(from);
        view.setScaleY(from);
        view.animate().scaleX(to).scaleY(to).setDuration(200L).start();
    }

    /** Width and height in pixels (or a LayoutParams constant); a height past the screen wraps. */
    public static void setDialogBounds(AlertDialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int screen = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        // A height of 3000 on a 2400 px screen becomes WRAP_CONTENT. MATCH_PARENT and WRAP_CONTENT
        // are negative, so they pass through unchanged.
        params.height = height > screen ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        window.setAttributes(params);
    }
}
