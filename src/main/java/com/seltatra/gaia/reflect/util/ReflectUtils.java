package com.seltatra.gaia.reflect.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Class lookup and member descriptions for the reflection accessors. Classes are looked up in the
 * target class loader, which FieldCacheHelper.refresh sets; until then it is this class's loader.
 */
public final class ReflectUtils {

    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<>();

    static {
        for (Class<?> type : new Class<?>[]{boolean.class, byte.class, char.class, short.class,
                int.class, long.class, float.class, double.class, void.class}) {
            PRIMITIVES.put(type.getName(), type);
        }
    }

    private static volatile ClassLoader targetLoader = ReflectUtils.class.getClassLoader();
    private static final Map<String, Class<?>> classCache = new HashMap<>();

    private ReflectUtils() {
    }

    /** Sets the loader the target classes come from and forgets the classes found so far. */
    static void setTargetLoader(ClassLoader loader) {
        synchronized (classCache) {
            targetLoader = loader;
            classCache.clear();
        }
    }

    /** Loads a class by its binary name from the target loader; primitive names give their type. */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        Class<?> primitive = PRIMITIVES.get(className);
        if (primitive != null) {
            return primitive;
        }
        synchronized (classCache) {
            Class<?> cls = classCache.get(className);
            if (cls == null) {
                cls = Class.forName(className, false, targetLoader);
                classCache.put(className, cls);
            }
            return cls;
        }
    }

    /** Like loadClass, but null when the class is missing. */
    public static Class<?> findClass(String className) {
        try {
            return loadClass(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** A parameter type by name, as findClass. */
    public static Class<?> typeForName(String typeName) {
        return findClass(typeName);
    }

    /** The class of the same name on the target side; the given class when there is none. */
    public static Class<?> toTargetClass(Class<?> cls) {
        if (cls.isPrimitive()) {
            return cls;
        }
        Class<?> target = findClass(cls.getName());
        return target != null ? target : cls;
    }

    public static String fieldToString(Field field) {
        return field == null ? "field(null)"
                : "field(" + field.getDeclaringClass().getName() + "#" + field.getName() + ")";
    }

    public static String describeField(Field field) {
        return field == null ? "static field(null)" : (Modifier.isStatic(field.getModifiers())
                ? "static " : "") + fieldToString(field);
    }

    public static String describeMethod(Method method) {
        return method == null ? "method(null)" : "method(" + method.getDeclaringClass().getName()
                + "#" + method.getName() + Arrays.toString(method.getParameterTypes()) + ")";
    }

    public static String constructorToString(Constructor<?> constructor) {
        return constructor == null ? "constructor(null)" : "constructor("
                + constructor.getDeclaringClass().getName()
                + Arrays.toString(constructor.getParameterTypes()) + ")";
    }
}
