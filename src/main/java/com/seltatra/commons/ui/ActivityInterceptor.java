package com.seltatra.commons.ui;

import android.app.Activity;

/** Sees every activity's create, start, resume and pause; true means it stepped in. */
public interface ActivityInterceptor {
    boolean interceptCreate(Activity activity);

    boolean interceptStart(Activity activity);

    boolean interceptResume(Activity activity);

    boolean interceptPause(Activity activity);
}
