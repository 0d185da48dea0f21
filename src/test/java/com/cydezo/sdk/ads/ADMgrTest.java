/*
 * Runs the ad manager under Robolectric against a local strategy server. Setup publishes a
 * strategy for the app's package, points SDKRequest at the server through a system property and
 * brings the manager up. Each test then asks for one kind of ad and checks the callback results,
 * the layout or the ad screen the request started. Ad screens are driven by hand: adScreen takes
 * the intent the last show started and builds that activity, and pausing, stopping and destroying
 * it stands for the user closing the ad. The main looper is idled after each call so that posted
 * callbacks have run before anything is asserted.
 */
package com.cydezo.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.NativeLoadData;
import com.cydezo.sdk.ads.config.SDKBuilder;
import com.cydezo.sdk.ads.config.SDKFileMgr;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.cydezo.sdk.ads.config.SDKRequest;
import com.cydezo.sdk.strategyserver.StrategyServer;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADMgrTest {

    /**
     * Shared prefix of every unit id in the strategy; each ad kind appends its own suffix.
     */
    private static final String UNIT = "ca-app-pub-3940256099942544/";

    private StrategyServer server;
    private Activity activity;
    /**
     * Collects, in call order, the booleans that the show and watch callbacks report, so a test
     * can compare the whole sequence at once.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * Robolectric's main looper runs posted tasks only when idled; idle() runs the tasks that are
     * due now, not delayed ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's start: the first setBuilder fetches the strategy from the server and saves it,
     * the next one applies it, then InitAd makes and loads the ads.
     */
    @Before
    public void initFromTheStrategyServer() throws Exception {
        server = new StrategyServer();
        // Must be set before the first setBuilder so that the strategy request reaches the local
        // server; stopServer clears it again.
        System.setProperty(SDKRequest.REQUEST_URL_PROPERTY, server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.putStrategy(activity.getPackageName(), new JSONObject().put("platform", "Admob")
                .put("banner", UNIT + "6300978111").put("video", UNIT + "5224354917")
                .put("insert", UNIT + "1033173712").put("nativead", UNIT + "2247696110")
                .put("splash", UNIT + "3419835294"));
        SDKBuilder builder = new SDKBuilder();
        builder.DebugAd = false;
        builder.ADPlatform = ADConstant.ADPlatform.AdMob;
        SDKMgr.setBuilder(activity, builder);
        // The fetch completes asynchronously, so this polls up to 200 times, 25 ms apart (about 5
        // seconds), until a local strategy has been saved, idling the looper each round so
        // callbacks posted there can run. If time runs out, setup goes on without a strategy and
        // the tests' assertions fail.
        for (int i = 0; i < 200 && new SDKFileMgr(activity).getLocalStrategy().isEmpty(); i++) {
            Thread.sleep(25);
            idle();
        }
        // This second call finds the saved strategy and applies it.
        SDKMgr.setBuilder(activity, builder);
        // Clearing the instance before I() keeps a manager left over from an earlier test out of
        // this one.
        ADMgr._Instance = null;
        ADMgr.I().InitAd(activity);
        idle();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SDKRequest.REQUEST_URL_PROPERTY);
    }

    /** Starts the ad screen the last show asked for. */
    private ActivityController<AdActivity> adScreen() {
        // getNextStartedActivity consumes the intent, so each call sees the next screen started;
        // if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, putting the ad on screen.
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    @Test
    public void initAdLoadsTheAdsOfTheServersStrategy() {
        assertTrue(ADMgr.I().IsInterstitialAvailable());
        assertTrue(ADMgr.I().IsVideoAvailable());
        assertTrue(ADMgr.I().IsSplashAvailable());
    }

    @Test
    public void showInterstitialReportsTheShowWhenTheAdCloses() {
        // Nothing is reported while the ad is up; closing it reports true, and availability
        // afterwards shows a replacement was loaded.
        ADMgr.I().ShowInterstitial(results::add);
        idle();
        ActivityController<AdActivity> screen = adScreen();
        assertTrue(results.isEmpty());
        screen.pause().stop().destroy();
        idle();
        assertEquals(List.of(true), results);

        // the closed ad is replaced by a newly loaded one
        assertTrue(ADMgr.I().IsInterstitialAvailable());
    }

    @Test
    public void watchVideoRewardsOnlyAVideoWatchedToItsEnd() {
        ADMgr.I().WatchVideo(results::add);
        idle();
        ActivityController<AdActivity> screen = adScreen();
        // Advancing the clock by the video's length lets the first video play to its end; the
        // second one is closed at once, hence the expected true, then false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedAd.VIDEO_LENGTH_MS));
        screen.pause().stop().destroy();
        idle();

        ADMgr.I().WatchVideo(results::add);
        idle();
        adScreen().pause().stop().destroy();
        idle();

        assertEquals(List.of(true, false), results);
    }

    @Test
    public void loadNativeShowsTheAdInItsTemplate() {
        TemplateView template = new TemplateView(activity);
        // Starting GONE makes the later VISIBLE show that the load itself revealed the template;
        // setWaitShow(true) asks for it to be shown as soon as it loads.
        template.setVisibility(View.GONE);
        NativeLoadData data = new NativeLoadData("home_native", activity, template);
        data.setWaitShow(true);

        ADMgr.I().LoadNative(data);
        idle();
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals(1, template.getChildCount());

        ADMgr.I().HideNative("home_native");
        idle();
        assertEquals(View.GONE, template.getVisibility());
    }

    @Test
    public void showBannerPutsTheBannerInItsLayoutAndHideBannerTakesItOut() {
        FrameLayout layout = new FrameLayout(activity);
        ADMgr.I().LoadBanner(new BannerLoadData("home_banner", activity, layout));
        // ShowBanner is called before the load has run on the looper; the banner is still in the
        // layout after idling.
        ADMgr.I().ShowBanner("home_banner");
        idle();
        assertTrue(ADMgr.I().IsBannerAvailable("home_banner"));
        assertEquals(1, layout.getChildCount());

        ADMgr.I().HideBanner("home_banner");
        idle();
        assertEquals(0, layout.getChildCount());
        // Hiding both removes the view and makes the banner unavailable.
        assertFalse(ADMgr.I().IsBannerAvailable("home_banner"));
    }

    @Test
    public void showSplashShowsTheAppOpenAdAndLoadsTheNext() {
        ADMgr.I().ShowSplash();
        idle();
        adScreen().pause().stop().destroy();
        idle();
        // After the splash ad closes, the next one has been loaded.
        assertTrue(ADMgr.I().IsSplashAvailable());
    }

    @Test
    public void theAppOpenAdShowsAtAStartAndAtAReturnFromTheBackground() throws Exception {
        // Robolectric starts no provider of the manifest: the declared lifecycle starter runs here
        ProviderInfo starter = activity.getPackageManager().resolveContentProvider(activity.getPackageName() + ".lifecycle-process", 0);
        // Class.forName loads the provider class the manifest declares, so the process lifecycle
        // observer that AppOpenManager relies on is running.
        Robolectric.setupContentProvider(Class.forName(starter.name).asSubclass(ContentProvider.class), starter.authority);
        AppOpenManager.I().Init(activity.getApplication());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Starting an activity after Init brings the app to the foreground, which must start the
        // app-open ad screen.
        idle();
        adScreen().pause().stop().destroy();
        // With the ad closed and this screen stopped, no activity of the app is started; the
        // one-second wait lets the process be seen as in the background.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Coming back to the foreground must start another ad screen, which adScreen asserts.
        screen.start();
        idle();
        adScreen();
    }
}
