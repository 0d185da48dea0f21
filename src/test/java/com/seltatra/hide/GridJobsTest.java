package com.seltatra.hide;

import static com.seltatra.gaia.manager.AppProcessManagerTest.installOnHost;
import static com.seltatra.hide.ImportJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.hide.adapter.GuestAppAdapter;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.tencent.mmm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Grid editing: drag to reorder (kept across a restart), onto the shortcut area, onto delete. */
@RunWith(RobolectricTestRunner.class)
public class GridJobsTest {

    @Before
    public void twoGuests() throws Exception {
        installOnHost("com.example.notes", "Notes", 0, null);
        installOnHost("com.example.maps", "Maps", 0, null);
        AppProcessManager.getInstance().installPackage("com.example.notes", 0);
        AppProcessManager.getInstance().installPackage("com.example.maps", 0);
    }

    static GuestAppAdapter adapter(MainActivity main) {
        return (GuestAppAdapter) ((RecyclerView) main.findViewById(R.id.home_launcher)).getAdapter();
    }

    static int indexOf(GuestAppAdapter grid, String name) {
        for (int i = 0; i < grid.getItems().size(); i++) {
            if (name.equals(grid.getItems().get(i).getName())) return i;
        }
        return -1;
    }

    /** The grid's drag callback, as the ItemTouchHelper attached to it calls it. */
    static ItemTouchHelper.Callback dragCallback(RecyclerView grid) throws Exception {
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(grid.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no drag helper");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Long-presses the guest, drags its icon onto the view and lets go; returns the dialog asked. */
    static AlertDialog dragOnto(MainActivity main, String guest, int targetId) throws Exception {
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        GuestAppAdapter adapter = (GuestAppAdapter) grid.getAdapter();
        ItemTouchHelper.Callback drag = dragCallback(grid);
        idle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(indexOf(adapter, guest));
        drag.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        idle();
        int[] icon = new int[2], target = new int[2];
        holder.itemView.getLocationOnScreen(icon);
        View targetView = main.findViewById(targetId);
        targetView.getLocationOnScreen(target);
        float dX = target[0] + targetView.getWidth() / 2f - icon[0] - holder.itemView.getWidth() / 2f;
        float dY = target[1] - icon[1];
        drag.onChildDraw(new Canvas(), grid, holder, dX, dY, ItemTouchHelper.ACTION_STATE_DRAG, true);
        drag.clearView(grid, holder);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDraggedGuestKeepsItsPlaceAfterARestart() throws Exception {
        MainActivity main = AppStartTest.launch(new Intent());
        RecyclerView grid = main.findViewById(R.id.home_launcher);
        GuestAppAdapter adapter = (GuestAppAdapter) grid.getAdapter();
        idle();
        int notes = indexOf(adapter, "Notes"), maps = indexOf(adapter, "Maps");
        assertTrue(dragCallback(grid).onMove(grid, grid.findViewHolderForAdapterPosition(maps),
                grid.findViewHolderForAdapterPosition(notes)));
        assertEquals(notes, indexOf(adapter, "Maps"));

        GuestAppAdapter restarted = adapter(AppStartTest.launch(new Intent()));
        assertTrue(indexOf(restarted, "Maps") < indexOf(restarted, "Notes"));
    }

    @Test
    public void droppingOnTheShortcutAreaRequestsALauncherShortcut() throws Exception {
        MainActivity main = AppStartTest.launch(new Intent());
        AlertDialog confirm = dragOnto(main, "Notes", R.id.create_shortcut_area1);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals("com.example.notes", shortcuts.getPinnedShortcuts().get(0).getId());
        assertEquals(View.GONE, main.findViewById(R.id.floating_btn_area1).getVisibility());
    }

    @Test
    public void droppingOnDeleteRemovesTheGuestFromTheVirtualSpace() throws Exception {
        MainActivity main = AppStartTest.launch(new Intent());
        GuestAppAdapter adapter = adapter(main);
        dragOnto(main, "Maps", R.id.delete_app_area1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> indexOf(adapter, "Maps") < 0);
        assertFalse(GaiaCore.getInstance().isInstalledInVirtual("com.example.maps"));
        assertTrue(GaiaCore.getInstance().isInstalledInVirtual("com.example.notes"));
    }
}
