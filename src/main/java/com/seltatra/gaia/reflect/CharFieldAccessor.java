package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

/**
 * Reads and writes one declared char instance field of a target class.
 */
public class CharFieldAccessor {
    private static final String TAG = Logging.tagOf(CharFieldAccessor.class);

    private final Field field;

    public CharFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        field = targetClass.getDeclaredField(name);
        field.setAccessible(true);
    }

    /** A failed read is logged and gives '\0'. */
    public char get(Object instance) {
        try {
            return field.getChar(instance);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
        }
        return '\0';
    }

    /** A failed write is only logged. */
    public void set(Object instance, char value) {
        try {
            field.setChar(instance, value);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
        }
    }
}
