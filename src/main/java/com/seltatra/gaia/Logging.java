package com.seltatra.gaia;

/** The engine's shared names: log tags. */
public final class Logging {

    private Logging() {
    }

    /** The log tag of a class: its simple name, cut to the 23 characters a log tag may have. */
    public static String tagOf(Class<?> clazz) {
        String name = clazz.getSimpleName();
        return name.length() > 23 ? name.substring(0, 23) : name;
    }
}
