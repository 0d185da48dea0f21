/*
 * Reads and writes one boolean field, found with getDeclaredField on the target class and made
 * accessible at construction. Static readValue/writeValue skip null instances or accessors and log
 * warnings on failure. Instance read/write retry once after FieldCacheHelper.refresh with the
 * ProcessClient context, and log an error only if the retry also fails.
 */
package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.FieldCacheHelper;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

public class BooleanFieldAccessor {
    private static final String TAG = Logging.tagOf(BooleanFieldAccessor.class);

    private Field field;

    /**
     * Only the Field's name is used; it is looked up again among targetClass's declared fields, so
     * a missing name throws NoSuchFieldException.
     */
    public BooleanFieldAccessor(Class<?> targetClass, Field field) throws NoSuchFieldException {
        this.field = targetClass.getDeclaredField(field.getName());
        this.field.setAccessible(true);
    }

    public BooleanFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        this.field = targetClass.getDeclaredField(name);
        this.field.setAccessible(true);
    }

    /**
     * Null means instance or accessor was null, while false means the access threw; getBoolean
     * accepts only boolean fields. A static field cannot be read here because a null instance is
     * refused.
     */
    public static Boolean readValue(Object instance, BooleanFieldAccessor accessor) {
        if (instance == null || accessor == null) {
            return null;
        }

        try {
            return accessor.field.getBoolean(instance);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.fieldToString(accessor.field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
            return false;
        }
    }
    
    public static void writeValue(Object instance, BooleanFieldAccessor accessor, boolean value) {
        if (instance == null || accessor == null) {
            return;
        }

        try {
            accessor.field.setBoolean(instance, value);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.fieldToString(accessor.field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
        }
    }

    /**
     * Passing null reads a static field; for an instance field, null throws, runs the
     * refresh-and-retry path and ends at false.
     */
    public boolean read(Object instance) {
        try {
            return field.getBoolean(instance);
        } catch (Exception e) {
            try {
                FieldCacheHelper.refresh(ProcessClient.get().getContext());
                return field.getBoolean(instance);
            } catch (Throwable ee) {
                // The logged exception is the first failure e, not the retry's ee.
                LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
            }
        }
        return false;
    }

    public void write(Object instance, boolean value) {
        try {
            field.setBoolean(instance, value);
        } catch (Exception e) {
            try {
                FieldCacheHelper.refresh(ProcessClient.get().getContext());
                field.setBoolean(instance, value);
            } catch (Throwable ee) {
                LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
            }
        }
    }
}
