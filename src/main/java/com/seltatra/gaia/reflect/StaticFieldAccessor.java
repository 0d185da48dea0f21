/*
 * Reads and writes one field declared directly on a class, always with a null receiver, so it
 * targets static fields. The static helpers accept a null accessor and log failures at warn level.
 * The instance get and set refresh reflection state once through FieldCacheHelper and retry before
 * logging at error level.
 */
package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.FieldCacheHelper;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

public class StaticFieldAccessor<T> {
    private static final String TAG = Logging.tagOf(StaticFieldAccessor.class);

    private Field field;

    /**
     * Only the origin field's name is used; its type and annotations play no part in the lookup.
     */
    public StaticFieldAccessor(Class<?> clazz, Field originField) throws NoSuchFieldException {
        field = clazz.getDeclaredField(originField.getName());
        field.setAccessible(true);
    }

    public StaticFieldAccessor(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
    }


    public static <T> T getStatic(StaticFieldAccessor<T> accessor) {
        if (accessor == null) {
            return null;
        }

        try {
            // An instance field read with the null receiver throws NullPointerException, which
            // lands in the catch and yields null.
            return (T) accessor.field.get(null);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.describeField(accessor.field)
                    + " get static failed: " + e.getMessage(), e);
        }
        return null;
    }

    public static <T> void setStatic(StaticFieldAccessor<T> accessor, T value) {
        if (accessor == null) {
            return;
        }

        try {
            accessor.field.set(null, value);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.describeField(accessor.field)
                    + " set static failed: " + e.getMessage(), e);
        }
    }

    public T get() {
        try {
            return (T) field.get(null);
        } catch (Exception e) {
            // If the refresh or the retry throws, the log carries the first exception, e, not the
            // retry's.
            try {
                // refresh the reflection state and retry once
                FieldCacheHelper.refresh(ProcessClient.get().getContext());

                return (T) field.get(null);
            } catch (Throwable t) {
                LogUtils.error(TAG, ReflectUtils.describeField(field)
                        + " get static failed: " + e.getMessage(), e);
            }
        }
        // Null both after two failures and when the field really holds null.
        return null;
    }

    public void set(T value) {
        try {
            field.set(null, value);
            return;
        } catch (Exception e) {
            try {
                // refresh the reflection state and retry once
                FieldCacheHelper.refresh(ProcessClient.get().getContext());

                field.set(null, value);
                return;
            } catch (Throwable t) {
                LogUtils.error(TAG, ReflectUtils.describeField(field)
                        + " set static failed: " + e.getMessage(), e);
            }
        }
    }

    /**
     * The declared type, read without touching the field's value.
     */
    public Class<?> getType() {
        return field.getType();
    }
}
