package com.seltatra.gaia.client.service;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;

/** Reports an error met in a guest package's process to the log. */
public class EventReporter {

    private static final String TAG = Logging.tagOf(EventReporter.class);
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(Throwable error, String pkg, String process, String kind, Object extra) {
        LogUtils.error(TAG, kind + " in " + pkg + " (" + process + ")", error);
    }
}
