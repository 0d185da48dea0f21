package com.seltatra.gaia.client.service;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;

/** Reports a fault of the engine with the package and process it happened in; here it goes to the log. */
public class ExceptionReporter {

    private static final String TAG = Logging.tagOf(ExceptionReporter.class);
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t, String pkg, String processName, String kind, Object extra) {
        LogUtils.error(TAG, kind + " in " + pkg + " (" + processName + ")", t);
    }
}
