/*
 * Opens an installed guest from the launcher grid and follows it through LoadingActivity to the
 * guest's own activity in the virtual space. The tests also cover a guest whose host package was
 * removed, a broken guest repaired by retry, a guest that can't start, and a badge count pushed to
 * its icon. Each test first installs the guest afresh and ends by force-stopping it, so a started
 * guest doesn't carry over. Robolectric records activity starts instead of performing them, so the
 * tests take the next started intent and build that activity themselves.
 */
package com.seltatra.hide;

import static com.seltatra.gaia.manager.AppProcessManagerTest.installOnHost;
import static com.seltatra.gaia.server.am.GuestActivityManagerServiceTest.GUEST;
import static com.seltatra.hide.ImportJobTest.await;
import static com.seltatra.hide.ImportJobTest.clickCell;
import static com.seltatra.hide.ImportJobTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.gaia.os.StoragePaths;
import com.seltatra.gaia.remote.BadgerInfo;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.am.GuestActivityManagerServiceTest;
import com.seltatra.hide.ads.OpenGuestAdManager;
import com.seltatra.hide.bean.AppInfoImportedGuest;
import com.seltatra.hide.ui.acitivity.LoadingActivity;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.seltatra.hide.utils.ProtectionState;
import com.tencent.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opening a guest from the grid: its screen, a launch failure, and its notification badge on the icon. */
@RunWith(RobolectricTestRunner.class)
public class OpenGuestJobTest {

    @Before
    public void guest() throws Exception {
        GridJobsTest.forgetEarlierScreens();
        GuestActivityManagerServiceTest.installGuest();
    }

    @After
    public void endGuest() {
        // Stops the guest package for user 0 after each test, so a guest started here isn't still
        // running when the next test installs it again.
        GuestActivityManagerService.getInstance().forceStopPackage(GUEST, 0);
    }

    /** Taps the guest's icon (and the launch tip's launch when the tips show) and runs the loading screen. */
    static void open(MainActivity main, String name) {
        // Tapping the icon may show a launch-tips popup instead of starting; when that popup is
        // showing, its launch entry is tapped to go on.
        clickCell(findText(main.getWindow().getDecorView(), name));
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (tips != null && tips.isShowing()) {
            tips.getContentView().findViewById(R.id.tv_launche_guest).performClick();
        }
        // The tap must have started LoadingActivity. Building that activity from its intent runs
        // the loading screen, which in turn starts the guest.
        Intent loading = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
    }

    @Test
    public void theLauncherOpensTheGuestsScreen() throws Exception {
        MainActivity main = AppStartTest.launch(new Intent());
        open(main, "Guest");
        // nextStarted returns the intent the loading screen started. launchStub builds the
        // activity it names, which must be the guest's own GuestActivity with its window shown.
        Activity guest = GuestActivityManagerServiceTest.launchStub(GuestActivityManagerServiceTest.nextStarted()).get();
        assertTrue(guest instanceof GuestActivityManagerServiceTest.GuestActivity);
        assertTrue(guest.getWindow().getDecorView().isShown());
        assertEquals(GUEST, guest.getIntent().getComponent().getPackageName());
        assertEquals("a successful open counts for the rate-us prompt", 1, ProtectionState.getSuccessAppOpenCount());

        // back on the grid, the open-guest interstitial loaded on the way shows
        await(() -> OpenGuestAdManager.getInstance().hasCache());
        ((ActivityThread) ProcessClient.get().getActivityThread()).getInstrumentation().callActivityOnResume(main);
        // The open-guest interstitial loads while the guest runs. Once it is cached and
        // MainActivity is resumed through the ActivityThread's instrumentation, the next started
        // screen must be AdActivity.
        assertEquals(AdActivity.class.getName(), GuestActivityManagerServiceTest.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aGuestHiddenFromTheDeviceStillOpens() throws Exception {
        // Removing the guest from the host's package manager checks that the open relies on the
        // copy in the virtual space. The started component must still name the guest package and
        // its GuestActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(GUEST);
        MainActivity main = AppStartTest.launch(new Intent());
        open(main, "Guest");
        Activity guest = GuestActivityManagerServiceTest.launchStub(GuestActivityManagerServiceTest.nextStarted()).get();
        assertTrue(guest instanceof GuestActivityManagerServiceTest.GuestActivity);
        assertEquals(new ComponentName(GUEST, GuestActivityManagerServiceTest.GuestActivity.class.getName()), guest.getIntent().getComponent());
    }

    @Test
    public void retryOnABrokenGuestRepairsIt() throws Exception {
        // Deleting the guest's package directory breaks it, so the tap shows a popup with a
        // try-fix entry instead of launching. Tapping that entry repairs the guest, and the await
        // waits until its grid entry no longer reports a state error.
        StoragePaths.delete(StoragePaths.getPackageDir(GUEST));
        MainActivity main = AppStartTest.launch(new Intent());
        clickCell(findText(main.getWindow().getDecorView(), "Guest"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_try_fix_start).performClick();
        await(() -> GridJobsTest.adapter(main).getItems().stream().anyMatch(item -> item instanceof AppInfoImportedGuest
                && "Guest".equals(item.getName()) && !((AppInfoImportedGuest) item).hasStateError()));
        open(main, "Guest");
        assertTrue(GuestActivityManagerServiceTest.launchStub(GuestActivityManagerServiceTest.nextStarted()).get()
                instanceof GuestActivityManagerServiceTest.GuestActivity);
    }

    @Test
    public void aGuestThatCantStartShowsLaunchFailed() throws Exception {
        // Notes is a plain host app also installed into the virtual space. Opening it is expected
        // to fail, and one idle of the main looper is enough for the Launch Failed dialog to show.
        installOnHost("com.example.notes", "Notes", 0, null);
        AppProcessManager.getInstance().installPackage("com.example.notes", 0);
        MainActivity main = AppStartTest.launch(new Intent());
        open(main, "Notes");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Launch Failed"));
    }

    @Test
    public void aGuestsBadgeReachesItsIcon() {
        MainActivity main = AppStartTest.launch(new Intent());
        // Pushes a count of 3 for the guest through the activity-manager client. The await polls
        // until the cell's notification_count reads 3 and is visible.
        ActivityManagerClient.getInstance().setBadgeInfo(new BadgerInfo(GUEST, 3));
        await(() -> "3".contentEquals(badge(main).getText()) && badge(main).isShown());
    }

    /** The badge of the guest's icon (the icon is bound anew when its badge changes). */
    static TextView badge(MainActivity main) {
        // Climbs from the name's text view to the RecyclerView's direct child, the cell, as
        // clickCell does, then finds the count view inside it. The await in
        // aGuestsBadgeReachesItsIcon calls this on every poll.
        View cell = findText(main.getWindow().getDecorView(), "Guest");
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        return cell.findViewById(R.id.notification_count);
    }
}
