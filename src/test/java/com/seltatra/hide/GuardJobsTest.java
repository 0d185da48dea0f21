/*
 * Robolectric tests of the PIN guard across the guide, PIN lock, settings and splash screens, each
 * screen built by hand with Robolectric.buildActivity from the intent the previous one started.
 * Two guard managers take part: the vault and a private unlocked flag belong to one, which
 * lockedWithPin sets up, while resetPin is called on the other. enterPin finds the PIN form by
 * child position inside the content view and reports acceptance as the screen finishing. The
 * splash-ad manager's statics are reset by reflection so the last test starts as in a new process.
 */
package com.seltatra.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdActivity;
import com.google.android.material.navigation.NavigationView;
import com.seltatra.ads.commons2.NoAdPreference;
import com.seltatra.hide.ads.SplashAdManager;
import com.seltatra.hide.ui.acitivity.GuideActivity;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.seltatra.hide.ui.acitivity.SettingActivity;
import com.seltatra.hide.ui.acitivity.SplashActivity;
import com.seltatra.hide.utils.ProtectionState;
import com.tencent.mmm.R;

import lib.core.guard.manager.PinLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The guard: the guide sets protection up with a PIN, the protect dialog turns it off, a locked
 * screen asks for the PIN, and the vault's unlock restarts the splash whose ad was not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    static boolean enterPin(PinLockActivity pin, String digits) {
        // The form is the content view's first child; its child 0 must be the PIN field and child
        // 1 the submit button, so reordering that layout breaks this helper.
        ViewGroup form = (ViewGroup) ((ViewGroup) pin.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(digits);
        form.getChildAt(1).performClick();
        // True means the entry was accepted and the screen closed; false means it stays open, for
        // a rejected entry or a step that asks for another PIN.
        return pin.isFinishing();
    }

    /** The app protected with a PIN and not unlocked since it came to the foreground. */
    static void lockedWithPin(String digits) throws Exception {
        lib.shared.hide.core.GuardManager guard = lib.shared.hide.core.GuardManager.get();
        // Stores the PIN in the vault, then clears the private unlocked flag so the next guarded
        // screen is treated as locked.
        guard.getVault().setPin(RuntimeEnvironment.getApplication(), digits);
        Field unlocked = guard.getClass().getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        unlocked.set(guard, false);
    }

    static String protectTitle(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        return nav.getMenu().findItem(R.id.nav_menu_protect_on_off).getTitle().toString();
    }

    @Test
    public void theGuideSetsAPinThatProtectsAndTheProtectDialogTurnsItOff() throws Exception {
        // Called directly, since this class has no @Before.
        GridJobsTest.forgetEarlierScreens();
        ActivityController<MainActivity> grid = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = grid.get();
        AppStartTest.awaitGrid(main);
        Intent guide = DrawerJobsTest.pick(main, R.id.nav_menu_protect_on_off);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_set_pin).performClick();
        // The grid is paused while the PIN screen covers it, and resumed once the PIN is set.
        grid.pause();
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class,
                shadowOf(guideScreen).getNextStartedActivity()).setup().get();
        // Two digits leave the screen open; four are accepted and turn protection on.
        assertFalse("a PIN has 4 digits at least", enterPin(pin, "12"));
        assertTrue(enterPin(pin, "2580"));
        assertTrue(ProtectionState.isProtectOn());

        grid.resume();
        // Resuming right after the PIN was set starts no lock screen.
        assertNull("the new PIN has just been given", shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.menu_item_protect_on), protectTitle(main));

        // The negative button of the protect dialog turns protection off and switches the drawer
        // title back.
        DrawerJobsTest.pick(main, R.id.nav_menu_protect_on_off);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProtectionState.isProtectOn());
        assertEquals(main.getString(R.string.menu_item_protect_off), protectTitle(main));
        grid.pause();
        // A second in the background then back; with protection off no lock screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.resume();
        assertNull("unprotected, back from the background without the PIN", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anyScreenOfTheLockedAppShowsThePinLockUntilTheRightPin() throws Exception {
        lockedWithPin("2580");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // A guarded screen, here settings, starts the PIN lock when created while locked.
        Intent lock = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), lock.getComponent().getClassName());
        settings.pause();
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class, lock).setup().get();
        // Setting up the PIN screen itself starts nothing.
        assertNull("the lock screen doesn't lock itself", shadowOf(pin).getNextStartedActivity());
        assertTrue("the right PIN passes", enterPin(pin, "2580"));
        // A second lock screen from the same intent, built after the unlock, finishes at once.
        assertTrue("a second lock screen, under the first, goes once unlocked",
                Robolectric.buildActivity(PinLockActivity.class, lock).setup().get().isFinishing());
        settings.resume();
        assertNull(shadowOf(settings.get()).getNextStartedActivity());
    }

    @Test
    public void changingThePinWithoutResetAsksForTheOldOneFirst() throws Exception {
        lockedWithPin("2580");
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // With false, the old PIN is asked first: a wrong one is refused, the right one keeps the
        // screen open for the new PIN, and the new PIN finishes it and then unlocks the vault.
        lib.core.guard.manager.GuardManager.getInstance().resetPin(screen, false);
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertFalse("a wrong old PIN", enterPin(pin, "1111"));
        assertFalse("the old PIN, then the new one is asked", enterPin(pin, "2580"));
        assertTrue(enterPin(pin, "1234"));
        assertTrue(lib.shared.hide.core.GuardManager.get().getVault().unlock(screen, "1234"));
    }

    /** The next started intent of the given screen class, skipping others. */
    static Intent started(android.app.Activity screen, Class<?> of) {
        // Pops started intents until one targets the class; those skipped are discarded, and null
        // is returned once the queue is empty.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(of.getName())) return next;
        }
        return null;
    }

    @Test
    public void unlockingAfterAStartWithoutSplashAdRestartsTheSplashWithoutTheGrid() throws Exception {
        // a new process: no splash load requested, none shown (the manager keeps that in statics)
        for (String name : new String[] {"instance", "adShownOnProcess", "intentCount"}) {
            // Sets instance to null, intentCount to 0 and adShownOnProcess to false on the class,
            // as the fields are static.
            Field field = SplashAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("instance") ? null : name.equals("intentCount") ? (Object) 0 : false);
        }
        // init builds a fresh instance after the reset, and no-ads keeps the first splash from
        // showing an ad.
        SplashAdManager.getInstance().init(RuntimeEnvironment.getApplication());
        NoAdPreference.setNoAd(RuntimeEnvironment.getApplication(), true);
        lockedWithPin("2580");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class,
                started(splash, PinLockActivity.class)).setup().get();
        assertTrue(enterPin(pin, "2580"));
        // After the unlock, the PIN screen restarts the splash with KEY_DONOT_START_MAIN_ACTIVITY
        // true, so the restarted splash does not open the grid.
        Intent again = started(pin, SplashActivity.class);
        assertTrue(again.getBooleanExtra(SplashActivity.KEY_DONOT_START_MAIN_ACTIVITY, false));

        // once a splash ad has shown in the process, an unlock doesn't restart the splash
        NoAdPreference.setNoAd(RuntimeEnvironment.getApplication(), false);
        lockedWithPin("2580");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With ads allowed, the splash first starts the ad activity; after the unlock that
        // follows, no splash is restarted.
        assertEquals(AdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        pin = Robolectric.buildActivity(PinLockActivity.class, started(splash, PinLockActivity.class)).setup().get();
        assertTrue(enterPin(pin, "2580"));
        assertNull(started(pin, SplashActivity.class));
    }
}
