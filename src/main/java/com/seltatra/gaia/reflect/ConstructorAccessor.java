/*
 * Resolves one declared constructor of a class when built, throwing NoSuchMethodException if none
 * matches, makes it accessible, and then creates instances through it. The parameter list comes
 * from explicit Class objects, from type-name strings turned into classes, from the annotations on
 * a Field, or is empty. Static createInstance and createInstanceWithArgs accept a null accessor
 * and log failures as warnings, while newInstance and newInstanceWithArgs log errors; all four
 * catch any Exception and answer null.
 */
package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.annotation.FieldMethodNames;
import com.seltatra.gaia.reflect.annotation.FieldMethodTypes;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Holds a constructor of a class and creates instances with it.
 */
public class ConstructorAccessor<T> {
    private static final String TAG = Logging.tagOf(ConstructorAccessor.class);

    private Constructor<?> constructor;

    /**
     * FieldMethodTypes wins when both annotations are present; a field with neither gets the
     * no-arg constructor.
     */
    public ConstructorAccessor(final Class<?> targetClass, final Field field)
            throws NoSuchMethodException {
        if (field.isAnnotationPresent(FieldMethodTypes.class)) {
            initWithTypes(targetClass, field.getAnnotation(FieldMethodTypes.class).value());
        } else if (field.isAnnotationPresent(FieldMethodNames.class)) {
            initWithNames(targetClass, field.getAnnotation(FieldMethodNames.class).value());
        } else {
            initDefault(targetClass);
        }
    }

    public ConstructorAccessor(final Class<?> targetClazz, final Class<?>... types)
        throws NoSuchMethodException {
        initWithTypes(targetClazz, types);
    }

    public ConstructorAccessor(final Class<?> targetClazz, final String... paramTypes)
        throws NoSuchMethodException {
        initWithNames(targetClazz, paramTypes);
    }

    /**
     * A call with only a class matches this non-varargs overload before either varargs form is
     * considered.
     */
    public ConstructorAccessor(final Class<?> targetClazz) throws NoSuchMethodException {
        initDefault(targetClazz);
    }

    private void initDefault(Class<?> targetClass) throws NoSuchMethodException {
        constructor = targetClass.getDeclaredConstructor();
        if (constructor != null && !constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
    }

    private void initWithTypes(Class<?> targetClass, Class<?>[] types) throws NoSuchMethodException {
        this.constructor = targetClass.getDeclaredConstructor(types);
        if (constructor != null && !constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
    }

    /**
     * Each name goes first to ReflectUtils.typeForName and, if that yields null, to Class.forName,
     * which uses this class's defining loader and expects binary names such as java.lang.String or
     * a.B$C.
     */
    private void initWithNames(Class<?> targetClass, String[] paramTypes) throws NoSuchMethodException {
        final Class<?>[] types;
        types = new Class[paramTypes.length];

        Class<?> clz = null;
        for (int i = 0; i < paramTypes.length; i++) {
            // clz is reassigned at the start of every pass, so a slot never inherits the class
            // resolved for the previous name.
            clz = ReflectUtils.typeForName(paramTypes[i]);
            if (clz == null) {
                try {
                    clz = Class.forName(paramTypes[i]);
                } catch (Exception e) {
                    // A name that neither lookup resolves is only logged; its slot stays null and
                    // the constructor lookup below still runs.
                    LogUtils.error(TAG, targetClass.getCanonicalName() +
                            " nake constructor " +
                            " for class-type(" + paramTypes[i] + ") fail: " + e.getMessage(), e);
                }
            }
            types[i] = clz;
        }

        constructor = targetClass.getDeclaredConstructor(types);
        if (constructor != null && !constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
    }

    /**
     * Invokes the constructor with no arguments; if it expects parameters, newInstance throws
     * IllegalArgumentException, which is logged and turns into null.
     */
    public static <T> T createInstance(ConstructorAccessor<T> accessor) {
        if (accessor == null) {
            return null;
        }

        try {
            // The cast to T is unchecked under erasure, so a mismatched T surfaces as a
            // ClassCastException at the caller's assignment.
            return (T) accessor.constructor.newInstance();
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.constructorToString(accessor.constructor) + " instance failed: " + e.getMessage(), e);
        }

        return null;
    }

    public static <T> T createInstanceWithArgs(ConstructorAccessor<T> accessor, Object ... args) {
        if (accessor == null) {
            return null;
        }

        try {
            // args is used as the whole argument array; an exception thrown by the constructor
            // itself arrives wrapped in InvocationTargetException and is logged.
            return (T) accessor.constructor.newInstance(args);
        } catch (Exception e) {
            LogUtils.warn(TAG, ReflectUtils.constructorToString(accessor.constructor) + " instance failed: " + e.getMessage(), e);
        }

        return null;
    }

    public T newInstance() {
        try {
            return (T) constructor.newInstance();
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.constructorToString(constructor) + " instance failed: " + e.getMessage(), e);
        }

        return null;
    }

    public T newInstanceWithArgs(final Object ... args) {
        try {
            return (T) constructor.newInstance(args);
        } catch (Exception e) {
            LogUtils.error(TAG,
                ReflectUtils.constructorToString(constructor) + " instance with params failed: " + e.getMessage(), e);
        }

        return null;
    }
}
