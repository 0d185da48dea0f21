/*
 * Resolves one method declared directly on a class, makes it accessible, and calls it with a null
 * receiver, so only static methods succeed. Each constructor runs one lookup: by a Class list, by
 * a type-name list with a HashSet-to-ArraySet fallback, or by the first name match; the Field
 * constructor picks among them by annotation. invoke and invokeStatic log failures and return
 * null, while the OrThrow variants unwrap the target's own exception and rethrow it.
 */
package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.annotation.FieldMethodNames;
import com.seltatra.gaia.reflect.annotation.FieldMethodTypes;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInvoker<T> {
    private static final String TAG = Logging.tagOf(MethodInvoker.class);

    /**
     * Assigned by the lookup in every constructor. A constructor that returns normally has left it
     * non-null, since each lookup either assigns it or throws.
     */
    private Method method;

    /**
     * The field's name is the method name. FieldMethodTypes wins over FieldMethodNames when both
     * are present.
     */
    public MethodInvoker(Class<?> clazz, Field origin) throws NoSuchMethodException {
        if (origin.isAnnotationPresent(FieldMethodTypes.class)) {
            // it has param type definition and use it
            FieldMethodTypes param = origin.getAnnotation(FieldMethodTypes.class);
            Class<?>[] types = param.value();
            findMethodByTypes(clazz, origin.getName(), types);
        } else if (origin.isAnnotationPresent(FieldMethodNames.class)) {
            // it has param type name definition and use it
            FieldMethodNames param = origin.getAnnotation(FieldMethodNames.class);
            String[] typeNames = param.value();
            findMethodByTypeNames(clazz, origin.getName(), typeNames);
        } else {
            // otherwise, use the first method whose name matches the field name
            findMethodByName(clazz, origin.getName());
        }
    }


    /**
     * Returns null both for a null accessor and for any failure, and callers cannot tell this
     * apart from a method that returned null. An instance method called this way hits the null
     * receiver, throws NullPointerException, and is logged by the Throwable branch.
     */
    public static <T> T invokeStatic(MethodInvoker<T> accessor, Object... objects) {
        if (accessor == null) {
            return null;
        }
        try {
            // The cast is unchecked, so a wrong T shows up as ClassCastException where the caller
            // uses the result.
            return (T) accessor.method.invoke(null, objects);
        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                Throwable targetThrow = e.getCause();
                LogUtils.error(TAG, ReflectUtils.describeMethod(accessor.method)
                        + " invoke static failed: " + targetThrow.getMessage(), targetThrow);

            } else {
                LogUtils.warn(TAG, ReflectUtils.describeMethod(accessor.method)
                        + " invoke static failed: " + e.getMessage(), e);
            }

        } catch (Throwable e) {
            LogUtils.warn(TAG, ReflectUtils.describeMethod(accessor.method)
                    + " call static failed: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Only InvocationTargetException is unwrapped; access and argument errors from invoke
     * propagate unchanged.
     */
    public static <T> T invokeStaticOrThrow(MethodInvoker<T> accessor, Object... objects) throws Throwable {
        if (accessor == null) {
            return null;
        }
        try {
            return (T) accessor.method.invoke(null, objects);
        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                // prevent hide the outer exception, we throw the 'real' cause.
                throw e.getCause();

            } else {
                // e.getCause() is null, so throw the outer exception.
                throw e;
            }
        }
    }


    public MethodInvoker(Class<?> clazz, String methodName) throws NoSuchMethodException {
        findMethodByName(clazz, methodName);
    }

    public MethodInvoker(Class<?> clazz, String methodName, String... typeNames) throws NoSuchMethodException {
        findMethodByTypeNames(clazz, methodName, typeNames);
    }

    public MethodInvoker(Class<?> clazz, String methodName, Class<?>... types) throws NoSuchMethodException {
        findMethodByTypes(clazz, methodName, types);
    }

    /**
     * Matches only methods declared on clazz itself, not inherited ones. With overloads the first
     * one returned wins, and getDeclaredMethods promises no order, so overloaded names need a
     * typed lookup.
     */
    private void findMethodByName(Class<?> clazz, String name) throws NoSuchMethodException {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                this.method = method;
                this.method.setAccessible(true);
                break;
            }
        }

        if (this.method == null) {
            throw new NoSuchMethodException(name);
        }
    }

    private void findMethodByTypes(Class<?> clazz, String methodName, Class<?>[] types) throws NoSuchMethodException {
        // Types loaded by MethodInvoker's own class loader are mapped through
        // ReflectUtils.toTargetClass before the lookup, and the entries are rewritten in the
        // passed array itself.
        for (int i = 0; i < types.length; ++i) {
            if (types[i].getClassLoader() == MethodInvoker.class.getClassLoader()) {
                types[i] = ReflectUtils.toTargetClass(types[i]);
            }
        }

        method = clazz.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
    }

    private void findMethodByTypeNames(Class<?> clazz, String methodName, String[] typeNames) throws NoSuchMethodException {
        // typesFallback mirrors types except at java.util.HashSet positions. Example:
        // {"java.lang.String", "java.util.HashSet"} gives types {String, HashSet} and
        // typesFallback {String, ArraySet}.
        Class<?>[] types = new Class<?>[typeNames.length];
        Class<?>[] typesFallback = new Class<?>[typeNames.length];
        boolean shouldTryFallback = false;
        for (int i = 0; i < typeNames.length; ++i) {
            // ReflectUtils.findClass is tried first, then Class.forName. If both fail the slot
            // stays null and the failure is only logged, so the later lookup cannot match that
            // signature.
            Class<?> cls = ReflectUtils.findClass(typeNames[i]);
            if (cls == null) {
                try {
                    cls = Class.forName(typeNames[i]);
                } catch (ClassNotFoundException e) {
                    LogUtils.error(TAG, clazz.getCanonicalName() + "nake method(" + method + ") in field(" + methodName + ") failed: "
                            + e.getMessage(), e);
                }
            }
            types[i] = cls;

            // the fallback signature uses android.util.ArraySet in place of java.util.HashSet;
            // the primary signature keeps the declared type
            if ("java.util.HashSet".equals(typeNames[i])) {
                shouldTryFallback = true;
                Class<?> arraySetCls;
                try {
                    arraySetCls = Class.forName("android.util.ArraySet");
                } catch (ClassNotFoundException e) {
                    LogUtils.exception(TAG, e);
                    // If ArraySet cannot be loaded, the fallback slot reuses the primary class, so
                    // the fallback attempt repeats the primary signature.
                    arraySetCls = cls;
                }

                if (arraySetCls != null) {
                    typesFallback[i] = arraySetCls;
                } else {
                    typesFallback[i] = cls;
                }
            } else {
                typesFallback[i] = cls;
            }
        }

        // The primary signature is tried first and its failure logged. The fallback is tried only
        // when some name was java.util.HashSet, and a failure there propagates as
        // NoSuchMethodException.
        try {
            method = clazz.getDeclaredMethod(methodName, types);

        } catch (Exception e) {
            LogUtils.exception(TAG, e);
            if (shouldTryFallback) {
                method = clazz.getDeclaredMethod(methodName, typesFallback);
            } else {
                throw e;
            }
        }
        method.setAccessible(true);
    }

    /**
     * Same null-receiver call as invokeStatic, but it catches Exception rather than Throwable, so
     * Errors propagate, and it logs every failure at error level.
     */
    public T invoke(Object... objects) {
        try {
            return (T) method.invoke(null, objects);

        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                Throwable targetThrow = e.getCause();
                LogUtils.error(TAG, ReflectUtils.describeMethod(method)
                        + " invoke static failed: " + targetThrow.getMessage(), targetThrow);

            } else {
                LogUtils.error(TAG, ReflectUtils.describeMethod(method)
                        + " invoke static failed: " + e.getMessage(), e);
            }

        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.describeMethod(method)
                    + " call static failed: " + e.getMessage(), e);
        }
        return null;
    }


    public T invokeOrThrow(Object... objects) throws Throwable {
        try {
            return (T) method.invoke(null, objects);

        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                // prevent hide the outer exception, we throw the 'real' cause.
                throw e.getCause();

            } else {
                // e.getCause() is null, so throw the outer exception.
                throw e;
            }
        }
    }
}
