/*
 * Resolves a class by name through ReflectUtils, turning a ClassNotFoundException into a logged
 * warning and a null result.
 */
package com.seltatra.gaia.lazy;

import com.seltatra.gaia.Logging;

import android.util.Log;

import com.seltatra.gaia.reflect.util.ReflectUtils;


public class ClassLookup {
    private static final String TAG = Logging.tagOf(ClassLookup.class);

    public static Class<?> loadClass(final String className) {
        try {
            return ReflectUtils.loadClass(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "can not find class: " + className);
        }
        // Null means the lookup failed, so callers must check for it.
        return null;
    }
}
