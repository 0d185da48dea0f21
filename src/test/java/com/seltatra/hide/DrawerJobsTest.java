/*
 * Robolectric tests that launch the main grid screen through AppStartTest.launch, drive its
 * navigation drawer, options menu and dialogs, and then assert on the next started intent, a
 * stored setting or the dialog state. The static helpers pick, opened and dialog are shared with
 * other test classes: pick fires a drawer item, drains the main looper and pops the next started
 * intent, which opened reduces to a class name or a data URI. Before each test the per-process
 * engine is cleared of earlier screens through GridJobsTest, and after each test the Facebook
 * group URL override is removed from remote config.
 */
package com.seltatra.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.seltatra.gaia.client.service.NotificationSettings;
import com.seltatra.hide.ui.acitivity.FeedbackActivity;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.seltatra.hide.ui.acitivity.SettingActivity;
import com.seltatra.hide.utils.ProtectionState;
import com.seltatra.remoteconfig.RemoteConfigManager;
import com.tencent.mmm.R;

import lib.core.guard.manager.PinLockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The drawer's items, the options menu, the rate-us prompt and the first-run tip. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    @Before
    public void forgetEarlierScreens() throws Exception {
        GridJobsTest.forgetEarlierScreens();
    }

    @After
    public void forgetGroupUrl() {
        // Only the drawer test sets this key; clearing it keeps the override on the shared config
        // singleton from reaching later tests.
        RemoteConfigManager.getInstance().getConfig().setValue("url_facebook_group", null);
    }

    /** Picks the drawer item and returns the screen or page it opens (null when none). */
    static Intent pick(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Flags 0 runs the item's action as if the user had tapped it in the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
        // Drains work already queued on the main looper, so anything the selection posts has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops one intent from the shadow's queue, so intents started
        // earlier and never read would come back first; null means nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    static String opened(Intent intent) {
        // Explicit intents are named by their target class, implicit ones such as store or web
        // links by their data URI; a null intent throws here, so callers only pass picks expected
        // to start something.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    static AlertDialog dialog() {
        // Casts the most recent dialog Robolectric recorded; a dialog of another type makes this
        // throw ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawerItemsAndSettingsDoWhatTheySay() {
        MainActivity main = AppStartTest.launch(new Intent());
        NavigationView nav = main.findViewById(R.id.nav_view);

        assertEquals(FeedbackActivity.class.getName(), opened(pick(main, R.id.nav_menu_feedback)));

        // Hide-from-recent asks for confirmation first, so the setting only changes once the
        // positive button is clicked and the looper drained.
        pick(main, R.id.nav_menu_hide_from_recent);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NotificationSettings.getInstance().getRecentMode());
        // After confirming, the stored recent mode reads 1 and the item's title switches to the
        // show-recents string.
        assertEquals(main.getString(R.string.menu_item_show_recents),
                nav.getMenu().findItem(R.id.nav_menu_hide_from_recent).getTitle().toString());

        pick(main, R.id.nav_menu_notification);
        // Clicks row 2 (id 2) of the notification list dialog; the stored notification mode then
        // reads 2.
        dialog().getListView().performItemClick(null, 2, 2);
        assertEquals(2, NotificationSettings.getInstance().getNotificationMode());

        assertEquals("market://details?id=com.tencent.mmm", opened(pick(main, R.id.nav_menu_rate_us)));
        // Besides opening this app's store page, picking rate-us clears the rate-us flag.
        assertFalse(ProtectionState.isShowRateUs());

        Intent reset = pick(main, R.id.nav_menu_reset_pin);
        assertEquals(PinLockActivity.class.getName(), opened(reset));
        // The reset item opens the PIN screen with EXTRA_SET_PIN true.
        assertTrue(reset.getBooleanExtra(PinLockActivity.EXTRA_SET_PIN, false));

        assertEquals(main.getString(R.string.url_whatsapp_group), opened(pick(main, R.id.nav_menu_contactus_whatsapp)));
        // The Facebook item takes its URL from remote config at pick time, so the value set here
        // is what opens, while the WhatsApp item uses a string resource.
        RemoteConfigManager.getInstance().getConfig().setValue("url_facebook_group", "https://example.org/group");
        assertEquals("https://example.org/group", opened(pick(main, R.id.nav_menu_contactus_facebook)));
        assertTrue(opened(pick(main, R.id.nav_menu_contactus_qq)).startsWith("mqqopensdkapi://"));

        // clickMenuItem returns true when the options menu handled the settings item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        assertEquals(SettingActivity.class.getName(), opened(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void theLanguageDialogRestartsTheGridInTheChosenLocaleOrTheDevicesOwn() {
        // The fr qualifier makes the device locale French before launch, so row 1, which restarts
        // in English, differs from the device's own language.
        RuntimeEnvironment.setQualifiers("fr");
        MainActivity main = AppStartTest.launch(new Intent());
        pick(main, R.id.nav_menu_language);
        dialog().getListView().performItemClick(null, 1, 1);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened(restart));
        // The restart clears the task, so the old grid is not left under the new one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Robolectric records started intents without creating activities, so the restart intent
        // is built into a new activity by hand.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(Locale.ENGLISH.getLanguage(), restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());

        pick(restarted, R.id.nav_menu_language);
        // Row 0 restores the device's own language, which the fr qualifier makes French.
        dialog().getListView().performItemClick(null, 0, 0);
        restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(restarted).getNextStartedActivity()).setup().get();
        assertEquals(Locale.FRENCH.getLanguage(), restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void afterTwoGoodOpensTheRateUsPromptAsksOnce() {
        // Seeds the stored count of successful opens with 2; commit writes synchronously, so the
        // launch below already reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("protection_state", Context.MODE_PRIVATE)
                .edit().putInt("success_app_open_count", 2).commit();
        AppStartTest.launch(new Intent());
        AlertDialog prompt = dialog();
        assertTrue(prompt.isShowing());
        // The neutral button answers the prompt: the rate-us flag is then false.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProtectionState.isShowRateUs());
        AppStartTest.launch(new Intent());
        // Identity comparison: the latest dialog is still the first prompt, so the second launch
        // showed no new one.
        assertTrue(dialog() == prompt);
    }

    static boolean showsTip(MainActivity main) {
        // Only direct children of the decor view are searched for the tap-target overlay.
        android.view.ViewGroup decor = (android.view.ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof com.getkeepsafe.taptargetview.TapTargetView) return true;
        }
        return false;
    }

    @Test
    public void theFirstLaunchTipsTheAddButtonAndLaterOnesDoNot() {
        MainActivity first = AppStartTest.launch(new Intent());
        // Idles so a tip posted after layout is attached before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsTip(first));
        // A second launch in the same test shows no tip, as the first one already ran.
        MainActivity second = AppStartTest.launch(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(showsTip(second));
    }
}
