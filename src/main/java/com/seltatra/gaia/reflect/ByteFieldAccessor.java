package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

/**
 * Reads and writes one declared byte instance field of a target class.
 */
public class ByteFieldAccessor {
    private static final String TAG = Logging.tagOf(ByteFieldAccessor.class);

    private final Field field;

    public ByteFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        field = targetClass.getDeclaredField(name);
        field.setAccessible(true);
    }

    /** A failed read is logged and gives (byte) 0. */
    public byte get(Object instance) {
        try {
            return field.getByte(instance);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
        }
        return (byte) 0;
    }

    /** A failed write is only logged. */
    public void set(Object instance, byte value) {
        try {
            field.setByte(instance, value);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
        }
    }
}
