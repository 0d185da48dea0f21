/*
 * Drives a guest package through the engine's activity manager under Robolectric. installGuest
 * registers GUEST on the host with an activity, service and receiver, and installs it into the
 * virtual space. Each test asks GuestActivityManagerService or ActivityManagerClient to start
 * something, then follows the stub component the engine actually launches on the host. The guest
 * components only append to the static heard list, so the tests check lifecycle order by comparing
 * that list. setUp clears heard and reinstalls the guest, and tearDown force-stops it so no
 * process or service carries over into the next test.
 */
package com.seltatra.gaia.server.am;

import static com.seltatra.gaia.manager.AppProcessManagerTest.installOnHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IContentProvider;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.client.service.NotificationSettings;
import com.seltatra.gaia.client.stub.GuestServiceConnection;
import com.seltatra.gaia.client.stub.StubActivity;
import com.seltatra.gaia.client.stub.StubReceiver;
import com.seltatra.gaia.client.stub.StubService;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.gaia.mirror.core.android.app.activity.ActivityToken;
import com.seltatra.gaia.server.notification.NotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A guest's activity and service, started in the virtual space through the stub components. */
@RunWith(RobolectricTestRunner.class)
public class GuestActivityManagerServiceTest {

    /**
     * Public, so other test classes can target the same guest package.
     */
    public static final String GUEST = "com.example.guest";
    /**
     * Static because the framework creates the guest components itself and they have no reference
     * to the test; setUp clears it before each test.
     */
    static final List<String> heard = new ArrayList<>();

    /** The guest's launcher activity (its class comes from the class path). */
    public static class GuestActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Logs the intent's component, so a match with GuestActivity shows the guest sees its
            // own intent, not the stub's.
            heard.add("activity created " + getIntent().getComponent().getClassName());
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Example: request 7 with no data logs "result 7 0"; request 8 with an answer of "yes"
            // logs "result 8 -1 yes".
            heard.add("result " + requestCode + " " + resultCode + (data == null ? "" : " " + data.getStringExtra("answer")));
        }
    }

    /** The guest's service. */
    public static class GuestService extends Service {
        /**
         * Every bind returns this one binder.
         */
        final Binder binder = new Binder();

        @Override
        public void onCreate() {
            heard.add("service created");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            heard.add("service started " + startId);
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            heard.add("service bound");
            return binder;
        }

        @Override
        public void onDestroy() {
            heard.add("service destroyed");
        }
    }

    /** The guest's receiver. */
    public static class GuestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add("received " + intent.getAction() + " " + intent.getStringExtra("n"));
        }
    }

    /** The guest's content provider. */
    public static class GuestProvider extends ContentProvider {
        @Override public boolean onCreate() { heard.add("provider created"); return true; }
        /**
         * Echoes the method and argument, so call("ask", "1") answers "ask 1" and proves the call
         * reached this provider.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putString("answer", method + " " + arg);
            return answer;
        }
        /**
         * The remaining operations are not exercised and return empty values.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Installs the guest on the host, with its launcher activity, service and receiver, and into the virtual space. */
    public static void installGuest() throws Exception {
        // The host package must exist first; installPackage fails for a package the host doesn't
        // have.
        installOnHost(GUEST, "Guest", 0, null);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName activity = new ComponentName(GUEST, GuestActivity.class.getName());
        // The activity plus a MAIN/LAUNCHER filter lets getLaunchIntentForPackage resolve to
        // GuestActivity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, launcher);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(GUEST, GuestService.class.getName()));
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(GUEST, GuestReceiver.class.getName()));
        AppProcessManager.getInstance().installPackage(GUEST, 0);
    }

    /** The next activity started once the engine's hooks are in: its instrumentation hands each start on to the one it wraps. */
    public static Intent nextStarted() {
        // Reads the instrumentation the engine wraps, through its "base" field, and takes the next
        // recorded start from Robolectric's shadow of it.
        Object engines = ((ActivityThread) ProcessClient.get().getActivityThread()).getInstrumentation();
        return ReflectionHelpers.callInstanceMethod(shadowOf((Instrumentation) ReflectionHelpers.getField(engines, "base")), "getNextStartedActivity");
    }

    /** Starts the stub activity as the framework does: its instrumentation creates the activity, then runs it. */
    public static ActivityController<Activity> launchStub(Intent stub) throws Exception {
        // The engine sends each guest start to StubActivity; the guest class never goes to the
        // host directly.
        assertEquals(StubActivity.class.getName(), stub.getComponent().getClassName());
        ActivityThread thread = (ActivityThread) ProcessClient.get().getActivityThread();
        // The test class loader is passed because the guest classes are on the test class path;
        // the engine's instrumentation is where the stub becomes the guest activity.
        Activity activity = thread.getInstrumentation().newActivity(GuestActivityManagerServiceTest.class.getClassLoader(),
                stub.getComponent().getClassName(), stub);
        // setup runs create, start, post-create, resume and makes the activity visible.
        return ActivityController.of(activity, stub).setup();
    }

    @Before
    public void setUp() throws Exception {
        heard.clear();
        installGuest();
    }

    /** The guest's process ends with the test, as with the app's process. */
    @After
    public void tearDown() {
        // Stops the guest for user 0, ending its activities, services and process records.
        GuestActivityManagerService.getInstance().forceStopPackage(GUEST, 0);
    }

    @Test
    public void launchesTheGuestActivityThroughTheStubAndFollowsItToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With recent mode 1 the stub intent carries FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, as
        // checked below.
        NotificationSettings.getInstance().setRecentMode(1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(GUEST);
        // The client returns 0 for this start; the actual host start is recorded and read next.
        assertEquals(0, ActivityManagerClient.getInstance().startActivityWithOptions(launch, null, null, -1, null, 0));

        Intent stub = nextStarted();
        assertTrue((stub.getFlags() & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0);
        ActivityController<Activity> controller = launchStub(stub);
        Activity guest = controller.get();
        // The object created for the stub intent is the guest's class.
        assertTrue(guest instanceof GuestActivity);
        assertEquals("[activity created " + GuestActivity.class.getName() + "]", heard.toString());
        // the guest's own ActivityInfo, with its ApplicationInfo, and its own intent
        assertEquals(GUEST, activityInfo(guest).applicationInfo.packageName);
        assertEquals(launch.getComponent(), guest.getIntent().getComponent());

        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        // The framework token of the guest activity maps back to the guest component and to a
        // record already in STATE_RESUMED after setup.
        IBinder token = ActivityToken.of(guest);
        assertEquals(new ComponentName(GUEST, GuestActivity.class.getName()), service.getActivityClassForToken(token));
        assertEquals(ActivityRecordG.STATE_RESUMED, RunningData.getInstance().findActivityByToken(token).state);

        // Request code 7; the second activity shares the first one's task and names it as its
        // caller.
        guest.startActivityForResult(new Intent().setClassName(GUEST, GuestActivity.class.getName()), 7);
        ActivityController<Activity> second = launchStub(nextStarted());
        IBinder secondToken = ActivityToken.of(second.get());
        assertEquals(launch.getComponent(), service.getCallingActivity(secondToken));
        assertEquals(service.getTaskForActivity(token), service.getTaskForActivity(secondToken));
        // Going back without setResult finishes the activity with RESULT_CANCELED.
        second.get().onBackPressed();
        second.pause().stop().destroy();
        // Destroying the activity removes its record from the service.
        assertFalse(service.hasActivityRecord(secondToken));
        // The result reaches the caller only through a post on the main looper, so the looper must
        // run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("result 7 " + Activity.RESULT_CANCELED, heard.get(heard.size() - 1));

        guest.startActivityForResult(new Intent().setClassName(GUEST, GuestActivity.class.getName()), 8);
        ActivityController<Activity> third = launchStub(nextStarted());
        Intent answer = new Intent().putExtra("answer", "yes");
        third.get().setResult(Activity.RESULT_OK, answer);
        // Robolectric's setResult keeps them in its shadow; the platform's sets these fields
        ReflectionHelpers.setField(third.get(), "mResultCode", Activity.RESULT_OK);
        ReflectionHelpers.setField(third.get(), "mResultData", answer);
        third.get().finish();
        third.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // With RESULT_OK as -1 the expected entry is "result 8 -1 yes".
        assertEquals("result 8 " + Activity.RESULT_OK + " yes", heard.get(heard.size() - 1));

        guest.finish();
        controller.pause().stop().destroy();
        // Finishing and destroying the first activity drops its record too.
        assertFalse(service.hasActivityRecord(token));
    }

    /**
     * Activity has no public getter for its ActivityInfo, so the private field is read.
     */
    static ActivityInfo activityInfo(Activity activity) throws Exception {
        java.lang.reflect.Field field = Activity.class.getDeclaredField("mActivityInfo");
        field.setAccessible(true);
        return (ActivityInfo) field.get(activity);
    }

    @Test
    public void startsAndBindsTheGuestServiceThroughTheStubServiceUntilForceStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        Intent intent = new Intent().setClassName(GUEST, GuestService.class.getName());
        // The service returns the guest's component although the host is asked to start
        // StubService, as the next lines check.
        assertEquals(new ComponentName(GUEST, GuestService.class.getName()), service.startGuestService(null, intent, 0));
        // The start is delivered through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StubService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        final List<IBinder> connected = new ArrayList<>();
        // Collects each binder delivered to this connection.
        GuestServiceConnection conn = new GuestServiceConnection.Stub() {
            @Override
            public void connected(ComponentName name, IBinder binder, boolean dead) {
                connected.add(binder);
            }
        };
        // The start above created the guest process; it is looked up by package and the uid of its
        // active record.
        ProcessRecordG process = RunningData.getInstance().findProcess(GUEST, guestUid());
        // Binding returns 1 here.
        assertEquals(1, service.bindGuestService(process.getThread(), null, intent, conn, Context.BIND_AUTO_CREATE, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The service is created, started with id 1, then bound, all once.
        assertEquals("[service created, service started 1, service bound]", heard.toString());
        assertEquals(1, connected.size());
        // peekService finds the bound service's binder.
        assertNotNull(service.peekService(intent, 0));

        // a foreground notification of the guest's service, under the notification modes
        ServiceRecord record = RunningData.getInstance().getServicesByPid(process.vpid).get(0);
        Notification notification = new Notification.Builder(app, "guest").setSmallIcon(android.R.drawable.star_on).build();
        // MODE_NONE posts nothing for the foreground notification; MODE_EACH posts one, checked
        // through the service's own NotificationManager.
        NotificationSettings.getInstance().setNotificationMode(NotificationHelper.MODE_NONE);
        service.setServiceForeground(null, record, 1, notification, false, 0);
        assertEquals(0, shadowOf(notificationManager(service)).size());
        NotificationSettings.getInstance().setNotificationMode(NotificationHelper.MODE_EACH);
        service.setServiceForeground(null, record, 2, notification, false, 0);
        assertEquals(1, shadowOf(notificationManager(service)).size());

        // Force-stopping destroys the service and removes the process's pid mapping.
        service.forceStopPackage(GUEST, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("service destroyed", heard.get(heard.size() - 1));
        assertNull(service.getPackageByPid(process.vpid));
    }

    @Test
    public void aStartedServiceOutlivesItsBindingsUntilStopped() throws Exception {
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        Intent intent = new Intent().setClassName(GUEST, GuestService.class.getName());
        service.startGuestService(null, intent, 0);
        GuestServiceConnection conn = silentConnection();
        ProcessRecordG process = RunningData.getInstance().findProcess(GUEST, guestUid());
        service.bindGuestService(process.getThread(), null, intent, conn, Context.BIND_AUTO_CREATE, 0);
        // Unbinding the only client leaves a started service running; nothing is destroyed until
        // the explicit stop.
        service.unbindGuestService(conn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[service created, service started 1, service bound]", heard.toString());

        // Stopping returns 1 and, with no client left, destroys the service.
        assertEquals(1, service.stopGuestService(null, intent, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("service destroyed", heard.get(heard.size() - 1));
    }

    @Test
    public void aBoundServiceStaysUntilItsLastClientUnbinds() throws Exception {
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        Intent intent = new Intent().setClassName(GUEST, GuestService.class.getName());
        service.startGuestService(null, intent, 0);
        ProcessRecordG process = RunningData.getInstance().findProcess(GUEST, guestUid());
        GuestServiceConnection first = silentConnection(), second = silentConnection();
        service.bindGuestService(process.getThread(), null, intent, first, Context.BIND_AUTO_CREATE, 0);
        service.bindGuestService(process.getThread(), null, intent, second, Context.BIND_AUTO_CREATE, 0);
        // The service is stopped while two clients are bound, so it stays until both unbind.
        service.stopGuestService(null, intent, 0);
        service.unbindGuestService(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(heard.contains("service destroyed"));

        service.unbindGuestService(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("service destroyed", heard.get(heard.size() - 1));
    }

    /**
     * A connection that ignores its callback, for tests that need only the binding.
     */
    static GuestServiceConnection silentConnection() {
        return new GuestServiceConnection.Stub() {
            @Override
            public void connected(ComponentName name, IBinder binder, boolean dead) {
            }
        };
    }

    /** The service's own NotificationManager (made with the engine's first context). */
    static NotificationManager notificationManager(GuestActivityManagerService service) throws Exception {
        // The manager sits in a private field, so it is read by reflection.
        java.lang.reflect.Field field = GuestActivityManagerService.class.getDeclaredField("notificationManager");
        field.setAccessible(true);
        return (NotificationManager) field.get(service);
    }

    @Test
    public void keepsAGuestsPendingIntentThatStartsItsActivityUntilItIsCancelled() throws Exception {
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        Intent intent = new Intent().setClassName(GUEST, GuestActivity.class.getName());
        // The service wraps the guest's activity intent in a host PendingIntent and keeps a record
        // of it keyed by a uuid.
        PendingIntent pendingIntent = service.getIntentSender(2, 10000, GUEST, null, 5, new Intent[]{intent}, null,
                PendingIntent.FLAG_IMMUTABLE, null);
        // The uuid travels as the action of the intent the host PendingIntent saves.
        String uuid = shadowOf(pendingIntent).getSavedIntent().getAction();
        assertEquals(GUEST, service.getPendingIntentRecordByUuid(uuid).getPackageName());
        assertSame(pendingIntent, service.getPendingIntentRecordByUuid(uuid).getPendingIntent());

        // sent, its shell starts the guest's activity
        pendingIntent.send();
        // Sending starts StubActivity on the host; building that shell makes it start the guest
        // through the engine, which nextStarted then picks up.
        Robolectric.buildActivity(StubActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(launchStub(nextStarted()).get() instanceof GuestActivity);

        // Cancelling by the PendingIntent's target binder removes the record and cancels the host
        // PendingIntent.
        service.cancelIntentSender(pendingIntent.getTarget().asBinder());
        assertNull(service.getPendingIntentRecordByUuid(uuid));
        assertTrue(shadowOf(pendingIntent).isCanceled());
    }

    @Test
    public void aGuestsBroadcastPendingIntentSentReachesItsReceiverThroughTheStubReceiver() throws Exception {
        GuestActivityManagerService service = GuestActivityManagerService.getInstance();
        Intent intent = new Intent("com.example.guest.PING").setClassName(GUEST, GuestReceiver.class.getName()).putExtra("n", "1");
        PendingIntent pendingIntent = service.getIntentSender(1, 10000, GUEST, null, 3, new Intent[]{intent}, null,
                PendingIntent.FLAG_IMMUTABLE, null);
        // A broadcast intent of the guest is sent to the host as a StubReceiver intent.
        assertEquals(StubReceiver.class.getName(), shadowOf(pendingIntent).getSavedIntent().getComponent().getClassName());

        pendingIntent.send();
        // Delivery runs on the main looper; the receiver gets the guest's own action and the extra
        // "n" of "1".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[received com.example.guest.PING 1]", heard.toString());
        // Delivering the broadcast leaves the guest process running.
        assertNotNull(RunningData.getInstance().findProcess(GUEST, guestUid()));
    }

    @Test
    public void aGuestsProviderAnswersThroughTheEngine() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.packageName = GUEST;
        info.name = GuestProvider.class.getName();
        info.authority = GUEST + ".provider";
        // For user 0, the request creates the provider in the guest process and returns its
        // framework interface.
        IContentProvider provider = (IContentProvider) ActivityManagerClient.getInstance().getContentProvider(0, info);
        Bundle answer = provider.call(RuntimeEnvironment.getApplication().getAttributionSource(), info.authority, "ask", "1", null);
        assertEquals("ask 1", answer.getString("answer"));
        // A second request returns the same binder, and onCreate ran once, as the single heard
        // entry shows.
        assertSame(provider.asBinder(), ActivityManagerClient.getInstance().getContentProvider(0, info).asBinder());
        assertEquals("[provider created]", heard.toString());
        assertNotNull(RunningData.getInstance().findProcess(GUEST, guestUid()));
    }

    /**
     * Returns the uid of the first active GUEST process, or -1 when none is active.
     */
    static int guestUid() {
        for (ProcessRecordG p : RunningData.getInstance().getProcesses()) {
            if (p.packageName.equals(GUEST) && p.isActive()) return p.uid;
        }
        return -1;
    }
}
