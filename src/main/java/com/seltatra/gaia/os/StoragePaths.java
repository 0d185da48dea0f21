package com.seltatra.gaia.os;

import com.seltatra.gaia.client.ProcessClient;

import java.io.File;

/** Where the virtual space keeps its files, under the app's own files. */
public class StoragePaths {

    private static File root() {
        return new File(ProcessClient.get().getContext().getFilesDir(), "gaia");
    }

    private static File settingsDir() {
        return new File(root(), "system");
    }

    public static File getPackageSettingsFile() {
        return new File(settingsDir(), "packages.dat");
    }

    /** Removes every package's kept user states; the settings file's store deletes that file itself. */
    public static void cleanPackageSettings() {
        delete(new File(settingsDir(), "users"));
    }

    public static File getPackageUserStateFile(String packageName) {
        return new File(new File(settingsDir(), "users"), packageName + ".dat");
    }

    /** The folder of a package's apk inside the virtual space. */
    public static File getPackageDir(String packageName) {
        return new File(new File(root(), "app"), packageName);
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
