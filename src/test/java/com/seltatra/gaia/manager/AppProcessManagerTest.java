/*
 * Tests the virtual-space package manager end to end under Robolectric. installOnHost registers a
 * package, with a small file as its apk, in the host's shadow package manager.
 * AppProcessManager.installPackage then takes that package into the virtual space, and an Events
 * callback records each notification as a string so the tests can compare the exact order. The
 * first test installs, updates and removes, then re-inits the engine and checks that only the
 * remaining package comes back. The others cover a package the host lacks, a guest whose package
 * directory is deleted, and a 32-bit-only app.
 */
package com.seltatra.gaia.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.seltatra.gaia.client.core.AppProcessCallback;
import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.gaia.os.StoragePaths;
import com.seltatra.gaia.remote.AppProceedInfo;
import com.seltatra.gaia.remote.GuestAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Install, list, update and remove packages of the virtual space, kept across an engine restart. */
@RunWith(RobolectricTestRunner.class)
public class AppProcessManagerTest {

    /** Installs a package on the host (Robolectric's package manager) with an apk file of its own. */
    public static void installOnHost(String pkg, String label, int flags, String abi) throws IOException {
        // Each apk is named after its package in the cache dir, so two packages never share a
        // sourceDir.
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The content is only a short marker text, not a real archive.
            out.write(("apk of " + pkg).getBytes());
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        // A null ABI leaves the app unrestricted. "arm64-v8a" makes the guest report is64bitOnly
        // and "armeabi-v7a" makes it report is32bitOnly, as the tests below check.
        info.applicationInfo.primaryCpuAbi = abi;
        // After this, the package manager's lookups for pkg resolve to this PackageInfo.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Writes down what a callback hears. */
    static class Events implements AppProcessCallback {
        /**
         * Entries read "proceed <action> <pkg>", "finished <pkg>", "added <pkg>", "replaced <pkg>"
         * and "removed <pkg>", in the order they arrive; tests compare the whole list through
         * toString.
         */
        final List<String> heard = new ArrayList<>();
        /**
         * The tests read this right after addCallback, so they rely on that call reporting the
         * current guest list at once.
         */
        List<GuestAppInfo> loaded;

        /**
         * Only the guest list is kept; the running list and any load error are ignored here.
         */
        @Override public void onPkgsLoaded(List<GuestAppInfo> guests, List<AppProceedInfo> running, Throwable error) {
            loaded = guests;
        }
        @Override public void onProceed(AppProceedInfo info) { heard.add("proceed " + info.action + " " + info.apkInfo.pkgName); }
        @Override public void onProceedFinished(AppProceedInfo info) { heard.add("finished " + info.apkInfo.pkgName); }
        @Override public void onPkgAdded(GuestAppInfo info) { heard.add("added " + info.packageName); }
        @Override public void onPkgReplaced(GuestAppInfo info) { heard.add("replaced " + info.packageName); }
        @Override public void onPkgRemoved(String pkg) { heard.add("removed " + pkg); }
    }

    static List<String> names(List<GuestAppInfo> guests) {
        List<String> names = new ArrayList<>();
        for (GuestAppInfo g : guests) names.add(g.packageName);
        return names;
    }

    @Test
    public void installListUpdateRemoveAndRestart() throws IOException {
        installOnHost("com.example.notes", "Notes", 0, null);
        installOnHost("com.example.maps", "Maps", 0, "arm64-v8a");
        AppProcessManager manager = AppProcessManager.getInstance();
        Events events = new Events();
        manager.addCallback(events);
        // Nothing is in the virtual space yet, so the list handed to the new callback is empty.
        assertTrue(events.loaded.isEmpty());

        assertTrue(manager.installPackage("com.example.notes", 0).isSuccess());
        assertTrue(manager.installPackage("com.example.maps", 0).isSuccess());
        // Each install is finished, with all three of its events, before the next call starts, so
        // installPackage completes its work before it returns.
        assertEquals("[proceed 1 com.example.notes, finished com.example.notes, added com.example.notes, "
                + "proceed 1 com.example.maps, finished com.example.maps, added com.example.maps]", events.heard.toString());
        GuestAppInfo maps = manager.getGuestAppInfo("com.example.maps");
        assertEquals("Maps", maps.getApkInfo().getName());
        // The guest is installed for user 0 only, the user passed as installPackage's second
        // argument.
        assertArrayEquals(new int[]{0}, maps.getInstalledUsers());
        assertTrue(maps.is64bitOnly());
        assertTrue(maps.getStateCode().isRightState());
        // Once an install has finished its progress reads exactly 1f; the delta of 0 allows no
        // rounding.
        assertEquals(1f, manager.getInstallProgress("com.example.maps").getProgress(), 0f);

        // Cleared so the next check sees only the update and removal events.
        events.heard.clear();
        // Installing a package that is already present reports ACTION_UPDATE, which prints as 2,
        // and fires "replaced" instead of "added".
        assertEquals(AppProceedInfo.ACTION_UPDATE, manager.installPackage("com.example.notes", 0).action);
        assertTrue(manager.removePackage("com.example.maps"));
        // A second removal of the same package returns false and adds no event; the list below
        // holds one "removed".
        assertFalse(manager.removePackage("com.example.maps"));
        assertEquals("[proceed 2 com.example.notes, finished com.example.notes, replaced com.example.notes, "
                + "removed com.example.maps]", events.heard.toString());
        // Removal also deletes the package's storage directory.
        assertFalse(StoragePaths.getPackageDir("com.example.maps").exists());

        // Re-initialising the engine rebuilds its state from storage; a callback added afterwards
        // is told only of notes, so the removal was persisted.
        GaiaCore.getInstance().init(RuntimeEnvironment.getApplication());
        Events afterRestart = new Events();
        manager.addCallback(afterRestart);
        assertEquals("[com.example.notes]", names(afterRestart.loaded).toString());
        assertNull(manager.getGuestAppInfo("com.example.maps"));
    }

    @Test
    public void anUnknownPackageFailsAndAMissingApkBreaksTheGuest() throws IOException {
        AppProcessManager manager = AppProcessManager.getInstance();
        // A package the host doesn't have fails and leaves no guest record.
        AppProceedInfo unknown = manager.installPackage("com.example.nothere", 0);
        assertEquals(AppProceedInfo.Code.FAILED, unknown.code);
        assertNull(manager.getGuestAppInfo("com.example.nothere"));

        installOnHost("com.example.notes", "Notes", 0, null);
        manager.installPackage("com.example.notes", 0);
        // The guest's directory is deleted with no call to the manager in between, yet its state
        // code turns bad.
        StoragePaths.delete(StoragePaths.getPackageDir("com.example.notes"));
        assertFalse(manager.getGuestAppInfo("com.example.notes").getStateCode().isRightState());
    }

    @Test
    public void a32BitOnlyAppWithoutTheHelperAsksForIt() throws IOException {
        installOnHost("com.example.old", "Old game", 0, "armeabi-v7a");
        AppProceedInfo info = AppProcessManager.getInstance().installPackage("com.example.old", 0);
        // In a 64-bit process, a 32-bit-only guest without the helper installed gets
        // HELPER_NO_INSTALL; in a 32-bit process it installs normally. Either way the guest is
        // recorded, as the next line checks.
        assertEquals(android.os.Process.is64Bit() ? AppProceedInfo.Code.HELPER_NO_INSTALL : AppProceedInfo.Code.SUCCESS, info.code);
        assertTrue(AppProcessManager.getInstance().getGuestAppInfo("com.example.old").is32bitOnly());
    }
}
