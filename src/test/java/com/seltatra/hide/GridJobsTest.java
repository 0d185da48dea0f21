/*
 * Robolectric tests of the main grid, with two guests, Notes and Maps, installed on the host and
 * then in the virtual engine before each test. Drags are simulated by fetching the
 * ItemTouchHelper's callback through reflection and calling onSelectedChanged, onChildDraw and
 * clearView in that order, with offsets computed from on-screen positions. Clicks on cells open
 * popups or dialogs whose buttons are pressed directly, and the intent started last is read back
 * as a class name or an action plus data. The static forgetEarlierScreens is also used by
 * DrawerJobsTest and GuardJobsTest; remote-config icon ads are cleared after each test.
 */
package com.seltatra.hide;

import static com.seltatra.gaia.manager.AppProcessManagerTest.installOnHost;
import static com.seltatra.hide.ImportJobTest.await;
import static com.seltatra.hide.ImportJobTest.clickCell;
import static com.seltatra.hide.ImportJobTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.ads.commons2.NoAdPreference;
import com.seltatra.gaia.os.StoragePaths;
import com.seltatra.hide.adapter.GuestAppAdapter;
import com.seltatra.hide.bean.ProtectMenuItem;
import com.seltatra.hide.ui.acitivity.GuideActivity;
import com.seltatra.hide.ui.acitivity.LoadingActivity;
import com.seltatra.hide.utils.ProtectionState;
import com.seltatra.remoteconfig.RemoteConfigManager;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.tencent.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;

/** Grid editing: drag to reorder (kept across a restart), onto the shortcut area, onto delete. */
@RunWith(RobolectricTestRunner.class)
public class GridJobsTest {

    /** The engine is one per process: the screens of earlier tests stay registered with it, and an earlier open leaves its ad pending. */
    static void forgetEarlierScreens() throws Exception {
        // Reflection reaches the engine singleton's private callback list; clearing it drops
        // entries left by activities of earlier tests in the same process.
        Field callbacks = AppProcessManager.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((java.util.List<?>) callbacks.get(AppProcessManager.getInstance())).clear();
        // adPending is static, so it is set on null; left true by an earlier open, it would still
        // read as pending in this test.
        Field adPending = LoadingActivity.class.getDeclaredField("adPending");
        adPending.setAccessible(true);
        adPending.set(null, false);
    }

    @After
    public void forgetIconAds() {
        RemoteConfigManager.getInstance().getConfig().setValue("main_board_icon_ads", null);
    }

    @Before
    public void twoGuests() throws Exception {
        // Runs first, so state left by earlier tests is gone before the guests are added.
        forgetEarlierScreens();
        // Each guest is put on the host package manager before installPackage adds it to the
        // engine; the last argument is null here, while the Old game guest passes armeabi-v7a.
        installOnHost("com.example.notes", "Notes", 0, null);
        installOnHost("com.example.maps", "Maps", 0, null);
        AppProcessManager.getInstance().installPackage("com.example.notes", 0);
        AppProcessManager.getInstance().installPackage("com.example.maps", 0);
    }

    static GuestAppAdapter adapter(MainActivity main) {
        return (GuestAppAdapter) ((RecyclerView) main.findViewById(R.id.home_launcher)).getAdapter();
    }

    static int indexOf(GuestAppAdapter grid, String name) {
        // Linear search by display name; -1 when absent, which tests use to check that a guest was
        // removed.
        for (int i = 0; i < grid.getItems().size(); i++) {
            if (name.equals(grid.getItems().get(i).getName())) return i;
        }
        return -1;
    }

    /** The grid's drag callback, as the ItemTouchHelper attached to it calls it. */
    static ItemTouchHelper.Callback dragCallback(RecyclerView grid) throws Exception {
        // ItemTouchHelper attaches itself to the RecyclerView as an item decoration, so scanning
        // decorations finds it, and its callback sits in the private field mCallback.
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(grid.getItemDecorationAt(i));
            }
        }
        // Reached only when no ItemTouchHelper is attached, which fails the test.
        throw new AssertionError("no drag helper");
    }

    static void idle() {
        // idleFor advances the looper clock by one second, so posts delayed up to that long also
        // run, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Long-presses the guest, drags its icon onto the view and lets go; returns the dialog asked. */
    static AlertDialog dragOnto(MainActivity main, String guest, int targetId) throws Exception {
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        GuestAppAdapter adapter = (GuestAppAdapter) grid.getAdapter();
        ItemTouchHelper.Callback drag = dragCallback(grid);
        // Lets the grid lay out first; findViewHolderForAdapterPosition returns null for a
        // position with no bound view.
        idle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(indexOf(adapter, guest));
        // Starts the drag as the helper does after a long press; the idle after lets any work the
        // callback posts run before positions are read.
        drag.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        idle();
        int[] icon = new int[2], target = new int[2];
        holder.itemView.getLocationOnScreen(icon);
        View targetView = main.findViewById(targetId);
        targetView.getLocationOnScreen(target);
        // dX moves the icon's horizontal centre onto the target's centre and dY lines up the top
        // edges; for example an icon at x=100 of width 80 and a target at x=300 of width 200 give
        // dX = 300 + 100 - 100 - 40 = 260.
        float dX = target[0] + targetView.getWidth() / 2f - icon[0] - holder.itemView.getWidth() / 2f;
        float dY = target[1] - icon[1];
        // isCurrentlyActive true draws the icon as still held at that offset over the target;
        // clearView then ends the drag as a release does.
        drag.onChildDraw(new Canvas(), grid, holder, dX, dY, ItemTouchHelper.ACTION_STATE_DRAG, true);
        drag.clearView(grid, holder);
        // Returns whatever dialog is latest, which can be an older one if the drop asked nothing.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDraggedGuestKeepsItsPlaceAfterARestart() throws Exception {
        MainActivity main = AppStartTest.launch(new Intent());
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        GuestAppAdapter adapter = (GuestAppAdapter) grid.getAdapter();
        idle();
        int notes = indexOf(adapter, "Notes"), maps = indexOf(adapter, "Maps");
        // onMove with Maps' holder as the dragged one and Notes' as target must be accepted, after
        // which Maps holds Notes' former index.
        assertTrue(dragCallback(grid).onMove(grid, grid.findViewHolderForAdapterPosition(maps),
                grid.findViewHolderForAdapterPosition(notes)));
        assertEquals(notes, indexOf(adapter, "Maps"));

        // A fresh launch builds a new adapter, so Maps still ahead of Notes shows the new order
        // was stored, not only held in memory.
        GuestAppAdapter restarted = adapter(AppStartTest.launch(new Intent()));
        assertTrue(indexOf(restarted, "Maps") < indexOf(restarted, "Notes"));
    }

    @Test
    public void droppingOnTheShortcutAreaRequestsALauncherShortcut() throws Exception {
        MainActivity main = AppStartTest.launch(new Intent());
        AlertDialog confirm = dragOnto(main, "Notes", R.id.create_shortcut_area1);
        // Confirming the dialog is what requests the pinned shortcut.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // Exactly one shortcut is pinned, with the guest's package name as its id, and
        // floating_btn_area1 ends up GONE after the drop.
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals("com.example.notes", shortcuts.getPinnedShortcuts().get(0).getId());
        assertEquals(View.GONE, main.findViewById(R.id.floating_btn_area1).getVisibility());
    }

    @Test
    public void droppingOnDeleteRemovesTheGuestFromTheVirtualSpace() throws Exception {
        MainActivity main = AppStartTest.launch(new Intent());
        GuestAppAdapter adapter = adapter(main);
        dragOnto(main, "Maps", R.id.delete_app_area1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal completes asynchronously, so await polls until Maps leaves the adapter; the
        // engine checks then show Notes was left installed.
        await(() -> indexOf(adapter, "Maps") < 0);
        assertFalse(GaiaCore.getInstance().isInstalledInVirtual("com.example.maps"));
        assertTrue(GaiaCore.getInstance().isInstalledInVirtual("com.example.notes"));
    }

    static PopupWindow clickGuest(MainActivity main, String name) {
        // findText returns the guest's label; clickCell clicks its cell, and the popup it opens is
        // read from the application shadow.
        clickCell(findText(main.getWindow().getDecorView(), name));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Explicit intents give their class; others give action and data joined by a space, so
        // delete and view links can be told apart.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void theLaunchTipsHideTheHostCopyOrLaunchTheGuest() throws Exception {
        // Protection is on before launch; the cell's isHiden label is filled asynchronously, hence
        // the await before the click.
        ProtectionState.setProtected(true);
        MainActivity main = AppStartTest.launch(new Intent());
        View cell = (View) findText(main.getWindow().getDecorView(), "Notes").getParent();
        TextView label = cell.findViewById(R.id.isHiden);
        await(() -> label.getText().length() > 0);
        PopupWindow tips = clickGuest(main, "Notes");
        TextView hide = tips.getContentView().findViewById(R.id.tv_hide_unhide);
        // The popup offers the hide text for this guest; clicking it and confirming closes the
        // popup and starts the system uninstall of the host package.
        assertEquals(main.getString(R.string.tips_btn_hide), hide.getText().toString());
        hide.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(tips.isShowing());
        assertEquals(Intent.ACTION_DELETE + " package:com.example.notes", next(main));

        // A second click opens a new popup, whose launch item starts LoadingActivity.
        clickGuest(main, "Notes").getContentView().findViewById(R.id.tv_launche_guest).performClick();
        assertEquals(LoadingActivity.class.getName(), next(main));
    }

    @Test
    public void aBrokenGuestGoneFromTheDeviceOffersAFixThatReportsItsState() {
        // Deleting the guest's storage dir and removing its host package leaves its grid entry
        // broken, so its click shows the fix popup with a non-empty error.
        StoragePaths.delete(StoragePaths.getPackageDir("com.example.maps"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.maps");
        MainActivity main = AppStartTest.launch(new Intent());
        View popup = clickGuest(main, "Maps").getContentView();
        String error = ((TextView) popup.findViewById(R.id.tv_try_fix_msg)).getText().toString();
        assertFalse(error.isEmpty());
        popup.findViewById(R.id.tv_try_fix_start).performClick();
        // The fix runs asynchronously; await waits for a showing dialog, whose message must embed
        // the same error text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.import_app_fail_dialog_mesg_text, error), message.getText().toString());
    }

    @Test
    public void aGuestThatNeedsTheMissingHelperAsksToInstallIt() throws Exception {
        // This guest passes armeabi-v7a; clicking it asks to install a helper, and confirming
        // opens the store page for the package with the helper32 suffix.
        installOnHost("com.example.old", "Old game", 0, "armeabi-v7a");
        AppProcessManager.getInstance().installPackage("com.example.old", 0);
        MainActivity main = AppStartTest.launch(new Intent());
        clickGuest(main, "Old game");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.tencent.mmm.helper32", next(main));
    }

    @Test
    public void theGridLeadsWithTheProtectEntryAndServerIconsUntilAdsAreOff() {
        // Two icon-ad entries as a JSON array, each with packageName, name and clickEventTag.
        RemoteConfigManager.getInstance().getConfig().setValue("main_board_icon_ads",
                "[{\"packageName\":\"com.example.browser\",\"name\":\"Browser\",\"clickEventTag\":\"b\"},"
                        + "{\"packageName\":\"com.example.vpn\",\"name\":\"VPN\",\"clickEventTag\":\"v\"}]");
        // A controller is kept, unlike AppStartTest.launch, so the same activity can be paused and
        // resumed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        GuestAppAdapter grid = AppStartTest.awaitGrid(main);
        // Position 0 holds the protect entry.
        assertTrue(grid.getItems().get(0) instanceof ProtectMenuItem);
        idle();
        clickGuest(main, "Browser");
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.browser", next(main));
        // With protection off, the protect cell shows the off string, and clicking it opens the
        // guide.
        clickGuest(main, main.getString(R.string.menu_item_protect_off));
        assertEquals(GuideActivity.class.getName(), next(main));

        // After no-ads is set, a pause and resume drops both icon ads from the same adapter
        // object, which the check reads through grid.
        NoAdPreference.setNoAd(main, true);
        controller.pause().resume();
        assertTrue(indexOf(grid, "Browser") < 0 && indexOf(grid, "VPN") < 0);
    }

    @Test
    public void theCompanionAppsOpenWhenInstalledElseTheirStorePage() {
        // Registering a launcher activity for the browser package makes it count as installed; the
        // gallery package gets none, so its cell opens the store page.
        ComponentName browser = new ComponentName(MainActivity.BROWSER_PACKAGE_NAME, "Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(browser, launcher);
        MainActivity main = AppStartTest.launch(new Intent());
        idle();
        clickGuest(main, main.getString(R.string.private_browser));
        // The launch intent names the registered activity class, Browser.
        assertEquals("Browser", next(main));
        clickGuest(main, main.getString(R.string.photo_hider));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + MainActivity.GALLERY_PACKAGE_NAME, next(main));
    }
}
