package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

/**
 * Reads and writes one static int field of a target class (internal resource ids, ActivityThread.H
 * message codes, StrictMode.sVmPolicyMask ...). Every access passes null as the receiver.
 */
public class StaticIntFieldAccessor {
    private static final String TAG = Logging.tagOf(StaticIntFieldAccessor.class);

    private final Field field;

    public StaticIntFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        field = targetClass.getDeclaredField(name);
        field.setAccessible(true);
    }

    /** A failed read is logged and gives 0. */
    public int get() {
        try {
            return field.getInt(null);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.describeField(field) + " get static failed: " + e.getMessage(), e);
        }
        return 0;
    }

    /** A failed write is only logged. */
    public void set(int value) {
        try {
            field.setInt(null, value);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.describeField(field) + " set static failed: " + e.getMessage(), e);
        }
    }
}
