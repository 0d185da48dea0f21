/*
 * Backs the home-screen grid of added apps. It turns mAppList, plus optional cells for the
 * private-space entry, recommendations, try-luck, the add button and the reward-video entry, into
 * views. getCount, getItemViewType, getItem and getView share one position layout, and each need*
 * flag shifts it. A launch runs nextStartApp through LaunchFlow and VerifyHelper to
 * onClickCallback and startApp, then to startGame, startGame64 or startAppInMainApk, with lock
 * checks, blocking during updates and an optional splash ad whose SplashCallback starts the game
 * once. addApp registers a package on a worker thread and reports back through mHandler, whose
 * ANIM_CALLBACK ends the icon animation held in iconAnimation. Delete mode lives in isDeleState
 * and is toggled by long presses, cell taps and a broadcast.
 */
package old.com.addgame;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sgame.android.HookedClickListenerProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import old.com.excelliance.kxqp.ShortCutActivity;
import old.com.excelliance.kxqp.Versioning;
import old.com.excelliance.kxqp.ads.AdSplashCallBack;
import old.com.excelliance.kxqp.ads.Ads_TongjiData;
import old.com.excelliance.kxqp.ads.InitFactory;
import old.com.excelliance.kxqp.ui.NewPayActivity;
import old.com.excelliance.kxqp.util.ImageLoaderUtil;
import old.com.nostra13.universalimageloader.core.ImageLoader;
import old.com.nostra13.universalimageloader.core.assist.FailReason;
import old.com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import old.com.platform.core.addgame.util.AdManager;
import old.com.platform.core.addgame.util.CustomPopupWindow;
import old.com.platform.core.addgame.util.FontHelper;
import old.com.platform.core.addgame.util.IconAnimation;
import old.com.platform.core.addgame.util.LaunchTimer;
import old.com.platform.core.addgame.util.ResUtil;
import old.com.platform.core.addgame.util.ToastUtil;
import old.com.platform.core.addgame.util.UninstallManager;
import old.com.platform.core.addgame.util.VipManager;
import old.com.platform.core.addgame.util.LaunchAnimator;
import old.com.platform.core.addgame.image.ResourceHelper;
import old.com.platform.core.addgame.image.ImageBinder;
import old.com.platform.core.addgame.debug.DebugLog;
import old.com.platform.core.image.IconViewAware;
import old.com.platform.core.PtLauncher;
import old.com.platform.core.GameManager;
import old.com.platform.core.GameInfo;
import old.com.platform.core.GlobalSetting;
import old.com.platform.core.PluginContexts;
import old.com.platform.core.PtUtil;

public class AppShortcutGridAdapter extends BaseAppAdapter {
    public static final String TAG = "AppShortcutGridAdapter";
    /**
     * Message codes handled by mHandler. Every sender first calls removeMessages with the same
     * code, so at most one message of each kind is pending at a time.
     */
    private static final int MSG_FINISH = 0;
    private static final int MSG_CANCEL_UPLOAD_DIALOG = 1;

    private static final int REMOVE_ALL_VIEW = 2;
    private static final int ANIM_CALLBACK = 3;
    private static final int LAST_USE_ANIM = 4;
    private static final int MSG_START_LAST_APP = 5;
    private static final int MSG_STOP_LAUNCHING_ANIM = 6;
    private static final int MSG_DELAY_START = 7;
    private static final int MSG_DELAY_ADD = 8;
    private static final int MSG_DELAY_START_ANIMATION = 9;

    /**
     * View-type ids returned by getItemViewType. In grid order the cells are: private entry, apps,
     * recommendations, try-luck, add button, reward entry, then share as the fallback type.
     */
    private static final int USE_TYPR = 0;
    private static final int RECOMM_TYPR = 1;
    private static final int ADV_TYPR = 2;
    private static final int LUCK_TYPR = 3;
    private static final int ADD_TYPR = 4;
    private static final int SHARE_TYPR = 5;
    private static final int TYPE_SECRET = 6;
    private static final int TYPE_ADMOB_ADWARD = 7;
    private AdManager adManagerOfApp;

    /**
     * Time of the last accepted tap on the reward-video cell, used to ignore taps less than 500 ms
     * apart.
     */
    private long lastClickAdmob;

    /**
     * Each of these flags that is true adds one cell to getCount (needRecomm adds the whole
     * recommNum list). getItemViewType and getItem must stay in step with that count.
     */
    public boolean needAddPriv = false;
    public boolean needAddPlus = false;
    public boolean needRecomm = true;
    public boolean needAddShare = false;
    public boolean needTryLuck = false;
    public boolean needAdv = false;
    public boolean isPrivate = false;
    private boolean needShowAdmobAdward = false;

    public void setNeedShowAdmobAdward(boolean needShowAdmobAdward) {

    }

    /**
     * App cells in display order. addList fills it with entries whose package is known to
     * GameManager, and refreshList reorders it after a drag.
     */
    List<AppInfo> mAppList = new ArrayList<AppInfo>();
    /**
     * Static, so every adapter instance shows the same recommendation list. setRecommNum ignores
     * null, so the last non-null list stays in use.
     */
    public static List<GameInfo> recommNum;
    protected Context mContext;
    public boolean isDeleState = false;

    View mPoint;
    View mView;
    View mClickView;
    TextView mText;
    int mIndex;
    GameInfo mTempGame;
    public static final String DELE_ACTION = ".action.dele";
    /**
     * Games with cid 0 or 1 and a category other than 4, keyed by package name. addList rebuilds
     * it and uses it as the allow-list for mAppList.
     */
    private Map<String, GameInfo> mGameDetailMap = new HashMap<String, GameInfo>();
    public String mStartPath;
    Dialog addShortcutDialog = null;
    LoadingDialogFactory progressDialogUtil;
    private boolean isShowDelete = false;

    public boolean mInstallingLastUseItem = false;

    /**
     * Static wake lock, held only while addApp's worker thread registers a package. It is released
     * both before a new lock is taken and when the work ends.
     */
    private static PowerManager.WakeLock mWakeLock;

    /**
     * Static guard that lets only one addApp run at a time across all adapter instances. Calls
     * made while it is set return at once without queuing.
     */
    private static boolean mAdding = false;
    private String packageName;

    private MainFragment mFragment;
    /**
     * Tri-state cache shared by all instances: -1 means not checked yet, 0 means no bundled apps,
     * 1 means the plugin assets list entries under extract/3rd/config. addList computes it once,
     * and deleteAbleItemCount reads it.
     */
    public static int mInApk = -1;
    private CustomPopupWindow mCustomPopupWindow;
    private int screenWidth;
    private int screenHeight;
    private View mLastUserView;
    /**
     * Callback for the current launch's splash ad. nextStartApp releases the old one and replaces
     * it before each launch, and onResume, onPause and startApp read it.
     */
    public SplashCallback splshCallback;

    /**
     * Normalised in the constructor to 0 or 1: any A/B value other than 0 becomes 1.
     */
    int defBannerStyle = -1;
    /**
     * Ad slot used both by AdManager in startApp and as the index of the "sl" preference read in
     * checkAnimation.
     */
    public int splashPostion = 2;
    /**
     * Set by each startApp call and forwarded to the lock screen as "fromShortCut", so a locked
     * app knows whether it came from a desktop shortcut.
     */
    private boolean mFromShortcut = false;

    /**
     * Moves one app after a drag. Positions are adapter positions, so one is subtracted when the
     * private entry takes position 0. Example, [A,B,C,D] from 3 to 1: B is inserted after D,
     * giving [A,B,C,D,B], then index 1 is removed, giving [A,C,D,B]. Example, from 1 to 3: D is
     * inserted at 1, giving [A,D,B,C,D], then index 4 is removed, giving [A,D,B,C]. The list is
     * not notified here.
     */
    public void refreshList(int fromPosition, int toPosition) {
        if (mAppList != null) {
            int realFrom = needAddPriv ? fromPosition - 1 : fromPosition;
            int realTo = needAddPriv ? toPosition - 1 : toPosition;
            AppInfo toAppInfo = mAppList.get(realTo);

            if (realTo < realFrom) {
                mAppList.add(realFrom + 1, toAppInfo);
                mAppList.remove(realTo);
            } else {
                mAppList.add(realFrom, toAppInfo);
                mAppList.remove(realTo + 1);
            }
        }
    }

    public void setFragment(MainFragment fragment) {
        mFragment = fragment;
    }

    public IconAnimation getIconAnimation() {
        if (iconAnimation != null) {
            return iconAnimation;
        } else {
            return null;
        }
    }

    /**
     * Returns true when the user comes back from a clicked splash ad. In that case the pending
     * game is opened now and the callback released. Otherwise the last-use icon is restored unless
     * an external start is in progress.
     */
    public boolean onResume() {
        Log.d(TAG, "onResume: ");

        boolean exp_back = false;

        if (mTempGame != null) {
            LaunchFlow.getInstance().setLaunchState(mContext, 2);
        }

        // adClicked is set by SplashCallback.onAdClick. Clearing it and forcing canOpen lets
        // openGame run exactly once for this return.
        if (splshCallback != null) {
            if (splshCallback.adClicked) {
                exp_back = true;
                splshCallback.adClicked = false;
                splshCallback.canOpen = true;
                splshCallback.openGame();
                splshCallback.release();
            }
        }

        Log.d(TAG, "onResume: exp_back = " + exp_back + " GlobalSetting.isStartExt = " + GlobalSetting.startingExt);

        if (!exp_back && !GlobalSetting.startingExt) {
            iconAnimation.restoreLastUse();
        }

        return exp_back;
    }

    /**
     * Returns true when the pause is caused by the ad flow rather than by leaving the app. A
     * pending GlobalSetting.skipOnPause consumes this call and returns false before any other
     * work.
     */
    public boolean onPause() {
        Log.d(TAG, "onPause: ");

        boolean exp_onpause = false;

        if (GlobalSetting.skipOnPause) {
            GlobalSetting.skipOnPause = false;
            return false;
        }

        String[] comps = PtUtil.getRunningComponents(mContext);

        if (splshCallback != null) {
            // comps holds the package and class of the running component. A component of this app
            // other than HomeActivity or ShortCutActivity counts as ad-related, and the click flag
            // is cleared because the activity itself, not a click, caused the pause.
            if (mContext.getPackageName().equals(comps[0]) && !HomeActivity.class.getName().equals(comps[1])
                    && !ShortCutActivity.class.getName().equals(comps[1])) {
                exp_onpause = true;
                splshCallback.adClicked = false;
            }

            if (splshCallback.adClicked) {
                exp_onpause = true;
            }
        }

        // Safety timeout: if nothing stops the launch animation first, MSG_STOP_LAUNCHING_ANIM
        // stops it and restores the last-use icon after 100 seconds.
        mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
        mHandler.sendEmptyMessageDelayed(MSG_STOP_LAUNCHING_ANIM, 100 * 1000);

        return exp_onpause;
    }

    public void onStart() {

    }

    /**
     * Clears the external-start flag so that the next onResume restores the last-use icon again.
     */
    public void onStop() {
        if (GlobalSetting.startingExt) {
            GlobalSetting.startingExt = false;
        }
    }

    /**
     * Set by onDestroy. addApp and stopRecAnim read it to decide whether ANIM_CALLBACK should
     * broadcast a recommendation refresh.
     */
    private boolean mDestroyed = false;


    public void onDestroy() {
        mDestroyed = true;

        if (splshCallback != null) {
            splshCallback.release();
        }
    }


    /**
     * A null list is ignored, which keeps the previous static list.
     */
    public void setRecommNum(List<GameInfo> recomm) {
        if (recomm != null) {
            recommNum = recomm;
        }
    }

    public void setIsDelete(boolean isDelete) {
        isDeleState = isDelete;
        notifyDataSetChanged();
    }

    public boolean getIsShowDelete() {
        return isShowDelete;
    }

    public void setDataChangeListener(DataChangeListener listener) {

    }

    /**
     * Reads the screen size used to make each cell a square of one third of the width, registers
     * the delete-mode receiver and fixes the banner style. A failed registration is only logged.
     */
    public AppShortcutGridAdapter(Context ctx) {
        mContext = ctx;
        packageName = mContext.getPackageName();
        iconAnimation = new IconAnimation(mContext, this);
        // MODE_MULTI_PROCESS is used on API 11 and above so that values written by other processes
        // are re-read.
        spSetDele = mContext.getSharedPreferences("deleRomm", Build.VERSION.SDK_INT < 11 ? Context.MODE_PRIVATE
                : Context.MODE_MULTI_PROCESS);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mContext.getPackageName() + DELE_ACTION);
        try {
            mContext.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getScreenSize returns "width,height". Example: "1080,1920" gives a width of 1080, so
        // each cell is 360 px square.
        screenWidth = Integer.parseInt(ScreenHelper.getScreenSize(mContext).split(",")[0]);
        screenHeight = Integer.parseInt(ScreenHelper.getScreenSize(mContext).split(",")[1]);
        Log.d(TAG, "screen:" + screenWidth + " X " +
                screenHeight);
        mCustomPopupWindow = new CustomPopupWindow();

        defBannerStyle = AbTestHelper.getBannerStyle(mContext);

        if (defBannerStyle != 0) {
            defBannerStyle = 1;
        }
    }

    /**
     * Clears the apps only. Recommendation and extra cells still count in getCount.
     */
    public void clear() {
        if (mAppList != null) {
            mAppList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * When the grid has no cells at all, broadcasts ".action.switch.button" with behavior 2 and
     * GONE so that a listener can hide its button.
     */
    @Override
    public void notifyData() {
        notifyDataSetChanged();

        if (getCount() == 0) {
            Intent newIntent = new Intent(packageName + ".action.switch.button");
            newIntent.putExtra("behavior", 2);
            newIntent.putExtra("view_gone_visible", View.GONE);
            mContext.sendBroadcast(newIntent);
        }
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the adapter. Worker threads in addApp and refreshItemCounts post back through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Plays the last-use animation on the view captured by getUseView. The view is
                // cleared afterwards so that the animation plays once per lastUseItemAnimation
                // call.
                case LAST_USE_ANIM:
                    Log.d(TAG, "GZPTEST handleMessage: " + iconAnimation.isAnimating() + ", " + mLastUserView);
                    if (iconAnimation.isAnimating() && mLastUserView != null) {
                        UseViewHolder uvh = (UseViewHolder) mLastUserView.getTag();
                        ImageView point = uvh.hintPoint;

                        int effectRes = mContext.getResources().getIdentifier("point_new", "drawable", packageName);
                        point.setImageDrawable(mContext.getResources().getDrawable(
                                effectRes));
                        point.setVisibility(View.VISIBLE);
                        uvh.front.setVisibility(View.GONE);
                        if (iconAnimation != null) {
                            iconAnimation.playLastUseAnim(mLastUserView, point, uvh.name, uvh.front);
                            mLastUserView = null;
                        }
                    }
                    break;
                // Starts the last app in mAppList. setInstallingLastUseItem sends this message
                // when installing ends while the icon animation is still marked as installing.
                case MSG_START_LAST_APP:
                    AppInfo last = mAppList.get(mAppList.size() - 1);
                    if (last != null) {
                        startApp(last);
                    }
                    break;

                // Stops a full-screen launch animation that is still running and restores the
                // last-use icon. Triggered by stopLaunchAnim or by the 100-second timeout set in
                // onPause and checkAnimation.
                case MSG_STOP_LAUNCHING_ANIM:

                    if (LaunchAnimator.getInstance().isAnimating()) {
                        LaunchAnimator.getInstance().setFullScreen(false).stop();
                    }

                    iconAnimation.setInstalling(false);
                    Log.d(TAG, "GZPTEST setAnimLastUseItem1: ");
                    iconAnimation.restoreLastUse();

                    break;

                // Deferred launch, queued by startGame or startAppInMainApk while the path is
                // still being installed. The temp file is removed first, and delete failures are
                // ignored.
                case MSG_DELAY_START:

                    try {
                        File file = new File(PtUtil.getTempFilePath(mContext));
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {

                    }

                    // The install state is read again, and the flag is passed as the window
                    // argument. If the path still reports as installing, startAppInMainApk queues
                    // this message again, so the launch is retried every 2.5 s.
                    AppInfo appInfo = (AppInfo) msg.obj;
                    if (appInfo != null) {
                        boolean installed = PtUtil.isInstalledPath(appInfo.getPath());
                        startGame(appInfo, installed);
                    }

                    break;

                // Deferred addApp, queued while the plugin runtime was not loaded. It calls the
                // three-argument form with waitPt false, so it proceeds even if the runtime is
                // still not loaded.
                case MSG_DELAY_ADD:
                    try {
                        File file = new File(PtUtil.getTempFilePath(mContext));
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {

                    }

                    String pkg = (String) msg.obj;
                    if (pkg != null && pkg.length() > 0) {
                        addApp(pkg, mContext, false);
                    }

                    break;

                // Only resets LaunchTimer. No sender of this code appears in this class.
                case MSG_DELAY_START_ANIMATION:
                    LaunchTimer.getInstance().reset();
                    break;

                // The cast happens before the null check, so mContext must be an Activity for this
                // message.
                case MSG_FINISH:
                    Activity activity = (Activity) mContext;
                    if (mContext != null) {
                        activity.finish();
                    }
                    break;
                // Sent by addApp's worker thread or by stopRecAnim. It ends the icon animation and
                // clears the installing state before the result is applied.
                case ANIM_CALLBACK:
                    Log.d(TAG, "GZPTEST ANIM_CALLBACK 收到回调,结束动画 msg.arg1=" + msg.arg1 + " msg.arg2=" + msg.arg2);

                    iconAnimation.endAnimation();
                    setInstallingLastUseItem(false);

                    final Bundle b = msg.getData();
                    int arg1 = 0;
                    int arg2 = 0;
                    String pkg2 = null;
                    if (b != null) {
                        arg1 = b.getInt("arg1");
                        arg2 = b.getInt("arg2");
                        pkg2 = b.getString("pkg");
                    }

                    // arg1 0 means success (addApp found the game; stopRecAnim always sends 0).
                    // arg2 1 additionally asks listeners to refresh recommendations; it is set
                    // only when the adapter was destroyed and PtUtil.canShowPt() holds.
                    if (arg1 == 0) {
                        iconAnimation.setResult(1);

                        if (arg2 == 1 && mContext != null) {
                            Intent i = new Intent(mContext.getPackageName()
                                    + GameManager.REFRESH_ACTION_SUFFIX);
                            i.putExtra("type", GameManager.TYPE_RECOMM);
                            i.putExtra("refreshRecomm", true);
                            mContext.sendBroadcast(i);
                        }
                    } else {
                        iconAnimation.setResult(-1);

                    }

                    // reset, stopTrack and the notification cancel run whatever the result. pkg2
                    // stays null when the message came from stopRecAnim, which sets no "pkg".
                    iconAnimation.reset();

                    LaunchTracker.getInstance().stopTrack();

                    NotificationHelper.cancelNotification(mContext, 0, pkg2);

                    break;
            }
        }
    };

    /**
     * Holder for app cells. preToList is copied from AppInfo.isPreToList on every bind and makes
     * getView draw the cell in the pressed colour.
     */
    class UseViewHolder {
        RelativeLayout root;
        ImageView icon;
        ImageView deleteIcon;
        ImageView editIcon;
        TextView name;
        ImageView front;
        ImageView hintPoint;
        ImageView count;
        boolean preToList;

        private UseViewHolder() {
        }
    }

    private class LuckViewHolder {
        LinearLayout root;
        ImageView icon;
        ImageView hintPoint;
        TextView name;
    }

    /**
     * Holder for the private-space entry and the advert cell. type is set to TYPE_SECRET only for
     * the private-space entry.
     */
    private class SecretViewHolder {
        RelativeLayout root;
        ImageView icon;
        ImageView secretBg;
        ImageView advHint;
        ImageView hintPoint;
        CircleProgressView progress;
        TextView name;
        int type;
    }

    private class AddViewHolder {
        LinearLayout root;
        ImageView icon;
        TextView name;
    }

    private class AdmobViewHolder {
        RelativeLayout root;
        ImageView icon;
        AwardGifView gif;
        ImageView hintPoint;
    }

    class RecommViewHolder {
        LinearLayout root;
        ImageView deleteIcon;
        ImageView icon;
        ImageView hintPoint;
        TextView name;
        ImageView front;

        private RecommViewHolder() {
        }
    }

    public List<AppInfo> getAppInfoList() {
        return mAppList;
    }

    /**
     * Counts apps the user can delete. Items with download status 0, 2 or 3 are skipped, and when
     * mInApk is 1 so are packages listed in the stored "components" string. Example: statuses
     * [1,2,1], where the second status-1 app is in components, give 1.
     */
    public int deleteAbleItemCount() {
        if (mAppList == null) {
            return 0;
        }


        SharedPreferences sp = mContext.getSharedPreferences("platform",
                Build.VERSION.SDK_INT < 11 ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);

        sp.getInt("mode", 0);

        String patchComponents = "";

        // patchComponents stays empty unless addList found bundled apps, in which case the
        // contains test is never reached.
        if (mInApk == 1) {
            SharedPreferences spPatch = mContext.getSharedPreferences("extractInfo", Build.VERSION.SDK_INT < 11 ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
            patchComponents = spPatch.getString("components", "");
        }

        int delCount = 0;

        for (final AppInfo appInfo : mAppList) {
            int dStatus = appInfo.getDownloadStatus();

            if (dStatus == 0 || dStatus == 3 || dStatus == 2) {
                continue;
            }

            // apps shipped inside the apk as patch components cannot be deleted
            if (appInfo.getAppPackageName() != null && patchComponents.length() > 0 && patchComponents.contains(appInfo.getAppPackageName())) {
                continue;
            }

            delCount++;
        }

        return delCount;
    }

    /**
     * Rebuilds both the allow-list map and mAppList from scratch. Input entries are kept only if
     * their package is in the map or their appType is -1. A later entry that repeats the same
     * package, game type and uid is dropped, so the first one wins.
     */
    @Override
    public void addList(List list) {
        boolean isListEmpty = (list == null || list.isEmpty());

        mGameDetailMap.clear();
        mAppList.clear();

        GameManager gm = GameManager.getInstance();
        gm.init(mContext);
        List<GameInfo> allGame = gm.getAllGames(false);
        // The extra games are appended to the same list as the installed games, so both feed the
        // map below.
        allGame.addAll(gm.getExtraGames(false, true));

        for (GameInfo game : allGame) {
            Log.d(TAG, "addList()" + game.title
                    + "  CID = " + game.cid);
            // Skips games whose cid is neither 0 nor 1, and category 4 games, so apps tied to them
            // never reach mAppList.
            if ((game.cid != 0 && game.cid != 1) || game.category == 4) {
                continue;
            }

            mGameDetailMap.put(game.packageName, game);
        }

        if (!isListEmpty) {
            for (AppInfo appInfo : ((List<AppInfo>) list)) {

                boolean canAdd = true;
                // Compares against the entries accepted so far in this call, because mAppList was
                // cleared above.
                for (AppInfo info : mAppList) {
                    if (info.getAppPackageName().equals(appInfo.getAppPackageName())
                            && info.getGameType().equals(appInfo.getGameType()) && info.getUid() == appInfo.getUid()) {
                        canAdd = false;
                    }
                }

                if (canAdd && (mGameDetailMap.containsKey(appInfo.getAppPackageName()) || appInfo.appType == -1)) {
                    mAppList.add(appInfo);
                }

            }
        }

        // Runs once per process because mInApk is static. A missing asset directory or any
        // exception leaves it at 0.
        if (mInApk < 0) {
            mInApk = 0;
            try {
                final Context mContextRef = PluginContexts.getPluginContext(mContext);
                final AssetManager as = mContextRef.getAssets();
                final String[] apps = as.list("extract/3rd/config");
                if (apps.length > 0) {
                    mInApk = 1;
                }
            } catch (Exception unused) {

            }
        }

        // While an icon animation is running the grid is not refreshed, so the new data shows on
        // the next notify.
        if (!GlobalSetting.animating) {
            notifyDataSetChanged();
        }

    }

    /**
     * Example: private entry, 3 apps, 2 recommendations, try-luck and add button give 3+1+2+1+1 =
     * 8 cells. needAdv adds no cell of its own.
     */
    @Override
    public int getCount() {

        int count = mAppList.size();

        if (needAddPriv) {
            count++;
        }

        if (needAddPlus) {
            count++;
        }

        if (needAddShare) {
            count++;
        }

        if (recommNum != null && needRecomm) {
            count += recommNum.size();
        }

        if (needTryLuck) {
            count++;
        }

        if (needShowAdmobAdward) {
            count++;
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the AppInfo only for app positions. The private entry and every cell after the apps
     * give null, so callers must check the view type first.
     */
    @Override
    public Object getItem(int position) {

        // the private space entry occupies the first position
        if (needAddPriv && position == 0) {
            return null;
        }

        int appCount = mAppList.size();

        if (position < (appCount + (needAddPriv ? 1 : 0))) {
            return mAppList.get(needAddPriv ? position - 1 : position);

        } else {
            return null;
        }
    }

    /**
     * Size of a list, or 0 for null. recommNum also counts as 0 while needRecomm is false,
     * matching getCount.
     */
    private int checkList(List<?> list) {
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        if (list == recommNum && !needRecomm) {
            return 0;
        }

        return count;
    }

    /**
     * Maps a position to its cell type by walking the ranges in grid order. Example, with the
     * private entry, 3 apps, 2 recommendations, try-luck and the add button: 0 is secret, 1–3 are
     * apps, 4–5 are recommendations, 6 is luck, 7 is add. Any position past the add and reward
     * cells falls through to SHARE_TYPR.
     */
    @Override
    public int getItemViewType(int position) {
        int fixPosition = (needAddPriv ? 1 : 0);

        if (fixPosition != 0 && position == 0) {
            return TYPE_SECRET;
        }

        if (position < (mAppList.size() + fixPosition)) {
            return USE_TYPR;
        } else if (position >= (mAppList.size() + fixPosition)
                && position < (checkList(recommNum)
                + checkList(mAppList) + fixPosition)) {
            return RECOMM_TYPR;
        } else if (needAdv
                && position >= (mAppList.size() + fixPosition)
                && position < (checkList(recommNum)
                + checkList(mAppList) + fixPosition)) {
            return ADV_TYPR;
        } else if (needTryLuck
                && position < (checkList(recommNum)
                + checkList(mAppList) + 1 + fixPosition)
                && position >= (mAppList.size() + fixPosition)) {
            return LUCK_TYPR;
        } else if (needAddPlus
                && position < (checkList(recommNum)
                + checkList(mAppList) + (needTryLuck ? 1 : 0) + 1 + fixPosition)) {
            return ADD_TYPR;
        } else if (needShowAdmobAdward
                && position < (checkList(recommNum)
                + checkList(mAppList) + (needTryLuck ? 1 : 0) + 1 + fixPosition + (needAddPlus ? 1 : 0))) {
            return TYPE_ADMOB_ADWARD;
        } else {
            return SHARE_TYPR;
        }
    }

    /**
     * Height of the add cell, measured once in getAddView. -1 means not measured yet.
     */
    private int viewHeght = -1;

    /**
     * Reuses convertView only when its tag holds the holder class for this position's type, and
     * otherwise inflates the matching layout. After binding, the root background and the
     * click-listener hook are applied to every cell.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Refreshed on every call because the resource lookups below resolve ids in this package.
        packageName = mContext.getPackageName();

        switch (type) {
            case USE_TYPR:
                // A reused app cell gets the new item's preToList before getUseView binds it.
                if (convertView != null && convertView.getTag() != null
                        && convertView.getTag() instanceof UseViewHolder) {
                    AppInfo appInfo = (AppInfo) getItem(position);
                    ((UseViewHolder) convertView.getTag()).preToList = appInfo.isPreToList();
                }

                if (convertView == null || (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof UseViewHolder)))) {
                    convertView = ResUtil.inflateLayout(mContext,
                            "app_category_shortcut_activity_recomm");

                    setRootBg(convertView);

                    UseViewHolder uvh = new UseViewHolder();
                    uvh.root = (RelativeLayout) convertView.findViewById(mContext
                            .getResources().getIdentifier("root_relative", "id",
                                    packageName));
                    // Cells are squares of one third of the screen width, which gives three
                    // columns.
                    uvh.root.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));

                    uvh.front = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("item_front",
                                            "id", packageName));
                    int frontRes = mContext.getResources().getIdentifier("icon_front", "drawable", mContext.getPackageName());
                    if (frontRes != 0) {
                        uvh.front.setImageDrawable(mContext.getResources().getDrawable(
                                frontRes));
                    }

                    if (isPrivate) {
                        uvh.front.setVisibility(View.GONE);
                    }

                    uvh.hintPoint = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("hint_point",
                                            "id", packageName));
                    uvh.hintPoint.setVisibility(View.GONE);

                    uvh.name = (TextView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_name", "id",
                                    packageName));
                    uvh.icon = (ImageView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_icon", "id",
                                    packageName));
                    int count = mContext.getResources().getIdentifier("item_count", "id",
                            packageName);
                    if (count != 0) {
                        uvh.count = (ImageView) convertView.findViewById(count);
                    }

                    AppInfo appInfo = (AppInfo) getItem(position);
                    uvh.preToList = appInfo.isPreToList();
                    uvh.editIcon = (ImageView) convertView.findViewById(mContext
                            .getResources().getIdentifier("edit_item", "id", packageName));
                    uvh.deleteIcon = (ImageView) convertView.findViewById(mContext.getResources()
                            .getIdentifier("delete_item", "id", packageName));

                    convertView.setTag(uvh);
                }
                getUseView((UseViewHolder) convertView.getTag(), position,
                        convertView);
                break;
            case RECOMM_TYPR:
                // ii becomes the offset of position past the private entry and the apps, or -1 if
                // none matches. Example, with the private entry and 3 apps: start is 4, so
                // position 5 gives ii 1.
                int ii = -1;
                if (checkList(recommNum) > 0) {
                    int start = checkList(mAppList)
                            + (needAddPriv ? 1 : 0);
                    int j = -1;
                    for (int i = 0; i < recommNum.size(); i++) {
                        if (j < 0) {
                            j = start;
                        } else {
                            j++;
                        }
                        if (j == position) {
                            ii = i;
                            break;
                        }
                    }
                }
                if (convertView == null || (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof RecommViewHolder)))) {
                    convertView = ResUtil.inflateLayout(mContext,
                            "app_category_shortcut_activity_recomm");


                    RecommViewHolder rvh = new RecommViewHolder();
                    rvh.root = (LinearLayout) convertView.findViewById(mContext
                            .getResources().getIdentifier("root", "id", packageName));
                    rvh.root.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3));

                    rvh.front = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("item_front",
                                            "id", packageName));
                    int frontRes = mContext.getResources().getIdentifier("icon_front", "drawable", mContext.getPackageName());
                    if (frontRes != 0) {
                        rvh.front.setImageDrawable(mContext.getResources().getDrawable(
                                frontRes));
                    }

                    // The front overlay is always hidden on recommendation cells.
                    rvh.front.setVisibility(View.GONE);
                    rvh.name = (TextView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_name", "id",
                                    packageName));
                    rvh.icon = (ImageView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_icon", "id",
                                    packageName));

                    rvh.hintPoint = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("hint_point",
                                            "id", packageName));
                    rvh.hintPoint.setVisibility(View.GONE);

                    rvh.deleteIcon = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("delete_item",
                                            "id", packageName));

                    convertView.setTag(rvh);
                }
                getRecomView((RecommViewHolder) convertView.getTag(), ii,
                        convertView);

                break;
            case ADV_TYPR:
                if (convertView == null || (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof SecretViewHolder)))) {
                    convertView = ResUtil.inflateLayout(mContext,
                            "app_category_shortcut_activity_adv");
                    setRootBg(convertView);


                    SecretViewHolder svh = new SecretViewHolder();
                    svh.root = (RelativeLayout) convertView.findViewById(mContext
                            .getResources().getIdentifier("root_relative", "id", packageName));
                    svh.root.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
                    svh.name = (TextView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_name", "id", packageName));
                    svh.icon = (ImageView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_icon", "id",
                                    packageName));
                    svh.hintPoint = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("hint_point",
                                            "id", packageName));
                    svh.hintPoint.setVisibility(View.GONE);

                    convertView.setTag(svh);
                }
                // getAdvView receives -1 as its position.
                getAdvView((SecretViewHolder) convertView.getTag(), -1,
                        convertView);
                break;
            case LUCK_TYPR:
                if (convertView == null || (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof LuckViewHolder)))) {
                    convertView = ResUtil.inflateLayout(mContext,
                            "app_category_shortcut_activity_adv");
                    setRootBg(convertView);

                    LuckViewHolder luvh = new LuckViewHolder();
                    luvh.root = (LinearLayout) convertView.findViewById(mContext
                            .getResources().getIdentifier("root", "id", packageName));
                    luvh.root.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3));
                    luvh.name = (TextView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_name", "id", packageName));
                    luvh.icon = (ImageView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_icon", "id",
                                    packageName));
                    luvh.hintPoint = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("hint_point",
                                            "id", packageName));
                    luvh.hintPoint.setVisibility(View.GONE);

                    convertView.setTag(luvh);
                }
                getLuckView((LuckViewHolder) convertView.getTag(), convertView);
                break;
            case ADD_TYPR:
                if (convertView == null || (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof AddViewHolder)))) {
                    convertView = ResUtil.inflateLayout(mContext,
                            "app_category_shortcut_activity_adv");
                    setRootBg(convertView);


                    AddViewHolder avh = new AddViewHolder();
                    avh.root = (LinearLayout) convertView.findViewById(mContext
                            .getResources().getIdentifier("root", "id", packageName));
                    avh.root.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3));
                    avh.name = (TextView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_name", "id", packageName));
                    avh.icon = (ImageView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_icon", "id",
                                    packageName));

                    convertView.setTag(avh);
                }
                getAddView((AddViewHolder) convertView.getTag(), convertView);
                break;
            case TYPE_ADMOB_ADWARD:
                AdmobViewHolder avh = null;

                // The holder is created only when the layout inflates, and the id lookups that
                // return 0 leave their fields null.
                if (convertView == null || (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof AdmobViewHolder)))) {
                    convertView = ResUtil.inflateLayout(mContext, "item_app_admob_adward_ly");

                    if (convertView != null) {
                        avh = new AdmobViewHolder();
                        int rlID = mContext.getResources().getIdentifier("root", "id", packageName);
                        if (rlID != 0) {
                            avh.root = (RelativeLayout) convertView.findViewById(rlID);
                            avh.root.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3));
                        }
                        int hintID = mContext.getResources().getIdentifier("iv_notification_point", "id", packageName);
                        if (hintID != 0) {
                            avh.hintPoint = (ImageView) convertView.findViewById(hintID);
                        }
                        int icID = mContext.getResources().getIdentifier("item_app_icon", "id",
                                packageName);
                        if (icID != 0) {
                            avh.icon = (ImageView) convertView.findViewById(icID);
                        }
                        int gifIDID = mContext.getResources().getIdentifier("item_gif_view", "id",
                                packageName);
                        if (gifIDID != 0) {
                            avh.gif = (AwardGifView) convertView.findViewById(gifIDID);
                        }

                        convertView.setTag(avh);
                    }
                } else {
                    avh = (AdmobViewHolder) convertView.getTag();
                }

                if (convertView != null) {
                    Resources mResources = mContext.getResources();
                    int akResouce = mResources.getIdentifier("dr_leftmenu_item",
                            "drawable", mContext.getPackageName());
                    Versioning.setBackgroundDrawable(akResouce, convertView, mContext);
                }

                // Reward-video state comes from the "admob_award" preferences: the number of
                // videos needed, the number watched and an icon URL.
                int neededNum = PrefsHelper.getInt(mContext, "admob_award", "max_videos", 0);
                int abIsFinished = PrefsHelper.getInt(mContext, "admob_award", "video_counts", 0);

                String adwardIconUrl = PrefsHelper.getString(mContext, "admob_award", "admob_award_icon", "");

                int needGetAwardReward = AdRewardUtil.getPendingRewards(mContext);

                // The dot shows while videos are still needed or rewards are waiting. Example:
                // needed 5, watched 5, pending 0 hides it; needed 5, watched 3 shows it. With
                // needed at 0 it is always hidden.
                if (neededNum > 0 && (abIsFinished == 0 || abIsFinished < neededNum || needGetAwardReward > 0)) {
                    avh.hintPoint.setVisibility(View.VISIBLE);
                } else {
                    avh.hintPoint.setVisibility(View.GONE);
                }

                int iconDefaultRes = ResourceHelper.getDrawableId(mContext, "icon_award_vip");

                IconLoader.loadIcon(mContext, adwardIconUrl, iconDefaultRes, avh.icon);

                // The listener is set again on every bind, so each reused cell keeps exactly one.
                avh.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticBuilder.create()
                                .initBean()
                                .withDescription("点击icon位")
                                .withPriKey1(101000)
                                .withPriKey2(1)
                                .build()
                                .sendImmediately(mContext);

                        // Without a network the tap only shows a toast, and lastClickAdmob is not
                        // updated.
                        if (!PtUtil.getIntance().isNetworkConnected(mContext)) {
                            ToastHelper.showToast(mContext, FontHelper.getString(mContext, "network_error"));
                            return;
                        }
                        // ignore repeated clicks within half a second
                        if (Math.abs(System.currentTimeMillis() - lastClickAdmob) < 500) {
                            return;
                        }
                        // The timestamp is stored before the activity starts, so a second tap
                        // within 500 ms is ignored.
                        lastClickAdmob = System.currentTimeMillis();
                        Intent intent = new Intent(mContext, AdmobAwardActivity.class);
                        mContext.startActivity(intent);
                        Resources resources = mContext.getResources();
                        int enterAnimID = resources.getIdentifier("slide_left_in", "anim", mContext.getPackageName());
                        int exitAnimID = resources.getIdentifier("slide_left_out", "anim", mContext.getPackageName());

                        // The cast assumes mContext is an Activity. The slide animation is applied
                        // only when both anim resources exist.
                        if (enterAnimID != 0 && exitAnimID != 0) {
                            ((Activity) mContext).overridePendingTransition(enterAnimID, exitAnimID);
                        }
                    }
                });

                break;
            case SHARE_TYPR:

                break;
            case TYPE_SECRET:
                SecretViewHolder svh = null;

                if (convertView != null && convertView.getTag() != null
                        && convertView.getTag() instanceof SecretViewHolder) {
                    svh = (SecretViewHolder) convertView.getTag();
                }

                // The private entry's holder is built once with the progress ring and hint dot
                // hidden. adv_hint_img is looked up only if the layout defines it.
                if (convertView == null || (convertView != null && (convertView.getTag() == null || !(convertView.getTag() instanceof SecretViewHolder)))) {
                    convertView = ResUtil.inflateLayout(mContext,
                            "app_category_shortcut_activity_adv");
                    setRootBg(convertView);


                    svh = new SecretViewHolder();
                    svh.type = TYPE_SECRET;
                    svh.root = (RelativeLayout) convertView.findViewById(mContext
                            .getResources().getIdentifier("root_relative", "id", packageName));
                    svh.root.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
                    svh.hintPoint = (ImageView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("hint_point",
                                            "id", packageName));
                    svh.hintPoint.setVisibility(View.GONE);

                    svh.progress = (CircleProgressView) convertView
                            .findViewById(mContext
                                    .getResources()
                                    .getIdentifier("circle_progress_view",
                                            "id", packageName));

                    svh.progress.setVisibility(View.GONE);
                    svh.name = (TextView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_name", "id", packageName));
                    svh.icon = (ImageView) convertView.findViewById(mContext
                            .getResources().getIdentifier("item_app_icon", "id",
                                    packageName));

                    svh.secretBg = (ImageView) convertView.findViewById(mContext.getResources().getIdentifier("secret_item", "id", packageName));


                    int res = mContext.getResources().getIdentifier("adv_hint_img", "id", packageName);
                    if (res > 0) {
                        (svh).advHint = (ImageView) convertView.findViewById(res);
                    }

                    convertView.setTag(svh);
                }
                getSecretView((SecretViewHolder) convertView.getTag(), position, convertView);
                break;
        }

        // Runs for every type. A null convertView, as in the share case when nothing is passed in,
        // is returned as is.
        if (convertView != null) {
            setRootBg(convertView);

            HookedClickListenerProxy.hookOnClickListener(convertView);

            // Cells marked preToList hide the front overlay and use the pressed background colour
            // instead of the normal one.
            if (convertView.getTag() instanceof UseViewHolder && ((UseViewHolder) convertView.getTag()).preToList) {
                ((UseViewHolder) convertView.getTag()).front.setVisibility(View.GONE);
                convertView.setBackgroundColor(ResUtil.getColor(mContext, "app_main_press_multiple"));
            }
        }

        return convertView;

    }

    /**
     * Applies the dr_leftmenu_item drawable, which getView also reapplies after binding.
     */
    private void setRootBg(View contentView) {
        Versioning.setBackgroundDrawable(ResUtil.getResId(mContext, "dr_leftmenu_item"), contentView,
                contentView.getContext());
    }

    IconAnimation iconAnimation;

    /**
     * Binds an app cell: the name, the icon and badge, the click and long-press handlers, and the
     * edit and delete marks. Visible marks depend on GlobalSetting.editMode, isPrivate and
     * isDeleState.
     */
    private void getUseView(final UseViewHolder uvh, final int position,
                            final View contentView) {
        final AppInfo appInfo = (AppInfo) getItem(position);

        int dStatus = appInfo.getDownloadStatus();

        // remember the view of the last item so the install animation can be played on it
        if (iconAnimation.isAnimating() && position == mAppList.size() - (needAddPriv ? 0 : 1)) {
            // This is the adapter position of the last app. Example: with the private entry and 3
            // apps it is 3; without the entry it is 2. LAST_USE_ANIM plays on this view.
            mLastUserView = contentView;
        }

        ImageView mImageView = uvh.icon;
        TextView mTextView = uvh.name;

        if (needAddPriv) {
            uvh.front.setVisibility(View.VISIBLE);
        }

        mImageView = uvh.icon;
        ImageView front = uvh.front;
        ImageView point = uvh.hintPoint;

        ImageView count = uvh.count;

        mImageView.setVisibility(View.VISIBLE);
        mTextView.setText(appInfo.getAppName());

        setUseAppIcon(appInfo, mImageView, count);

        final boolean pt = uvh.preToList;
        // UseClickListener receives this adapter, the item and the holder's views, and handles the
        // tap outside this class.
        contentView.setOnClickListener(
                new UseClickListener(this, appInfo, pt, uvh, point, front, position));

        ImageView edit_item = uvh.editIcon;

        // editMode 0 shows the reorder hint on every app cell, and any other value hides it.
        if (GlobalSetting.editMode == 0) {
            int res = mContext.getResources().getIdentifier("edit_icon_position_hint", "drawable", packageName);
            edit_item.setImageDrawable(mContext.getResources().getDrawable(res));
            edit_item.setVisibility(View.VISIBLE);
        } else {
            edit_item.setVisibility(View.GONE);
        }

        // Only in the private space does the edit slot act as a delete mark. Delete mode shows it
        // and shakes it with the icon; otherwise it is hidden and the animations are cleared.
        if (isPrivate) {
            if (isDeleState) {
                int resInt = mContext.getResources().getIdentifier("icon_dele", "drawable", packageName);
                edit_item.setImageDrawable(mContext.getResources().getDrawable(
                        resInt
                ));
                edit_item.setVisibility(View.VISIBLE);

                int shake = mContext.getResources().getIdentifier("shake", "anim", packageName);
                uvh.icon.startAnimation(AnimationUtils.loadAnimation(mContext, shake));
                edit_item.startAnimation(AnimationUtils.loadAnimation(mContext, shake));

            } else {
                int resInt = mContext.getResources().getIdentifier("icon_dele", "drawable", packageName);
                edit_item.setImageDrawable(mContext.getResources().getDrawable(
                        resInt));
                edit_item.setVisibility(View.GONE);
                edit_item.clearAnimation();
                uvh.icon.clearAnimation();
            }
        }

        contentView.setLongClickable(true);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup menu opens only when the grid is idle: no animation, no dialog, not in
                // delete mode and editMode -1. Otherwise a hint toast explains why. The long press
                // is consumed either way.
                if (!GlobalSetting.animating && !GlobalSetting.dialogShowing && !isDeleState
                        && GlobalSetting.editMode == -1) {
                    mCustomPopupWindow.show(mContext, v, position, appInfo, AppShortcutGridAdapter.this, isPrivate);
                    return true;
                }

                int stringRes = 0;

                if (isDeleState) {
                    stringRes = mContext.getResources().getIdentifier("delete_status_hint", "string", mContext.getPackageName());
                } else {
                    stringRes = mContext.getResources().getIdentifier("toast_adv_animation", "string", mContext.getPackageName());
                }

                if (stringRes > 0) {
                    ToastUtil.show(mContext, stringRes, ToastUtil.DURATION_SHORT);
                }

                return true;
            }
        });
    }

    /**
     * Builds the masked, badged icon on a background thread and posts the result to the UI thread.
     * A count of 0 or less hides the badge, and a null badge view does nothing.
     */
    private void refreshItemCounts(final BitmapDrawable bitmapDrawable, final ImageView count, final AppInfo appInfo) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (count != null) {

                    if (appInfo.count > 0) {
                        Bitmap bitmap = PtUtil.applyCountBadge(
                                PtUtil.applyIconMask(bitmapDrawable,
                                        appInfo.getAppPackageName(), appInfo.getUid()), appInfo.count, mContext);

                        final BitmapDrawable drawable = new BitmapDrawable(bitmap);

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    count.setBackground(drawable);
                                } else {
                                    count.setBackgroundDrawable(drawable);
                                }
                                count.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                count.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });

    }


    /**
     * Applies the icon mask chosen by package and uid to a raw bitmap.
     */
    private BitmapDrawable getRoundImage(AppInfo appInfo, Bitmap mBitmap) {
        Bitmap bitmap = PtUtil.applyIconMask(new BitmapDrawable(mBitmap), appInfo.getAppPackageName(), appInfo.getUid());
        return new BitmapDrawable(bitmap);
    }

    /**
     * Finds an icon in order: the bitmap cached on the AppInfo, a bundled asset named by an
     * iconPath without a path separator, the installed package's launcher icon, and finally an
     * asynchronous load of iconPath as a file. The first source that yields a drawable is used.
     */
    private void setUseAppIcon(final AppInfo appInfo, final ImageView iconView, final ImageView count) {


        String iconPath = appInfo.getAppIconPath();
        Bitmap mBitmap = appInfo.getAppIcon();

        PackageInfo pi = null;
        BitmapDrawable bitmapDrawable = null;

        if (mBitmap != null) {
            bitmapDrawable = getRoundImage(appInfo, mBitmap);
        }

        // A path without a separator is taken as an asset name for FontHelper.loadBitmap. Load
        // errors are logged, and the search moves on.
        if (bitmapDrawable == null && !TextUtils.isEmpty(iconPath) && !iconPath.contains(File.separator)) {

            try {
                mBitmap = FontHelper.loadBitmap(mContext, iconPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mBitmap != null) {
                bitmapDrawable = getRoundImage(appInfo, mBitmap);
            }
        }

        if (bitmapDrawable == null) {
            // fall back to the icon of the installed package
            try {
                pi = mContext.getPackageManager().getPackageInfo(appInfo.getAppPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pi != null) {
                Drawable d = pi.applicationInfo.loadIcon(mContext.getPackageManager());
                Bitmap bitmap = FontHelper.drawableToBitmap(d);
                bitmapDrawable = getRoundImage(appInfo, bitmap);
            }
        }

        if (bitmapDrawable == null) {
            // Paths that contain "<package>_<uid>" are passed to the loader chain before the
            // display request.
            if (iconPath != null && iconPath.contains(appInfo.getAppPackageName() + "_" + appInfo.getUid())) {
                ImageLoader imageLoader = ImageLoaderUtil.getImageLoader();
                if (imageLoader != null) {
                    imageLoader.b().b("file://" + iconPath);
                }
            }


            try {

                // The default_icon drawable stands in until the load finishes. On completion the
                // bitmap is cached on appInfo, so later binds take the first branch without
                // loading again.
                ImageLoaderUtil.displayImageBg(mContext, "file://" + iconPath, new IconViewAware(iconView), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String ss, View view) {


                    }

                    @Override
                    public void onLoadingFailed(String ss, View view, FailReason failReason) {


                    }

                    @Override
                    public void onLoadingComplete(String ss, View view, Bitmap loadedImage) {
                        Log.d(TAG, "onLoadingComplete: " + appInfo.count);

                        // This drawable gets the update grey and the badge but is not set on
                        // iconView here. The loader displays the image through IconViewAware.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(loadedImage);

                        appInfo.setIcon(loadedImage);

                        handleUpdate(appInfo, bitmapDrawable);

                        refreshItemCounts(bitmapDrawable, count, appInfo);
                    }

                    @Override
                    public void onLoadingCancelled(String ss, View view) {


                    }

                }, 0, 0, FontHelper.getDrawable(mContext, "default_icon"), true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Greys the drawable if needed before it is drawn, and starts the badge work.
            handleUpdate(appInfo, bitmapDrawable);

            refreshItemCounts(bitmapDrawable, count, appInfo);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                iconView.setBackground(bitmapDrawable);
            } else {
                iconView.setBackgroundDrawable(bitmapDrawable);
            }
        }
    }

    /**
     * Greys out the icon while the app is being updated.
     *
     * @param appInfo
     * @param bitmapDrawable
     */
    private void handleUpdate(final AppInfo appInfo, BitmapDrawable bitmapDrawable) {
        // Reads the same "pkgUpdateInfo" flags that startApp uses to block launches, so a greyed
        // icon and a refused launch go together.
        final Context context = mContext;
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("pkgUpdateInfo",
                Build.VERSION.SDK_INT < 11 ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);

        boolean updating = sp.getBoolean(appInfo.getAppPackageName(), false);
        long ct = System.currentTimeMillis();
        long ut = sp.getLong("updateTime", 0);

        // The shared updateTime must be within 60 s in either direction. Example: flagged 30 s ago
        // greys the icon; flagged 90 s ago leaves it normal.
        if (updating && Math.abs(ct - ut) < 60000) {

            if (bitmapDrawable != null) {
                bitmapDrawable.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
            }

        }
    }


    /**
     * Preferences named "deleRomm", opened in the constructor.
     */
    SharedPreferences spSetDele;

    /**
     * Entry point of a launch. LaunchFlow and VerifyHelper may each hold the launch back. Only
     * when both proceed does the launch animation start (for unlocked apps), a fresh
     * SplashCallback replace the old one, and onClickCallback run.
     */
    final void nextStartApp(final View view, final boolean A64, final AppInfo appInfo, final int position) {


        LaunchFlow.getInstance().requestLaunch(mContext, A64, new LaunchFlow.Callback() {
            @Override
            public void onProceed() {

                // Set to the arm64 flag before verification, then forced to true once verification
                // passes, so onResume skips restoring the last-use icon while the app starts.
                GlobalSetting.startingExt = A64;

                VerifyHelper.getInstance().verify(mContext, appInfo.getAppPackageName(), new VerifyHelper.Callback() {
                    @Override
                    public void onProceed() {
                        GlobalSetting.startingExt = true;
                        boolean checkLocked = LockChecker.getInstance().isLocked(mContext, appInfo);

                        Log.d(TAG, "clickSure: checkLocked = " + checkLocked);

                        if (!checkLocked) {
                            checkAnimation(appInfo, splashPostion, view);
                        }

                        if (splshCallback != null) {
                            splshCallback.release();
                        }

                        // The new callback is created before onClickCallback runs, so startApp
                        // sees it and can attach appInfo for the splash ad.
                        splshCallback = new SplashCallback();
                        splshCallback.view = view;

                        Log.d(TAG, "clickSure: " + mInstallingLastUseItem + ", " + position + ", " + mAppList.size());
                        // Skipped only while the last-use item is installing and position equals
                        // the app count, which is the last app's position when the private entry
                        // is shown.
                        if (!mInstallingLastUseItem || position != mAppList.size()) {
                            appInfo.getAppPackageName();

                            onClickCallback(appInfo);
                        }
                    }

                    @Override
                    public void onFailed() {
                        String tm = FontHelper.getString(mContext, "permission_string");
                        if (!TextUtils.isEmpty(tm)) {
                            ToastHelper.showToast(mContext, tm);
                        }
                    }
                });
            }
        });
    }

    public void showAddShortcutDialog(AppInfo appInfo, boolean show) {

    }

    /**
     * Decides between the add-shortcut prompt, the lock screen and a direct start. The prompt
     * needs flag bit 0x800, game type "1", no game jar, the "addShortcut" preference still true
     * and download status 1.
     */
    public void onClickCallback(AppInfo appInfo) {
        Log.d(TAG, "onClickCallback: " + appInfo);
        SharedPreferences sp = mContext.getSharedPreferences("prompt", Context.MODE_PRIVATE);
        boolean ask = sp.getBoolean("addShortcut", true);

        int dStatus = appInfo.getDownloadStatus();

        // getFlag must hold decimal text, because parseInt throws on anything else.
        int flag = Integer.parseInt(appInfo.getFlag());
        if ((flag & 0x800) != 0 && "1".equals(appInfo.getGameType()) && !PtUtil.hasGameJar(mContext, appInfo.getAppName())
                && ask && dStatus == 1) {
            showAddShortcutDialog(appInfo, true);
        } else {
            boolean checkLocked = LockChecker.getInstance().isLocked(mContext, appInfo);
            // The lock screen is used only when locking is enabled, the app is locked and the grid
            // is not the private space.
            if (VipManager.getInstance().isLockEnabled(mContext) && checkLocked && !isPrivate) {
                startLockAppActivity(mContext, appInfo, appInfo.isArm64());
            } else {
                startApp(appInfo);
            }

        }
    }

    /**
     * Names the shortcut after the app, with a "mate" suffix for cid 0 apps. Status 0 from
     * shortcutStatus is treated as already existing and only shows a toast. Any failure while
     * creating the shortcut is dropped.
     */
    final void addShortCut(AppInfo appInfo) {
        Log.d(TAG, "addShortCut enter");
        Activity activity = (Activity) mContext;
        String pkgName = activity.getPackageName();

        // Example: uid 0 looks up "mate" and uid 1 looks up "mate2". A missing string leaves no
        // suffix.
        int resId = mContext.getResources().getIdentifier("mate" + (appInfo.getUid() > 0 ? (appInfo.getUid() + 1) : ""), "string", pkgName);

        boolean isPriv = appInfo.cid == 0;
        String priv = isPriv && resId != 0 ? mContext.getResources().getString(resId) : "";

        String shortcutName = appInfo.getAppName() + priv;

        int shortcutStatus = PtUtil.shortcutStatus(mContext, shortcutName);

        if (shortcutStatus == 0) {
            int resid = activity.getResources().getIdentifier("shortcut_exists",
                    "string", pkgName);
            Toast.makeText(mContext, activity.getResources().getString(resid), Toast.LENGTH_SHORT).show();

        } else {
            try {
                PtUtil ptUtil = PtUtil.getIntance();
                ptUtil.prepareShortcut(mContext);
                ptUtil.addShortcut(appInfo);
            } catch (Exception e) {
            }
        }
    }

    public void startApp(AppInfo appInfo) {
        startApp(appInfo, false);
    }

    /**
     * Records the statistic, refuses apps updated within the last minute, clears the game's new
     * flag in the stored priority list, then dispatches on the numeric game type. Types other than
     * 1, 2, 3 and 5 do nothing.
     */
    public void startApp(AppInfo appInfo, boolean fromShortcut) {
        mFromShortcut = fromShortcut;
        Log.d(TAG, "startApp: " + appInfo);

        if (appInfo == null) {
            return;
        }

        String flag = LaunchDescriber.describe(mContext, appInfo, fromShortcut, false);

        if (fromShortcut) {
            StatisticBuilder.create()
                    .initBean()
                    .withDescription("在桌面快捷方式启动应用")
                    .withPriKey1(6000)
                    .withPriKey2(2)
                    .withStringKey1(flag)
                    .sendImmediately(mContext);
        } else {
            StatisticBuilder.create()
                    .initBean()
                    .withDescription("在主界面启动应用")
                    .withPriKey1(6000)
                    .withPriKey2(1)
                    .withStringKey1(flag)
                    .sendImmediately(mContext);
        }

        SharedPreferences fileSP = mContext.getSharedPreferences("pkgUpdateInfo",
                Build.VERSION.SDK_INT < 11 ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);

        // Same 60-second window as handleUpdate. A stale updating flag no longer blocks the
        // launch.
        if (fileSP.getBoolean(appInfo.getAppPackageName(), false)) {
            if (Math.abs(System.currentTimeMillis() - fileSP.getLong("updateTime", 0)) < 60000) {
                //being updated
                int res = mContext.getResources().getIdentifier("updating_waiting",
                        "string", mContext.getPackageName());
                if (res != 0) {
                    Toast.makeText(mContext, mContext.getResources().getString(res), Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }


        int dStatus = appInfo.getDownloadStatus();

        SharedPreferences sp = mContext.getSharedPreferences(
                "shortcutinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();

        String gameId = appInfo.getGameId();

        // reset the new flag of this game in the stored "id:x:flag" priority list
        if (gameId != null && gameId.length() > 0) {

            // Entries are "id:x:flag" joined by ';'. Example: "12:3:1;15:2:1" with game id 12
            // becomes "12:3:0;15:2:1".
            String game_list_pref = sp.getString("pref_key_shortcut_game_list_priority", null);
            String[] pref_pairs = null;

            if (game_list_pref != null && game_list_pref.length() > 0) {

                String[] pref_result = game_list_pref.split(";");
                if (pref_result != null) {
                    pref_pairs = new String[pref_result.length];
                    for (int i = 0; i < pref_result.length; i++) {
                        if (pref_result[i].length() > 0) {
                            String[] pref_pair = pref_result[i].split(":");

                            // Entries without exactly three parts stay null in pref_pairs, so the
                            // rebuilt string drops them.
                            if (pref_pair != null && pref_pair.length == 3) {

                                if (pref_pair[0].equals(gameId)) {
                                    "1".equals(pref_pair[2]);

                                    pref_result[i] = pref_pair[0] + ":" + pref_pair[1] + ":" + "0";
                                }

                                pref_pairs[i] = pref_result[i];
                            }

                        }
                    }
                }
            }

            // Rejoins the non-empty entries with ';'. With no stored list an empty string is
            // written.
            String new_pref = "";

            for (int i = 0; pref_pairs != null && i < pref_pairs.length; i++) {
                if (pref_pairs[i] != null && pref_pairs[i].length() > 0) {
                    if (new_pref.length() > 0) {
                        new_pref += ";";
                    }

                    new_pref += pref_pairs[i];
                }
            }

            et.putString("pref_key_shortcut_game_list_priority", new_pref);
            et.commit();

        }

        Log.d(TAG, "startApp app path:" + appInfo.getPath()
                + ", appInfo.gameType = " + appInfo.getGameType()
                + ", getPlayTime = " + appInfo.getPlayTime()
                + ", dstatus = " + dStatus);

        // getGameType must be numeric text, because parseInt throws otherwise.
        switch (Integer.parseInt(appInfo.getGameType())) {
            // Type 2 starts from GameManager's game path if that file exists. Otherwise it
            // preloads on a new thread and opens the system launch intent, finishing
            // ShortCutActivity so it does not stay behind.
            case 2:
                File apk = new File(GameManager.getInstance().getGamePath(appInfo.getAppPackageName()));
                if (apk.exists()) {
                    startGame(appInfo);
                } else {
                    final String pkg = appInfo.getAppPackageName();
                    new Thread() {
                        @Override
                        public void run() {
                            PtUtil.getIntance().preloadApp(pkg);
                        }
                    }.start();

                    try {
                        PackageManager pm = mContext.getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage(appInfo
                                .getAppPackageName());
                        if (launchIntent != null) {
                            mContext.startActivity(launchIntent);
                            if (mContext instanceof ShortCutActivity) {
                                ((ShortCutActivity) mContext).finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                }
                break;
            case 1:
            case 3:
                // For cid 0 apps only a completed download (status 1) whose file exists starts.
                // Anything else ends the case silently.
                if(appInfo.cid == 0){
                    if(dStatus == 1){
                        File f = new File(appInfo.getPath());
                        if(f.exists()){
                            startGame(appInfo);
                        }
                    }
                    break;
                }
                NotificationManager nm = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // The notification id is the numeric game id, so getGameId must parse as an int.
                nm.cancel(Integer.parseInt(appInfo.getGameId()));

                if (!PtUtil.isPtLoaded()) {
                    return;
                }

                startGame(appInfo);

                break;
            // Type 5 looks for the file at the stored path, then at findAppPath's answer, and
            // stores the path found there.
            case 5: {
                boolean exists = false;

                if (appInfo.getPath() != null) {
                    exists = new File(appInfo.getPath()).exists();
                }

                Log.d(TAG, "startApp1: exist:" + exists);

                if (!exists) {
                    String app = PtUtil.getIntance().findAppPath(appInfo.getAppPackageName());
                    if (app != null) {
                        exists = new File(app).exists();
                        Log.d(TAG, "startApp2: exist:" + exists);
                        if (exists) {
                            appInfo.setPath(app);
                        }
                    }
                }

                Log.d(TAG, "startApp3: exist:" + exists);

                if (exists) {
                    // A new AdManager is created per launch for splashPostion. The callback only
                    // learns the app when nextStartApp has already created it.
                    adManagerOfApp = new AdManager(mContext, splashPostion);
                    if (splshCallback != null) {
                        splshCallback.appInfo = appInfo;
                    }
                    Log.d(TAG, "startApp: splshCallback = " + splshCallback);

                    // arm64 apps never get the splash ad. For others, when showSplashAd returns
                    // true, the game is started later by SplashCallback.openGame.
                    if (appInfo.isArm64()) {
                        startGameNew(appInfo);
                    } else {
                        // the game is started from the splash callback when an ad is shown
                        if (splshCallback != null && adManagerOfApp.showSplashAd(splshCallback,
                                PtLauncher.getInstance().isRunning(appInfo.getAppPackageName()))) {
                            Log.d(TAG, "fetSplashAd: ");
                        } else {
                            startGameNew(appInfo);
                        }

                    }
                }
            }

        }
    }

    public void startGame64(AppInfo info) {
        startGame64(info, false);
    }

    /**
     * Hands the launch to the companion ".b64" package through an explicit activity intent: type 4
     * when install is true, 2 otherwise, plus the path, package, uid and private flag.
     */
    public void startGame64(AppInfo info, boolean install) {
        Log.d(TAG, "startGame64 install = " + install);

        Map<String, Object> map = new HashMap<>();

        map.put("appname", info.getAppPackageName());
        map.put("space_index", info.getUid());

        Analytics.trackEvent(mContext, "launch_app", map);

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext.getPackageName() + ".b64",
                "com.excelliance.kxqp.sdk.PermissionRequestActivity"));
        intent.setPackage(mContext.getPackageName() + ".b64");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", 2);
        intent.putExtra("type", install ? 4 : 2);
        intent.putExtra("path", info.getPath());
        intent.putExtra("pkg", info.getAppPackageName());
        intent.putExtra("uid", info.getUid());
        intent.putExtra("isPrivate", isPrivate);

        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // When the companion activity is missing, a confirmation dialog names the package.
            // Confirming on one specific device model opens another package's security screen and
            // then ends this process.
            if (e instanceof ActivityNotFoundException) {
                MainFragment.showConfirmDialog(mContext, info.getAppPackageName(), new DialogBuilder.DialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();

                        if ("zuk z2131".equalsIgnoreCase(Build.MODEL)) {
                            try {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.zui.safecenter",
                                        "com.lenovo.safecenter.MainTab.LeSafeMainActivity"));

                                mContext.startActivity(intent);

                                android.os.Process.killProcess(android.os.Process.myPid());
                            } catch (Exception ex) {

                            }

                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                });

            }
        }
    }


    public void startGame(AppInfo info) {
        startGame(info, true);
    }



    /**
     * Returns at once if the plugin runtime is not loaded. arm64 apps either launch through
     * PtLauncher after prepareGame, or go to the companion package when LaunchFlow reports them
     * running; other apps go to startAppInMainApk. The window flag matters only for the latter.
     */
    public void startGame(AppInfo obj, boolean window) {
        PtLauncher pl = PtLauncher.getInstance();

        if (!PtUtil.isPtLoaded()) {
            return;
        }

        GameManager gm = GameManager.getInstance();

        if (obj.isArm64()) {
            boolean launchRecord = LaunchFlow.isGameRunning(mContext, obj.getAppPackageName());

            if (!launchRecord) {
                boolean installed = PtUtil.isInstalledPath(obj.getPath());

                // Here PtUtil.isPtLoaded() is already true, so only an install still in progress
                // defers the launch by 2.5 s.
                if (!PtUtil.isPtLoaded() || installed) {
                    mHandler.removeMessages(MSG_DELAY_START);
                    Message msg = mHandler.obtainMessage(MSG_DELAY_START);
                    msg.obj = obj;
                    mHandler.sendMessageDelayed(msg, 2500);
                } else {
                    // updateGame runs only when prepareGame reports true. The launch then uses the
                    // path GameManager stores for the game, not obj.getPath().
                    if (gm.prepareGame(obj.getAppPackageName(), -1, 0, launchRecord)) {
                        gm.updateGame(obj.getAppPackageName(), launchRecord);
                    }

                    GameInfo game = gm.findGame(obj.getAppPackageName());
                    boolean checkLocked = LockChecker.getInstance().isLocked(mContext, obj);

                    if (VipManager.getInstance().isLockEnabled(mContext) && checkLocked && !isPrivate) {
                        startLockAppActivity(mContext, obj, true);
                    } else {
                        pl.launch(mContext, game.path, obj.getAppPackageName(), obj.getUid());
                    }
                }
            } else {
                boolean checkLocked = LockChecker.getInstance().isLocked(mContext, obj);

                if (VipManager.getInstance().isLockEnabled(mContext) && checkLocked && !isPrivate) {
                    startLockAppActivity(mContext, obj, true);
                } else {
                    startGame64(obj);
                }
            }


        } else {

            startAppInMainApk(obj, window, pl);

        }


    }

    /**
     * With window true, an install in progress defers the launch by 2.5 s through MSG_DELAY_START.
     * With window false it skips that check and launches, or shows the lock screen, at once.
     */
    private void startAppInMainApk(AppInfo obj, boolean window, PtLauncher pl) {
        if (window) {
            boolean installed = PtUtil.isInstalledPath(obj.getPath());

            if (!PtUtil.isPtLoaded() || installed) {
                mHandler.removeMessages(MSG_DELAY_START);
                Message msg = mHandler.obtainMessage(MSG_DELAY_START);
                msg.obj = obj;
                mHandler.sendMessageDelayed(msg, 2500);
            } else {
                boolean checkLocked = LockChecker.getInstance().isLocked(mContext, obj);
                if (VipManager.getInstance().isLockEnabled(mContext) && checkLocked && !isPrivate) {
                    startLockAppActivity(mContext, obj, false);
                } else {
                    pl.launch(mContext, obj.getPath(), obj.getAppPackageName(), obj.getUid());
                }
            }
        } else {
            boolean checkLocked = LockChecker.getInstance().isLocked(mContext, obj);
            if (VipManager.getInstance().isLockEnabled(mContext) && checkLocked && !isPrivate) {
                startLockAppActivity(mContext, obj, false);
            } else {
                pl.launch(mContext, obj.getPath(), obj.getAppPackageName(), obj.getUid());
            }
        }

        // Recorded even when the launch was only deferred or sent to the lock screen.
        mStartPath = obj.getPath();

    }

    /**
     * Binds the try-luck cell. The dot shows while the fragment has no pending refresh. A tap
     * first leaves delete mode if needed, then hides the dot, marks a pending refresh and opens
     * the try-luck activity.
     */
    private void getLuckView(final LuckViewHolder luvh, final View contentView) {

        final ImageView point = luvh.hintPoint;

        ImageView mImageView = luvh.icon;

        int icongift = mContext.getResources().getIdentifier("icn_gift", "drawable", packageName);
        mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(
                icongift));

        luvh.root.setLongClickable(true);
        luvh.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // setText is given the string resource id, so the cell shows the "try_lucky" text.
        luvh.name.setText(mContext.getResources().getIdentifier("try_lucky", "string",
                mContext.getPackageName()));

        int effectRes = mContext.getResources().getIdentifier("point_new", "drawable", packageName);
        luvh.hintPoint.setImageDrawable(mContext.getResources().getDrawable(effectRes));

        boolean hide = true;

        if (mFragment != null && !mFragment.isPendingRefresh()) {
            hide = false;
        }

        // The dot is only ever made visible here, never hidden, so a recycled cell keeps whatever
        // state it had.
        if (!hide) {
            luvh.hintPoint.setVisibility(View.VISIBLE);
        }

        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isDeleState) {
                    isDeleState = false;
                    if (mContext instanceof DeleteModeListener) {
                        ((DeleteModeListener) mContext).setDeleteMode(isDeleState);
                    }
                    notifyDataSetChanged();
                    return;
                }

                if (GlobalSetting.animating) {
                    return;
                }

                if (mFragment != null) {
                    mFragment.setPendingRefresh(true);
                }
                point.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.excelliance.kxqp.sdk.Try_luckyActivity");
                intent.setPackage(mContext.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * position is the index into recommNum computed in getView. Values past the end are clamped to
     * the last entry.
     */
    private void getRecomView(final RecommViewHolder rvh, final int position,
                              final View contentView) {
        int pp = position;
        if (pp >= recommNum.size()) {
            pp = recommNum.size() - 1;
        }

        GameInfo game = recommNum.get(pp);
        String desc = recommNum.get(pp).title;
        Drawable db = recommNum.get(pp).icon;
        ImageView mImageView = rvh.icon;

        int pointres = mContext.getResources().getIdentifier("point_new", "drawable", packageName);
        ImageView front = rvh.hintPoint;
        TextView mTextView = rvh.name;
        mImageView = rvh.icon;

        front.setImageDrawable(mContext.getResources().getDrawable(
                pointres));
        front.setVisibility(View.VISIBLE);
        rvh.front.setVisibility(View.GONE);
        DebugLog.d(TAG, "getRecomView: db = " + db);
        // The Drawable is converted to a bitmap before binding, and a null icon leaves the
        // previous image in place.
        if (db != null) {
            ImageBinder.bind(mImageView, PtUtil.toBitmap(db), "view");
        }

        if (desc != null) {
            rvh.name.setText(desc);
        } else {
            rvh.name.setText("");
        }

        int dele = ResUtil.getResId(mContext, "icon_dele");

        // In delete mode the delete mark shows and shakes with the icon. Otherwise both animations
        // are cleared so recycled cells stop shaking.
        if (isDeleState) {
            ImageView deleImage = rvh.deleteIcon;
            deleImage.setImageDrawable(mContext.getResources().getDrawable(
                    dele));
            deleImage.setVisibility(View.VISIBLE);

            int shake = mContext.getResources().getIdentifier("shake", "anim", packageName);
            mImageView.startAnimation(AnimationUtils.loadAnimation(mContext, shake));
            deleImage.startAnimation(AnimationUtils.loadAnimation(mContext, shake));
        } else {
            ImageView deleImage = rvh.deleteIcon;
            deleImage.setImageDrawable(mContext.getResources().getDrawable(
                    dele));
            deleImage.setVisibility(View.GONE);
            deleImage.clearAnimation();
            mImageView.clearAnimation();
        }

        // A long press enters delete mode and tells the host through DeleteModeListener. An
        // out-of-range position only refreshes. While busy it shows a toast instead. The press is
        // always consumed.
        rvh.root.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (!GlobalSetting.animating && !GlobalSetting.dialogShowing) {

                    if (position >= recommNum.size()) {
                        notifyDataSetChanged();
                        return true;
                    }

                    isDeleState = true;
                    if (mContext instanceof DeleteModeListener) {
                        ((DeleteModeListener) mContext).setDeleteMode(isDeleState);
                    }
                    notifyDataSetChanged();
                } else {
                    int stringRes = mContext.getResources().getIdentifier("toast_adv_animation", "string", mContext.getPackageName());
                    ToastUtil.show(mContext, stringRes, ToastUtil.DURATION_SHORT);
                }

                return true;
            }
        });

        // RecommClickListener gets this adapter, the game and the holder's views and handles the
        // tap outside this class.
        contentView.setOnClickListener(new RecommClickListener(this, game, position, front, mImageView, mTextView));

    }

    final void addApp(final String pkg, final Context context) {
        addApp(pkg, context, true);
    }

    /**
     * Registers pkg in the background and reports through ANIM_CALLBACK. Example: a call with
     * waitPt true while the runtime is not loaded is retried once 2.5 s later without waiting
     * again.
     */
    private void addApp(final String pkg, final Context context, boolean waitPt) {
        Log.d(TAG, "addApp: " + pkg + " ，" + waitPt + ", " + mAdding);
        if (waitPt && !PtUtil.isPtLoaded()) {
            mHandler.removeMessages(MSG_DELAY_ADD);
            Message msg = mHandler.obtainMessage(MSG_DELAY_ADD);
            msg.obj = pkg;
            mHandler.sendMessageDelayed(msg, 2500);
            return;
        }

        // A call made while another add is running is dropped, not queued.
        if (mAdding) {
            return;
        }

        mAdding = true;

        LaunchTracker.getInstance().startTrack(context);

        final GameManager gm = GameManager.getInstance();
        gm.init(context);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appname", pkg);
        map.put("vip", VipManager.getInstance().getVipLevel(context));

        Analytics.trackEvent(context, "add_app", map);


        final long start = System.currentTimeMillis();

        // The wake lock keeps the screen bright during registration and is released after the try
        // block even when an exception is thrown.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {

                boolean installed = false;

                try {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (mWakeLock != null) {
                        mWakeLock.release();
                        mWakeLock = null;
                    }
                    mWakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                            TAG);
                    mWakeLock.acquire();

                    AddStatistics.report(context);
                    PtLauncher.getInstance().setPreload(true);
                    GameCounter.setMode(2);
                    GameCounter.setPackage(pkg);

                    GameInfo game = gm.findGame(pkg);

                    // The add counts as successful only when GameManager already knows the
                    // package. The runtime refresh and game preload run only in that case.
                    installed = (game != null);

                    if (installed) {
                        PtUtil.getIntance().registerApp(context, pkg);

                        boolean needUpdatePt = PtUtil.getIntance().needsUpdate(pkg, context);
                        if (needUpdatePt) {
                            PtUtil.getIntance().refreshPt(context);
                        }

                        if (GameManager.isGameReady(pkg, context)) {
                            PtLauncher.getInstance().preloadGame(context,
                                    game.path, pkg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mWakeLock != null) {
                    mWakeLock.release();
                    mWakeLock = null;
                }

                // report the result to the UI, keeping the animation visible for at least a second
                mHandler.removeMessages(ANIM_CALLBACK);
                Message message = mHandler.obtainMessage(ANIM_CALLBACK);
                final Bundle b = new Bundle();
                b.putInt("arg1", installed ? 0 : 1);
                // arg1 0 is success. arg2 1 asks for a recommendation refresh only when the
                // adapter has been destroyed and PtUtil.canShowPt() holds.
                b.putInt("arg2", mDestroyed && PtUtil.canShowPt() ? 1 : 0);
                b.putString("pkg", pkg);
                message.setData(b);

                // Example: registration that took 300 ms is reported 1000 ms later; registration
                // that took 1200 ms is reported at once.
                long elapsed = System.currentTimeMillis() - start;
                mHandler.sendMessageDelayed(message, elapsed > 1000 ? 0 : 1000);

                // The guard is cleared only after the result is posted, so a new add cannot start
                // before this one has reported.
                mAdding = false;
            }
        });

    }

    /**
     * Binds the add cell and hides it when AddGameActivity cannot be resolved. A tap leaves delete
     * mode first, is ignored during animations, and otherwise opens the private or normal add
     * screen.
     */
    private void getAddView(final AddViewHolder avh, final View contentView) {

        ImageView mImageView = avh.icon;
        int iconadd = mContext.getResources().getIdentifier("icn_add", "drawable", packageName);

        mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(
                iconadd));
        avh.name.setText(mContext.getResources().getIdentifier("gamebox_add_text",
                "string", mContext.getPackageName()));

        Intent addgame = new Intent(mContext, AddGameActivity.class);
        PackageManager pm = mContext.getPackageManager();
        ResolveInfo info = pm.resolveActivity(addgame, PackageManager.GET_SIGNATURES);

        if (info == null) {
            Log.d(TAG, "getView AddGameActivity is not exist");
            contentView.setVisibility(View.GONE);
        }

        avh.root.setLongClickable(true);
        avh.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalSetting.animating) {
                    return;
                }
                if (isDeleState) {
                    isDeleState = false;
                    if (mContext instanceof DeleteModeListener) {
                        ((DeleteModeListener) mContext).setDeleteMode(isDeleState);
                    }
                    notifyDataSetChanged();
                    return;
                }
                Intent addgame;

                // The private space opens its own add screen and records a statistic; other hosts
                // open AddGameActivity.
                if (mContext instanceof PrivateSpaceActivity) {
                    addgame = new Intent(mContext, AddPrivateGameActivity.class);

                    StatisticBuilder.create()
                            .initBean()
                            .withDescription("点击私密空间主界面添加按钮")
                            .withPriKey1(97000)
                            .withPriKey2(3)
                            .build()
                            .sendImmediately(mContext);

                } else {
                    addgame = new Intent(mContext, AddGameActivity.class);
                }

                addgame.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(addgame);

                // The zoom transition is applied only for HomeActivity and PrivateSpaceActivity
                // hosts, and only when both anim resources exist.
                if (mContext instanceof HomeActivity || mContext instanceof PrivateSpaceActivity) {
                    Activity activity = (Activity) mContext;
                    int controlErroAnimPreviou = mContext.getResources().getIdentifier(
                            "zoom_in", "anim", mContext.getPackageName());
                    int controlErroAnimNext = mContext.getResources().getIdentifier(
                            "zoom_out", "anim", mContext.getPackageName());

                    if (controlErroAnimPreviou != 0 && controlErroAnimNext != 0) {
                        activity.overridePendingTransition(controlErroAnimPreviou,
                                controlErroAnimNext);
                    }
                }
            }
        });

        // Measured with unspecified constraints on the first bind only, and the result is cached
        // in viewHeght.
        if (viewHeght == -1) {
            contentView.measure(0, 0);
            viewHeght = contentView.getMeasuredHeight();
        }
    }

    /**
     * Binds the private-space entry with the masked icn_sz icon and the corner_pre background. The
     * tap target depends on whether locking is enabled.
     */
    private void getSecretView(final SecretViewHolder sevh, final int position, final View contentView) {

        AppInfo appInfo = (AppInfo) getItem(position);

        TextView mSecretTv = sevh.name;
        ImageView mImageView = sevh.icon;

        ImageView icon = sevh.advHint;

        sevh.progress.setVisibility(View.GONE);
        sevh.hintPoint.setVisibility(View.GONE);

        if (icon != null) {
            icon.setVisibility(View.GONE);
        }

        int bg = 0;

        final ImageView contentBg = sevh.secretBg;

        bg = mContext.getResources().getIdentifier("corner_pre", "drawable", packageName);

        if (bg != 0) {
            Versioning.setBackgroundDrawable(bg, contentBg, mContext);
        }

        contentBg.setVisibility(View.VISIBLE);


        contentView.setClickable(true);
        contentView.setLongClickable(true);
        mImageView.setVisibility(View.VISIBLE);


        mSecretTv.setText(mContext.getResources().getIdentifier("priv_sz", "string", packageName));

        // The drawable must be a BitmapDrawable for this cast. The mask is keyed by the name
        // "icn_sz" and uid 0.
        Bitmap bitmap = PtUtil.applyIconMask((BitmapDrawable) ResUtil.getDrawable(mContext, "icn_sz"), "icn_sz", 0);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mImageView.setBackground(drawable);
        } else {
            mImageView.setBackgroundDrawable(drawable);
        }

        // A tap in delete mode only leaves delete mode. During animations or dialogs it shows a
        // toast. Otherwise it opens the lock screen aimed at PrivateSpaceActivity, or the payment
        // screen with entrance 4.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isDeleState) {
                    isDeleState = false;
                    if (mContext instanceof DeleteModeListener) {
                        ((DeleteModeListener) mContext).setDeleteMode(isDeleState);
                    }
                    notifyDataSetChanged();
                    return;
                }

                if (GlobalSetting.animating || GlobalSetting.dialogShowing) {
                    int stringRes = mContext.getResources().getIdentifier("toast_adv_animation", "string", mContext.getPackageName());
                    ToastUtil.show(mContext, stringRes, ToastUtil.DURATION_SHORT);
                    return;
                }

                Intent intent = null;
                // with the lock enabled ask for the password, otherwise go to the payment page
                if (VipManager.getInstance().isLockEnabled(mContext)) {
                    intent = new Intent("show_lock_app");
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("targetActivity", PrivateSpaceActivity.class.getName());
                    intent.putExtra("from", 1);
                } else {
                    PayTracker.track(2);
                    intent = new Intent(mContext, NewPayActivity.class);
                    intent.putExtra("targetActivity", PayEntryActivity.class.getName());
                    intent.putExtra("entrance", 4);
                }

                mContext.startActivity(intent);
                Analytics.trackEvent(mContext, "click_secret_zone");

                StatisticBuilder.create()
                        .initBean()
                        .withDescription("点击私密空间")
                        .withPriKey1(97000)
                        .withPriKey2(1)
                        .prepare(StatisticBeanBuilder.create().initBean().put("VipType", VipManager.getInstance().getVipType(mContext)).build())
                        .sendImmediately(mContext);

            }
        });
    }

    private void getAdvView(final SecretViewHolder sevh, final int position, final View contentView) {


    }

    /**
     * Decides whether to show the full-screen launch animation. arm64 apps animate only when not
     * running. Others animate when not running, or when AdManager.isTimeOk accepts the stored "sl"
     * value for this ad slot.
     */
    private void checkAnimation(AppInfo appInfo, int position, View v) {

        boolean isArm64 = appInfo.isArm64();

        boolean finalNeedAnim = false;

        if (isArm64) {
            boolean running = LaunchFlow.isGameRunning(mContext, appInfo.getAppPackageName(), appInfo.getUid());

            Log.d(TAG, "running_64 = " + running);

            finalNeedAnim = !running;
        } else {
            boolean passedA = PtLauncher.getInstance().isRunning(appInfo.getAppPackageName());

            boolean passedB = AdManager.isTimeOk(InitFactory.getPref("sl", position), mContext, passedA);

            finalNeedAnim = !passedA || passedB;

            Log.d(TAG, "running = " + passedA + " timeIsOk = " + passedB);
        }

        Log.d(TAG, "clickSure: arm64 = " + isArm64 + " needAnim = " + finalNeedAnim);

        // Each started animation also gets the 100-second MSG_STOP_LAUNCHING_ANIM timeout,
        // replacing any earlier one.
        if (finalNeedAnim) {
            LaunchAnimator.getInstance().setInfo(appInfo).setFullScreen(true).setPrivate(isPrivate).setAnchorView(v).start(mContext);
            mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
            mHandler.sendEmptyMessageDelayed(MSG_STOP_LAUNCHING_ANIM, 100 * 1000);
        }

    }

    /**
     * Starts the "show_lock_app" action inside this package, passing what is needed to continue
     * the launch after unlocking: the path, icon path, package, arm64 flag and the shortcut origin
     * from the last startApp call.
     */
    private void startLockAppActivity(Context context, AppInfo appInfo, boolean arm64) {
        Intent intent = new Intent("show_lock_app");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("path", appInfo.getPath());
        bundle.putString("iconPath", appInfo.getIconPath());
        bundle.putString("packageName", appInfo.getAppPackageName());
        bundle.putBoolean("arm64", arm64);
        bundle.putBoolean("fromShortCut", mFromShortcut);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Tracks whether the last-use item is being installed. On a true-to-false change it either
     * starts the last app, when the icon animation still marks installing, or just restores the
     * last-use icon.
     */
    public void setInstallingLastUseItem(boolean isInstalling) {

        Log.d(TAG, "GZPTEST setInstallingLastUseItem: " + mInstallingLastUseItem + ", " + isInstalling + ", " + iconAnimation + (iconAnimation != null ? ", " + iconAnimation.isInstalling() : ""));
        if (mInstallingLastUseItem && iconAnimation.isInstalling() && !isInstalling) {
            mHandler.removeMessages(MSG_START_LAST_APP);
            mHandler.sendEmptyMessage(MSG_START_LAST_APP);
        } else if (mInstallingLastUseItem && !isInstalling) {
            iconAnimation.setInstalling(false);
            Log.d(TAG, "GZPTEST setAnimLastUseItem3: ");
            iconAnimation.restoreLastUse();
        }

        // Stored last, so the checks above compare against the previous value.
        mInstallingLastUseItem = isInstalling;

    }

    /**
     * Marks the grid as animating, which stops addList from refreshing, and queues LAST_USE_ANIM.
     * The animation plays only if getUseView has captured the last app's view by then.
     */
    public void lastUseItemAnimation() {
        Log.d(TAG, "GZPTEST lastUseItemAnimation: " + iconAnimation + (iconAnimation != null ? ", " + iconAnimation.isAnimating() : ""));
        if (iconAnimation.isAnimating()) {
            GlobalSetting.animating = true;
            mHandler.removeMessages(LAST_USE_ANIM);
            Message msg = mHandler
                    .obtainMessage(LAST_USE_ANIM);
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Ends a running add animation as a success without a package. ANIM_CALLBACK then cancels the
     * notification with a null package.
     */
    public void stopRecAnim() {
        Log.d(TAG, "Appshortcut 结束动画 stopRecAnim");
        if (iconAnimation.isAnimating()) {

            setInstallingLastUseItem(false);

            mHandler.removeMessages(ANIM_CALLBACK);
            Message message = mHandler.obtainMessage(ANIM_CALLBACK);
            final Bundle b = new Bundle();
            b.putInt("arg1", 0);
            b.putInt("arg2", (mDestroyed && PtUtil.canShowPt()) ? 1 : 0);
            message.setData(b);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Stops the launch animation now instead of waiting for the 100-second timeout.
     */
    public void stopLaunchAnim() {
        Log.d(TAG, "GZPTEST stopLaunchAnim: ");
        mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
        mHandler.sendEmptyMessage(MSG_STOP_LAUNCHING_ANIM);
    }

    private void startGameNew(AppInfo fullAppInfo) {
        Log.v(TAG, "fullAppInfo:" + fullAppInfo.getAppPackageName());
        startGame(fullAppInfo);
    }

    /**
     * Splash-ad listener for one launch. Dismissal or an error starts the game at once. A click
     * defers the start until onResume, which calls openGame. canOpen makes sure the game starts
     * only once per callback.
     */
    public class SplashCallback extends AdSplashCallBack {

        public View view;
        public AppInfo appInfo;
        /**
         * Set by the first accepted click. onResume and onPause read and clear it.
         */
        public boolean adClicked;
        public long lastClickTime;
        public boolean clickHandled = false;

        public boolean canOpen = true;

        public void release() {
        }

        @Override
        public void onAdDismissed() {

            if (mContext == null) {
                return;
            }

            openGame();
        }

        @Override
        public void onAdLoaded(ViewGroup adview, Ads_TongjiData tongjiData) {

        }

        @Override
        public void onAdClick(Ads_TongjiData tongjiData) {

            if (mContext == null) {
                return;
            }

            // A click counts only if more than 1 s has passed since the previous one and no click
            // was accepted before. Every click still updates lastClickTime.
            if (System.currentTimeMillis() - lastClickTime > 1000 && !clickHandled) {
                adClicked = true;
                clickHandled = true;
            }

            lastClickTime = System.currentTimeMillis();

        }

        /**
         * Synchronized and guarded by canOpen, so dismissal, error and resume racing each other
         * start the game once. onResume sets canOpen back to true before its own call.
         */
        public synchronized void openGame() {
            Log.d(TAG, "endExec: openApp = " + canOpen);

            if (!canOpen) {
                return;
            }

            canOpen = false;

            adClicked = false;
            startGameNew(appInfo);

        }

        @Override
        public void onError(Ads_TongjiData tongjiData, String errorMessage, int errorCode) {
            if (mContext == null) {
                return;
            }

            Log.e(TAG, "errorMessage:" + errorMessage + "    errorCode:" + errorCode);
            openGame();
        }

        @Override
        public void onGetStatusCode(int l, int statusDataCode, String tip) {
        }

    }

    /**
     * Passes the adapter and its current app list to UninstallManager, then asks it to remove the
     * given app.
     */
    @Override
    public void uninstallApp(AppInfo appInfo) {


        UninstallManager.getInstance().uninstall(mContext, this, getAppInfoList(), null);
        UninstallManager.getInstance().removeApp(appInfo);
    }

    /**
     * Listens for "<package>.action.dele", registered in the constructor. It leaves delete mode,
     * tells the host and redraws the grid.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((mContext.getPackageName() + DELE_ACTION).equals(action)) {
                isDeleState = false;

                if (mContext instanceof DeleteModeListener) {
                    ((DeleteModeListener) mContext).setDeleteMode(false);
                }

                notifyDataSetChanged();
            }
        }
    };
}
