package com.seltatra.gaia.reflect;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.reflect.util.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls an instance method found by reflection on a receiver given at each call (the callers'
 * "member" accessor: Singleton.get, IApplicationThread.scheduleBindService, ...). T is an
 * unchecked cast of the method's result.
 */
public class InstanceMethodInvoker<T> {
    private static final String TAG = Logging.tagOf(InstanceMethodInvoker.class);

    private Method method;

    /** The first declared method with that name, searched up the class hierarchy. */
    public InstanceMethodInvoker(Class<?> targetClass, String methodName) throws NoSuchMethodException {
        for (Class<?> cls = targetClass; cls != null && method == null; cls = cls.getSuperclass()) {
            for (Method candidate : cls.getDeclaredMethods()) {
                if (candidate.getName().equals(methodName)) {
                    method = candidate;
                    break;
                }
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(targetClass.getName() + "#" + methodName);
        }
        method.setAccessible(true);
    }

    public InstanceMethodInvoker(Class<?> targetClass, String methodName, Class<?>... types) throws NoSuchMethodException {
        method = targetClass.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
    }

    /** A type name that can't be resolved makes the lookup fail with NoSuchMethodException. */
    public InstanceMethodInvoker(Class<?> targetClass, String methodName, String... typeNames) throws NoSuchMethodException {
        Class<?>[] types = new Class<?>[typeNames.length];
        for (int i = 0; i < typeNames.length; i++) {
            types[i] = ReflectUtils.typeForName(typeNames[i]);
            if (types[i] == null) {
                throw new NoSuchMethodException(targetClass.getName() + "#" + methodName + ": no type " + typeNames[i]);
            }
        }
        method = targetClass.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
    }

    /** Logs any failure and returns null, so a null result also stands for a failure. */
    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            LogUtils.error(TAG, ReflectUtils.describeMethod(method) + " invoke failed: " + cause.getMessage(), cause);
        } catch (Exception e) {
            LogUtils.error(TAG, ReflectUtils.describeMethod(method) + " call failed: " + e.getMessage(), e);
        }
        return null;
    }

    public Class<?>[] paramTypes() {
        return method.getParameterTypes();
    }
}
