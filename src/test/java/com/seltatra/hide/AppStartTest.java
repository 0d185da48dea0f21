/*
 * Runs the host app's own start path under Robolectric. launch builds SplashActivity, lets it
 * finish (closing the splash ad if one opens), builds the MainActivity it started and waits for
 * the home grid to fill. awaitGrid polls the adapter for its add item because the grid is loaded
 * on another thread that posts to the main looper. The tests cover the grid, toolbar and drawer,
 * the splash ad and its no-ads switch, a splash that only closes, an unsupported device, a load
 * error with retry, which virtual-space apps are listed, and the PIN lock on start and after the
 * background.
 */
package com.seltatra.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;
import com.seltatra.ads.commons2.NoAdPreference;
import com.seltatra.hide.ads.SplashAdManager;
import com.seltatra.hide.adapter.GuestAppAdapter;
import com.seltatra.hide.bean.AddAppItem;
import com.seltatra.hide.bean.LauncherItem;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.seltatra.hide.ui.acitivity.SplashActivity;
import com.seltatra.gaia.manager.AppProcessManager;
import static com.seltatra.gaia.manager.AppProcessManagerTest.installOnHost;
import com.tencent.mmm.R;

import lib.core.guard.manager.PinLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The start: launcher, splash, home grid; and the device and load-error branches it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Runs the launcher and returns the screen it opens (null when it opens none). */
    static MainActivity launch(Intent splashIntent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Runs the splash's posts so it decides what to start next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // When the splash opens the ad activity first, the screen after it is started only once
        // the ad is closed.
        if (next != null && next.getComponent().getClassName().equals(AdActivity.class.getName())) {
            // the splash ad is shown; the user closes it
            Robolectric.buildActivity(AdActivity.class, next).setup().pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue("the splash closes", splash.isFinishing());
        // No next screen, for example when the splash is told not to start the main activity.
        if (next == null) {
            return null;
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        awaitGrid(main);
        return main;
    }

    /** Waits for the presenter's load thread, letting the main looper run its posts. */
    static GuestAppAdapter awaitGrid(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        GuestAppAdapter adapter = (GuestAppAdapter) grid.getAdapter();
        // Up to 100 rounds of 20 ms, about two seconds; if the add item never appears the adapter
        // is still returned, so callers make their own assertion.
        for (int i = 0; i < 100 && !hasAddItem(adapter); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test.
                throw new AssertionError(e);
            }
        }
        return adapter;
    }

    /**
     * The add item's presence marks a finished load.
     */
    static boolean hasAddItem(GuestAppAdapter adapter) {
        for (LauncherItem item : adapter.getItems()) {
            if (item instanceof AddAppItem) return true;
        }
        return false;
    }

    @Test
    public void launcherOpensTheGridWithAddItemToolbarAndDrawer() {
        MainActivity main = launch(new Intent());
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        assertTrue(hasAddItem((GuestAppAdapter) grid.getAdapter()));
        // After the load the progress bar is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.pb_loading).getVisibility());
        assertNotNull(main.getSupportActionBar());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertNotNull(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_menu_protect_on_off));
        assertFalse(drawer.isDrawerOpen(8388611));
    }

    @Test
    public void splashAdShowsBeforeTheGridUnlessNoAds() throws Exception {
        // a new process: no splash shown yet (the manager keeps that in statics)
        for (String name : new String[] {"instance", "adShownOnProcess"}) {
            java.lang.reflect.Field field = SplashAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("instance") ? null : false);
        }
        // Init after the reset, so the manager starts with no ad shown in this process.
        SplashAdManager.getInstance().init(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With the no-ad preference set, the splash goes straight to MainActivity.
        NoAdPreference.setNoAd(RuntimeEnvironment.getApplication(), true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAfterUnlockOnlyCloses() {
        assertNull(launch(new Intent().putExtra(SplashActivity.KEY_DONOT_START_MAIN_ACTIVITY, true)));
    }

    @Test
    public void unsupportedDeviceGetsTheFatalDialogAndLoadsNothing() {
        // With no supported ABIs the main screen shows the fatal dialog, and awaitGrid runs its
        // full wait without ever seeing the add item.
        ShadowBuild.setSupportedAbis(new String[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.fatal_error),
                ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        GuestAppAdapter adapter = awaitGrid(main);
        assertFalse(hasAddItem(adapter));
    }

    @Test
    public void loadErrorOffersARetryThatReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitGrid(main);
        // The error is injected directly; it opens a dialog offering a retry.
        main.onLoadError(new IllegalStateException("engine down"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        ((GuestAppAdapter) grid.getAdapter()).getItems().clear();
        // The positive button is the retry; it closes the dialog and loads again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(hasAddItem(awaitGrid(main)));
    }

    @Test
    public void gridListsTheUserAppsOfTheVirtualSpace() throws Exception {
        installOnHost("com.example.notes", "Notes", 0, null);
        // The system-flagged app is installed in the virtual space too but must not appear in the
        // grid.
        installOnHost("com.example.systemtool", "System tool", ApplicationInfo.FLAG_SYSTEM, null);
        AppProcessManager.getInstance().installPackage("com.example.notes", 0);
        AppProcessManager.getInstance().installPackage("com.example.systemtool", 0);
        MainActivity main = launch(new Intent());
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        List<String> names = new ArrayList<>();
        for (LauncherItem item : ((GuestAppAdapter) grid.getAdapter()).getItems()) {
            names.add(item.getName());
        }
        // Notes must be listed, and before the "Add" item.
        assertTrue(names.toString(), names.indexOf("Notes") >= 0 && names.indexOf("Notes") < names.indexOf("Add"));
        assertFalse(names.toString(), names.contains("System tool"));
    }

    @Test
    public void aProtectedAppStartsBehindThePinLockAndLocksAgainInTheBackground() {
        // Setting a PIN turns protection on, so MainActivity starts PinLockActivity as soon as it
        // is set up.
        lib.shared.hide.core.GuardManager.get().getVault().setPin(RuntimeEnvironment.getApplication(), "1234");
        ActivityController<MainActivity> grid = Robolectric.buildActivity(MainActivity.class).setup();
        Intent lock = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), lock.getComponent().getClassName());
        // The grid is paused while the lock screen covers it.
        grid.pause();
        ActivityController<PinLockActivity> pin = Robolectric.buildActivity(PinLockActivity.class, lock).setup();
        // enterPin reports whether the lock accepted the PIN.
        assertFalse("a wrong PIN is refused", GuardJobsTest.enterPin(pin.get(), "4321"));
        assertTrue("the right PIN passes", GuardJobsTest.enterPin(pin.get(), "1234"));
        pin.pause();
        grid.resume();
        // Returning right after unlocking starts no second lock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull("back on the grid, no second lock", shadowOf(grid.get()).getNextStartedActivity());
        grid.pause();
        // A second in the background is enough for the grid to lock again on resume.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        grid.resume();
        assertEquals("back from the background, locked again", PinLockActivity.class.getName(),
                shadowOf(grid.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
