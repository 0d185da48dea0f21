/*
 * An Instrumentation subclass placed in front of the framework's instance that forwards calls to
 * base and adds virtual-space work around activity creation, starts, resume, pause and destroy.
 * Only the most recently activated proxy is active: activate gives it a new number from a shared
 * counter, and isActive compares the two, so an older proxy left in a chain just forwards. When
 * active, newActivity swaps a stub's class name for the guest activity's class name.
 * callActivityOnCreate registers, patches and themes the activity. execStartActivity routes starts
 * through ActivityManagerClient. The resume, pause and destroy calls notify the lifecycle callback
 * and the activity manager around the base call.
 */
package com.seltatra.gaia.client.hook.proxies.instrumentation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.core.ClientCore;
import com.seltatra.gaia.client.interfaces.Activatable;
import com.seltatra.gaia.client.patches.ActivityPatcher;
import com.seltatra.gaia.client.patches.ActivityPreparer;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.client.service.ActivityRecord;
import com.seltatra.gaia.client.service.ExceptionReporter;
import com.seltatra.gaia.helper.compat.BinderBundleCompat;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.helper.utils.ViewTraverser;
import com.seltatra.gaia.launch.StubIntentInfo;
import com.seltatra.gaia.launch.StubIntents;
import com.seltatra.gaia.mirror.core.android.app.activity.ActivityToken;
import com.seltatra.gaia.server.interfaces.IUiCallback;

import java.util.ArrayList;
import java.util.List;

public class InstrumentationProxy extends Instrumentation implements Activatable {

	private static final String TAG = Logging.tagOf(InstrumentationProxy.class);

	/**
	 * Holds the last proxy that was activated. It is written in activate under the class lock, and
	 * getInstance reads it while synchronized.
	 */
	private static volatile InstrumentationProxy instance;
	/**
	 * The wrapped instrumentation, which receives every forwarded call.
	 */
	private Instrumentation base;
	/**
	 * Set only in callActivityOnResume, after the base resume has returned. No shown path clears
	 * it on pause or destroy.
	 */
	private Activity currentActivity;

	/**
	 * Starts at -1 while the counter starts at 0, so a proxy that was never activated never
	 * matches. Example: the first activate gives 1; a second proxy's activate gives 2, and the
	 * first proxy's isActive then compares 2 with 1 and returns false.
	 */
	private int activeId = -1;
	private static int sActiveCount = 0;

	public InstrumentationProxy(Instrumentation base) {
		this.base = base;
		LogUtils.info(TAG, "InstrumentationProxy base instrumentation: %s", base == null ? "(null)" : base.getClass().getCanonicalName());
	}

	static String getTag() {
		return TAG;
	}

	public synchronized static InstrumentationProxy getInstance() {
		return instance;
	}

	public static void hookWebViews(final Activity activity) {
		// The traversal starts from the root of the activity window's decor view, which the code
		// below casts to ViewGroup.
		View decorView = activity.getWindow().getDecorView().getRootView();
		final List<WebView> webViews = new ArrayList<>();
		ViewTraverser.Visitor recurseAndApplyFromView = new ViewTraverser.Visitor() {
			@Override
			public void onView(View view) {
				LogUtils.debugf(InstrumentationProxy.getTag(), "hook Activity found view: %s", view.getClass().getCanonicalName());
				if (view instanceof WebView) {
					WebView webView = (WebView) view;
					webViews.add(webView);
				}
			}

			@Override
			public void afterTraverse(ViewGroup view) {
				// The list builds up over the whole traversal. Only the first WebView collected is
				// handed to hookWebView.
				if (webViews.size() > 0) {
					WebView webView = webViews.get(0);
					LogUtils.debugf(InstrumentationProxy.getTag(), "hook WebView for Activity(%s): %s", activity.getClass().getCanonicalName(), webView);
					hookWebView(webView);
				}
			}
		};
		// If the root view is not a ViewGroup, this cast throws ClassCastException.
		ViewTraverser.with(recurseAndApplyFromView).traverse((ViewGroup) decorView);
	}

	private static void hookWebView(WebView ww) {
	}

	@Override
	public boolean isActive() {
		// It locks the same class object as activate, so the check and the counter update never
		// interleave.
		synchronized (InstrumentationProxy.class) {
			return sActiveCount == activeId;
		}
	}

	@Override
	public void addMonitor(ActivityMonitor monitor) {
		base.addMonitor(monitor);
	}

	@Override
	public void activate() {
		synchronized (InstrumentationProxy.class) {
			// The pre-increment gives this proxy a number that no earlier proxy holds, which makes
			// every earlier proxy inactive.
			activeId = ++sActiveCount;
			instance = this;
		}
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // An inactive proxy forwards unchanged and skips all registration, patching and callbacks.
        if (!isActive()) {
            base.callActivityOnCreate(activity, icicle);
            return;
        }

        // This token is the key for every ActivityManagerClient call made in this method.
        final IBinder token = ActivityToken.of(activity);

        LogUtils.debugf(TAG, "callActivityOnCreate[2]: %s, icicle: %s", activity.getClass().getName(), icicle);
        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().beforeActivityCreate(activity);
        }

        // A guest's activity created in a stub's place is registered under the framework's token.
        StubIntentInfo launch = StubIntents.parse(activity.getIntent());
        // parse returns null for an intent that did not come from a stub. Registration is then
        // skipped, but getActivityRecord below can still find a record registered earlier under
        // the same token.
        if (launch != null) {
            ActivityManagerClient.getInstance().registerActivity(launch.info.packageName, token,
                    activity.getTaskId(), activity.getIntent(), (ActivityInfo) launch.info);
        }

        ActivityRecord record = ActivityManagerClient.getInstance().getActivityRecord(token);
        // The record is bound to the live activity instance so that later lookups by token reach
        // it.
        if (record != null) {
            // Update container with real activity
            record.activity = activity;
        }

        LogUtils.debug(TAG, "callActivityOnCreate[2]: " + activity.getCallingPackage());
        ActivityPatcher.patch(activity);
        LogUtils.debug(TAG, "callActivityOnCreate[2]: " + activity.getCallingPackage());
        ActivityPreparer.prepare(activity);

        ActivityInfo ai = record != null ? record.info : null;
        if (ai != null) {
            // A theme of 0 means no theme resource was declared. The theme is set before the base
            // onCreate so that views inflated there use it.
            if (ai.theme != 0) {
                activity.setTheme(ai.theme);
            }
            // Only apply the declared orientation when the activity has not requested one itself
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    && ai.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                // Any Throwable from setRequestedOrientation is only logged as a warning, and
                // creation goes on.
                try {
                    activity.setRequestedOrientation(ai.screenOrientation);
                } catch (Throwable e) {
                    LogUtils.warn(TAG, "activity setRequestedOrientation exception: " + e.getMessage());
                }
            }
        }

        LogUtils.debug(TAG, "callActivityOnCreate[2] start real call callActivityOnCreate " + activity.getClass().getName());
        // The activity manager is told about the token before the base call runs the activity's
        // own onCreate.
        ActivityManagerClient.getInstance().serviceDoneExecuting(token);

        base.callActivityOnCreate(activity, icicle);
        LogUtils.debug(TAG, "callActivityOnCreate[2] real call callActivityOnCreate over start call afterActivityCreate" + activity.getClass().getName());

        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().afterActivityCreate(activity);
        }

        LogUtils.debug(TAG, "callActivityOnCreate[2]: over " + activity.getClass().getName());
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        if (!isActive()) {
            base.callActivityOnDestroy(activity);
            return;
        }
        LogUtils.debugf(TAG, "callActivityOnDestroy: %s%s", activity.getClass().getCanonicalName(), activity);
        // The activity is marked stopped before the base destroy and finished only after it, with
        // the callbacks placed around both steps.
        final IBinder token = ActivityToken.of(activity);
        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().beforeActivityDestroy(activity);
        }
        ActivityManagerClient.getInstance().markActivityStopped(token);

        base.callActivityOnDestroy(activity);

        ActivityManagerClient.getInstance().finishActivity(token);

        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().afterActivityDestroy(activity);
        }
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        LogUtils.debugf(TAG, "callActivityOnNewIntent: %s, intent=%s", activity, intent);
        // The call is forwarded the same way whether or not the proxy is active; only the log line
        // is added.
        base.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        if (!isActive()) {
            base.callActivityOnPause(activity);
            return;
        }
        LogUtils.debugf(TAG, "callActivityOnPause: %s", activity);
        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().beforeActivityPause(activity);
        }
        base.callActivityOnPause(activity);
        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().afterActivityPause(activity);
        }
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState) {
        base.callActivityOnPostCreate(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        base.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity,
                                                   Bundle savedInstanceState) {
        base.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnResume(Activity activity) {

        if (!isActive()) {
            base.callActivityOnResume(activity);
            return;
        }
        LogUtils.debugf(TAG, "callActivityOnResume: %s", activity);
        final IBinder token = ActivityToken.of(activity);

        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().beforeActivityResume(activity);
        }

        // The pending intent for this token is cleared before the activity's own onResume runs.
        ActivityManagerClient.getInstance().clearPendingIntent(token);

        base.callActivityOnResume(activity);
        currentActivity = activity;
        if (ClientCore.get().getLifecycleCallback() != null) {
            ClientCore.get().getLifecycleCallback().afterActivityResume(activity);
        }

        Intent intent = activity.getIntent();
        if (intent != null) {
            // A resume caller can attach a bundle under this key. If it holds a binder under the
            // callback key, the remote side receives notifyResumed with the current package and
            // user id. A RemoteException is only printed.
            Bundle save = intent.getBundleExtra("GaiaKey@_sender_");
            if (save != null) {
                IUiCallback callback_remote = IUiCallback.Stub
                        .asInterface(BinderBundleCompat.getBinder(save, "GaiaKey@_ui_callback_"));
                if (callback_remote != null) {
                    try {
                        callback_remote.notifyResumed(ProcessClient.get().getCurrentPackage(),
                                ProcessClient.get().getUserId());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity,
                                                Bundle outState) {
        base.callActivityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        base.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        base.callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        base.callActivityOnUserLeaving(activity);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
		if (!isActive()) {
			base.callApplicationOnCreate(app);
			return;
        }

        LogUtils.info(TAG, "callApplicationOnCreate baseInstrumentation.class: %s", base.getClass().getCanonicalName());

        // When active, this only adds a log line before the same forward as in the inactive case.
        base.callApplicationOnCreate(app);
    }

    @Override
    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return base.checkMonitorHit(monitor, minHits);
    }

	/**
	 * Returns null until an active proxy has resumed at least one activity.
	 */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void endPerformanceSnapshot() {
		base.endPerformanceSnapshot();
	}

	@Override
	public void finish(int resultCode, Bundle results) {
		if (!isActive()) {
			base.finish(resultCode, results);
			return;
		}
		LogUtils.debugf(TAG, "finish() resultCode: %d, results: %s", resultCode, results);
		base.finish(resultCode, results);
	}

	@Override
	public Bundle getAllocCounts() {
		return base.getAllocCounts();
	}

	@Override
	public Bundle getBinderCounts() {
		return base.getBinderCounts();
	}

	@Override
	public ComponentName getComponentName() {
		return base.getComponentName();
	}

	@Override
	public Context getContext() {
		return base.getContext();
	}

	@Override
	public Context getTargetContext() {
		return base.getTargetContext();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public UiAutomation getUiAutomation() {
		return base.getUiAutomation();
	}

	@Override
	public boolean invokeContextMenuAction(Activity targetActivity, int id,
										   int flag) {
		return base.invokeContextMenuAction(targetActivity, id, flag);
	}

	@Override
	public boolean invokeMenuActionSync(Activity targetActivity, int id,
										int flag) {
		return base.invokeMenuActionSync(targetActivity, id, flag);
	}

	@Override
	public boolean isProfiling() {
		return base.isProfiling();
	}

	@Override
	public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent,
								ActivityInfo info, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance)
			throws InstantiationException, IllegalAccessException {
		if (!isActive()) {
			return base.newActivity(clazz, context, token, application, intent, info, title,
					parent, id, lastNonConfigurationInstance);
		}
		LogUtils.v(TAG, "newActivity");
		// Both branches make the same base call; the active one only adds a log line.
		return base.newActivity(clazz, context, token, application,
				intent, info, title, parent, id, lastNonConfigurationInstance);
	}

	@Override
	public Application newApplication(ClassLoader cl, String className,
									  Context context) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException {
		if (!isActive()) {
			return base.newApplication(cl, className, context);
		}
		LogUtils.info(TAG, "newApplication baseInstrumentation.class: %s", base.getClass().getCanonicalName());
		return base.newApplication(cl, className, context);
	}

	@Override
	public void onCreate(Bundle arguments) {
		base.onCreate(arguments);
	}

	@Override
	public void onDestroy() {
		base.onDestroy();
	}

	@Override
	public boolean onException(Object obj, Throwable e) {
		if (!isActive()) {
			return base.onException(obj, e);
		}
		LogUtils.error(TAG, "onException()", e);
		// The report is sent after base has produced its result, and that result is returned
		// unchanged.
		boolean result = base.onException(obj, e);
		ExceptionReporter.getInstance().report(new RuntimeException("Instrumentation.onException.result=" + result, e),
				ProcessClient.get().getCurrentPackage(), ProcessClient.get().getProcessName(), "INSTRUMENTATION_ONEXCEPTION", null);
		return result;
	}

	@Override
	public void onStart() {
		base.onStart();
	}

	@Override
	public void removeMonitor(ActivityMonitor monitor) {
		base.removeMonitor(monitor);
	}

	@Override
	public void runOnMainSync(Runnable runner) {
		base.runOnMainSync(runner);
	}

	@Override
	public void sendCharacterSync(int keyCode) {
		base.sendCharacterSync(keyCode);
	}

	@Override
	public void sendKeyDownUpSync(int key) {
		base.sendKeyDownUpSync(key);
	}

	@Override
	public void sendKeySync(KeyEvent event) {
		base.sendKeySync(event);
	}

	@Override
	public void sendPointerSync(MotionEvent event) {
		base.sendPointerSync(event);
	}

	@Override
	public void sendStatus(int resultCode, Bundle results) {
		if (!isActive()) {
			base.sendStatus(resultCode, results);
			return;
		}
		LogUtils.debugf(TAG, "sendStatus() resultCode: %d, results: %s", resultCode, results);
		base.sendStatus(resultCode, results);
	}

	@Override
	public void sendStringSync(String text) {
		base.sendStringSync(text);
	}

	@Override
	public void sendTrackballEventSync(MotionEvent event) {
		base.sendTrackballEventSync(event);
	}

	@Override
	public void setAutomaticPerformanceSnapshots() {
		base.setAutomaticPerformanceSnapshots();
	}

	@Override
	public void setInTouchMode(boolean inTouch) {
		base.setInTouchMode(inTouch);
	}

	/**
	 * The call forwards to base without any isActive check, as do the other plain forwards around
	 * it.
	 */
	@Override
	public void start() {
		base.start();
	}

	@Override
	public Activity startActivitySync(Intent intent) {
		return base.startActivitySync(intent);
	}

	@Override
	public void startPerformanceSnapshot() {
		base.startPerformanceSnapshot();
	}

	@Override
	public void startProfiling() {
		base.startProfiling();
	}

	@Override
	public void stopProfiling() {
		base.stopProfiling();
	}

	@Override
	public void waitForIdle(Runnable recipient) {
		base.waitForIdle(recipient);
	}

	@Override
	public void waitForIdleSync() {
		base.waitForIdleSync();
	}

	@Override
	public Activity waitForMonitor(ActivityMonitor monitor) {
		return base.waitForMonitor(monitor);
	}

	@Override
	public Activity waitForMonitorWithTimeout(ActivityMonitor monitor,
											  long timeOut) {
		return base.waitForMonitorWithTimeout(monitor, timeOut);
	}

	@Override
	public ActivityMonitor addMonitor(IntentFilter filter,
									  ActivityResult result, boolean block) {
		return base.addMonitor(filter, result, block);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
		base.callActivityOnPostCreate(activity, savedInstanceState, persistentState);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
		base.callActivityOnRestoreInstanceState(activity, savedInstanceState, persistentState);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void callActivityOnSaveInstanceState(Activity activity, Bundle outState, PersistableBundle outPersistentState) {
		base.callActivityOnSaveInstanceState(activity, outState, outPersistentState);
	}

	@Override
	public ActivityMonitor addMonitor(String cls, ActivityResult result,
									  boolean block) {
		return base.addMonitor(cls, result, block);
	}

	/**
	 * A guest activity's start of an activity of the virtual space goes through the engine's
	 * activity manager, which starts it in a stub; any other start goes on as the framework's own.
	 */
	@Override
	public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
											Intent intent, int requestCode, Bundle options) {
		// When the proxy is inactive, the record is null and the start always goes to base.
		ActivityRecord record = isActive() ? ActivityManagerClient.getInstance().getActivityRecord(token) : null;
		// A return value of 0 or more counts as started and returns null with no ActivityResult,
		// so base is never called. A negative value, a missing record or missing info falls
		// through to the framework's start.
		if (record != null && record.info != null && ActivityManagerClient.getInstance().startActivityWithOptions(intent,
				token, record.info.packageName, requestCode, options, ProcessClient.get().getUserId()) >= 0) {
			return null;
		}
		return base.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
	}

	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// For a stub's intent the guest's own activity is created in the stub's place.
		StubIntentInfo launch = isActive() ? StubIntents.parse(intent) : null;
		// A parsed launch without info keeps the stub's own class name.
		if (launch != null && launch.info != null) {
			className = launch.info.name;
		}
		return base.newActivity( cl,  className,  intent);
	}

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        // This three-argument variant does less than the two-argument one. When active, it only
        // flags the icicle and reports serviceDoneExecuting before forwarding, with no
        // registration, patching, theming or lifecycle callbacks.
        if (!isActive()) {
            base.callActivityOnCreate(activity, icicle, persistentState);
            return;
        }

        final IBinder token = ActivityToken.of(activity);

        LogUtils.debugf(TAG, "callActivityOnCreate[3]: %s, icicle: %s, persistentState: %s", activity.getClass().getName(), icicle, persistentState);

        // The saved-state bundle is flagged through BinderBundleCompat before the base call reads
        // it. A null icicle is left alone.
        if (icicle != null) {
            BinderBundleCompat.setBundleFlag(icicle, true);
        }

        ActivityManagerClient.getInstance().serviceDoneExecuting(token);

        base.callActivityOnCreate(activity, icicle, persistentState);
    }
}
