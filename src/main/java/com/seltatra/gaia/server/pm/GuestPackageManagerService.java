package com.seltatra.gaia.server.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.os.GaiaUserHandle;
import com.seltatra.gaia.os.StoragePaths;
import com.seltatra.gaia.server.ServiceSupervisor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The packages of the virtual space: each one's apk copy in the space's storage, its setting
 * (kept in PackageSettingSetStore) and its state per user (PackageUserStateStore).
 */
public class GuestPackageManagerService {

    private static final int FIRST_APP_ID = 10000;
    private static final GuestPackageManagerService INSTANCE = new GuestPackageManagerService();

    private static final ServiceSupervisor SUPERVISOR = new ServiceSupervisor("package", INSTANCE::load);

    private final Map<String, PackageSettingG> settings = new LinkedHashMap<>();
    private PackageSettingSetStore store;

    /** Reports how far an install has got, 0..1. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public static GuestPackageManagerService getInstance() {
        return INSTANCE;
    }

    public static ServiceSupervisor getSupervisor() {
        return SUPERVISOR;
    }

    /** Reads the kept packages; what was in memory is dropped. */
    public synchronized void load() {
        store = new PackageSettingSetStore();
        settings.clear();
        Set<PackageSettingG> kept = store.read();
        if (kept != null) {
            for (PackageSettingG ps : kept) {
                settings.put(ps.packageName, ps);
            }
        }
    }

    public synchronized PackageSettingG getPackageSetting(String pkg) {
        return settings.get(pkg);
    }

    public synchronized List<PackageSettingG> getPackageSettings() {
        return new ArrayList<>(settings.values());
    }

    /** The users of the virtual space that have the package installed. */
    public int[] getInstalledUsers(String pkg) {
        SparseArray<PackageUserStateG> states = new PackageUserStateStore(pkg).read();
        List<Integer> users = new ArrayList<>();
        for (int i = 0; states != null && i < states.size(); i++) {
            if (states.valueAt(i).installed) users.add(states.keyAt(i));
        }
        int[] result = new int[users.size()];
        for (int i = 0; i < result.length; i++) result[i] = users.get(i);
        return result;
    }

    /**
     * Copies the host package's apk into the space and records it for the user, with its
     * components and launch intent; an installed package is replaced. Throws when the apk can't
     * be copied.
     */
    public PackageSettingG installPackage(PackageInfo pkg, String label, int userId, ProgressListener listener)
            throws IOException {
        ApplicationInfo host = pkg.applicationInfo;
        File dir = StoragePaths.getPackageDir(host.packageName);
        dir.mkdirs();
        File apk = new File(dir, "base.apk");
        File tmp = new File(dir, "base.apk.tmp");
        try {
            copy(new File(host.sourceDir), tmp, listener);
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        if (!tmp.renameTo(apk)) {
            tmp.delete();
            throw new IOException("Can't move " + tmp + " to " + apk);
        }
        PackageSettingG ps;
        synchronized (this) {
            PackageSettingG old = settings.get(host.packageName);
            ps = new PackageSettingG(host.packageName, old != null ? old.appId : nextAppId());
            ps.apkPath = apk.getPath();
            ps.label = label;
            ps.primaryCpuAbi = host.primaryCpuAbi;
            ps.secondaryCpuAbi = host.secondaryCpuAbi;
            ps.packageInfo = pkg;
            ps.launchIntent = ProcessClient.get().getPackageManager().getLaunchIntentForPackage(host.packageName);
            settings.put(ps.packageName, ps);
            store.write(new HashSet<>(settings.values()));
            PackageUserStateStore userStates = new PackageUserStateStore(host.packageName);
            SparseArray<PackageUserStateG> states = userStates.read();
            if (states == null) states = new SparseArray<>();
            PackageUserStateG state = states.get(userId, new PackageUserStateG());
            state.installed = true;
            states.put(userId, state);
            userStates.write(states);
        }
        return ps;
    }

    /** Deletes the package from the space and its storage; false when it was not there. */
    public boolean removePackage(String pkg) {
        synchronized (this) {
            if (settings.remove(pkg) == null) {
                return false;
            }
            store.write(new HashSet<>(settings.values()));
        }
        StoragePaths.delete(StoragePaths.getPackageDir(pkg));
        StoragePaths.getPackageUserStateFile(pkg).delete();
        return true;
    }

    /** The guest's vuid for the user; -1 when the package is not in the space. */
    public int getPackageUid(String pkg, int userId) {
        PackageSettingG ps = getPackageSetting(pkg);
        return ps == null ? -1 : GaiaUserHandle.getVuid(userId, ps.appId);
    }

    /** The guest's launch intent, kept at install; null when the package has none or isn't the user's. */
    public Intent getLaunchIntent(String pkg, int userId) {
        PackageSettingG ps = guestPackage(new Intent().setPackage(pkg), userId) == null ? null : getPackageSetting(pkg);
        return ps == null || ps.launchIntent == null ? null : new Intent(ps.launchIntent);
    }

    /**
     * The guest activity an intent starts: its component, kept with the package (so it resolves
     * with the host's copy gone), or the first of the host package's activities that match.
     */
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags, int userId) {
        String pkg = guestPackage(intent, userId);
        if (pkg == null) return null;
        PackageManager pm = ProcessClient.get().getPackageManager();
        if (intent.getComponent() != null) {
            ResolveInfo r = new ResolveInfo();
            r.activityInfo = kept(getPackageSetting(pkg).packageInfo.activities, intent.getComponent());
            return r.activityInfo == null ? null : r;
        }
        List<ResolveInfo> list = pm.queryIntentActivities(new Intent(intent).setPackage(pkg), flags);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The guest service an intent names, as resolveIntent does for activities. */
    public ResolveInfo resolveService(Intent intent, String resolvedType, int flags, int userId) {
        String pkg = guestPackage(intent, userId);
        if (pkg == null) return null;
        PackageManager pm = ProcessClient.get().getPackageManager();
        if (intent.getComponent() != null) {
            ResolveInfo r = new ResolveInfo();
            r.serviceInfo = kept(getPackageSetting(pkg).packageInfo.services, intent.getComponent());
            return r.serviceInfo == null ? null : r;
        }
        List<ResolveInfo> list = pm.queryIntentServices(new Intent(intent).setPackage(pkg), flags);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The guest receivers a broadcast reaches: its component, or the package's receivers that match. */
    public List<ResolveInfo> queryReceivers(Intent intent, String resolvedType, int flags, int userId) {
        String pkg = guestPackage(intent, userId);
        if (pkg == null) return Collections.emptyList();
        PackageManager pm = ProcessClient.get().getPackageManager();
        if (intent.getComponent() != null) {
            ResolveInfo r = new ResolveInfo();
            r.activityInfo = kept(getPackageSetting(pkg).packageInfo.receivers, intent.getComponent());
            return r.activityInfo == null ? Collections.emptyList() : Collections.singletonList(r);
        }
        return pm.queryBroadcastReceivers(new Intent(intent).setPackage(pkg), flags);
    }

    /** The package an intent is for, when it is in the space for the user. */
    private String guestPackage(Intent intent, int userId) {
        ComponentName component = intent.getComponent();
        String pkg = component != null ? component.getPackageName() : intent.getPackage();
        if (pkg == null || getPackageSetting(pkg) == null) return null;
        for (int user : getInstalledUsers(pkg)) {
            if (user == userId) return pkg;
        }
        return null;
    }

    /** The component of that name among the package's components kept at install. */
    private static <T extends ComponentInfo> T kept(T[] components, ComponentName name) {
        for (int i = 0; components != null && i < components.length; i++) {
            if (components[i].name.equals(name.getClassName())) return components[i];
        }
        return null;
    }

    private int nextAppId() {
        int id = FIRST_APP_ID;
        for (PackageSettingG ps : settings.values()) id = Math.max(id, ps.appId + 1);
        return id;
    }

    private static void copy(File from, File to, ProgressListener listener) throws IOException {
        long total = Math.max(1, from.length());
        long done = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                listener.onProgress((float) done / total);
            }
        }
    }
}
