package com.seltatra.gaia.server.pm;

import android.content.pm.ApplicationInfo;
import android.util.SparseArray;

import com.seltatra.gaia.os.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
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

    private final Map<String, PackageSettingG> settings = new LinkedHashMap<>();
    private PackageSettingSetStore store;

    /** Reports how far an install has got, 0..1. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public static GuestPackageManagerService getInstance() {
        return INSTANCE;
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
     * Copies the host package's apk into the space and records it for the user; an installed
     * package is replaced. Throws when the apk can't be copied.
     */
    public PackageSettingG installPackage(ApplicationInfo host, String label, int userId, ProgressListener listener)
            throws IOException {
        File dir = StoragePaths.getPackageDir(host.packageName);
        dir.mkdirs();
        File apk = new File(dir, "base.apk");
        copy(new File(host.sourceDir), apk, listener);
        PackageSettingG ps;
        synchronized (this) {
            PackageSettingG old = settings.get(host.packageName);
            ps = new PackageSettingG(host.packageName, old != null ? old.appId : nextAppId());
            ps.apkPath = apk.getPath();
            ps.label = label;
            ps.primaryCpuAbi = host.primaryCpuAbi;
            ps.secondaryCpuAbi = host.secondaryCpuAbi;
            settings.put(ps.packageName, ps);
            store.write(new HashSet<>(settings.values()));
        }
        PackageUserStateStore userStates = new PackageUserStateStore(host.packageName);
        SparseArray<PackageUserStateG> states = userStates.read();
        if (states == null) states = new SparseArray<>();
        PackageUserStateG state = states.get(userId, new PackageUserStateG());
        state.installed = true;
        states.put(userId, state);
        userStates.write(states);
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
