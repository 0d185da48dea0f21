/*
 * Launcher activity that prepares startup state and then hands off to the main activity. onCreate
 * assigns an A/B display style, sends a start statistic and calls initStart. If no whitelist is
 * stored, it also fetches one on a background task. initStart takes one of two paths depending on
 * the "nav" preference: a first-run path that records new-user data and may show a transitional
 * screen, or a direct path that resets cached config when the platform type changes. Launch
 * analytics use a static flag so that only the first tracking in a process counts as cold.
 */
package old.com.addgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sgame.android.Logger;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import old.com.addgame.log.DebugLog;
import old.com.addgame.res.ResourceHelper;
import old.com.excelliance.kxqp.GameUtilBuild;
import old.com.excelliance.staticslio.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {

	private Context appContext;
	private boolean launchedMain;
	private String whiteList;
	private SharedPreferences prefs;
	private boolean guideViewed = false;
	/**
	 * Static, so it persists across activity instances for the life of the process.
	 */
	private static boolean sLaunchTracked = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// MODE_MULTI_PROCESS is used from Honeycomb on so that other processes reading "hello" see
		// these writes.
		prefs = getSharedPreferences("hello", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
		guideViewed = prefs.getBoolean("guide_viewed", false);
		setupAbTest();
		StatisticBuilder.create().initBean().withDescription("启动双开(从桌面图标进入)").withPriKey1(1000).withPriKey2(1).withIntKey0().sendImmediately(appContext);
		initStart();

		if (!InstallChecker.hasWhiteList(appContext)) {
			requestWhiteList(null);
		}
	}

	/**
	 * whiteList is written from the Runnable given to ThreadUtil.execute, and the callback is
	 * called from that same Runnable.
	 */
	private void requestWhiteList(final WhiteListCallback callback) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				whiteList = pullWhiteListFromServer(appContext);
				if (callback != null) {
					callback.onResult(whiteList);
				}
			}
		});
	}

	/**
	 * Returns true when any running process has this package's name; a null or empty list gives
	 * false.
	 */
	public boolean isAppRunning() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null || list.isEmpty()) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : list) {
			if (process == null) {
				continue;
			}
			if (process.processName.equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}

	private void initStart() {
		Log.d("StartActivity", "initStart: ");
		boolean mIsNav = prefs.getBoolean("nav", false);
		Log.d("StartActivity", "mIsNav=" + mIsNav);
		if (!mIsNav) {
			// new_user_version and, on the first run, new_usr_time are the values that
			// AdInterceptor.shouldShowAd reads back.
			int version = GameUtilBuild.getApkVersion(appContext);
			prefs.edit().putInt("new_user_version", version).commit();
			InstallHelper.init(appContext);
			boolean mNewInstalled = InstallChecker.isNewUser(appContext, 0);
			Log.d("StartActivity", "initStart: newUser = " + mNewInstalled);
			if (mNewInstalled) {
				Bundle b = AppSourceUtil.getSourceInfo(appContext);
				Log.d("StartActivity", "initStart: " + b);
				if (b == null) {
					// Requests the source info after 200 ms, then reads it again 200 ms later.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							AppSourceUtil.requestSourceInfo(appContext);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									AppSourceUtil.getSourceInfo(appContext);
								}
							}, 200);
						}
					}, 200);
				}
			}
			if (!guideViewed) {
				prefs.edit().putBoolean("new_usr", true).commit();
				prefs.edit().putLong("new_usr_time", System.currentTimeMillis()).commit();
				// setupAbTest has no effect here if a display style was already stored by the call
				// in onCreate.
				setupAbTest();
				PackageListLoader.getInstance().load(appContext, true);
				ObbManager.getInstance().syncFetchObbList(appContext);
			}
			trackLaunch();
			showTransitionalThenMain();
		} else {
			int ptype = GameUtilBuild.getPlatformType();
			SharedPreferences extractInfoSP = getSharedPreferences("extractInfo", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
			SharedPreferences ptsp = getSharedPreferences("platform", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
			int prePtype = ptsp.getInt("ptype", -1);
			// a new or changed platform type resets the guide and cached app config
			if (prePtype == -1 || (prePtype > 0 && ptype != prePtype)) {
				guideViewed = false;
				prefs.edit().remove("guide_viewed").commit();
				extractInfoSP.edit().remove("gameCenterFirstStart").commit();
				SharedPreferences appConfigSP = getSharedPreferences("appsConfig", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
				appConfigSP.edit().remove("app_list").commit();
				appConfigSP.edit().remove("rminfo").commit();
			}
			if (prePtype < 0 || ptype != prePtype) {
				ptsp.edit().putInt("ptype", ptype).commit();
			}
			setupAbTest();
			startMainActivity();
			// finish only schedules destruction, so trackLaunch still runs afterwards.
			finishSelf(643);
			trackLaunch();
		}
	}

	public void trackLaunch() {
		// The first launch tracked in this process is a cold launch.
		final boolean hotLaunch = sLaunchTracked;
		sLaunchTracked = true;
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				if (hotLaunch) {
					Analytics.trackEvent(appContext, "hot_launch", null);
				} else {
					Analytics.trackEvent(appContext, "cold_launch", null);
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("StartActivity", "onDestroy: ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("StartActivity", "onResume: ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// launchedMain is set only by the transitional path, which finishes this activity once the
		// main activity has covered it.
		if(launchedMain){
			launchedMain = false;
			finishSelf(3110);
		}
	}

	/**
	 * Acts only while no style is stored. A user who has not seen the guide gets a random style,
	 * which is saved. A guided user keeps -1 unsaved, so abTestType is rewritten and the upload is
	 * retried on each call.
	 */
	private void setupAbTest() {
		SharedPreferences sp = getSharedPreferences("global_config", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
		int defDisplayStyle = sp.getInt("defDisplayStyle", -1);
		Log.d("StartActivity", "setABTest: true mGuided = " + guideViewed + " defDisplayStyle:" + defDisplayStyle);
		if (defDisplayStyle == -1) {
			if (!guideViewed) {
				defDisplayStyle = 103;
				if (AbTestHelper.DISPLAY_STYLES.length != 0) {
					Random random = new Random();
					// Dividing by 1000 gives an evenly spread index in [0, length); for example,
					// with length 3, a draw of 2100 gives index 2.
					int indexMultiply = random.nextInt(AbTestHelper.DISPLAY_STYLES.length * 1000);
					int index = indexMultiply / 1000;
					defDisplayStyle = Integer.parseInt(AbTestHelper.DISPLAY_STYLES[index][0]);
					Log.d("StartActivity", "defDisplayStyle:" + defDisplayStyle);
					sp.edit().putInt("defDisplayStyle", defDisplayStyle).commit();
				}
			}
			sp.edit().putString("abTestType", AbTestHelper.getAbTestType(defDisplayStyle)).commit();
			uploadNewUserStatistic(this, AbTestHelper.getAbTestType(defDisplayStyle));
		}
	}

	/**
	 * Sends version, channel, device identifiers and build fields as query parameters, using
	 * 30-second timeouts. Only a response with code 1 is stored through the service and returned;
	 * any other response, an empty response or an exception gives null.
	 */
	public String pullWhiteListFromServer(Context context) {
		GameUtilBuild gameUtilBuild = GameUtilBuild.getIntance();
		gameUtilBuild.setContext(context);
		StringBuilder builder = new StringBuilder(InstallChecker.WHITE_LIST_URL);
		builder.append("?vc=" + GameUtilBuild.getApkVersion(context));
		builder.append("&vn=" + GameUtilBuild.getApkVersionName(context));
		builder.append("&chid=" + gameUtilBuild.getApkMainCh());
		builder.append("&subchid=" + gameUtilBuild.getApkSubCh());
		builder.append("&imei=" + gameUtilBuild.getIMEI(context));
		builder.append("&imsi=" + gameUtilBuild.getIMSI(context));
		builder.append("&pkg=" + context.getPackageName());
		builder.append("&api=" + gameUtilBuild.getSDKVersion());
		builder.append("&release=" + GameUtilBuild.getAndroidVersion());
		builder.append("&brand=" + gameUtilBuild.getBrand());
		builder.append("&manufacturer=" + gameUtilBuild.getManufacturer());
		builder.append("&model=" + Build.MODEL);
		String url = builder.toString();
		Log.d("StartActivity", "pullWhiteListInfoFromServer: " + url);
		String resp = InstallChecker.httpGet(url, false, 30 * 1000, 30 * 1000);
		DebugLog.log("StartActivity", "pullWhiteListInfoFromServer: " + resp);
		if (!TextUtils.isEmpty(resp)) {
			try {
				JSONObject js = new JSONObject(resp);
				int code = js.optInt("code");
				if (code == 1) {
					String whiteList = InstallChecker.encodeWhiteList(js.optJSONArray("data"));
					Intent i = new Intent();
					i.setComponent(new ComponentName(context, "old.com.excelliance.kxqp.SmtServService"));
					i.setAction(context.getPackageName() + ".action.write.info.sp");
					i.putExtra("type", "b64_white_list");
					i.putExtra("whitelist", whiteList);
					context.startService(i);
					return whiteList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void uploadNewUserStatistic(final Context context, final String json) {
		final SharedPreferences sp = context.getSharedPreferences("UPLOADTIME", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
		// This is a one-element array so that the inner Runnable can update it; FIRST_SENT is read
		// again inside the Runnable in case another call has already sent the data.
		final boolean[] checkSent = {sp.getBoolean("FIRST_SENT", false)};
		Log.d("StartActivity", "onPost   jsonString: newUserStatistic checkSent: " + checkSent[0]);
		if (!checkSent[0]) {
			ThreadUtil.post(new Runnable() {
				@Override
				public void run() {
					StatisticsManager mStatistics = StatisticsManager.getInstance(context);
					checkSent[0] = sp.getBoolean("FIRST_SENT", false);
					Log.d("StartActivity", "onPost   jsonString: newUserStatistic run: " + checkSent[0] + ", " + mStatistics);
					if (mStatistics != null && !checkSent[0]) {
						checkSent[0] = mStatistics.upLoadBasicInfoStaticDataSyncImmediate("105", "200", 19, false, json, true);
						Log.d("StartActivity", "onPost   jsonString: newUserStatistic checkSent = " + checkSent[0]);
						if (checkSent[0]) {
							// An existing UPDATA_TIME is kept; the current time is written only
							// when none is stored.
							long cl = sp.getLong("UPDATA_TIME", System.currentTimeMillis());
							sp.edit().putLong("UPDATA_TIME", cl).commit();
							sp.edit().putBoolean("FIRST_SENT", true).commit();
						}
					}
				}
			});
		}
	}

	/**
	 * The line argument appears only in the log, which identifies the caller.
	 */
	public void finishSelf(int line) {
		DebugLog.log("StartActivity", "finishSelf: line = " + line + " isFinishing = " + isFinishing());
		if (!isFinishing()) {
			finish();
		}
	}

	public void showTransitionalThenMain() {
		boolean noTransitional = AbTestHelper.needsTransitional(appContext);
		// The transitional layout is shown for one second before the main activity starts; if
		// neither check passes, this method starts nothing.
		if (noTransitional || AbTestHelper.prefersTransitional(appContext)) {
			setContentView(ResourceHelper.getLayoutId(this, "activity_transitional"));
			ThreadUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					Logger.log("startActivity ---> main11");
					Intent intent1 = new Intent();
					intent1.setComponent(new ComponentName(getPackageName(), "old.com.pi1d.l6v.ahi33xca.cdp45zj40leka"));
					startActivity(intent1);
					launchedMain = true;
					finishSelf(595);
				}
			}, TimeUnit.SECONDS.toMillis(1));
		}
	}

	/**
	 * Does not finish this activity itself; the nav path in initStart calls finishSelf right
	 * after.
	 */
	private void startMainActivity() {
		Intent intent = new Intent();
		Logger.log("startActivity ---> main2222");
		intent.setComponent(new ComponentName(getPackageName(), "old.com.pi1d.l6v.ahi33xca.cdp45zj40leka"));
		startActivity(intent);
	}

	private interface WhiteListCallback {
		void onResult(String result);
	}

}
