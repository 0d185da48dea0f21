package com.seltatra.gaia.helper.utils;

/** Arguments for a reflective call. */
public class ArgumentUtils {

    /** Fills each unset primitive argument with its type's zero, so the call can be made. */
    public static void fillDefaults(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null || !types[i].isPrimitive()) continue;
            if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == char.class) args[i] = '\0';
            else if (types[i] == long.class) args[i] = 0L;
            else if (types[i] == float.class) args[i] = 0f;
            else if (types[i] == double.class) args[i] = 0d;
            else if (types[i] == byte.class) args[i] = (byte) 0;
            else if (types[i] == short.class) args[i] = (short) 0;
            else args[i] = 0;
        }
    }

    /** The index of the first argument of the given type, or -1. */
    public static int indexOfFirst(Object[] args, Class<?> type) {
        for (int i = 0; args != null && i < args.length; i++) {
            if (type.isInstance(args[i])) return i;
        }
        return -1;
    }
}
