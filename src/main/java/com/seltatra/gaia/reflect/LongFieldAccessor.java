package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

/**
 * Reads and writes one declared long instance field of a target class.
 */
public class LongFieldAccessor {
    private static final String TAG = Logging.tagOf(LongFieldAccessor.class);

    private final Field field;

    public LongFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        field = targetClass.getDeclaredField(name);
        field.setAccessible(true);
    }

    /** A failed read is logged and gives 0L. */
    public long get(Object instance) {
        try {
            return field.getLong(instance);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
        }
        return 0L;
    }

    /** A failed write is only logged. */
    public void set(Object instance, long value) {
        try {
            field.setLong(instance, value);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
        }
    }
}
