/*
 * Applies the same static-field pattern as StaticFieldAccessor, specialised to long through
 * getLong and setLong so values stay unboxed on the instance path. getLong also widens int, short,
 * byte and char fields. setLong does not narrow, so writing to an int field fails.
 */
package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.FieldCacheHelper;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;

public class StaticLongFieldAccessor {
    private static final String TAG = Logging.tagOf(StaticLongFieldAccessor.class);

    private Field field;

    /**
     * Looks up by the origin field's name only, among fields declared on clazz itself.
     */
    public StaticLongFieldAccessor(Class clazz, Field origin) throws NoSuchFieldException {
        field = clazz.getDeclaredField(origin.getName());
        field.setAccessible(true);
    }

    public StaticLongFieldAccessor(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
    }

    /**
     * Returns null only for a null accessor. A failed read returns 0L, which cannot be told apart
     * from a real zero.
     */
    public static Long getStatic(StaticLongFieldAccessor accessor) {
        if (accessor == null) {
            return null;
        }

        try {
            // Example: an int field holding 7 reads back as 7L.
            return accessor.field.getLong(null);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.describeField(accessor.field)
                    + " get static failed: " + e.getMessage(), e);
        }
        return 0L;
    }

    public static void setStatic(StaticLongFieldAccessor accessor, long value) {
        if (accessor == null) {
            return;
        }

        try {
            accessor.field.setLong(null, value);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.describeField(accessor.field)
                    + " set static failed: " + e.getMessage(), e);
        }
    }


    /**
     * Returns 0L when both the first read and the retry after FieldCacheHelper.refresh fail.
     */
    public long get() {
        try {
            return field.getLong(null);
        } catch (Exception e) {
            try {
                // refresh the reflection state and retry once
                FieldCacheHelper.refresh(ProcessClient.get().getContext());

                return field.getLong(null);
            } catch (Throwable t) {
                LogUtils.error(TAG, ReflectUtils.describeField(field)
                        + " get static failed: " + e.getMessage(), e);
            }

        }
        return 0L;
    }

    public void set(long value) {
        try {
            // On an int field setLong throws IllegalArgumentException. The refresh and retry then
            // fail the same way, and the first exception is logged.
            field.setLong(null, value);
            return;
        } catch (Exception e) {
            try {
                // refresh the reflection state and retry once
                FieldCacheHelper.refresh(ProcessClient.get().getContext());

                field.setLong(null, value);
                return;
            } catch (Throwable t) {
                LogUtils.error(TAG, ReflectUtils.describeField(field)
                        + " set static failed: " + e.getMessage(), e);
            }
        }
    }
}
