package com.seltatra.gaia.client;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

/**
 * The engine's view of the process it runs in: the host context, the framework's ActivityThread,
 * the process name, and the guest package and virtual user it serves (none and 0 in the app's
 * own process). GaiaCore.init sets it up.
 */
public class ProcessClient {

    private static final ProcessClient INSTANCE = new ProcessClient();

    private Context context;
    private String currentPackage;
    private int userId;

    public static ProcessClient get() {
        return INSTANCE;
    }

    /**
     * A binder call to the engine's services failed; the caller cannot go on without its answer.
     */
    public static <T> T handleRemoteException(RemoteException e) {
        throw new IllegalStateException("engine service died", e);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public Context getHostContext() {
        return context;
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public Object getActivityThread() {
        return ActivityThread.currentActivityThread();
    }

    public Object getMainThread() {
        return getActivityThread();
    }

    public String getProcessName() {
        return Application.getProcessName();
    }

    public boolean isMainProcess() {
        return context.getPackageName().equals(getProcessName());
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public int getUserId() {
        return userId;
    }

    public int getUid() {
        return android.os.Process.myUid();
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    /** The guest package served, or the host's own. */
    public String getPackageName() {
        return currentPackage != null ? currentPackage : context.getPackageName();
    }
}
