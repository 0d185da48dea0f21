/*
 * Wraps one float field declared on the target class, looked up by name and made accessible in the
 * constructor, which throws NoSuchFieldException if it is absent. readValue and writeValue are
 * null-tolerant static helpers that log warnings and give 0 on a failed read. read and write retry
 * once after FieldCacheHelper.refresh with the ProcessClient context, and log an error when the
 * retry fails too.
 */
package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.FieldCacheHelper;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

public class FloatFieldAccessor {
    private static final String TAG = Logging.tagOf(FloatFieldAccessor.class);

    private Field field;

    public FloatFieldAccessor(Class targetClass, Field field) throws NoSuchFieldException {
        this.field = targetClass.getDeclaredField(field.getName());
        this.field.setAccessible(true);
    }

    public FloatFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        this.field = targetClass.getDeclaredField(name);
        this.field.setAccessible(true);
    }

    /**
     * Returns null for a null instance or accessor and 0 when getFloat throws; byte, short, char,
     * int and long fields widen to float instead of failing.
     */
    public static Float readValue(Object instance, FloatFieldAccessor accessor) {
        if (instance == null || accessor == null) {
            return null;
        }

        try {
            return accessor.field.getFloat(instance);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.fieldToString(accessor.field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
            return 0.f;
        }
    }

    public static void writeValue(Object instance, FloatFieldAccessor accessor, float value) {
        if (instance == null || accessor == null) {
            return;
        }

        try {
            accessor.field.setFloat(instance, value);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.fieldToString(accessor.field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
        }
    }

    /**
     * After a first failure, the same Field object is tried again after the refresh; a second
     * failure is logged with the first exception, and read answers 0.
     */
    public float read(Object instance) {
        try {
            return field.getFloat(instance);
        } catch (Exception e) {
            try {
                FieldCacheHelper.refresh(ProcessClient.get().getContext());
                return field.getFloat(instance);
            } catch (Throwable ee) {
                LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
            }
        }
        return 0;
    }

    public void write(Object instance, float value) {
        try {
            field.setFloat(instance, value);
        } catch (Exception e) {
            try {
                FieldCacheHelper.refresh(ProcessClient.get().getContext());
                field.setFloat(instance, value);
            } catch (Throwable ee) {
                LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
            }
        }
    }
}
