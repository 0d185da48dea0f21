package old.com.addgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import old.androidx.fragment.app.Fragment;
import old.com.app.core.addgame.account.LoginManager;
import old.com.app.core.addgame.resource.ResourceHelper;
import old.com.app.core.addgame.util.AdConfig;
import old.com.app.core.addgame.util.AdManager;
import old.com.app.core.addgame.util.AppGridItem;
import old.com.app.core.addgame.util.AppPreloader;
import old.com.app.core.addgame.util.GridContainer;
import old.com.app.core.addgame.util.IconAnimation;
import old.com.app.core.addgame.util.LaunchTimer;
import old.com.app.core.addgame.util.PreloadManager;
import old.com.app.core.addgame.util.ResUtil;
import old.com.app.core.addgame.util.ShortcutHelper;
import old.com.app.core.addgame.util.ToastUtil;
import old.com.app.core.addgame.util.VipManager;
import old.com.app.core.AppHelper;
import old.com.app.core.Bootstrap;
import old.com.app.core.GameData;
import old.com.app.core.GameInfo;
import old.com.app.core.GameManager;
import old.com.app.core.GlobalSetting;
import old.com.app.core.PtLauncher;
import old.com.app.core.addgame.util.FontHelper;
import old.com.app.core.addgame.util.ViewStyler;
import old.com.excelliance.kxqp.Versioning;
import old.com.excelliance.kxqp.ads.AdCallBack;
import old.com.excelliance.kxqp.ads.AdSplashCallBack;
import old.com.excelliance.kxqp.ads.Ads_TongjiData;
import old.com.excelliance.kxqp.ads.InitFactory;
import old.com.excelliance.kxqp.ads.NativeListAd;
import old.com.excelliance.kxqp.ui.GoogleLoginActivity;
import old.com.excelliance.kxqp.ui.InitialData;
import old.com.excelliance.kxqp.ui.LikeUsActivity;
import old.com.excelliance.kxqp.ui.NewPayActivity;
import old.com.excelliance.kxqp.ui.PriSettingActivity;

/**
 * Implements View.OnClickListener so toolbar buttons, menu rows and the splash layout all route
 * into onClick, which dispatches on the tapped view's tag string; as DataChangeListener it is
 * handed to the adapter in setupGridView and answers with a package-restricted broadcast.
 */
public class MainFragment extends Fragment implements View.OnClickListener, DataChangeListener {
    private static final String TAG = "MainFragment";
    /**
     * Receiver for system-dialog-close broadcasts; onResume reads its isHomePressed flag to decide
     * whether to re-check the admob icon and which entry statistic to send.
     */
    private SystemDialogReceiver dialogReceiver;
    /**
     * Copied from DebugFlags in onAttach; when true the splash ad is skipped, the first-use
     * timestamp is written and showMainScreen hides the splash without fading.
     */
    private static boolean firstLaunch = false;
    public static int launchMode;
    public static int animState;
    private String pkgName = null;
    private Context context;
    private Resources resources;
    /**
     * Cleared and then set to null in onDestroyView, so it holds nothing once the view is gone.
     */
    ArrayList<View> cachedViews = new ArrayList<View>();
    /**
     * Container of the per-user grids; items are found by position, and most callers convert a uid
     * to a position as uid - 1 or compare the item's tag parsed as an int with the uid.
     */
    private GridContainer gridViewPager;
    private View rootView;
    private GridView gridView;
    private View addRedPoint;
    private Button addButton;
    /**
     * Raised whenever an app is queued for adding (install broadcast, startInstallNow,
     * addAppToUseListAt) and consumed by playLaunchAnimation, which clears it before running the
     * scroll or move animation.
     */
    private boolean pendingAnimation = false;
    /**
     * Set by startInstall when a grid item starts loading and cleared in onPause; while true,
     * onResume does not call appListAdapter.onResume.
     */
    private boolean lastUseAnimating = false;
    private RefreshReceiver refreshReceiver;
    /**
     * False until the end of the first onResume, so the banner re-pull check runs only from the
     * second resume on; the first load is posted from onActivityCreated instead.
     */
    private boolean hasResumed = false;
    /**
     * Result of checkSplashTime; showSplashAd shows the splash ad only when this is true and the
     * network was available at attach time.
     */
    private boolean timeIsOk;
    private Button menuButton;
    private ImageButton lockButton;
    private ImageButton payButton;
    private SharedPreferences adSwitcherPrefs, adTimePrefs;
    /**
     * Sampled once in onAttach and not refreshed later, so splash and banner decisions use the
     * connectivity seen when the fragment attached.
     */
    private boolean hasNetwork;
    /**
     * Minimum gap between banner reloads in milliseconds, starting at 15 minutes; onResume
     * replaces it with the stored rePullAdTime value (seconds) times 1000.
     */
    private long adRePullInterval = android.text.format.DateUtils.MINUTE_IN_MILLIS * 15;

    final Runnable showMainRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v(TAG, "showMainRunnable");
            showMainScreen();
        }
    };

    private Dialog dialog;
    private View vipView;
    private View shadowView;
    private RelativeLayout splashLayout;
    private RelativeLayout fullLayout;
    private PopupWindow menuPopup;
    private View titleView;
    private Activity activity;
    private SharedPreferences extractPrefs;
    /**
     * Set by the import methods: true when the pass found packages to add, false (with pendingApps
     * cleared) when it found none.
     */
    private boolean hasImport = false;
    /**
     * Set only on the VIP path when a newly added app is in neither the add list nor the use list;
     * it makes playLaunchAnimation take the scroll-and-animate branch used for free users.
     */
    private boolean pendingFirstAdd;
    AdManager adManager;
    private IntentFilter receiverFilter;
    private MainScrollView scrollView;
    /**
     * AppInfo objects built from imported package names; an import pass installs just the element
     * at index 0.
     */
    private List<AppInfo> pendingApps = new ArrayList<>();
    /**
     * Exposed through the getter and setter below and reset to false in onDestroy.
     */
    private boolean pendingRefresh;
    private RelativeLayout firstRelativeLayout;
    /**
     * True from onCreate until onDestroyView; a resume with it false (view rebuilt without a new
     * onCreate) is logged as entering the main screen by another route.
     */
    private boolean isCreated = false;
    /**
     * Timestamp of the last accepted add-button tap, used by isDoubleClick.
     */
    private long lastClickTime;
    /**
     * Package of the last app announced by a TYPE_ADD_GAME broadcast; onResume checks it when
     * choosing which permission set to request.
     */
    private String installPkgName;
    /**
     * Created in onCreate, refreshed through MSG_REFRESH_CACHE_MANAGER and released in onDestroy.
     */
    public CacheManager cacheManager;
    /**
     * Adapter of the main grid; reloadAppList fills it with the apps of user 0, and it is replaced
     * when setupViews runs again on the first VIP resume.
     */
    private AppShortcutGridAdapter appListAdapter;

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Registered by registerReceiverFilters on the activity; each action is compared with the
     * app's package name plus a suffix, so only those exact actions do any work and anything else
     * falls through.
     */
    private BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action ends handling before activity.getPackageName() is touched.
            String action = intent != null ? intent.getAction() : null;
            if (action == null) {
                return;
            }
            String packageName = activity.getPackageName();
            if (action.equals(packageName + GameManager.ACTION_SUFFIX)) {
                int type = intent.getIntExtra("type", 0);
                if (type == GameManager.TYPE_ADD_GAME) {

                    // The serialized GameData is turned into an AppInfo; a failed decode or a null
                    // package name stops the add without changing any list.
                    GameData gameData =
                            (GameData) intent.getSerializableExtra("game");
                    AppInfo appInfo = GameInfoEncoder.decode(context, gameData);
                    if (appInfo == null) {
                        return;
                    }
                    // Stored before any list check so that onResume can later choose permissions
                    // for this package even when the add does not go ahead.
                    installPkgName = appInfo.getAppPackageName();
                    if (installPkgName == null) {
                        return;
                    }
                    Log.d(TAG, "onReceive: installPkgName = " + installPkgName);
                    // Membership is checked first in the add list (type -1) and then, only if not
                    // found there, in the use list (type 1), both by exact package-name equality.
                    ArrayList<AppInfo> addList =
                            InitialData.from(activity).getAppsByType(-1);
                    ArrayList<AppInfo> useList =
                            InitialData.from(activity).getAppsByType(1);
                    boolean inAddList = false;
                    boolean inUseList = false;
                    if (addList.size() > 0) {
                        for (AppInfo appinfo : addList) {
                            if (appinfo.getAppPackageName().equals(appInfo.getAppPackageName())) {
                                inAddList = true;
                                break;
                            }
                        }
                    }
                    if (!inAddList && useList.size() > 0) {
                        for (AppInfo appinfo : useList) {
                            if (appinfo.getAppPackageName().equals(appInfo.getAppPackageName())) {
                                inUseList = true;
                                break;
                            }
                        }
                    }
                    boolean isVip = VipManager.getInstance().isVip(MainFragment.this.context);
                    // totalNum counts the user grids, plus one for the add list when it has
                    // entries, so it is the number of places the app could appear.
                    int totalNum = gridViewPager.getGridViewListSize();
                    if (addList.size() > 0) {
                        totalNum++;
                    }
                    if (isVip) {
                        // totalContainNum counts places that already hold the app: grids
                        // containing it plus one if either list has it. The difference is the
                        // number of places still free of it; for example 3 grids and a non-empty
                        // add list give totalNum 4, and an app in 2 grids and in the use list
                        // gives 3, so result 1.
                        int totalContainNum = gridViewPager.countInGrid(appInfo);
                        if (inAddList || inUseList) {
                            totalContainNum++;
                        }
                        ActionLogger.debug(TAG, "onReceive: totalNum = " + totalNum
                                + " totalContainNum = " + totalContainNum);
                        int result = totalNum - totalContainNum;
                        switch (result) {
                            // Every place already holds the app: if it is in neither list it is
                            // installed straight into the main list with pendingFirstAdd raised;
                            // otherwise a new slot is reserved at the next uid and the app is
                            // copied into the lists and installed there.
                            case 0: {
                                pendingFirstAdd = false;
                                if (!inAddList && !inUseList) {
                                    pendingFirstAdd = true;
                                    startInstallNow(appInfo);
                                } else {
                                    int uid = gridViewPager.getNextUid();
                                    gridViewPager.reserveSlot(1);
                                    addAppToUseListAt(appInfo, uid);
                                    startInstall(appInfo, uid);
                                }
                                break;
                            }
                            // One or more places are free: the app is flagged preToList and a slot
                            // is reserved, but no install starts here; clearPreToListItems later
                            // removes such entries if they are not downloading.
                            case 1: {
                                appInfo.setPreToList(true);
                                gridViewPager.reserveSlot(1);
                                addAppToUseList(appInfo);
                                break;
                            }
                            default: {
                                gridViewPager.reserveSlot(1);
                                appInfo.setPreToList(true);
                                addAppToUseList(appInfo);
                                break;
                            }
                        }
                    } else {
                        // Free users reuse the grid that already holds the package: its index is
                        // treated as the uid, and a slot is reserved when that uid is past
                        // totalNum or that user has no apps yet, e.g. totalNum 2 and uid 2 gives 3
                        // > 2.
                        if (inAddList || inUseList) {
                            int uid = gridViewPager.indexOfPackage(appInfo.getAppPackageName());
                            ActionLogger.debug(TAG, "free onReceive: totalNum = " + totalNum
                                    + " nextUid = " + uid);
                            ArrayList<AppInfo> list =
                                    InitialData.from(activity).getAppsOfUser(-1,
                                            uid);
                            if (uid + 1 > totalNum || list.isEmpty()) {
                                gridViewPager.reserveSlot(1);
                            }
                            // addToList adds a copy tagged with uid only when the package is not
                            // already in the user's list; the grid at uid - 1 is refilled only in
                            // that case but is marked for update either way.
                            boolean addResult = addToList(list, appInfo, uid);
                            if (addResult) {
                                gridViewPager.fillGrid(list, uid - 1);
                            }
                            AppGridItem item = gridViewPager.getItem(uid - 1);
                            if (item != null) {
                                item.needsUpdate = true;
                            }
                            startInstall(appInfo, uid);
                        } else {
                            // An app unknown to both lists goes straight into the main list (uid
                            // 0) and starts installing.
                            startInstallNow(appInfo);
                        }
                    }
                } else if (type == GameManager.TYPE_REMOVE) {
                    // Removal reads user and pkg; an empty pkg ends handling after the adapter
                    // list was fetched but before anything changes.
                    int user = intent.getIntExtra("user", 0);
                    String pkg = intent.getStringExtra("pkg");
                    List<AppInfo> appList =
                            appListAdapter.getAppInfoList();
                    if (pkg == null || pkg.length() == 0) {
                        return;
                    }
                    // For a non-zero user, matching entries are removed from the adapter's list
                    // unless their download status is 1 (still downloading), and the list is
                    // reloaded only if something was removed; for user 0 the adapter is just
                    // notified.
                    if (user != 0) {
                        Iterator<AppInfo> iterator = appList.iterator();
                        boolean removed = false;
                        while (iterator.hasNext()) {
                            AppInfo appInfo = iterator.next();
                            if (appInfo != null && (pkg.equals(appInfo.getAppPackageName()))
                                    && appInfo.getDownloadStatus() != 1) {
                                iterator.remove();
                                removed = true;
                            }
                        }
                        if (removed) {
                            reloadAppList();
                            appListAdapter.notifyData();
                        }
                    } else {
                        appListAdapter.notifyDataSetChanged();
                    }
                    // Refills every other user's grid and refreshes this user's grid in place.
                    refreshOtherGrids(user);
                    // If a game record still exists for this package and user, its apk is queued
                    // for MSG_INSTALL_APP with arg1 set to the user, so the slot is rebuilt
                    // through the normal install path.
                    GameManager gameManager = GameManager.getInstance();
                    gameManager.init(activity);
                    GameInfo gameInfo = gameManager.findGameInfo(pkg, user);
                    if (gameInfo != null) {
                        String[] p =
                                new String[]{gameInfo.apkPath, gameInfo.packageName};
                        Message msg = mainHandler.obtainMessage(MSG_INSTALL_APP);
                        msg.obj = p;
                        msg.arg1 = user;
                        mainHandler.sendMessage(msg);
                    }
                    // Unlocks animations after a removal so the add button and back key are no
                    // longer blocked by animLocked.
                    GlobalSetting.animLocked = false;
                }
                // Checked with its own if rather than else-if, so it is evaluated after the add
                // and remove branches for the same type value.
                if (type == GameManager.TYPE_INSTALL) {
                    List<AppInfo> recommInfos =
                            InitialData.from(activity).getAllApps();
                    String apkPath = intent.getStringExtra("apkPath");
                    String pkg = intent.getStringExtra("pkg");
                    // A non-empty apk path queues an install with arg1 left at 0 (the main list)
                    // and raises pendingAnimation for the next playLaunchAnimation.
                    if (apkPath != null && apkPath.length() > 0) {
                        pendingAnimation = true;
                        String[] p = new String[]{apkPath, pkg};
                        Message msg = mainHandler.obtainMessage(MSG_INSTALL_APP);
                        msg.obj = p;
                        mainHandler.sendMessage(msg);
                    }
                    // Any pending component check is dropped so that only the latest result is
                    // applied, 10 ms later.
                    mainHandler.removeMessages(MSG_FIRST_LOAD_CHECK);
                    Message firstMsg = mainHandler.obtainMessage(MSG_FIRST_LOAD_CHECK);
                    boolean firstLoad = false;
                    if (recommInfos != null && recommInfos.size() > 0) {
                        Intent check = new Intent(Intent.ACTION_SEND);
                        check.setType("*/*");
                        List<ResolveInfo> alist;
                        try {
                            for (int k : BroadcastSender.getInstance().getResolveTypes()) {
                                alist = BroadcastSender.getInstance().queryResolve(context, k,
                                        check);
                                if (alist != null && alist.size() > 0) {
                                    for (ResolveInfo ai : alist) {
                                        if (ai == null || ai.resolvePackageName == null) {
                                            continue;
                                        }
                                        boolean needBreak = false;
                                        for (AppInfo appinfo : recommInfos) {
                                            if (appinfo != null
                                                    && ai.resolvePackageName.equals(appinfo
                                                    .getAppPackageName())) {
                                                firstLoad = true;
                                                needBreak = true;
                                                break;
                                            }
                                        }
                                        if (needBreak) {
                                            break;
                                        }
                                    }
                                    if (firstLoad) {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    // arg1 carries the result: 1 enables the component in the handler, 0 disables
                    // it.
                    firstMsg.arg1 = firstLoad ? 1 : 0;
                    mainHandler.sendMessageDelayed(firstMsg, 10);

                    // With refreshRecomm the recommendation count is recomputed before the adapter
                    // is reattached, the main list reloaded and the grids refreshed.
                    if (recommInfos != null) {
                        boolean refreshRecomm =
                                intent.getBooleanExtra("refreshRecomm",
                                        false);
                        if (refreshRecomm) {
                            List<GameInfo> newRecomms = AppLauncher.getRecommend(MainFragment.this.context,
                                    recommInfos);
                            appListAdapter.setRecommNum(newRecomms);
                        }
                        gridView.setAdapter(appListAdapter);
                        reloadAppList();
                        if(gridViewPager != null){
                            gridViewPager.refresh(true);
                        }

                    }
                }
            } else if (action.equals(packageName + ".action.billing_changed")) {
                int type =
                        intent.getIntExtra("type", 0);
                Log.d(TAG, "boadcast type:" + type);
                onBillingChanged(type);
            } else if (action.equals(packageName + ".action.switch.button")) {
                // behavior 1 refreshes one slot (uid > 0 means grid uid - 1, uid 0 means the main
                // list) and flips the menu button; 2 sets the first layout's visibility; 3 updates
                // whether the private-space entry is shown.
                int what = intent.getIntExtra("behavior", 0);
                if (what == 1) {
                    int uid =
                            intent.getIntExtra("uid", 0);
                    if (gridViewPager != null && uid != 0) {
                        AppGridItem item = gridViewPager.getItem(uid - 1);
                        if (item != null) {
                            item.refreshState();
                        }
                    }
                    if (appListAdapter != null && uid == 0) {
                        appListAdapter.notifyDataSetChanged();
                    }
                    animateMenuButton();
                } else if (what == 2) {
                    // A missing extra defaults to 0, which is View.VISIBLE, so the first layout is
                    // shown.
                    int state =
                            intent.getIntExtra("view_gone_visible", 0);
                    setSplashVisibility(state);
                } else if (what == 3) {
                    int model = VipManager.getInstance().getPrivCount(context);
                    if (appListAdapter != null) {
                        appListAdapter.needAddPriv = model > 0;
                        // Turning the private entry on also reveals the first layout if it was
                        // hidden, so the new entry is visible.
                        if (appListAdapter.needAddPriv && firstRelativeLayout != null && firstRelativeLayout.getVisibility() == View.GONE) {
                            setSplashVisibility(View.VISIBLE);
                        }
                        appListAdapter.notifyData();
                    }
                }
            } else if (action.equals(packageName + ".b64.action.addList.done")) {
                Log.d(TAG, "boadcast .b64.action.addList.done");
                Log.d(TAG,"结束动画 from=" + intent.getIntExtra("from", 0));
                // from 1 stops the recommendation animation, 2 stops the launch animation, 3 also
                // consumes the pending launch flag; any other value is treated as the end of an
                // add.
                if (intent.getIntExtra("from", 0) == 1) {
                    if (appListAdapter != null) {
                        appListAdapter.stopRecAnim();
                    }

                } else if (intent.getIntExtra("from", 0) == 2) {
                    Log.d(TAG, "GZPTEST onReceive: 1");
                    if (appListAdapter != null) {
                        appListAdapter.stopLaunchAnim();
                    }
                } else if (intent.getIntExtra("from", 0) == 3) {
                    Log.d(TAG, "GZPTEST onReceive: 2");
                    if (appListAdapter != null) {
                        appListAdapter.stopLaunchAnim();
                    }
                    LaunchFlagManager.getInstance().consume(context);
                } else {
                    // The finished add goes through MSG_INSTALL_OVER with arg1 0, so no free trial
                    // is offered there, and a non-empty package is marked downloaded in
                    // GameManager.
                    String pkg = intent.getStringExtra("pkg");
                    mainHandler.removeMessages(MSG_INSTALL_OVER);
                    Message msg = mainHandler.obtainMessage(MSG_INSTALL_OVER);
                    msg.obj = pkg;
                    mainHandler.sendMessage(msg);
                    if (!TextUtils.isEmpty(pkg)) {
                        GameManager gameManager = GameManager.getInstance();
                        gameManager.init(context);
                        gameManager.setDownloaded(pkg, true);
                    }
                }
            }
        }
    };
    private static final int MSG_FIRST_LOAD_CHECK = 6;
    private static final int MSG_INSTALL_APP = 8;
    private static final int MSG_INSTALL_OVER = 9;
    private static final int MSG_LOAD_AD = 10;
    private static final int MSG_CHECK_SERVER_INFO = 11;
    private static final int MSG_REFRESH_CACHE_MANAGER = 12;
    private static final int MSG_WAIT_INSTALL = 13;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment; every UI change from the install worker is posted back through it.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FIRST_LOAD_CHECK:
                    // arg1 1 enables and 0 disables the named component; DONT_KILL_APP keeps the
                    // app's process running while the change is applied.
                    PackageManager packageManager = context.getPackageManager();
                    if (msg.arg1 == 1) {
                        packageManager.setComponentEnabledSetting(
                                new ComponentName(context.getPackageName(),
                                        "old.com.pi1d.l6v.cxp94hn09bzfq"),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);
                    } else {
                        packageManager.setComponentEnabledSetting(
                                new ComponentName(context.getPackageName(),
                                        "old.com.pi1d.l6v.cxp94hn09bzfq"),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                    }
                    break;
                case MSG_INSTALL_APP:
                    Log.d(TAG, "handleMessage: MSG_INSTALL_APP");
                    final String[] pair = (String[]) msg.obj;
                    // A payload that is not a two-element array clears the adapter's installing
                    // state so the main item does not stay in progress.
                    if (pair == null || pair.length != 2) {
                        if (appListAdapter != null) {
                            appListAdapter.setInstallingLastUseItem(false);
                            Log.d(TAG, "GZPTEST setInstallingLastUseItem2: ");
                        }
                        return;
                    }
                    final String savePath = pair[0];
                    final String appName = pair[1];
                    // arg1 is the target user; install broadcasts, import passes and
                    // startInstall(…, 0) leave it at 0, which is the main list.
                    final int uid = msg.arg1;
                    Log.d(TAG, "handleMessage: " + Arrays.toString(pair) + ", " + uid);
                    // Cache building and reporting run on a worker thread; on success the app may
                    // be pre-started (toast posted to the main thread), saveGame tells whether a
                    // new record was created so reportInstall runs once per new record, and the
                    // first-animation flag is set.
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> params = new HashMap<>();
                            params.put("appname", appName);
                            Analytics.trackEvent(context, "add_app", params);
                            PtLauncher.getInstance().setLoading(true);
                            boolean result = PtLauncher.getInstance().makeAppCache(context,
                                    savePath, false, uid, true);
                            Log.d(TAG, "run: makeAppCacheNew " + result);
                            if (result) {
                                GameManager gameManager = GameManager.getInstance();
                                boolean prestart = false;
                                boolean canPreStart = GameManager.isInstalled(appName, context);
                                if (canPreStart) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastHelper.show(context,
                                                    FontHelper.getString(context, "prestart_in_install"));
                                        }
                                    });
                                    prestart = PtLauncher.getInstance().preStart(context,
                                            savePath, appName, uid);
                                }
                                Log.d(TAG, "run: canPreStart = " + canPreStart + ", " + appName
                                        + ", " + prestart);
                                // saveGame returns true for a record it just created, and only
                                // then is the install reported with dstatus 1 and the slot for
                                // this uid.
                                boolean newAppInfo = gameManager.saveGame(appName, -1, 0, uid);
                                if (newAppInfo) {
                                    Map<String, String> saveParams = new HashMap<>();
                                    saveParams.put("savepath", savePath);
                                    saveParams.put("dstatus", String.valueOf(1));
                                    gameManager.reportInstall("", appName, saveParams,
                                            gameManager.getSlot(uid));
                                }
                                SharedPreferences prefs = context.getSharedPreferences(
                                        "first_animation", Activity.MODE_MULTI_PROCESS);
                                // Once true, playLaunchAnimation no longer takes its first-time
                                // move animation branch for VIP users.
                                boolean firstAnimation = prefs.getBoolean("not_first_animation",
                                        false);
                                if (!firstAnimation) {
                                    prefs.edit().putBoolean("not_first_animation", true).commit();
                                }
                                AppHelper.getIntance().onAppInstalled(context, appName, uid);
                                boolean needReport = AppHelper.getIntance().needReport(appName, context);
                                if (needReport) {
                                    AppHelper.getIntance().report(context, uid);
                                }
                            }
                            // Only one MSG_INSTALL_OVER may be pending; it is sent at once if
                            // LaunchTimer has a target, otherwise the matching grid item is
                            // unlocked first and the message follows 1000 ms later.
                            mainHandler.removeMessages(MSG_INSTALL_OVER);
                            Message message = mainHandler.obtainMessage(MSG_INSTALL_OVER);
                            message.obj = appName;
                            message.arg1 = uid;
                            if(LaunchTimer.getInstance().target != null){
                                mainHandler.sendMessage(message);
                            }else {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(gridViewPager != null){
                                            for(int index = 0; index < gridViewPager.getGridViewListSize(); index ++){
                                                AppGridItem item =
                                                        gridViewPager.getItem(index);
                                                // Grid tags are parsed as integers and compared with
                                                // the uid; a non-numeric tag would throw here on the
                                                // main thread.
                                                if(Integer.parseInt(item.getTag().toString()) == uid){
                                                    item.loading = false;
                                                    GlobalSetting.clickLocked = false;
                                                }
                                            }
                                        }
                                    }
                                });
                                mainHandler.sendMessageDelayed(message, 1000);
                            }
                        }
                    });
                    break;
                case MSG_INSTALL_OVER:
                    Log.d(TAG, "MSG_INSTALL_OVER");
                    // Sends the add-completed statistic once per ad-showing period by clearing the
                    // flag before reporting.
                    if (AdState.isAdShowing()) {
                        AdState.setAdShowing(false);
                        StatisticBuilder.create()
                                .withIntKey0()
                                .withDescription("点击【+】并完成应用选择和添加")
                                .withPriKey1(35000)
                                .build()
                                .sendImmediately(context);
                    }
                    // Clears installing state, reloads lists, stops the launch timer, unlocks
                    // animations and refreshes grids before handing the result on.
                    if (appListAdapter != null) {
                        appListAdapter.setInstallingLastUseItem(false);
                        Log.d(TAG, "GZPTEST setInstallingLastUseItem3: ");
                        reloadAppList();
                        appListAdapter.notifyDataSetChanged();
                    }
                    LaunchTimer.getInstance().stop();
                    GlobalSetting.animLocked = false;
                    if (gridViewPager != null) {
                        gridViewPager.refresh(true);
                    }
                    InstallTracker.getInstance().finish();
                    // A free trial start is chosen only for a user slot above 0, a non-VIP user, a
                    // String package in obj and the one_time_free_start flag (default true); e.g.
                    // uid 2, no VIP and no stored flag takes startWithFreeTrial.
                    int installUid = msg.arg1;
                    boolean needTry = installUid > 0 && !VipManager.getInstance().isVip(context) && msg.obj instanceof String
                            && PrefsHelper.get(context, "pay_config", "one_time_free_start", true);
                    if (needTry) {
                        ResultHandler.startWithFreeTrial(context, installUid, (String) msg.obj);
                    } else {
                        ResultHandler.start(context, installUid, (String) msg.obj);
                    }
                    break;
                case MSG_LOAD_AD:
                    if (adManager != null) {
                        adManager.loadBanner(MainFragment.this);
                    }
                    break;
                // Polls every second until GameManager has a user id, then asks the server once;
                // requestServerInfo itself retries after 2 seconds when the id is still empty.
                case MSG_CHECK_SERVER_INFO:
                    String uId = GameManager.getInstance().getUserId();
                    if (TextUtils.isEmpty(uId)) {
                        mainHandler.removeMessages(MSG_CHECK_SERVER_INFO);
                        mainHandler.sendEmptyMessageDelayed(MSG_CHECK_SERVER_INFO, 1000);
                    } else {
                        mainHandler.removeMessages(MSG_CHECK_SERVER_INFO);
                        requestServerInfo();
                    }
                    break;
                case MSG_REFRESH_CACHE_MANAGER:
                    cacheManager.refresh();
                    break;
                // Import retry point: new-mode builds use importAppsLater, others re-read the
                // launching intent.
                case MSG_WAIT_INSTALL:
                    if(AbTestHelper.isNewMode(context)){
                        importAppsLater();
                    }else {
                        importAppsFromIntent();
                    }
                    break;
            }
        }
    };
    /**
     * Both dismissal and error lead to showMainScreen, so the splash layout is replaced whatever
     * the ad outcome; load and click events change nothing.
     */
    private AdSplashCallBack adSplashCallBack = new AdSplashCallBack() {
        @Override
        public void onAdDismissed() {
            Log.d(TAG, "onAdDismissed: ");
            showMainScreen();
        }

        @Override
        public void onAdLoaded(ViewGroup viewGroup, Ads_TongjiData tongjiData) {

        }

        @Override
        public void onAdClick(Ads_TongjiData tongjiData) {
            Log.d(TAG, "onAdClick: ");
        }

        @Override
        public void onError(Ads_TongjiData tongjiData, String errorMessage, int errorCode) {
            Log.d(TAG, "onError: errorMessage:" + errorMessage + "   errorCode:" + errorCode);
            showMainScreen();

        }
    };

    /**
     * Creates the receiver only if none exists and registers it for ACTION_CLOSE_SYSTEM_DIALOGS on
     * the given context; a null context does nothing.
     */
    public void registerDialogReceiver(Context context) {
        if (context != null) {
            if (dialogReceiver == null)
                dialogReceiver = new SystemDialogReceiver();
            context.registerReceiver(dialogReceiver, new
                    IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Unregisters and forgets the receiver so the next registerDialogReceiver creates a fresh one.
     */
    public void unregisterDialogReceiver(Context context) {
        if (context != null) {
            if (dialogReceiver != null) {
                context.unregisterReceiver(dialogReceiver);
                dialogReceiver = null;
            }
        }
    }

    /**
     * Needs to run before any other setup: it sets context, activity and resources used everywhere
     * else, and initAdSwitcher reads preferences through context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The shared class loader is set from this context only when nothing set it before.
        if (ReflectUtil.classLoader == null) {
            ReflectUtil.classLoader = context.getClassLoader();
        }
        resources = getResources();
        this.context = getActivity();
        activity = getActivity();
        pkgName = context.getPackageName();
        // Below API 11 the file is opened private, otherwise with MODE_MULTI_PROCESS so other
        // processes' writes are picked up; the same pattern appears for several preference files
        // below.
        extractPrefs = this.context.getSharedPreferences("extractInfo", Build.VERSION.SDK_INT <
                Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context
                .MODE_MULTI_PROCESS);
        firstLaunch = DebugFlags.firstLaunch;
        // On first launch the current time is stored as the user's first-use time in free_vip_sp.
        if (firstLaunch) {
            PrefsHelper.put(this.context,
                    "free_vip_sp", "user_first_time", System.currentTimeMillis());
        }
        hasNetwork = AppHelper.getIntance().isNetworkConnected(this.context);
        initAdSwitcher();
    }

    /**
     * Registers receivers, starts the server-info request or icon check, creates the cache manager
     * and schedules background loading 2 seconds later so start-up is not delayed by it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        //注册接收系统话框广播接收器
        dialogReceiver = new SystemDialogReceiver();
        dialogReceiver.setHomePressed(false);
        registerDialogReceiver(getActivity());


        // refreshReceiver is registered once per instance; it listens for the admob refresh and
        // VIP update actions handled in RefreshReceiver.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getActivity().getPackageName() + ".action.refresh.admob");
            intentFilter.addAction(getActivity().getPackageName() + ".action.update.vip");
            context.registerReceiver(refreshReceiver, intentFilter);
        }

        String serverInfo = PrefsHelper.get(context, "admob_award",
                "server_info", "");
        Log.d(TAG, "onCreate: serverInfo = " + serverInfo);
        // Without stored server info the request is made now; with it, the admob icon check runs
        // on the stored value.
        if (TextUtils.isEmpty(serverInfo)) {
            requestServerInfo();
        } else {
            if (shouldShowAdmobIcon()) {
                logAdmobIconStatistic();
            }
        }
        cacheManager = CacheManager.create(context);
        mainHandler.sendEmptyMessage(MSG_REFRESH_CACHE_MANAGER);
        ThreadUtil.executeDelayed(new Runnable() {
            @Override
            public void run() {
                AppPreloader.getInstance().preload(context);
                PackageListLoader.getInstance().load(context);
                AppConfigLoader.getInstance().load(context);
                Bootstrap.warmUp(context);
                Scheduler.with(context).start();
            }
        }, TimeUnit.SECONDS.toMillis(2));
    }

    /**
     * Returns false for blocked A/B users, VIP users, trial users and when no server info is
     * stored; otherwise it parses that info and returns true only when parsing succeeds and
     * show_icon is 1 (the default), recording has_showed as a side effect. Any parse exception
     * yields false.
     */
    private boolean shouldShowAdmobIcon() {
        if (AbTestHelper.isBlocked(context)) {
            return false;
        }
        boolean isVip = VipManager.getInstance().checkVip(context, false);
        if (isVip) {
            return false;
        }
        boolean isTrial = DialogBuilderHelper.isTrial(context);
        if (isTrial) {
            return false;
        }
        String serverInfo = PrefsHelper.get(context, "admob_award",
                "server_info", "");
        if (TextUtils.isEmpty(serverInfo)) {
            return false;
        }
        try {
            boolean parseSuccess = AdmobParser.parse(context);
            Log.d(TAG, "checkNeedShowAdmobIcon: parseResult = " + parseSuccess);
            if (parseSuccess) {
                int showIcon =
                        PrefsHelper.get(context, "admob_award",
                                "show_icon", 1);
                Log.d(TAG, "checkNeedShowAdmobIcon: showIcon = " + showIcon);
                if (showIcon == 1) {
                    PrefsHelper.put(context, "admob_award",
                            "has_showed", true);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Skips blocked users; without a user id it retries through MSG_CHECK_SERVER_INFO after 2
     * seconds, otherwise it posts the encrypted request content to the server URL.
     */
    private void requestServerInfo() {
        if (AbTestHelper.isBlocked(context)) {
            return;
        }
        String userId = GameManager.getInstance().getUserId();
        Log.d(TAG, "toServer: userId = " + userId);
        if (TextUtils.isEmpty(userId)) {
            mainHandler.removeMessages(MSG_CHECK_SERVER_INFO);
            mainHandler.sendEmptyMessageDelayed(MSG_CHECK_SERVER_INFO, 2000);
        } else {
            String content = GameManager.buildRequestContent(context);
            String encrypt = CryptoUtil.encrypt(content);
            Log.d(TAG, "toServer: content = " + content + ", encrypt = " + encrypt);
            HttpClient.getInstance().post(ApiUrls.SERVER_URL, encrypt,
                    new HttpClient.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d(TAG, "onSuccess: response = " + response);
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            // The body is URL-decoded as UTF-8; on decode failure it stays empty
                            // and the callback returns without saving anything.
                            String decode = "";
                            try {
                                decode = URLDecoder.decode(response, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "onSuccess: decode = " + decode);
                            if (TextUtils.isEmpty(decode)) {
                                return;
                            }
                            // The decoded info is saved, the icon flag recomputed and pushed to
                            // the adapter, and onResume is re-run directly when VipManager reports
                            // a VIP change.
                            PrefsHelper.put(context, "admob_award",
                                    "server_info", decode);
                            boolean check = shouldShowAdmobIcon();
                            if (appListAdapter != null) {
                                appListAdapter.setNeedShowAdmobAdward(check);
                                if (check) {
                                    logAdmobIconStatistic();
                                }
                                appListAdapter.notifyDataSetChanged();
                            }
                            if (VipManager.isVipChanged(context)) {
                                MainFragment.this.onResume();
                            }
                        }

                        @Override
                        public void onFailure(String info) {
                            Log.d(TAG, "onFailed: info = " + info);
                        }
                    });
        }
    }

    /**
     * The layout is built by name through ResUtil instead of the given inflater, and kept in
     * rootView for later lookups.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResUtil.getLayout(context, "ly_mainfragment");
        return rootView;
    }

    /**
     * Views are wired first; then first launches and offline starts go straight to the main
     * screen, other starts try a splash ad, and the banner load is posted 100 ms later only when
     * online.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupViews();
        if (firstLaunch) {
            Log.e(TAG, "firstStart");
            //第一次启动
            showMainScreen();
        } else {

            if (!hasNetwork) {
                showMainScreen();
            } else {
                showSplashOrMain();
            }
        }
        if (hasNetwork) {
            mainHandler.removeMessages(MSG_LOAD_AD);
            mainHandler.sendEmptyMessageDelayed(MSG_LOAD_AD, 100);
        }
    }

    /**
     * Order matters: colors, the grid container lookup, toolbar buttons, ad layout, receivers, the
     * main grid (which builds the adapter) and finally the splash and full layouts; onResume calls
     * this again on the first VIP resume after unregistering the old receivers.
     */
    private void setupViews() {
        applyThemeColors();
        findLayoutContainer();
        bindToolbarButtons();
        if (adManager != null) {
            adManager.attachLayout((ViewGroup) getView());
        }
        registerReceiverFilters();

        setupGridView();
        setupSplashAndFullLayout();
    }

    /**
     * Applies drawables and colors looked up by name to views found by name in the activity, each
     * with a style key passed to ViewStyler.
     */
    void applyThemeColors() {
        ViewStyler.applyStyle((View) ViewStyler.findView("top", activity),
                ResUtil.getDrawable(context, "bg_status"), "top");
        ViewStyler.applyStyle((View) ViewStyler.findView("menu_top", activity),
                ResUtil.getDrawable(context, "bg_status"), "menu_top");
        ViewStyler.applyStyle((View) ViewStyler.findView("view_bottom", activity),
                ResUtil.getDrawable(context, "bg_status"), "bottom_view");
        ViewStyler.applyStyle((View) ViewStyler.findView("gv_localapp", activity),
                ResUtil.getColor(context, "home_full_bg"), "gv_localapp");
        ViewStyler.applyStyle((View) ViewStyler.findView("shadow_0", activity),
                ResUtil.getColor(context, "priv_main_color_bg"), "shadow_0");
        ViewStyler.applyStyle((View) ViewStyler.findView("gv_useapp", activity),
                ResUtil.getColor(context, "home_full_bg"), "gv_useapp");
        ViewStyler.applyStyle((View) ViewStyler.findView("shadow_1", activity),
                ResUtil.getColor(context, "priv_main_color_bg"), "shadow_1");
        ViewStyler.applyStyle((ImageView) ViewStyler.findView("hat_1", activity),
                ResUtil.getDrawable(context, "hat"), "hat_1");
        ViewStyler.applyStyle((View) ViewStyler.findView("streamMainGap", activity),
                ResUtil.getColor(context, "about_full_bg"), "streamMainGap");
        ViewStyler.applyStyle((TextView) ViewStyler.findView("tv_news", activity),
                ResUtil.getColor(context, "text_color_white"), "tv_news");
        ViewStyler.applyStyle((View) ViewStyler.findView("tv_news_left", activity),
                ResUtil.getColor(context, "text_color_white"), "tv_news_left");
        ViewStyler.applyStyle((View) ViewStyler.findView("tv_news_right", activity),
                ResUtil.getColor(context, "text_color_white"), "tv_news_right");
        ViewStyler.applyStyle((View) ViewStyler.findView("shadow_view", activity),
                ResUtil.getColor(context, "priv_main_color_bg"), "shadow_view");
        ViewStyler.applyStyle((View) ViewStyler.findView("add_but", activity),
                ResUtil.getDrawable(context, "add_main_but"), "add_but");
        //图标背景
        ViewStyler.applyStyle((View) ViewStyler.findView("iv_main_refresh_bg", activity),
                ResUtil.getDrawable(context, "main_refresh_bg"), "main_refresh");
        ViewStyler.applyStyle((View) ViewStyler.findView("custom_status_bar", activity),
                ResUtil.getDrawable(context, "bg_status"), "custom_status_bar");
        ViewStyler.applyStyle((View) ViewStyler
                        .findView("banner_info_Rl", activity),
                ResUtil.getColor(context, "add_title_bg"), "banner_info_Rl");
    }

    /**
     * Layout ids are resolved by name; the full and shadow layouts come from the activity, the
     * splash layout from rootView, and a failed lookup would throw when the listener is set.
     */
    private void setupSplashAndFullLayout() {
        int fullLayoutId = resources.getIdentifier("full_layout", "id", context
                .getPackageName());
        fullLayout = (RelativeLayout) activity.findViewById(fullLayoutId);
        fullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode a tap on the background sends the package's .action.dele
                // broadcast.
                if (DebugFlags.deleteMode) {
                    Intent intent = new Intent(context.getPackageName() + ".action.dele");
                    context.sendBroadcast(intent);
                }
            }
        });
        int id = resources.getIdentifier("shadow_view", "id", context.getPackageName());
        shadowView = activity.findViewById(id);
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DebugFlags.deleteMode) {
                    Intent intent = new Intent(context.getPackageName() + ".action.dele");
                    context.sendBroadcast(intent);
                }
            }
        });
        int splashId = resources.getIdentifier("rl_splash",
                "id", pkgName);
        splashLayout = (RelativeLayout) rootView.findViewById(splashId);
        // Taps on the splash go to onClick, where the lock check, delete-mode check and tag
        // dispatch apply.
        splashLayout.setOnClickListener(this);
    }

    /**
     * Shrinks the menu button horizontally over 200 ms, swaps its look and tag while it is flat,
     * then grows it back; the tag decides whether onClick opens the menu ("ib_menuorcontent") or
     * ends edit mode ("edit_over").
     */
    public void animateMenuButton() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(menuButton, "scaleX",
                1, 0);
        animator.setDuration(200);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                String tag = menuButton.getTag().toString();
                // Menu state becomes text state: 24 dp high, wrap-content width, transparent
                // background and the menu_over text.
                if ("ib_menuorcontent".equalsIgnoreCase(tag)) {
                    ViewGroup.LayoutParams params = menuButton.getLayoutParams();
                    params.height = DisplayUtil.dp2px(context, 24);
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    int transprant = resources.getIdentifier("transparent",
                            "color", context.getPackageName());
                    Versioning.setBackground(menuButton, null);
                    menuButton.setBackgroundColor(getResources().getColor(transprant));
                    int textId = resources.getIdentifier("menu_over", "string",
                            context.getPackageName());
                    menuButton.setText(textId);
                    menuButton.setTag("edit_over");
                } else if ("edit_over".equalsIgnoreCase(tag)) {
                    ViewGroup.LayoutParams params = menuButton.getLayoutParams();
                    params.height = DisplayUtil.dp2px(context, 24);
                    params.width = DisplayUtil.dp2px(context, 24);
                    int res = ResUtil.getDrawableId(context, "icn_more");
                    Drawable drawable = null;
                    if (res > 0) {
                        drawable = resources.getDrawable(res);
                    }
                    menuButton.setText("");
                    Versioning.setBackground(menuButton, drawable);
                    menuButton.setTag("ib_menuorcontent");
                }
                menuButton.clearAnimation();
                ObjectAnimator animator = ObjectAnimator.ofFloat(menuButton, "scaleX",
                        0, 1);
                animator.setDuration(200);
                animator.start();
            }
        });
    }

    /**
     * Only VISIBLE and GONE are applied; INVISIBLE or any other value leaves the first layout as
     * it is, as does a null layout.
     */
    public void setSplashVisibility(int state) {
        if (firstRelativeLayout != null) {
            if (state == View.VISIBLE) {
                firstRelativeLayout.setVisibility(View.VISIBLE);
            } else if (state == View.GONE) {
                firstRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each view is looked up by resource name; an id of 0 means no such resource and that button
     * is skipped.
     */
    private void bindToolbarButtons() {
        int id = resources.getIdentifier("main_scroller", "id", pkgName);
        if (id > 0) {
            scrollView = (MainScrollView) getView().findViewById(id);
        }
        int titleId = resources.getIdentifier("tv_main_title", "id", pkgName);
        if (titleId > 0) {
            View title = getView().findViewById(titleId);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        int menuId = resources.getIdentifier("ib_menuorcontent", "id", pkgName);
        if (menuId > 0) {
            menuButton = (Button) getView().findViewById(menuId);
            if (menuButton != null) {
                ViewStyler.applyStyle(menuButton, ResUtil.getDrawable(context, "icn_more"), "ib_menuorcontent");
                menuButton.setOnClickListener(this);
            }
        }
        int lockId = resources.getIdentifier("ib_lock", "id", pkgName);
        if (lockId > 0) {
            lockButton = (ImageButton) getView().findViewById(lockId);
            if (lockButton != null) {
                ViewStyler.applyStyle(lockButton, ResUtil.getDrawable(context, "lock_main"), "ib_lock");
                lockButton.setOnClickListener(this);
                // The lock button is hidden when the private-space feature is off.
                if (!VipManager.getInstance().isPrivEnabled(context)) {
                    lockButton.setVisibility(View.GONE);
                }
            }
        }
        int payId = resources.getIdentifier("ib_pay", "id", pkgName);
        if (payId > 0) {
            payButton = (ImageButton) getView().findViewById(payId);
            if (payButton != null) {
                ViewStyler.applyStyle(payButton, ResUtil.getDrawable(context, "main_vip"), "ib_pay");
                payButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Starts the adapter and adds an idle handler that runs once when the main queue next goes
     * idle; returning false removes it.
     */
    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        if (appListAdapter != null) {
            appListAdapter.onStart();
        }
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // When onResume consumed a launch flag, this idle pass only clears skipIdle and
                // skips the shortcut update.
                if (skipIdle) {
                    skipIdle = false;
                    return false;
                }
                if (ShortcutHelper.needsUpdate(context, context.getPackageName())) {
                    ShortcutHelper.update(context, context.getPackageName(), null);
                }
                return false;
            }
        });
    }

    /**
     * Set in onResume when a launch flag was pending and cleared by the next idle handler run.
     */
    boolean skipIdle = false;

    /**
     * Runs cache migration, permission and shortcut handling, ad timer and banner refresh, the
     * one-time VIP rebuild and entry statistics; requestServerInfo and RefreshReceiver may also
     * call it directly outside the lifecycle.
     */
    @Override
    public void onResume() {

        super.onResume();
        Activity activity = this.activity;
        String cPath = InstallChecker.getCachePath(context);
        Log.d(TAG, "cPath=" + cPath);
        // If the legacy cache directory exists and the companion package (own package plus ".b64")
        // is available, its files are copied into an empty or absent new cache on a worker thread;
        // without the companion package both caches are deleted.
        if (cPath != null && new File(cPath).exists()) {
            boolean namePgkAvalible = AppHelper.isPackageAvailable(context, context.getPackageName() + ".b64");
            String newCfgFilePaht = InstallChecker.getNewCachePath(context);
            Log.d(TAG, "onResume: newCfgFilePaht = " + newCfgFilePaht);
            Log.d(TAG, "存在 " + namePgkAvalible);
            File file = new File(cPath);
            if (namePgkAvalible) {
                File[] cfgFiles = file.listFiles();
                //本地存在缓存文件
                if (cfgFiles != null && cfgFiles.length > 0) {
                    //先判断新缓存是否存在 不存在则拷贝数据到新缓存
                    if (!TextUtils.isEmpty(newCfgFilePaht)) {
                        File newCfgFile = new File(newCfgFilePaht);
                        if (!newCfgFile.exists() || newCfgFile.listFiles() == null || newCfgFile.listFiles().length == 0) {
                            //数据拷贝到新缓存
                            final File[] finalFiles = cfgFiles;
                            // Each file goes to newFilePath followed directly by its name, so the
                            // new path has to end with a separator.
                            final String newFilePath = newCfgFilePaht;
                            ThreadUtil.execute(new Runnable() {
                                @Override
                                public void run() {
                                    for (File f : finalFiles) {
                                        String rPath = f.getAbsolutePath();
                                        InstallChecker.copy(rPath, newFilePath + f.getName());
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                InstallChecker.delete(file);
                if (!TextUtils.isEmpty(newCfgFilePaht)) {
                    File newFile = new File(newCfgFilePaht);
                    InstallChecker.delete(newFile);
                }
            }
        }


        // New-mode builds take the package list from PayManager, others from the "pkgs" extra of
        // the launching intent.
        List<String> pkgs;
        if (AbTestHelper.isNewMode(context)) {
            pkgs = PayManager.getInstance().getPkgs();
        } else {
            pkgs = getPkgsFromIntent();
        }
        String permissions = AppSourceUtil.getPermissions(context);
        Log.d(TAG, "onResume: installPkgName = " + installPkgName);
        // If the package list, or failing that the last added package, is the one named in the
        // literal, that package's own permission set replaces the default one.
        if (pkgs != null && pkgs.contains("com.android.chrome")) {
            permissions = AppSourceUtil.getPermissionsFor(context, "com.android.chrome");
        } else {
            if (installPkgName != null && installPkgName.equals("com.android.chrome")) {
                permissions = AppSourceUtil.getPermissionsFor(context,
                        "com.android.chrome");
            }
        }
        Log.d(TAG, "onResume: permissions = " + permissions);
        // When request returns null the default request is made instead.
        if (AppSourceUtil.request(context, permissions, null) == null) {
            AppSourceUtil.requestDefault(context);
        }
        // Mode 4 is the value of Context.MODE_MULTI_PROCESS.
        SharedPreferences prefs =
                context.getSharedPreferences("permissionSp",
                        4);
        String from = prefs.getString("from", "");
        boolean isHome = prefs.getBoolean("isHome", false);
        String name = prefs.getString("shortcut_name", "");
        String json = prefs.getString("infoJson", "");
        // A stored shortcut name is turned into a shortcut once and removed; a return of 0 also
        // sets not_remind.
        if (!TextUtils.isEmpty(name)) {
            int ret = AppHelper.createShortcut(context, name);
            prefs.edit().remove("shortcut_name").apply();
            if (ret == 0) {
                prefs.edit().putBoolean("not_remind", true).apply();
            }
        }
        // A pending add-icon request from the home screen is completed when the permission state
        // is -1, and its keys are removed so it runs once.
        if (PermissionState.getState() == -1
                && TextUtils.equals(from, "addIcon") && isHome) {
            ShortcutCreator.create(context, 2, json);
            prefs.edit().remove("from").remove("isHome").remove("infoJson").apply();
        }
        if (dialogReceiver != null && dialogReceiver.isHomePressed()) {
            if (shouldShowAdmobIcon()) {
                dialogReceiver.setHomePressed(false);
                logAdmobIconStatistic();
            }
        }
        // A running splash timer restarts from half its duration, e.g. 5000 ms resumes at 2500 ms.
        if (adManager.splashTimer != null) {
            if (adManager.splashTimer.isRunning()) {
                long fromPosition = adManager.splashTimer.duration / 2;
                adManager.splashTimer.restart(fromPosition, "onResume");
            }
        }

        if(appListAdapter != null){
            if(!lastUseAnimating){
                appListAdapter.onResume();
            }
        }

        PayManager.getInstance().sync();
        AppHelper.setForeground(true);
        // vipFirstResume defaults to true: the first resume as a VIP unregisters appReceiver and
        // the adapter receiver, destroys the adapter and rebuilds all views, then stores false so
        // this happens once.
        boolean vipFirstResume = extractPrefs.getBoolean("vipFirstResume", true);
        if (VipManager.getInstance().isVip(context) && vipFirstResume) {
            try {
                activity.unregisterReceiver(appReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (appListAdapter != null) {
                    activity.unregisterReceiver(appListAdapter.receiver);
                    appListAdapter.onDestroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupViews();
            extractPrefs.edit().putBoolean("vipFirstResume", false).commit();
        }
        updateLockIcon();
        Log.d(TAG, "onResume1");
        // From the second resume on, and only if online, the banner reloads when more than
        // adRePullInterval has passed since BannerLastTime; e.g. rePullAdTime 600 gives 600000 ms,
        // and Math.abs keeps a clock moved backwards from yielding a negative gap.
        if (hasResumed) {//第二次或者是之后的onResume都要调用此代码
            Log.d(TAG, "hasNet:" + hasNetwork);
            if (hasNetwork) {//第一次不在此联网获取广告
                long nowTime = System.currentTimeMillis();

                SharedPreferences adSwichterPrefs =
                        context.getSharedPreferences("adSwitcher", Build.VERSION.SDK_INT <
                                Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context
                                .MODE_MULTI_PROCESS);
                SharedPreferences statisticsPrefs =
                        context.getSharedPreferences("statistics", Build.VERSION.SDK_INT <
                                Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context
                                .MODE_MULTI_PROCESS);
                long retryInterval =
                        adSwichterPrefs.getLong("rePullAdTime", adRePullInterval / 1000) * 1000;
                if (retryInterval != adRePullInterval) {
                    adRePullInterval = retryInterval;
                }
                long advBannerLastTime = statisticsPrefs.getLong("BannerLastTime", 0);

                long banAdFetch = Math.abs(nowTime - advBannerLastTime);

                if (banAdFetch > adRePullInterval) {
                    Log.v(TAG, "-------rePullAd-------QUERY_AD_INTERVAL>>>" + adRePullInterval);
                    adManager.reset();
                    mainHandler.removeMessages(MSG_LOAD_AD);
                    mainHandler.sendEmptyMessageDelayed(MSG_LOAD_AD, 100);

                }
            }
        }
        hasResumed = true;
        // A pending launch flag is consumed here and the next idle shortcut update is skipped.
        if (LaunchFlagManager.getInstance().isPending()) {
            skipIdle = true;
            LaunchFlagManager.getInstance().consume(context);
        }

        // A return through the home key is logged as a launch from the desktop icon; a resume of a
        // rebuilt view without onCreate is logged as another route.
        if (dialogReceiver != null && dialogReceiver.isHomePressed()) {
            StatisticBuilder.create().withIntKey0()
                    .withDescription("启动双开(从桌面图标进入)").withPriKey1(1000).withPriKey2(1)
                    .build().sendImmediately(context);
        } else if (!isCreated) {
            StatisticBuilder.create().withIntKey0()
                    .withDescription("进入主界面(其他途径)").withPriKey1(1000).withPriKey2(2)
                    .build().sendImmediately(context);
        }
    }

    /**
     * VIP users see the lock icon, others the VIP-promotion icon, on the same button.
     */
    private void updateLockIcon() {
        if (lockButton != null) {
            if (VipManager.getInstance().isVip(context)) {
                ViewStyler.applyStyle(lockButton,
                        ResUtil.getDrawable(context, "lock_main"),
                        "ib_lock");
            } else {
                ViewStyler.applyStyle(lockButton,
                        ResUtil.getDrawable(context, "icon_vip_optimize"),
                        "ib_lock");
            }
        }
    }

    /**
     * Only writes a log line.
     */
    private void logAdmobIconStatistic() {
        Log.d(TAG, "addStatisticAboutAdmobIcon: ");
    }

    /**
     * Ensures the root background color is applied at most once per instance.
     */
    private boolean bgApplied = false;

    /**
     * Free users, and VIP users whose new app went straight into the main list, get a scroll to
     * the last main item and its animation; other VIP adds either run a first-time move animation
     * or lock animations while a preToList item is present.
     */
    public void playLaunchAnimation() {
        if (!bgApplied) {
            bgApplied = true;
            if (rootView != null) {
                rootView.setBackgroundColor(ResUtil.getColor(context, "priv_main_color_bg"));
            }
        }
        boolean isVip = VipManager.getInstance().isVip(context);
        if (!isVip || pendingFirstAdd) {
            if (pendingAnimation) {
                scrollToLastItem();
                pendingAnimation = false;
                if (appListAdapter != null) {
                    appListAdapter.lastUseItemAnimation();
                    Log.d(TAG, "lastUseItemAnimation1: ");
                }
            }
        } else {
            if (pendingAnimation) {
                pendingAnimation = false;
                SharedPreferences prefs = context.getSharedPreferences("first_animation",
                        Activity.MODE_MULTI_PROCESS);
                List<AppInfo> list = appListAdapter.getAppInfoList();
                if (gridViewPager == null || gridView == null) {
                    return;
                }
                boolean firstAnimation = prefs.getBoolean("not_first_animation", false);
                // First-time path: the move starts from the new item's cell in the main grid (only
                // if it is preToList) and ends at the last child of grid 0. The cell index adds
                // one when the private entry occupies a cell, e.g. 3 items plus that entry give
                // position 4, child 3.
                if (!firstAnimation && list != null && list.size() > 0) {
                    AppGridItem item = gridViewPager.getItem(0);
                    if (item == null) {
                        return;
                    }
                    int itemPostion = list.size();
                    if (appListAdapter.needAddPriv) {
                        itemPostion += 1;
                    }
                    AppInfo info =
                            list.get(list.size() - 1);
                    View fromView = null;
                    if (info.isPreToList()) {
                        fromView = gridView.getChildAt(itemPostion - 1);
                    }
                    View toView = item.getChildAt(item.getList().size() - 1);
                    LaunchTimer.getInstance().init(context);
                    // Animations are locked only when both the target view and the scroll view
                    // exist, so the timer can run.
                    if (toView != null && scrollView != null) {
                        GlobalSetting.animLocked = true;
                        LaunchTimer.getInstance().start(fromView, toView, scrollView);
                    }
                } else if (firstAnimation) {
                    if (list != null && list.size() > 0
                            && list.get(list.size() - 1).isPreToList()) {
                        GlobalSetting.animLocked = true;
                    } else {
                        for (int i = 0; i < gridViewPager.getGridViewListSize(); i++) {
                            AppGridItem item =
                                    gridViewPager.getItem(i);
                            List<AppInfo> gridList = item.getList();
                            if (gridList != null && gridList.size() > 0) {
                                int indexSize = gridList.size() - 1;
                                AppInfo appInfo = gridList.get(indexSize);
                                if (appInfo.isPreToList()) {
                                    GlobalSetting.animLocked = true;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 重新加载一次存放列表，刷新样式与状态
     */
    private void reloadAppList() {
        // Reads user 0's apps (type -1) from InitialData and hands them to the adapter, which then
        // notifies its data observers.
        ArrayList<AppInfo> list =
                InitialData.from(activity)
                        .getAppsOfUser(-1, 0);
        appListAdapter.addList(list);
        appListAdapter.notifyData();
    }

    @Override
    public void onDestroyView() {
        // Resets edit mode, drops the view cache and unregisters the dialog and refresh receivers;
        // failures while unregistering are only logged.
        super.onDestroyView();
        GlobalSetting.editIndex = -1;
        cachedViews.clear();
        cachedViews = null;
        isCreated = false;
        try {
            unregisterDialogReceiver(getActivity());
            if (refreshReceiver != null) {
                context.unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewCounter.count = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // Preloaded data is cleared a second after stopping; onDestroy's
        // removeCallbacksAndMessages drops this if destruction follows sooner.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PreloadManager.getInstance().clear();
            }
        }, 1000);
        // Stops the icon animation and the adapter; without an adapter only the global stop flag
        // is reset.
        if (appListAdapter != null) {
            IconAnimation iconAnimation = appListAdapter.getIconAnimation();
            if(iconAnimation != null){
                iconAnimation.stop();
            }
            appListAdapter.onStop();
        } else {
            if (GlobalSetting.stopFlag) {
                GlobalSetting.stopFlag = false;
            }
        }
        // A running launch timer is stopped so the move animation does not continue off screen.
        if (LaunchTimer.getInstance().isRunning()) {
            LaunchTimer.getInstance().stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages and callbacks go first so no install or ad work runs on the handler
        // after teardown.
        mainHandler.removeCallbacksAndMessages(null);
        cacheManager.release();
        try {
            activity.unregisterReceiver(appReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter's receiver is unregistered and the adapter detached only when the grid
        // exists.
        if (gridView != null) {
            if (appListAdapter != null) {
                activity.unregisterReceiver(appListAdapter.receiver);
                appListAdapter.onDestroy();
                appListAdapter = null;
            }
            gridView.setAdapter(null);
        }
        pendingRefresh = false;
        if (adManager != null) {
            adManager.destroy();
        }
    }


    /**
     * Returns true when the back press was consumed: while the splash shows, when leaving edit
     * mode, or while an icon animation, launch, click lock or animation lock is active (each is
     * cancelled or cleared); otherwise, or without an adapter, false.
     */
    public boolean onBackPressed() {
        Log.d(TAG, "backPressed: " + dialog);
        if (splashLayout != null && splashLayout.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "backPressed: is splashing");
            return true;
        } else if (GlobalSetting.editIndex != -1) {
            GlobalSetting.editIndex = -1;
            animateMenuButton();
            if (appListAdapter != null) {
                appListAdapter.notifyDataSetChanged();
            }
            if (gridViewPager != null) {
                clearPreToListItems();
            }
            return true;
        }
        if (appListAdapter != null) {
            boolean toConsumer = false;
            IconAnimation animation = appListAdapter.getIconAnimation();
            if (animation != null) {
                toConsumer |= animation.isPlaying();
            }
            LaunchTimer timer = LaunchTimer.getInstance();
            boolean gvLocked = GlobalSetting.clickLocked;
            boolean launched = timer.launching;
            boolean animLocked = GlobalSetting.animLocked;
            toConsumer |= launched || gvLocked || animLocked;
            // Consumed back presses also undo what blocked them: the launch is cancelled, the
            // timer stopped for a click lock, and preToList items cleared for an animation lock.
            if (launched) {
                timer.cancel();
            }
            if (gvLocked) {
                timer.stop();
            }
            if (animLocked) {
                clearPreToListItems();
                GlobalSetting.animLocked = false;
            }
            return toConsumer;
        }
        return false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Builds the main grid: shows the private-space hat when enabled, colors the split lines,
     * creates and configures the adapter, schedules the share-target component check, sets
     * recommendations and finally attaches the adapter and loads user 0's apps.
     */
    private void setupGridView() {
        int id = getResources().getIdentifier("gv_useapp", "id", pkgName);
        if (id > 0) {
            gridView = (GridView) getView().findViewById(id);
            if (VipManager.getInstance().isPrivEnabled(context)) {
                int hatId = getResources().getIdentifier("hat_1", "id", pkgName);
                ImageView hat = (ImageView) getView().findViewById(hatId);
                hat.setVisibility(View.VISIBLE);
                int tvId = getResources().getIdentifier("hat_tv_1", "id", pkgName);
                TextView hat_tv = (TextView) getView().findViewById(tvId);
                hat_tv.setVisibility(View.VISIBLE);
            }
            int relativeId =
                    getResources().getIdentifier("first_relative", "id", pkgName);
            firstRelativeLayout = (RelativeLayout) getView().findViewById(relativeId);
            if (gridView instanceof SplitGridView) {
                int colorId = ResUtil.getColorId(context, "priv_main_color_bg");
                if (colorId != 0) {
                    ((SplitGridView) gridView).setSpliteLineColor(context.getResources().getColor(colorId));
                }
            }
            gridView.requestFocus();
            if (gridView != null) {
                appListAdapter = new AppShortcutGridAdapter(context);

                boolean check = shouldShowAdmobIcon();
                appListAdapter.setNeedShowAdmobAdward(check);

                appListAdapter.setFragment(this);
                setupAddButton();
                // Free users do not get the try-luck entry; both checks set the same flag.
                if (!VipManager.getInstance().isVip(context)) {
                    appListAdapter.needTryLuck = false;
                }
                if (!VipManager.getInstance().isVip(context)) {
                    appListAdapter.needTryLuck = false;
                }

                // The private entry is added only when the feature is on and there is at least one
                // private item.
                if (VipManager.getInstance().isPrivEnabled(context)) {
                    int privateNum = VipManager.getInstance().getPrivCount(context);
                    if (privateNum > 0) {
                        appListAdapter.needAddPriv = true;
                    }
                }
                List<AppInfo> recommInfos =
                        InitialData.from(activity)
                                .getAllApps();
                // The share-target check below runs only when InitialData has apps; otherwise load
                // stays false and the component is disabled.
                boolean firstLoad = recommInfos == null ? false : recommInfos.size() > 0;
                mainHandler.removeMessages(MSG_FIRST_LOAD_CHECK);
                Message firstMsg = mainHandler.obtainMessage(MSG_FIRST_LOAD_CHECK);
                boolean load = false;
                if (firstLoad) {
                    Intent check1 = new Intent(Intent.ACTION_SEND);
                    check1.setType("*/*");
                    List<ResolveInfo> alist;
                    try {
                        for (int k : BroadcastSender.getInstance().getResolveTypes()) {
                            alist = BroadcastSender.getInstance().queryResolve(context, k,
                                    check1);
                            if (alist != null && alist.size() > 0) {
                                for (ResolveInfo ai : alist) {
                                    if (ai == null || ai.resolvePackageName == null) {
                                        continue;
                                    }
                                    boolean needBreak = false;
                                    for (AppInfo appinfo : recommInfos) {
                                        if (appinfo != null
                                                && ai.resolvePackageName.equals(appinfo
                                                .getAppPackageName())) {
                                            load = true;
                                            needBreak = true;
                                            break;
                                        }
                                    }
                                    if (needBreak) {
                                        break;
                                    }
                                }
                                if (load) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                firstMsg.arg1 = load ? 1 : 0;
                mainHandler.sendMessageDelayed(firstMsg, 10);

                List<GameInfo> newRecomms = AppLauncher.getRecommend(context, recommInfos);
                appListAdapter.setRecommNum(newRecomms);
                appListAdapter.setDataChangeListener(this);
                gridView.setAdapter(appListAdapter);
                reloadAppList();

            }
        }
    }


    /**
     * Builds the filter from the package-prefixed actions handled by appReceiver and registers it
     * on the activity; failures are only logged.
     */
    private void registerReceiverFilters() {
        receiverFilter = new IntentFilter();
        receiverFilter.addAction(pkgName + GameManager.ACTION_SUFFIX);
        receiverFilter.addAction(pkgName
                + ".action.load_ad_clicked");
        receiverFilter.addAction(pkgName + ".action.billing_changed");
        receiverFilter.addAction(pkgName + ".b64.action.addList.done");
        receiverFilter.addAction(pkgName + ".action.switch.button");
        // 注册广播接收器: only this app's own broadcasts reach it (from Android 13, the first to offer that)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(appReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(appReceiver, receiverFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Any tap first closes the title menu; a click lock then ignores the tap, and delete mode
        // turns it into the .action.dele broadcast.
        dismissMenuPopup();
        if (GlobalSetting.clickLocked)
            return;
        if (interceptDeleteMode()) {
            return;
        }
        // The tag is cast to String, so a view with a non-String tag would throw here.
        String tag = (String) view.getTag();
        // VIP users open the app-lock screen through an action limited to this package; others are
        // routed to the permission guide with pay entry 8.
        if ("ib_lock".equals(tag)) {
            if (VipManager.getInstance().isVip(context)) {
                Intent intent = new Intent("show_lock_app");
                intent.putExtra("targetActivity", LockAppActivity.class.getName());
                intent.setPackage(context.getPackageName());
                startActivity(intent);
                StatisticBuilder.create().withIntKey0().withDescription("点击应用锁").withPriKey1(92000).withPriKey2(14)
                        .build().send(context);
            } else {
                PayEntry.setEntry(8);
                PermissionGuide.open(activity, false, false);
                StatisticBuilder.create().withIntKey0().withDescription("皇冠").withPriKey1(92000).withPriKey2(17)
                        .build().send(context);
            }
        } else if ("ib_pay".equals(tag)) { //个人中心
            // A logged-in user goes to the pay screen with entry 11; otherwise the login screen is
            // opened with the pay screen as its next step.
            if (LoginManager.getInstance().getGoogleLoginStatus()) {
                PayEntry.setEntry(11);
                Intent intent = new Intent(context, NewPayActivity.class);
                startActivity(intent);
            } else {
                startActivity(GoogleLoginActivity.createIntent(context, NewPayActivity.class));
            }
            StatisticBuilder.create().withIntKey0().withDescription("个人中心图标").withPriKey1(92000).withPriKey2(19)
                    .build().send(context);
        } else if ("advanced".equals(tag)) {
            // Opens the pay screen on tab 2 with entry 5.
            PayEntry.setEntry(5);
            Intent intent = new Intent(context, NewPayActivity.class);
            intent.putExtra("enterTab", 2);
            context.startActivity(intent);
            Analytics.trackEvent(context, "click_menu_get_vip");
            StatisticBuilder.create().withIntKey0().withDescription("获取高级功能").withPriKey1(92000).withPriKey2(1)
                    .build().send(context);
        } else if ("task_manager".equals(tag)) {
            String action = "show_task_manager";
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } else if ("setting".equals(tag)) {
            String action = "show_more_setting";
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
            Analytics.trackEvent(context, "click_menu_settings");
            StatisticBuilder.create().withIntKey0().withDescription("设置").withPriKey1(92000).withPriKey2(2)
                    .build().send(context);
        } else if ("helpcontent".equals(tag)) {
            Intent intent = new Intent(context, HelpActivity.class);
            startActivity(intent);
        } else if ("feedback".equals(tag)) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            startActivity(intent);
            StatisticBuilder.create().withIntKey0().withDescription("意见反馈").withPriKey1(92000).withPriKey2(8)
                    .build().send(context);
        } else if ("ic_grade".equals(tag)) {
            String action = "show_grade";
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
            Analytics.trackEvent(context, "click_menu_grade");
            StatisticBuilder.create().withIntKey0().withDescription("评分").withPriKey1(92000).withPriKey2(3)
                    .build().send(context);
        } else if ("about".equals(tag)) {
            String action = "show_about";
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } else if ("ib_menuorcontent".equals(tag)) {
            showMenuPopup();

        } else if ("edit_over".equals(tag)) {
            GlobalSetting.editIndex = -1;
            animateMenuButton();
            if (appListAdapter != null) {
                appListAdapter.notifyDataSetChanged();
            }
            if (gridViewPager != null) {
                gridViewPager.refresh(false);
            }
        } else if ("private".equals(tag)) {
            Intent intent = new Intent(context, PriSettingActivity.class);
            startActivity(intent);
            StatisticBuilder.create().withIntKey0().withDescription("私密空间").withPriKey1(92000).withPriKey2(15)
                    .build().send(context);
        } else if ("like".equals(tag)) {
            Intent intent = new Intent(context, LikeUsActivity.class);
            startActivity(intent);
            StatisticBuilder.create().withIntKey0().withDescription("关注我们").withPriKey1(92000).withPriKey2(4)
                    .build().send(context);
        } else if ("login".equals(tag)) {
            Intent intent = new Intent(context, GoogleLoginActivity.class);
            startActivity(intent);
            StatisticBuilder.create().withIntKey0().withDescription("Google登录").withPriKey1(92000).withPriKey2(18)
                    .build().send(context);
        }
    }

    /**
     * In delete mode sends the .action.dele broadcast and returns true so callers stop handling
     * the tap.
     */
    private boolean interceptDeleteMode() {
        if (DebugFlags.deleteMode) {
            Intent intent = new Intent(context.getPackageName() + ".action.dele");
            context.sendBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * 显示标题栏菜单
     */
    private void showMenuPopup() {
        // Inflates the menu layout, measures it, and shows it as a focusable popup with a
        // transparent background at the top right, just below the menu_top view: y is that view's
        // screen top plus its height, e.g. 60 + 120 = 180.
        View view = ResourceHelper.getLayout(context, "lyl_setting");
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        menuPopup.setAnimationStyle(ResourceHelper.getStyleId(context, "popwin_anim_style"));
        menuPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(false);
        int titleId = ResourceHelper.getId(context, "menu_top");
        titleView = activity.findViewById(titleId);
        int[] location = new int[2];
        titleView.getLocationOnScreen(location);
        int height = titleView.getBottom() - titleView.getTop();
        int y = location[1] + height;
        menuPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, 0, y);
        // Rows are wired after the popup is shown; the advanced row is hidden for VIP users and
        // the login row once logged in.
        bindMenuItem(view, "leftmenu_advanced", "advanced", !VipManager.getInstance().isVip(context)); // 高级功能
        bindMenuItem(view, "tv_login", "login", !LoginManager.getInstance().getGoogleLoginStatus()); // 登录
        bindMenuItem(view, "leftmenu_feedback", "feedback");                            // 反馈
        bindMenuItem(view, "leftmenu_encourage", "ic_grade");
        bindMenuItem(view, "leftmenu_setting", "setting");                          // 设置
        bindMenuItem(view, "tv_pri_space", "private");                              //私密空间
        bindMenuItem(view, "tv_like_us", "like");                                    //关注我们

        StatisticBuilder.create().withIntKey0().withDescription("弹出菜单展示").withPriKey1(92000).withPriKey2(16)
                .build().send(context);
    }

    /**
     * Dismisses and forgets the popup so the next menu tap builds a new one.
     */
    private void dismissMenuPopup() {
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    private void bindMenuItem(View view, String res, String tag) {
        bindMenuItem(view, res, tag, true);
    }

    /**
     * Finds the TextView by name and acts on its parent, which is cast to RelativeLayout; a
     * visible row gets the tag and this click listener (task_manager is also forced visible), a
     * hidden one is set GONE.
     */
    private void bindMenuItem(View view, String res, String tag, boolean visible) {
        int pid = resources.getIdentifier(res, "id", context.getPackageName());
        if (pid > 0) {
            TextView tvTaskManager = (TextView) view.findViewById(pid);
            if (tvTaskManager != null) {
                RelativeLayout parent = (RelativeLayout) tvTaskManager.getParent();
                if (visible) {
                    if ("task_manager".equals(tag)) {
                        parent.setVisibility(View.VISIBLE);
                    }
                    parent.setTag(tag);
                    parent.setOnClickListener(this);
                } else {
                    parent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Finds the grid container inside rootView by resource name.
     */
    private void findLayoutContainer() {
        int viewPagerId = resources.getIdentifier("layout_container", "id", pkgName);
        gridViewPager = (GridContainer) rootView.findViewById(viewPagerId);
    }

    /**
     * Wires the add button: taps within 300 ms are ignored, taps during click lock, animation lock
     * or edit mode show a toast, and other taps leave delete state and open AddGameActivity.
     */
    private void setupAddButton() {
        int id = resources.getIdentifier("add_but", "id", pkgName);
        addButton = (Button) activity.findViewById(id);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDoubleClick()) {
                    return;
                }
                if (GlobalSetting.clickLocked || GlobalSetting.animLocked || GlobalSetting.editIndex != -1) {
                    int toastId =
                            context.getResources()
                                    .getIdentifier("toast_adv_animation", "string", context
                                            .getPackageName());
                    ToastUtil.show(context, toastId, ToastUtil.DURATION);
                    return;
                }
                if (appListAdapter != null) {
                    appListAdapter.setIsDelete(false);
                    interceptDeleteMode();
                }

                Intent intent =
                        new Intent(context,
                                AddGameActivity.class);
                context.startActivity(intent);
                // The red point is hidden and has_tap_add_btn stored, so it does not come back on
                // later starts.
                if (addRedPoint != null) {
                    addRedPoint.setVisibility(View.GONE);
                }
                boolean hasTapAddBtn = PrefsHelper.get(context,
                        "sundry_config", "has_tap_add_btn", false);
                if (!hasTapAddBtn) {
                    PrefsHelper.put(context, "sundry_config",
                            "has_tap_add_btn", true);
                }
                // The slide transition is applied only when both animation resources exist.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    int slide_left_in = getResources().getIdentifier("slide_left_in", "anim",
                            context.getPackageName());
                    int slide_left_out = getResources().getIdentifier("slide_left_out", "anim",
                            context.getPackageName());
                    if (slide_left_in != 0 && slide_left_out != 0) {
                        activity.overridePendingTransition(slide_left_in, slide_left_out);
                    }
                }
                StatisticBuilder.create()
                        .withIntKey0()
                        .withDescription("点击【+】")
                        .withPriKey1(34000)
                        .build().send(context);


                StatisticBuilder.create()
                        .withIntKey0()
                        .withDescription("点击【+】即时")
                        .withPriKey1(108000)
                        .build().sendImmediately(context);
            }
        });
        // The red point appears only when the A/B flag enables it and the button has never been
        // tapped.
        boolean needShow = AbTestHelper.isRedPointEnabled(context);
        if (needShow) {
            boolean hasTapAddBtn = PrefsHelper.get(context, "sundry_config",
                    "has_tap_add_btn", false);
            if (!hasTapAddBtn) {
                addRedPoint = activity.findViewById(ResourceHelper.getId(context, "add_red_point"));
                addRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true for a tap within 300 ms of the last accepted one without moving lastClickTime;
     * e.g. taps at 1000, 1200 and 1350 ms: 1200 is rejected, 1350 is accepted (350 ms after 1000).
     */
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 300) {
            return true;
        } else {
            lastClickTime = currentTime;
        }
        return false;
    }

    /**
     * Removes preToList entries from the main list except those with download status 1, reloads
     * the list if any were removed, and refreshes the grids in every case.
     */
    public void clearPreToListItems() {
        List<AppInfo> appList = appListAdapter.getAppInfoList();
        Iterator<AppInfo> iterator = appList.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            AppInfo appInfo = iterator.next();
            if (appInfo != null && appInfo.isPreToList()
                    && appInfo.getDownloadStatus() != 1) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            reloadAppList();
            appListAdapter.notifyData();
        }
        gridViewPager.refresh(true);
    }

    /**
     * Refills every grid except the one tagged with uid, then refreshes that grid in place;
     * exceptions are logged and stop the loop.
     */
    public void refreshOtherGrids(int uid) {
        try {
            int gridCount = gridViewPager.getGridViewListSize();
            int index =
                    -1;
            int refreshCount = 0;
            for (int i = 0; i < gridCount; i++) {
                // Each time fillGrid returns true the later positions shift back by one, so
                // lookups use i - refreshCount; e.g. with 3 grids and a true result for the first,
                // the next lookups are at 0 and 1.
                int irow = Integer.parseInt(gridViewPager.getItem(i - refreshCount).getTag().toString());
                if (uid != irow) {
                    ArrayList<AppInfo> list =
                            InitialData.from(activity).getAppsOfUser(-1,
                                    irow);
                    boolean refreshed = gridViewPager.fillGrid(list, i - refreshCount);
                    if (refreshed) {
                        refreshCount++;
                    }
                } else {
                    index = i - refreshCount;
                }
            }
            if (index != -1) {
                gridViewPager.refreshItem(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "refresh Other GridView :" + e);
        }
    }

    /**
     * uid -1 marks the last grid for update instead of the grid at a given uid.
     */
    public void addAppToUseList(AppInfo appInfo) {
        addAppToUseListAt(appInfo, -1);
    }

    /**
     * Raises pendingAnimation, adds the app to the main list when it is not in the use list,
     * copies it into every user grid under that grid's uid, and marks one grid for update; a null
     * package name returns after pendingAnimation is already set.
     */
    public void addAppToUseListAt(AppInfo appInfo, int uid) {
        pendingAnimation = true;
        List<AppInfo> data = appListAdapter.getAppInfoList();

        String pkgName = appInfo.getAppPackageName();
        if (pkgName == null) {
            return;
        }
        boolean isNotInUse = isNotInUseList(pkgName);
        if (isNotInUse) {
            boolean added = addToList(data, appInfo, 0);
            if (added) {
                appListAdapter.notifyDataSetChanged();
                // A successful add reveals the first layout if it was hidden, so the new item can
                // be seen.
                if (firstRelativeLayout != null && firstRelativeLayout.getVisibility() == View.GONE) {
                    setSplashVisibility(View.VISIBLE);
                }
            }
        }
        int childCount = gridViewPager.getGridViewListSize();
        for (int k = 0; k < childCount; k++) {
            AppGridItem item = gridViewPager.getItem(k);
            // The loop stops at the first null item, leaving later grids untouched.
            if (item == null) {
                break;
            }
            int irow =
                    Integer.parseInt(item.getTag().toString());
            ArrayList<AppInfo> list = InitialData.from(activity).getAppsOfUser(-1,
                    irow);
            boolean added = addToList(list, appInfo, irow);
            if(added){
                gridViewPager.fillGrid(list, k);
            }
            if(uid == -1){
                if ((k == gridViewPager.getGridViewListSize() - 1)) {
                    item.needsUpdate = true;
                }
            }else {
                if ((k == uid - 1)) {
                    item.needsUpdate = true;
                }
            }
        }
    }

    /**
     * Returns false as soon as a use-list entry (type 1) has exactly this package name, otherwise
     * true.
     */
    private boolean isNotInUseList(String name) {
        InitialData manager = InitialData.from(activity);
        List<AppInfo> useList =
                manager.getAppsByType(1);
        for (AppInfo info : useList) {
            if (info.getAppPackageName().equals(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects null input and any package already present, compared case-insensitively; otherwise
     * appends a copy of the passed AppInfo with its uid set to irow and returns true.
     */
    private boolean addToList(List<AppInfo> data, AppInfo appInfo, int irow) {
        if (data == null || appInfo == null) {
            return false;
        }
        for (AppInfo info : data) {
            if (appInfo.getAppPackageName().equalsIgnoreCase(info.getAppPackageName())) {
                return false;
            }
        }
        AppInfo copy = new AppInfo(appInfo);
        copy.setUid(irow);
        data.add(copy);
        return true;
    }

    /**
     * Works only if GameManager has a record for this package and irow; it marks the grid tagged
     * irow as loading, locks clicks and posts MSG_INSTALL_APP with the record's apk path and
     * package and arg1 irow.
     */
    private void startInstall(AppInfo appInfo, int irow) {
        GameManager gm = GameManager.getInstance();
        gm.init(activity);
        GameInfo gameInfo = gm.findGameInfo(appInfo.getAppPackageName(), irow);
        if (gameInfo != null) {
            for(int i = 0 ;i < gridViewPager.getGridViewListSize(); i++){
                AppGridItem item = gridViewPager.getItem(i);
                if(Integer.parseInt(item.getTag().toString()) == irow){
                    item.loading = true;
                    GlobalSetting.clickLocked = true;
                    lastUseAnimating = true;
                }
            }
            String[] p =
                    new String[]{gameInfo.apkPath, gameInfo.packageName};
            Message msg = mainHandler.obtainMessage(MSG_INSTALL_APP);
            msg.obj = p;
            msg.arg1 = irow;
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Adds the app to the main list as user 0, reveals the first layout, starts the install, and
     * starts the icon animation, installing state and install tracker.
     */
    private void startInstallNow(AppInfo appInfo) {
        pendingAnimation = true;
        boolean added = addToList(appListAdapter.getAppInfoList(), appInfo, 0);
        if (firstRelativeLayout != null && firstRelativeLayout.getVisibility() == View.GONE) {
            setSplashVisibility(View.VISIBLE);
        }
        if (added) {
            appListAdapter.notifyDataSetChanged();
        }
        startInstall(appInfo, 0);
        if(appListAdapter != null){
            IconAnimation icon = appListAdapter.getIconAnimation();
            if(icon != null){
                icon.play(true);
            }

            appListAdapter.setInstallingLastUseItem(true);
            InstallTracker.getInstance().start(context);
        }
    }

    @Override
    public void onDataChanged() {
        Intent intent = new Intent("com.excelliance.kxqp.action.init.finish");
        intent.putExtra("action", "deleteUseAPP");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Closes the menu, clears lastUseAnimating, marks the app as background and pauses a running
     * splash timer, which onResume restarts from half its duration.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        Activity activity = this.activity;

        dismissMenuPopup();
        lastUseAnimating = false;
        AppHelper.setForeground(false);
        if (adManager != null && adManager.splashTimer != null && adManager.splashTimer.isRunning()) {
            adManager.splashTimer.pause();
        }
        if(appListAdapter != null){
            appListAdapter.onPause();
        }
    }

    /**
     * 处理 billing_changed 广播
     *
     * @param type 广播中的 type
     */
    public void onBillingChanged(int type) {
        // A type of 0 or less clears the stored lock-app package.
        SharedPreferences prefs =
                activity.getSharedPreferences("lock_app",
                        Build.VERSION.SDK_INT <
                                Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context
                                .MODE_MULTI_PROCESS);
        if (type <= 0) { // 没有开通高级功能
            // 清空应用锁保存的包名
            prefs.edit().putString("lock_app_package", "").commit();
        }
        // Only a change against the stored billing type touches the adapter: a paid type shows the
        // VIP view and lock button and adds the private entry when the feature was off, and hides
        // ads; a free type shows ads; both reload the main list.
        int oldPrivate = VipManager.getInstance().getBillingType(context);
        if (appListAdapter != null && oldPrivate != type) {
            if (type > 0) { // 已经开通高级功能
                if (!VipManager.getInstance().isPrivEnabled(context)) {
                    if (vipView != null) {
                        vipView.setVisibility(View.VISIBLE);
                    }
                    if (lockButton != null) {
                        lockButton.setVisibility(View.VISIBLE);
                    }
                    appListAdapter.needAddPriv = true;
                }
                appListAdapter.needAdv = false;
                appListAdapter.needTryLuck = false;
                reloadAppList();
            } else {
                appListAdapter.needAdv = true;
                appListAdapter.needTryLuck = false;
                reloadAppList();
            }
        }
    }

    /**
     * 初始化广告项
     */
    private void initAdSwitcher() {
        // Loads the ad switcher preferences, computes timeIsOk and creates the AdManager once per
        // instance; init runs on every attach.
        adSwitcherPrefs =
                context.getSharedPreferences("adSwitcher", Context.MODE_PRIVATE);
        checkSplashTime();
        Log.d(TAG, "timeIsOk:" + timeIsOk);
        if (adManager == null) {
            adManager = new AdManager(context);
        }
        adManager.init();
    }

    /**
     * 启动页面广告是在规定时间内
     */
    private void checkSplashTime() {
        // 会员不显示开屏广告
        if (VipManager.getInstance().isVip(context)) {
            // VIP users never get the splash ad, and the timing checks below are skipped.
            timeIsOk = false;
            return;
        }

        timeIsOk = false;
        adTimePrefs = context.getSharedPreferences("adSwitcherTime", Build.VERSION.SDK_INT < Build
                .VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);

        // Keys are prefixed with the value from InitFactory.getPref("sl", 1): time and
        // minInterTime are minutes, and splashStartMinute defaults to -2.
        String nextSpalshAdStatics = InitFactory.getPref("sl", 1);
        int splashTime = adSwitcherPrefs.getInt(InitFactory.getPref("sl", 1) + "time", -1);
        int splashMinInterTime = adSwitcherPrefs.getInt(nextSpalshAdStatics + "minInterTime", 0);
        int splashStartMinute = adSwitcherPrefs.getInt(nextSpalshAdStatics + "splashStartMinute",
                -2);

        Log.d(TAG, "isSplashTime: minInterTime:" + splashMinInterTime + " splashStartMinute:" + splashStartMinute);
        long lastTime = adSwitcherPrefs.getLong("lasttime", 0);

        long currentTime = System.currentTimeMillis();
        long difftime = Math.abs(currentTime - lastTime);

        long lastTime2 = adTimePrefs.getLong("lasttime", 0);

        // A last-show time kept only in adSwitcher is copied into adSwitcherTime so both stores
        // agree.
        if (lastTime2 == 0 && lastTime != 0) {
            adTimePrefs.edit().putLong("lasttime", lastTime).commit();
            lastTime2 = lastTime;
        }

        long difftime2 = Math.abs(currentTime - lastTime2);


        Log.d(TAG, "sp1 time:" + splashTime + "  difftime:" + difftime + "  lasttime:" + lastTime + ", mContext = " + context);
        Log.d(TAG, "sp1 time:" + splashTime + "  2 difftime:" + difftime2 + "  2 lasttime:" + lastTime2);


        // With no recorded time this is the first start: the time is stored in both files and no
        // splash is shown.
        if (lastTime2 == 0) {//第一次启动，不显示广告
            adSwitcherPrefs.edit().putLong("lasttime", currentTime).commit();
            adTimePrefs.edit().putLong("lasttime", currentTime).commit();
            timeIsOk = false;
        } else {
            // With start minute -1 or -2 the splash is due when splashTime is positive and more
            // than that many minutes have passed, e.g. 30 minutes set and 45 elapsed gives true;
            // other start minutes defer to SplashTimer.
            if (splashStartMinute == -1 || splashStartMinute == -2) {
                if (splashTime > 0 &&
                        difftime2 > TimeUnit.MINUTES.toMillis(splashTime)) {
                    timeIsOk = true;
                }

            } else {
                SplashTimer.setStartMinute(context, splashStartMinute);
                boolean isSplashTime = SplashTimer.isSplashTime(context, splashTime, lastTime2,
                        splashMinInterTime);
                timeIsOk = isSplashTime;

            }
        }
        long diffTime = 0;
        // A due splash is still suppressed if a shortcut splash ran within minInterTime minutes,
        // e.g. 10 set and 4 elapsed gives false.
        if (timeIsOk) {
            long shortcutSplashTime = adTimePrefs.getLong("shortcut_splash_lasttime", 0);
            Log.d(TAG, "shortcutSplashLastTime = " + shortcutSplashTime);
            diffTime = Math.abs(System.currentTimeMillis() - shortcutSplashTime);
            if (diffTime < TimeUnit.MINUTES.toMillis(splashMinInterTime)) {
                timeIsOk = false;
            }
        }
        Log.d(TAG, "ms diffTime = " + TimeUnit.MILLISECONDS.toMinutes(diffTime)
                + ", timeIsOk = " + timeIsOk + ", miniTime = " +
                splashMinInterTime);
        Log.d(TAG, "isSplashTime: timeIsOk = " + timeIsOk);
    }

    /**
     * Offline or VIP starts go straight to the main screen; others attempt the splash ad.
     */
    private void showSplashOrMain() {
        if (!hasNetwork || VipManager.getInstance().isVip(context)) {
            showMainScreen();
        } else {
            showSplashAd();
        }
    }

    /**
     * Recomputes the timing and, when the ad manager accepts the splash, shows the splash layout
     * with its background; the main screen then comes from adSplashCallBack. Every other case
     * shows the main screen at once.
     */
    private void showSplashAd() {
        checkSplashTime();
        if (timeIsOk && hasNetwork) {
            if (adManager.showSplash(adSplashCallBack)) {
                if (splashLayout != null) {
                    splashLayout.setVisibility(View.VISIBLE);
                    Drawable bg = ResourceHelper.getDrawable(context, "adv_bg");
                    Versioning.setBackgroundDrawable(bg, splashLayout, context);
                }
            } else {
                showMainScreen();
            }
        } else {
            showMainScreen();
        }
    }


    private void showMainScreen() {

        // Leaves fullscreen so the status bar returns with the main screen.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences prefs =
                context.getSharedPreferences("permissionSp",
                        4);
        String from = prefs.getString("from", "");
        String json = prefs.getString("infoJson", "");
        // A pending add-icon shortcut is created when the permission state is -1, without the
        // home-screen check used in onResume, and its keys are removed.
        if (PermissionState.getState() == -1
                && TextUtils.equals(from, "addIcon")) {

            ShortcutCreator.create(context, 2, json);
            prefs.edit().remove("from").remove("infoJson").apply();
        }
        // First launches hide the splash at once; later starts fade it to half opacity in 200 ms
        // and then hide it with alpha restored to 1, so it can be shown again.
        if (firstLaunch) {
            if (splashLayout != null) {
                splashLayout.setVisibility(View.GONE);
            }
            if (fullLayout != null) {

                fullLayout.setVisibility(View.VISIBLE);
            }
        } else {
            int mShortAnimationDuration = 200;
            Log.e(TAG, "mShortAnimationDuration=" + mShortAnimationDuration);

            if (splashLayout != null) {
                splashLayout.animate().alpha(0.5f)
                        .setDuration(mShortAnimationDuration)
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                splashLayout.setAlpha(1f);
                                splashLayout.setVisibility(View.GONE);

                            }
                        });

            }
            if (fullLayout != null) {

                fullLayout.setVisibility(View.VISIBLE);
            }
        }
        SharedPreferences vipMainPrefs =
                context.getSharedPreferences("chargelockSwitcher",
                        Build.VERSION.SDK_INT <
                                Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context
                                .MODE_MULTI_PROCESS);
        // The first main-screen entry stores its time and arms gradeDialog; once more than 3 days
        // have passed the flag is reset to 0 before the dialog is shown, so it appears once.
        long newuserEnterTime = vipMainPrefs.getLong("newuserEnterTime", 0);
        if (newuserEnterTime == 0) {
            //第一次进入首页，标志位为当前时间戳
            newuserEnterTime = System.currentTimeMillis();
            vipMainPrefs.edit().putLong("newuserEnterTime", newuserEnterTime)
                    .commit();
            vipMainPrefs.edit().putInt("gradeDialog", 1).commit();
        }

        if (vipMainPrefs.getInt("gradeDialog", 0) == 1) {

            long nowTime = System.currentTimeMillis();
            if ((nowTime - newuserEnterTime) > TimeUnit.DAYS.toMillis(3)) {
                vipMainPrefs.edit().putInt("gradeDialog", 0).commit();
                showGradeDialog();
            }
        }
    }


    /**
     * 3天后进入了评分窗口
     */
    private void showGradeDialog() {
        // onConfirm only closes the dialog; onCancel closes it and opens RateHelper.
        String title =
                FontHelper.getString(context, "dialog_title");
        String content =
                FontHelper.getString(context, "cm_content1");
        String left =
                FontHelper.getString(context, "cancel");
        String right =
                FontHelper.getString(context, "praise");
        Dialog dialog = DialogBuilder.createConfirm(context,
                title, false, content, false, left, right, new DialogBuilder.DialogListener() {
                    @Override
                    public void onConfirm(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();
                        RateHelper.show(activity);
                    }
                }, false, null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Scrolls so the last main-list cell is on screen: its index is the item count minus one, plus
     * one when the private entry takes a cell (4 items with it gives 4), and it is skipped when
     * that cell is not laid out.
     */
    private void scrollToLastItem() {
        if (scrollView != null && appListAdapter != null) {
            int addPostionId = appListAdapter.needAddPriv ? 1 : 0;
            int size = appListAdapter.getAppInfoList().size();
            Log.d(TAG, "use app size = " + size + ", addPostionId = " + addPostionId
                    + ", childCount = " + gridView.getChildCount());
            if (size == 0) {
                return;
            }
            int position = addPostionId + size - 1;

            if (position < gridView.getChildCount()) {
                View childView = gridView.getChildAt(position);
                Log.d(TAG, "childView = " + childView);
                if (childView == null) {
                    return;
                }
                float scrollY = scrollView.getScrollY();
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int heightPixels = metrics.heightPixels;
                int[] location = new int[2];
                childView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                Log.d(TAG, "scrollY = " + scrollY + ", heightPixels = " + heightPixels + ", rawX = " + x + ", rawY = " + y);
                // A cell reaching past the screen bottom scrolls down by the overflow, e.g. top
                // 1800, height 200, screen 1920 gives 80.
                if (y + childView.getHeight() >= heightPixels) {
                    int y1 = y - heightPixels + childView.getHeight();
                    Log.d(TAG, "y1 = " + y1);
                    scrollView.scrollBy(0, y1);
                    Log.d(TAG, "x = " + childView.getX() + ", y = " + childView.getY() + ",scrollY = " + scrollView.getScrollY());
                }
                int titleBarHeight = titleView != null ? titleView.getHeight() : 0;
                Log.d(TAG, "titleBarHeight = " + titleBarHeight);
                // A cell above the title bar scrolls up by its top minus the title and status bar
                // heights, a negative amount.
                if (y < titleBarHeight) {
                    int y2 = y - (titleBarHeight + DisplayUtil.getStatusBarHeight(context));
                    Log.d(TAG, "y2 = " + y2);
                    scrollView.scrollBy(0, y2);
                }
            }
        }
    }

    /**
     * The "pkgs" extra holds comma-separated names before an optional ';'; only the first part is
     * returned, e.g. "p1,p2;p3" gives [p1, p2], and an empty extra gives null.
     */
    public List<String> getPkgsFromIntent() {
        String pkgsStr =
                activity.getIntent().getStringExtra("pkgs");
        if (TextUtils.isEmpty(pkgsStr)) {
            return null;
        }
        List<String> pkgs = new ArrayList<>();
        String[] split = pkgsStr.split(";");
        if (split != null && split.length > 0) {
            String part = split[0];
            if (!TextUtils.isEmpty(part)) {
                String[] installList = part.split(",");
                if (installList != null && installList.length > 0) {
                    for (String str : installList) {
                        if (!TextUtils.isEmpty(str)) {
                            pkgs.add(str);
                        }
                    }
                }
            }
        }
        return pkgs;
    }

    /**
     * Waits until resumed (500 ms retries) and until PtLauncher is loaded (200 ms retries), then
     * clears the extra so the import runs once; names before ';' are built as normal apps, names
     * after it as arm64 apps unless already in the add list.
     */
    public void importAppsFromIntent() {
        if(!isResumed()){
            mainHandler.removeMessages(MSG_WAIT_INSTALL);
            mainHandler.sendEmptyMessageDelayed(MSG_WAIT_INSTALL, 500);
            return;
        }
        boolean ptLoaded = AppHelper.isPtLoaded();
        Log.d(TAG, "importApps: " + ptLoaded);
        if (!ptLoaded) {
            mainHandler.removeMessages(MSG_WAIT_INSTALL);
            mainHandler.sendEmptyMessageDelayed(MSG_WAIT_INSTALL, 200);
            return;
        }

        if (activity == null) return;
        String pkgsStr =
                activity.getIntent().getStringExtra("pkgs");
        if (TextUtils.isEmpty(pkgsStr)) {
            return;
        }
        activity.getIntent().putExtra("pkgs", "");
        List<String> installList = new ArrayList<>();
        String[] split = pkgsStr.split(";");
        if (split != null && split.length > 0) {
            String part = split[0];
            if (!TextUtils.isEmpty(part)) {
                String[] ins = part.split(",");
                if (ins != null && ins.length > 0) {
                    for (String str : ins) {
                        if (!TextUtils.isEmpty(str)) {
                            installList.add(str);
                        }
                    }
                }
            }
        }

        List<String> unresolved = new ArrayList<>();
        if (split != null && split.length > 1) {
            String part = split[1];
            if (!TextUtils.isEmpty(part)) {
                String[] pkgs = part.split(",");
                if (pkgs != null && pkgs.length > 0) {
                    for (String str : pkgs) {
                        if (!TextUtils.isEmpty(str)) {
                            unresolved.add(str);
                        }
                    }
                }
            }
        }
        // e.g. "p1;p2,p3" with p3 already added queues p1 and an arm64 p2; only the first queued
        // app is added to the main list and installed in this pass.
        int totalSize = installList.size() + unresolved.size();
        if (totalSize > 0) {
            hasImport = true;
            for (int i = 0; i < installList.size(); i++) {
                AppInfo appInfo =
                        buildAppInfo(context, installList.get(i), false,
                                0);
                if (appInfo != null) {
                    pendingApps.add(appInfo);
                }
            }
            ArrayList<AppInfo> addList =
                    InitialData.getInstance(context).
                            queryApps(-1, 0, true);
            for (int i = 0; i < unresolved.size(); i++) {
                boolean isContains = false;
                for (int j = 0; j < addList.size(); j++) {
                    if (TextUtils.equals(unresolved.get(i), addList.get(j).getAppPackageName())) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    AppInfo appInfo =
                            buildAppInfo(context, unresolved.get(i), true,
                                    0);
                    if (appInfo != null) {
                        pendingApps.add(appInfo);
                    }
                }
            }
        } else {
            hasImport = false;
            pendingApps.clear();
        }
        if (hasImport) {
            if (pendingApps.size() > 0) {
                AppShortcutGridAdapter.recommNum.clear();
                PtLauncher.getInstance().setLoading(true);
                GameCounter.setSource(5);
                AppInfo appInfo = pendingApps.get(0);
                GameCounter.setPackage(appInfo.getAppPackageName());
                boolean added = addToList(appListAdapter.getAppInfoList(), appInfo, 0);
                if (added && appListAdapter != null) {
                    appListAdapter.notifyData();
                }
                startInstall(appInfo, 0);
                if(appListAdapter != null){
                    IconAnimation icon = appListAdapter.getIconAnimation();
                    if(icon != null){
                        icon.play(true);
                        Log.d(TAG, "GZPTEST setAnimLastUseItem3: ");
                    }
                    appListAdapter.setInstallingLastUseItem(true);
                    Log.d(TAG, "GZPTEST setInstallingLastUseItem5: ");
                    appListAdapter.lastUseItemAnimation();
                    Log.d(TAG, "GZPTEST lastUseItemAnimation3: ");
                }
            }
        }
        Log.d(TAG, "importApps: " + gridViewPager + ", " + PtLauncher.getPendingCount(context));
        // The main list is always reloaded, and grids are reloaded and refreshed when PtLauncher
        // reports pending work.
        reloadAppList();
        if (gridViewPager != null) {
            if (PtLauncher.getPendingCount(context) > 0) {
                gridViewPager.reload();
                gridViewPager.refresh(true);
            }
        }
    }

    /**
     * Builds an AppInfo for an installed package from its label and icon, an icon path under the
     * base path's game_res/3rd/icon directory, its signature and version "5"; any exception, such
     * as an unknown package, yields null.
     */
    public AppInfo buildAppInfo(Context context, String pkgName, boolean arm64, int uid) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo =
                    pm.getPackageInfo(pkgName,
                            0);
            if (packageInfo != null) {
                String label =
                        packageInfo.applicationInfo.loadLabel(pm)
                                .toString();
                Drawable drawable =
                        packageInfo.applicationInfo.loadIcon(pm);
                Bitmap icon =
                        AppHelper.drawableToBitmap(drawable);
                GameManager gameManager = GameManager.getInstance();
                gameManager.init(context);
                String basePath = gameManager.getBasePath();
                String iconPath = basePath + "game_res/" + "3rd/" + "icon/"
                        + pkgName + ".png";
                String pk = AppHelper.getIntance().getSignature(pkgName);
                int version = 5;

                // The id is the string hash of label plus package, which can be negative, e.g.
                // "-12345".
                int appId = (label + pkgName).hashCode();

                AppInfo info =
                        new AppInfo(context, pkgName, label,
                                icon,
                                iconPath, pk, "0", String.valueOf(version),
                                appId + "", 0L);
                info.setArm64(arm64);
                info.setUid(uid);
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The context has to be an Activity; on its UI thread the app label is formatted into the
     * notice and the button text depends on the device model, and any failure is only logged,
     * leaving no dialog.
     */
    public static void showRelevanceDialog(final Context context, final String pkgName,
                                           final DialogBuilder.DialogListener listener) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
                    String appName = ai.loadLabel(pm).toString();
                    String msg = String.format(FontHelper.getString(context, "relevance_notice"),
                            appName);
                    String right = "zuk z2131".equalsIgnoreCase(Build.MODEL)
                            ? FontHelper.getString(context, "set_it")
                            : FontHelper.getString(context, "i_know");
                    Dialog dlg = DialogBuilder.createNotice(context,
                            msg, true,
                            "", right, listener);
                    dlg.setCanceledOnTouchOutside(true);
                    dlg.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same resume and loader waits as importAppsFromIntent, but it installs the first entry
     * already in pendingApps instead of parsing the intent, and marks the counter pending when
     * PayManager reports a pending import.
     */
    public void importAppsLater() {
        if(!isResumed()){
            mainHandler.removeMessages(MSG_WAIT_INSTALL);
            mainHandler.sendEmptyMessageDelayed(MSG_WAIT_INSTALL, 500);
            return;
        }
        boolean ptLoaded = AppHelper.isPtLoaded();
        Log.d(TAG, "importApps: " + ptLoaded);
        if (!ptLoaded) {
            mainHandler.removeMessages(MSG_WAIT_INSTALL);
            mainHandler.sendEmptyMessageDelayed(MSG_WAIT_INSTALL, 200);
            return;
        }

        if (activity == null) {
            return;
        }
        if (pendingApps.size() > 0) {
            hasImport = true;
        } else {
            hasImport = false;
            pendingApps.clear();
        }
        if (hasImport) {
            if (pendingApps.size() > 0) {
                AppShortcutGridAdapter.recommNum.clear();
                PtLauncher.getInstance().setLoading(true);
                GameCounter.setSource(1);
                AppInfo appInfo = pendingApps.get(0);
                GameCounter.setPackage(appInfo.getAppPackageName());

                if (PayManager.getInstance().isImportPending()) {
                    GameCounter.markPending();
                }
                boolean result = addToList(appListAdapter.getAppInfoList(), appInfo, 0);
                if (result && appListAdapter != null) {
                    appListAdapter.notifyData();
                }
                startInstall(appInfo, 0);
                if(appListAdapter != null){
                    IconAnimation icon = appListAdapter.getIconAnimation();
                    if(icon != null){
                        icon.play(true);
                        Log.d(TAG, "GZPTEST setAnimLastUseItem3: ");
                    }
                    appListAdapter.setInstallingLastUseItem(true);
                    Log.d(TAG, "GZPTEST setInstallingLastUseItem5: ");
                    appListAdapter.lastUseItemAnimation();
                    Log.d(TAG, "GZPTEST lastUseItemAnimation3: ");
                }
            }
        }
        Log.d(TAG, "importApps: " + gridViewPager + ", " + PtLauncher.getPendingCount(context));
        reloadAppList();
        if (gridViewPager != null) {
            if (PtLauncher.getPendingCount(context) > 0) {
                gridViewPager.reload();
                gridViewPager.refresh(true);
            }
        }
    }

    class RefreshReceiver extends BroadcastReceiver{

        /**
         * The admob refresh action notifies the adapter when the icon should show; the VIP update
         * action refreshes the ad manager and re-runs onResume if the fragment is resumed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: intent " + intent);
            if (intent != null) {
                String action = intent.getAction();
                String pkgName = context.getPackageName();
                if ((pkgName + ".action.refresh.admob").equals(action)) {
                    if(shouldShowAdmobIcon()){
                       if(appListAdapter != null){
                           appListAdapter.notifyDataSetChanged();
                       }
                    }
                } else if((pkgName + ".action.update.vip").equals(action)){
                    if(adManager != null){
                        adManager.refreshVip();
                    }
                    if (isResumed()) {
                        onResume();
                    }
                }
            }
        }
    }

    /**
     * Banner ad callback that falls back through extra ad sources when a load fails; progressing
     * records whether a download is running.
     */
    public class BannerAdCallBack extends AdCallBack {
        AdConfig adConfig;
        public ArrayList<Integer> adSourceList = new ArrayList<>();
        //正在下载
        private boolean progressing = false;
        //第一家广告厂商的数据

        private int originSource;

        /**
         * Remembers the first source and loads the fallback list for this config's index.
         */
        public BannerAdCallBack(AdConfig adConfig) {
            this.adConfig = adConfig;
            adSourceList.clear();
            originSource = adConfig.getAd_source();
            ArrayList<Integer> list = buildAdSourceList(adConfig.index);
            if (list != null && list.size() > 0) {
                adSourceList.addAll(list);
            }
        }


        /**
         * Reads con2 and con3 under the key from InitFactory.getPref("bl", index); if either is -1
         * no fallback is used, otherwise they are tried in that order.
         */
        private ArrayList<Integer> buildAdSourceList(int index) {
            ArrayList<Integer> sourceList = new ArrayList<>();
            SharedPreferences sharedPreferences = context.getSharedPreferences("adSwitcher", Build.VERSION
                    .SDK_INT < Build
                    .VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
            String key = InitFactory.getPref("bl", index);
            int con2 = sharedPreferences.getInt(key + "con2", -1);
            int con3 = sharedPreferences.getInt(key + "con3", -1);
            if (con2 == -1 || con3 == -1) {
                return sourceList;
            }
            sourceList.add(con2);
            sourceList.add(con3);
            return sourceList;
        }

        @Override
        public void onAdLoaded(ViewGroup adView, Ads_TongjiData datas) {

        }

        @Override
        public void onAdClick(Ads_TongjiData datas) {
            Log.v(TAG, "onAdClick BannerCallBack " + adConfig.index);

        }

        @Override
        public void onError(Ads_TongjiData datas, String errorMessage, int errorcode) {
            Log.v(TAG, "onError BannerCallBack " + adConfig.index +
                    "\torigin_ad_source:" + originSource + "\t current_ad_source:" + adConfig
                    .getAd_source());
            Log.v(TAG, "errorMessage:" + errorMessage + " errorcode:" + errorcode);

            // Each error takes the next source off the list; with a factory it copies upload flag,
            // bid and base data, counts a retry and reloads; without one it records the source and
            // recurses with code -3 to try the next. For [c2, c3] the first two errors try c2 then
            // c3 and the third stops.
            if (!adSourceList.isEmpty()) {
                Integer ad_source = adSourceList.get(0);
                adConfig.nextAd = InitFactory.getFactoryByType(context, ad_source);
                adSourceList.remove(0);
                if (adConfig.nextAd != null) {
                    adConfig.nextAd.setAd_source(ad_source);
                    adConfig.nextAd.setAd_flag_upload(adConfig.getAd_flag_upload());
                    adConfig.nextAd.setAd_bid(adConfig.getAd_bid());
                    adConfig.cloneBaseData(adConfig.nextAd);
                    adConfig.retryCount++;
                    AdManager.loadAd(context, adConfig, this);
                } else {
                    adConfig.setAd_source(ad_source);
                    onError(datas, "adsfactory is null", -3);
                }
            }

        }

        @Override
        public void onRequestInstall() {

        }

        @Override
        public void onInstallComplete() {

        }

        @Override
        public void onDownloadSuccess(String packageName) {
            // Clears the flag set by onProgress once the download has finished.
            progressing = false;
            Context mContext = context;
        }

        @Override
        public void onProgress(int totalSize, int downSize, NativeListAd nativeListAd) {
            // The flag is set at the first progress report and stays set until onDownloadSuccess.
            if (!progressing) {
                progressing = true;
            }
        }
    }
}
