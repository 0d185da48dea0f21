package com.seltatra.gaia.server;

import android.content.pm.ComponentInfo;
import android.content.pm.ServiceInfo;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.GuestActivityThread;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.os.GaiaUserHandle;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.am.ProcessRecordG;
import com.seltatra.gaia.server.am.RunningData;
import com.seltatra.gaia.server.am.ServiceRecord;
import com.seltatra.gaia.server.pm.GuestPackageManagerService;
import com.seltatra.gaia.server.pm.PackageSettingG;

/**
 * Starts and stops the guests' processes. A guest process runs in the engine's own process here
 * (its code comes with the host's class path): starting one makes its record with a virtual pid
 * and binds the guest thread of this process to it.
 */
public class GProcessSupervisorProvider {

    private static final String TAG = Logging.tagOf(GProcessSupervisorProvider.class);
    private static int nextVpid = 1;

    /** The process's record, made once per process name and vuid. */
    public static synchronized ProcessRecordG initProcess(String processName, String pkg, int vuid) {
        RunningData data = RunningData.getInstance();
        ProcessRecordG record = data.findProcess(processName, vuid);
        if (record != null && record.isActive()) {
            return record;
        }
        record = new ProcessRecordG(nextVpid++, processName, pkg, vuid);
        data.addProcess(record);
        return record;
    }

    /** The running process of the component's package for the user, started when it is not; null when the package is not in the space. */
    public static synchronized ProcessRecordG startProcessIfNeeded(ComponentInfo info, int userId) {
        PackageSettingG ps = GuestPackageManagerService.getInstance().getPackageSetting(info.packageName);
        if (ps == null) {
            LogUtils.warnf(TAG, "startProcessIfNeeded: %s is not in the virtual space", info.packageName);
            return null;
        }
        String processName = info.processName != null ? info.processName : info.packageName;
        ProcessRecordG record = initProcess(processName, info.packageName, GaiaUserHandle.getVuid(userId, ps.appId));
        if (record.getAppThread() == null) {
            GuestActivityThread.getInstance().bindApplication(record);
            onProcessBound(record);
        }
        return record;
    }

    public static int fetchVpid(ServiceInfo info, int userId) {
        ProcessRecordG record = startProcessIfNeeded(info, userId);
        return record == null ? -1 : record.vpid;
    }

    /** A process has bound its thread: the activity it was started for starts now. */
    public static void onProcessBound(ProcessRecordG record) {
        LogUtils.debugf(TAG, "process bound: %s", record);
    }

    public static void killApplication(String packageName, int vuid) {
        for (ProcessRecordG record : RunningData.getInstance().getProcesses()) {
            if (record.packageName.equals(packageName) && (vuid < 0 || record.uid == vuid)) {
                kill(record);
            }
        }
    }

    /** Stops the package's services, finishes its activities and ends its processes for the user. */
    public static void forceStopPackage(String packageName, int userId) {
        for (ProcessRecordG record : RunningData.getInstance().getProcesses()) {
            if (record.packageName.equals(packageName) && GaiaUserHandle.getVuserId(record.uid) == userId) {
                kill(record);
            }
        }
    }

    private static void kill(ProcessRecordG record) {
        LogUtils.infof(TAG, "kill %s", record);
        for (ServiceRecord service : RunningData.getInstance().getServicesByPid(record.vpid)) {
            try {
                record.getAppThread().scheduleStopService(service);
            } catch (Exception e) {
                LogUtils.warnException(TAG, "stop service " + service, e);
            }
            RunningData.getInstance().removeServiceRecord(service);
        }
        GuestActivityManagerService.getInstance().onProcessDead(record);
        record.kill();
    }
}
