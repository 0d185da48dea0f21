/*
 * Drives the import flow on a MainActivity under Robolectric: host apps are added through
 * installOnHost, the add cell is tapped, an app is picked in the import list, and the import
 * button is pressed. The static helpers await, findText and clickCell are also used by
 * OpenGuestJobTest; they find views by their shown text in the decor view and tap the RecyclerView
 * cell that holds them. One test checks that the picked app lands on the grid before the add item
 * and that an interstitial starts. The other checks that an armeabi-v7a app whose helper is
 * stopped leads to a dialog asking to allow the helper.
 */
package com.seltatra.hide;

import static com.seltatra.gaia.manager.AppProcessManagerTest.installOnHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;
import com.seltatra.gaia.GaiaConfig;
import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.hide.adapter.GuestAppAdapter;
import com.seltatra.hide.bean.AddAppItem;
import com.seltatra.hide.bean.AppInfoImportedGuest;
import com.seltatra.hide.bean.LauncherItem;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.tencent.mmm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/** The import job from the grid: add item, pick host apps, install them into the virtual space. */
@RunWith(RobolectricTestRunner.class)
public class ImportJobTest {

    /**
     * Polls up to 150 rounds. Each round drains the main looper and then sleeps 20 ms, so work
     * finishing off the UI gets about 3 s of sleep in all to show up. The condition is checked
     * once more after the loop, and the assertTrue fails the test if it still doesn't hold.
     */
    static void await(Supplier<Boolean> done) {
        for (int i = 0; i < 150 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.get());
    }

    /** The shown view whose text is the given one, or null. */
    static View findText(View view, String text) {
        // Searches depth-first with children in index order, so the first shown match in that
        // order wins. contentEquals compares the CharSequence as it is, spans included, and
        // isShown skips views inside hidden parents.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the list cell (a direct child of a RecyclerView) that holds the view. */
    static void clickCell(View view) {
        // Climbs parents until it reaches the view directly under a RecyclerView, so the click
        // goes to the cell itself rather than to the inner text view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * True only for an imported guest entry with exactly that name; the add item or any other
     * launcher item with the same name doesn't count.
     */
    static boolean hasGuest(GuestAppAdapter adapter, String name) {
        for (LauncherItem item : adapter.getItems()) {
            if (item instanceof AppInfoImportedGuest && name.equals(item.getName())) return true;
        }
        return false;
    }

    @Test
    public void pickedHostAppsAreImportedOntoTheGrid() throws Exception {
        // Two host apps are installed so the test can check that only the picked one is imported.
        installOnHost("com.example.notes", "Notes", 0, null);
        installOnHost("com.example.maps", "Maps", 0, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuestAppAdapter grid = AppStartTest.awaitGrid(main);
        View root = main.getWindow().getDecorView();
        // Tapping the add cell opens the host-app list (fragment tag from_os_import), which fills
        // in later, hence the await on the Notes entry.
        clickCell(findText(root, main.getString(R.string.add_app)));
        await(() -> findText(root, "Notes") != null);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("from_os_import"));

        clickCell(findText(root, "Notes"));
        TextView importButton = main.findViewById(R.id.btn_begin_import);
        // After one pick, the button's label carries the count, Import(1).
        assertEquals("Import(1)", importButton.getText().toString());
        importButton.performClick();

        // The import completes later, so polling the adapter for a guest named Notes is what waits
        // for it.
        await(() -> hasGuest(grid, "Notes"));
        assertTrue(GaiaCore.getInstance().isInstalledInVirtual("com.example.notes"));
        assertTrue(!GaiaCore.getInstance().isInstalledInVirtual("com.example.maps"));
        // Records the positions of Notes and of the add item, and -1 stays for a missing one.
        // Example: with Notes at 2 and the add item at 3, the assertion passes; a missing add item
        // leaves add = -1, so notes < add fails.
        int notes = -1, add = -1;
        for (int i = 0; i < grid.getItems().size(); i++) {
            if ("Notes".equals(grid.getItems().get(i).getName())) notes = i;
            if (grid.getItems().get(i) instanceof AddAppItem) add = i;
        }
        assertTrue("new guests go before the add item", notes >= 0 && notes < add);

        // the import interstitial, loaded when the import list opened, shows after the import
        assertNotNull("import interstitial shown", GuardJobsTest.started(main, AdActivity.class));
    }

    @Test
    public void aGuestForAHelperThatCantStartAsksToAllowIt() throws Exception {
        // The helper package is installed with FLAG_STOPPED and the app with the armeabi-v7a ABI,
        // so importing it runs into a helper that can't start.
        installOnHost(GaiaConfig.HELPER32_PACKAGE, "Helper", ApplicationInfo.FLAG_STOPPED, null);
        installOnHost("com.example.old", "Old game", 0, "armeabi-v7a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStartTest.awaitGrid(main);
        View root = main.getWindow().getDecorView();
        clickCell(findText(root, main.getString(R.string.add_app)));
        await(() -> findText(root, "Old game") != null);
        clickCell(findText(root, "Old game"));
        main.findViewById(R.id.btn_begin_import).performClick();
        // The expected text is helper_allow_rel_start formatted with the helper's label, Helper.
        // The await passes once the newest dialog shows that text, and fails when the polling runs
        // out.
        String message = main.getString(R.string.helper_allow_rel_start, "Helper");
        await(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
    }
}
