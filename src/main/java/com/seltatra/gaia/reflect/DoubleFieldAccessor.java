/*
 * Gives get and set access to one double field, resolved with getDeclaredField on the target class
 * and made accessible when constructed. The static readValue/writeValue pair refuses null
 * arguments and logs failures as warnings. The instance read/write pair calls
 * FieldCacheHelper.refresh with the ProcessClient context after a failure, repeats the access
 * once, and logs an error if that also fails.
 */
package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.FieldCacheHelper;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

public class DoubleFieldAccessor {
    private static final String TAG = Logging.tagOf(DoubleFieldAccessor.class);

    private Field field;

    /**
     * Only the name is taken from the passed Field; it is looked up on targetClass, so the
     * accessor always refers to a field declared there.
     */
    public DoubleFieldAccessor(Class targetClass, Field field) throws NoSuchFieldException {
        this.field = targetClass.getDeclaredField(field.getName());
        this.field.setAccessible(true);
    }

    public DoubleFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        this.field = targetClass.getDeclaredField(name);
        this.field.setAccessible(true);
    }

    /**
     * Null means instance or accessor was null, and 0.0 means the access threw, as for a
     * non-numeric field; byte, short, char, int, long and float fields widen to double.
     */
    public static Double readValue(Object instance, DoubleFieldAccessor accessor) {
        if (instance == null || accessor == null) {
            return null;
        }

        try {
            return accessor.field.getDouble(instance);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.fieldToString(accessor.field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
            return 0.0;
        }
    }

    /**
     * A null instance returns silently here, so static fields can be written only through
     * write(null, value).
     */
    public static void writeValue(Object instance, DoubleFieldAccessor accessor, double value) {
        if (instance == null || accessor == null) {
            return;
        }

        try {
            accessor.field.setDouble(instance, value);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.fieldToString(accessor.field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
        }
    }

    public double read(Object instance) {
        try {
            return field.getDouble(instance);
        } catch (Exception e) {
            try {
                FieldCacheHelper.refresh(ProcessClient.get().getContext());
                return field.getDouble(instance);
            } catch (Throwable ee) {
                LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " get for object(" + instance + ") failed: " + e.getMessage(), e);
            }
        }
        // Reached only when both attempts failed, or refresh itself threw, and the error has been
        // logged.
        return 0;
    }

    public void write(Object instance, double value) {
        try {
            field.setDouble(instance, value);
        } catch (Exception e) {
            try {
                FieldCacheHelper.refresh(ProcessClient.get().getContext());
                field.setDouble(instance, value);
            } catch (Throwable ee) {
                LogUtils.error(TAG, ReflectUtils.fieldToString(field) + " set for object(" + instance + ") failed: " + e.getMessage(), e);
            }
        }
    }
}
