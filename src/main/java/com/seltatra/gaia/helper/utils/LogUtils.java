/*
 * Wraps android.util.Log at the verbose, debug, info, warn and error levels, where several names
 * at each level make the same Log call. Methods taking extra arguments build their text with
 * message. Methods taking a Throwable hand it to Log so its stack trace is logged.
 */
package com.seltatra.gaia.helper.utils;

import android.util.Log;

import com.seltatra.gaia.Logging;

/**
 * The log helper of the engine and the app. A message is a format with its arguments when it holds
 * a '%' and has arguments, otherwise its parts are joined.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static String getTag(Class<?> clazz) {
        return Logging.tagOf(clazz);
    }

    /**
     * For example, message("n=%d", 3) formats to "n=3", and message("n=", 3) has no '%' and joins
     * to "n=3". A null first part becomes "null".
     */
    static String message(Object first, Object... rest) {
        String head = String.valueOf(first);
        // With no extra arguments the first part is returned as is, so a lone "50%" never reaches
        // String.format.
        if (rest == null || rest.length == 0) {
            return head;
        }
        if (head.indexOf('%') >= 0) {
            try {
                // A bad format throws a RuntimeException and falls back to joining. For example,
                // message("100%", "done") has a dangling '%', so it gives "100%done", and
                // message("%s=%s", "a") lacks an argument, so it gives "%s=%sa".
                return String.format(head, rest);
            } catch (RuntimeException ignored) {
                // not a format: join the parts
            }
        }
        // Each part is appended by its string value, so a null part shows as "null".
        StringBuilder sb = new StringBuilder(head);
        for (Object part : rest) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static void v(String tag, Object first, Object... rest) {
        Log.v(tag, message(first, rest));
    }

    public static void verbose(String tag, Object first, Object... rest) {
        Log.v(tag, message(first, rest));
    }

    public static void verbosef(String tag, String format, Object... args) {
        Log.v(tag, message(format, args));
    }

    public static void verboseConcat(String tag, Object first, Object... rest) {
        Log.v(tag, message(first, rest));
    }

    public static void debug(String tag, String first, Object... rest) {
        Log.d(tag, message(first, rest));
    }

    public static void debugf(String tag, String format, Object... args) {
        Log.d(tag, message(format, args));
    }

    public static void log(String tag, String first, Object... rest) {
        Log.d(tag, message(first, rest));
    }

    public static void logFormat(String tag, String format, Object... args) {
        Log.d(tag, message(format, args));
    }

    public static void info(String tag, String first, Object... rest) {
        Log.i(tag, message(first, rest));
    }

    public static void infof(String tag, String format, Object... args) {
        Log.i(tag, message(format, args));
    }

    /**
     * The text is logged unchanged; no formatting is applied.
     */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void warnf(String tag, String format, Object... args) {
        Log.w(tag, message(format, args));
    }

    public static void warnException(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        // With only a Throwable, its toString is the message text.
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void errorf(String tag, String format, Object... args) {
        Log.e(tag, message(format, args));
    }

    public static void errorException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void exception(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void logException(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
