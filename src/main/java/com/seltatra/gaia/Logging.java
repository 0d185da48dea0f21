package com.seltatra.gaia;

/** The engine's shared names: log tags and the host's shell components. */
public final class Logging {

    /** Permissions the app asks for before it runs guests (storage the guests share with the host). */
    public static final String[] HELPER_PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /** The host's components that a guest's pending intent is made for: broadcast, activity, service. */
    public static final String RECEIVER_SHELL_CLASS = "com.seltatra.gaia.client.stub.StubReceiver";
    public static final String ACTIVITY_SHELL_CLASS = "com.seltatra.gaia.client.stub.StubActivity";
    public static final String SERVICE_SHELL_CLASS = "com.seltatra.gaia.client.stub.StubService";

    private Logging() {
    }

    /** The log tag of a class: its simple name, cut to the 23 characters a log tag may have. */
    public static String tagOf(Class<?> clazz) {
        String name = clazz.getSimpleName();
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    /** This app runs 64-bit, so the helper app that runs 32-bit guests is the 32-bit one. */
    public static boolean isHelper32Mode() {
        return android.os.Process.is64Bit();
    }

    /** The device can run 64-bit code. */
    public static boolean isHelper64Available() {
        return android.os.Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
