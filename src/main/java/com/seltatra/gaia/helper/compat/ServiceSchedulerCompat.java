/*
 * Delivers service lifecycle calls, creating, binding, passing start arguments, unbinding and
 * stopping, to an application-thread interface through reflected methods. Each call logs its
 * arguments first, and the create, bind and start-arguments calls pick the method signature
 * matching the running SDK level. Every method declares RemoteException for the caller to handle.
 */
package com.seltatra.gaia.helper.compat;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.app.ApplicationThreadProxies;
import com.seltatra.gaia.app.ServiceStartArgsAccess;
import com.seltatra.gaia.reflect.framework.android.content.res.CompatibilityInfoRef;

import java.util.ArrayList;
import java.util.List;

public class ServiceSchedulerCompat {

    private static final String TAG = Logging.tagOf(ServiceSchedulerCompat.class);

    /**
     * From SDK 19 the process state is passed along; older releases take only the token, intent
     * and rebind flag.
     */
    public static void scheduleBindService(IInterface thread, IBinder token, Intent intent, boolean rebind, int processState) throws RemoteException {
        LogUtils.logFormat(TAG, "scheduleBindService: thread=%s, token=%s, intent=%s, rebind=%s, processState=%s",
                thread, token, intent, rebind, processState);
        if (Build.VERSION.SDK_INT >= 19) {
            ApplicationThreadProxies.serviceCreatorBinder.scheduleBindService().call(thread, token, intent, rebind, processState);
        } else {
            ApplicationThreadProxies.serviceBinder.scheduleBindService().call(thread, token, intent, rebind);
        }
    }

    /**
     * SDK 19 and later pass the platform's default CompatibilityInfo and the process state, 15 to
     * 18 pass only the default CompatibilityInfo, and older releases take just the token and
     * ServiceInfo.
     */
    public static void scheduleCreateService(IInterface thread, IBinder token, ServiceInfo info, int processState) throws RemoteException {
        LogUtils.logFormat(TAG, "scheduleCreateService: thread=%s, token=%s, info=%s, processState=%s",
                thread, token, info, processState);
        if (Build.VERSION.SDK_INT >= 19) {
            ApplicationThreadProxies.serviceCreatorBinder.scheduleCreateService().call(thread, token, info, CompatibilityInfoRef.Defaults.defaultCompatibility().get(), processState);
        } else if (Build.VERSION.SDK_INT >= 15) {
            ApplicationThreadProxies.serviceCreator.scheduleCreateService().call(thread, token, info, CompatibilityInfoRef.Defaults.defaultCompatibility().get());
        } else {
            ApplicationThreadProxies.serviceCreatorArgs.scheduleCreateService().call(thread, token, info);
        }
    }

    /**
     * Below 15 the taskRemoved flag is dropped; 15 to 25 pass the fields directly.
     */
    public static void scheduleServiceArgs(IInterface thread, IBinder token, boolean taskRemoved, int startId, int flags, Intent args) throws RemoteException {
        LogUtils.logFormat(TAG, "scheduleServiceArgs: thread=%s, token=%s, taskRemoved=%s, startId=%s, flags=%s, args=%s",
                thread, token, taskRemoved, startId, flags, args);
        if (Build.VERSION.SDK_INT >= 26) {
            // From SDK 26 the arguments become one object built by the API 26 constructor, placed
            // in a one-element list and converted to a ParceledListSlice, so a single start is
            // delivered as a batch of one.
            List<Object> list = new ArrayList<>(1);
            list.add(ServiceStartArgsAccess.Api26.constructor().newInstanceWith(taskRemoved, startId, flags, args));
            ApplicationThreadProxies.serviceArgsLauncher.scheduleServiceArgs().call(thread, token, ParceledListCompat.createParceledList(list));
        } else if (Build.VERSION.SDK_INT >= 15) {
            ApplicationThreadProxies.serviceArgsOnly.scheduleServiceArgs().call(thread, token, taskRemoved, startId, flags, args);
        } else {
            ApplicationThreadProxies.serviceCreatorArgs.scheduleServiceArgs().call(thread, token, startId, flags, args);
        }
    }

    /**
     * Uses the same reflected method on every SDK level, with no version check.
     */
    public static void scheduleStopService(IInterface thread, IBinder token) throws RemoteException {
        LogUtils.logFormat(TAG, "scheduleStopService: thread=%s, token=%s", thread, token);
        ApplicationThreadProxies.serviceStopper.scheduleStopService().call(thread, token);
    }

    /**
     * Like scheduleStopService, one signature is used regardless of SDK level.
     */
    public static void scheduleUnbindService(IInterface thread, IBinder token, Intent intent) throws RemoteException {
        LogUtils.logFormat(TAG, "scheduleUnbindService: thread=%s, token=%s, intent=%s", thread, token, intent);
        ApplicationThreadProxies.serviceStopper.scheduleUnbindService().call(thread, token, intent);
    }
}
