package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

/**
 * Reads and writes one declared instance field of a target class, made accessible when the
 * accessor is built. T is an unchecked cast of the field's value.
 */
public class FieldAccessor<T> {
    private static final String TAG = Logging.tagOf(FieldAccessor.class);

    private final Field field;

    public FieldAccessor(Class<?> targetClass, Field origin) throws NoSuchFieldException {
        this(targetClass, origin.getName());
    }

    public FieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        field = targetClass.getDeclaredField(name);
        field.setAccessible(true);
    }

    /** A failed read is logged and gives null. */
    @SuppressWarnings("unchecked")
    public T get(Object instance) {
        try {
            return (T) field.get(instance);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
        }
        return null;
    }

    /** A failed write is only logged. */
    public void set(Object instance, T value) {
        try {
            field.set(instance, value);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
        }
    }

    public Class<?> getType() {
        return field.getType();
    }
}
