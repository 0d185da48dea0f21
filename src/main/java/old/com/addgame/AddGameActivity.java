/*
 * Lists the device's installed apps so the user can pick one to add and launch. A worker thread
 * started by reloadApps reads the installed-app cache or queries the package manager, fills
 * gameMap with packages to exclude, then runs one of two searches. The searches fill hotApps with
 * whitelisted packages that canSelectPackage accepts, and fill localApps with the remaining apps
 * sorted by appComparator. Progress reaches the main thread only as Handler messages, and the
 * shared fields searchNew, totalCount and resultCount decide how many rows the adapter reports. A
 * tap on a row calls launchGame, which reports the launch, broadcasts it and closes the screen.
 */
package old.com.addgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.cydezo.sdk.ads.ADMgr;
import com.sgame.android.HookedClickListenerProxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import old.androidx.core.app.ActivityCompat;
import old.com.excelliance.kxqp.Versioning;
import old.com.app.core.addgame.theme.ResUtil;
import old.com.app.core.addgame.theme.ViewStyler;
import old.com.app.core.addgame.theme.GameSupportChecker;
import old.com.app.core.addgame.res.ResourceHelper;
import old.com.app.core.AppSortComparator;
import old.com.app.core.GameManager;
import old.com.app.core.GameInfo;
import old.com.app.core.AppConfig;
import old.com.app.core.LaunchRecorder;
import old.com.app.core.ResourceProvider;
import old.com.app.core.ImageUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddGameActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

	/**
	 * Holds the child views of one recycled list row so getView looks them up only once, when the
	 * row is first inflated; headerLayout shows the section letter and header2Layout shows a group
	 * title with a count.
	 */
	class AppViewHolder
	{	
		ImageView iconView;
		TextView nameText;
		View addButton;
		//第一个头部整体布局
		View headerLayout;
		//单个应用布局
		View itemLayout;
		//导航条文字
		TextView headerText;
		//添加到大av说明文字
		TextView header2Text;
		//添加到大av说明文字整体布局
		View header2Layout;
		//应用分割
		View dividerView;
	}
	
	private static final String TAG = "AddGameActivity";
	/**
	 * Handler message codes: START runs reloadApps, UPDATE_DONE is posted by updateReceiver,
	 * SEARCH_DONE ends a worker pass, PART_SEARCH_DONE reports progress in arg1, and UPDATE_TOAST
	 * shows the String carried in obj.
	 */
	private static final int MSG_UPDATE_START = 0;
	private static final int MSG_UPDATE_DONE = 1;
	private static final int MSG_SEARCH_DONE = 2;
	private static final int MSG_UPDATE_TOAST = 5;
	private static final int MSG_PART_SEARCH_DONE = 4;
	/**
	 * Whitelist of recommended packages; onCreate replaces the default with the loader's result,
	 * and canSelectPackage and both searches iterate over it in order.
	 */
	public static String[] appPackages = DefaultPackages.packages;

	/**
	 * 这里记录被选中的应用,和最大限制, 最大10
	 */
	public static final LinkedList<String> selectedPackages = new LinkedList<>();
	/**
	 * Upper bound on selectedPackages, enforced only inside canSelectPackage.
	 */
	private final int maxSelected = 10;
	private Context context;
	private ImageView backIcon;
	private TextView titleText;
	private TextView noAppText;
	private View noAppLayout;
	private ProgressBar loadingBar;
	private ListView appListView;
	/**
	 * Set by MSG_SEARCH_DONE; onResume consumes it once to skip a reload right after a finished
	 * search.
	 */
	public boolean searchDone=false;
	private PackageManager packageManager;
	//本机所有应用
	private List<GameInfo> localApps = new ArrayList<GameInfo>();
	//已经添加到大av中的应用
	private Map<String, GameInfo> gameMap = new HashMap<String, GameInfo>();
	/**
	 * Start of onCreate, used only to log elapsed milliseconds at each loading stage.
	 */
	private long startTime;
	//配置文件中写入的已安装应用
	private Map<String, CacheEntry> cacheMap = new HashMap<String, CacheEntry>();
	private AppSortComparator appComparator;
	/**
	 * Whitelisted apps accepted by canSelectPackage; they occupy the first adapter rows, before
	 * localApps.
	 */
	private List<GameInfo> hotApps = new ArrayList<GameInfo>();
	private AppListAdapter adapter = new AppListAdapter();
	/**
	 * True when cache_list.config exists; fillGameMap then picks searchLocalAppNew over
	 * searchLocalApp, and searchLocalApp loads icons from the package manager only when it is
	 * true.
	 */
	private boolean isExitCache;
	/**
	 * Keeps scanInstalledApps from starting a second scan while one is still running.
	 */
	private boolean isChecking;
	/**
	 * Set by the first row tap; nothing in this class resets it, so every later tap on this screen
	 * only shows a toast.
	 */
	private boolean clickLocked;
	/**
	 * Guards reloadApps so only one worker pass runs; the worker clears it after posting
	 * MSG_SEARCH_DONE.
	 */
	private boolean loadingInProgress = false;
	/**
	 * The init-finish broadcast is acted on only while this is true, and acting on it clears it.
	 */
	private boolean initFinished = false;
	/**
	 * While true, the adapter reports zero rows; searchLocalAppNew and MSG_UPDATE_DONE set it, and
	 * a partial update with a positive count or the end of a search clears it.
	 */
	private boolean searchNew = false;
	private Dialog loadingDialog = null;
	private GameManager gameManager;
	//已安装的应用数量
	private int totalCount = 0;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Number of localApps slots filled by the current pass; MSG_SEARCH_DONE removes every entry at
	 * or beyond this index.
	 */
	private int resultCount=0;
	/**
	 * Set by the back key or back icon so the search loops stop early; each search resets it to
	 * false when it finishes.
	 */
	private boolean cancelled = false;
	/**
	 * Source of the sort key from which each app's section letter is derived.
	 */
	private AppConfig appConfig;
	/**
	 * Created while the activity is constructed, so messages run on the main thread; this is the
	 * only place worker results touch the views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_START:
				reloadApps();
				break;
			// Setting searchNew makes the adapter empty until the next partial update with a
			// positive count.
			case MSG_UPDATE_DONE:
                CommonUtil.dismissDialog(loadingDialog);
				searchNew = true;
				if(noAppLayout!=null){
					noAppLayout.setVisibility(localApps.size()+hotApps.size()==0?View.VISIBLE:View.GONE);
				}
				break;
			// Final step of every reloadApps pass, whichever search ran.
			case MSG_SEARCH_DONE:
				totalCount=0;
                loadingBar.setVisibility(View.GONE);
                if (listLayout != null) {
                    listLayout.setVisibility(View.VISIBLE);
                }
                if(noAppLayout!=null){
                    noAppLayout.setVisibility(localApps.size()+hotApps.size()==0?View.VISIBLE:View.GONE);
                }

                // Skipped when a search aborted and left searchNew set. Otherwise stale tail
                // entries are trimmed: the list is rewritten in place from index 0, so if the
                // previous pass left 30 entries and this one filled 25, indices 29 down to 25 are
                // removed.
                if (!searchNew) {
                    for(int i = localApps.size()-1;i>=resultCount; i--){
                        localApps.remove(i);
                    }
                    // The adapter is attached on the first result and only notified afterwards.
                    if (appListView.getAdapter() != null) {
                        adapter.notifyDataSetChanged();
                        LogUtil.logInfo(TAG, "notifyDataSetChanged MSG_SEARCH_DONE:"+(System.currentTimeMillis() - startTime));
                    } else {
                        appListView.setAdapter(adapter);
                    }
                    CommonUtil.dismissDialog(loadingDialog);
                }
                searchDone=true;
                break;
			case MSG_UPDATE_TOAST:
				String app = (String)msg.obj;
				if (app != null)
				{
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(AddGameActivity.this, app, 0).show();
				}
				break;
			// A positive arg1 is the number of rows found so far and becomes the adapter count
			// while the search goes on; arg1 of 0, sent when searchLocalApp aborts, empties both
			// lists instead.
			case MSG_PART_SEARCH_DONE:
				totalCount=msg.arg1;
				if (msg.arg1 > 0) {
					searchNew = false;
				} else {
					localApps.clear();
					hotApps.clear();
				}

				if (listLayout != null)
				{
					listLayout.setVisibility(View.VISIBLE);
				}

				if (appListView.getAdapter() != null) {
					adapter.notifyDataSetChanged();
                    LogUtil.logInfo(TAG, "notifyDataSetChanged :"+(System.currentTimeMillis() - startTime) + "  " + localApps.size());
				} else {
                    loadingBar.setVisibility(View.GONE);
					appListView.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Hidden by initViews and shown once the first results arrive.
	 */
	private View listLayout;
	
	/**
	 * Resource ids are looked up by name once the layout is set, so initViews must follow
	 * setContentView. The receiver is registered here and unregistered in onDestroy.
	 * selectedPackages is static and would otherwise keep selections from an earlier instance of
	 * this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate: ");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		startTime= System.currentTimeMillis();
		context = this;
		appConfig = AppConfig.getInstance();

		appComparator = new AppSortComparator();
		setContentView(ResourceHelper.getLayoutId(context,"add_game_main"));
		initViews();
		bindListeners();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.excelliance.kxqp.action.init.finish");
		filter.addAction("com.excelliance.kxqp.action.update.cacheap");
		registerReceiver(updateReceiver,filter);
		gameManager = GameManager.getInstance();
		gameManager.init(this);
		packageManager = getPackageManager();
		appPackages = PackageListLoader.getInstance().loadPackages(context);
		selectedPackages.clear();
	}
	
	/**
	 * The first resume posts a reload. A resume that follows a finished search only clears
	 * searchDone, and the next resume reloads. Removing queued START messages first keeps at most
	 * one reload pending.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume: ");
		if (searchDone) {
			//重置下状态
			searchDone=false;
		}else{
			handler.removeMessages(MSG_UPDATE_START);
			handler.sendEmptyMessage(MSG_UPDATE_START);
		}
		ADMgr.I().ShowInterstitial(null);
	}

	/**
	 * Only the first key-down event, not auto-repeats, flags cancellation; super still runs, so
	 * the press continues to onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (event.getRepeatCount() == 0)
			{
				cancelled = true;
			}
		}
		return super.onKeyDown(keyCode, event);
	};
	
	/**
	 * 刷新所有数据
	 */
	private void reloadApps() {
		if (loadingInProgress) {
			return;
		}
		loadingInProgress = true;

		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// Same path that loadCacheConfig and loadCacheIndex read.
				String cacheFilePath = gameManager.getRootPath() + "game_res/3rd/config/cache_list.config";
				isExitCache = new File(cacheFilePath).exists();

				Log.d(TAG, "isExitCache = "+isExitCache+", isChecking = "+isChecking);
				if (isExitCache) {
					// 读取加速区应用列表缓存
					loadCacheIndex();
					// The scan runs on its own thread, in parallel with fillGameMap below, so the
					// current search still uses the index loaded just above.
					if (!isChecking) {
						isChecking = true;
						scanInstalledApps();
					}
				} else {
					//先读已安装缓存
					loadCacheConfig();
					ThreadUtil.runOnMainThread(new Runnable() {
						
						@Override
						public void run() {
							loadingDialog = LoadingDialogFactory.getInstance().create(context, ResourceHelper.getText(context, "loading"), false);
						}
					});
				}
				
				// 读取加速区应用列表
				fillGameMap();
				
				handler.sendEmptyMessage(MSG_SEARCH_DONE);
				loadingInProgress = false;
			}
		});
	}

	/**
	 * 扫描手机内部所有应用并加入到缓存列表
	 */
	private void scanInstalledApps() {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				isChecking = true;
				CacheManager.prepare(AddGameActivity.this);
				List<ApplicationInfo> applicationInfo = null;
				try {
					applicationInfo = CacheManager.getInstalledApps(context);
				} catch (Exception e) {
					e.printStackTrace();
				}

				List<CacheEntry> checkList = null;
				if (applicationInfo != null) {
					for (ApplicationInfo item : applicationInfo) {
						try {
							if ((cacheIndexMap != null && cacheIndexMap.containsKey(item.packageName))
									|| (CacheManager.isSystemPackage(item.packageName) && AppFilter.isSystemFlag(item.flags))
									|| !AppFilter.isVisible(context, item.packageName)) {
								continue;
							}
							PackageInfo pi = packageManager.getPackageInfo(item.packageName, 0);
							String pkg = pi.packageName;
							String vname = pi.versionName;
							int vcode = pi.versionCode;
							String appName = item.loadLabel(packageManager).toString();
							Drawable icon = loadAppIcon(packageManager, pi);
							String iconPath = gameManager.getCacheRoot() + "game_res/3rd/icon/" + pkg + ".png";
							final Bitmap bitmap = ImageUtil.drawableToBitmap(icon);
							// Packages whose icon cannot be turned into a bitmap get no entry, so
							// every saved entry has an icon file written just below.
							if (bitmap == null) {
								continue;
							}
							ImageUtil.saveBitmap(bitmap, iconPath);
							if (checkList == null) {
								checkList = new ArrayList<CacheEntry>();
							}
							checkList.add(new CacheEntry(pkg, appName, vcode, vname, iconPath, item.flags));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// When no package needed caching, nothing is saved.
				if (checkList != null && checkList.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < checkList.size(); i++) {
						sb.append(CacheEntry.serialize(checkList.get(i)));
					}
					Log.v(TAG, sb.toString());
					gameManager.saveCacheList(sb.toString());
				}

				// Pairs with CacheManager.prepare at the start of this run.
				CacheManager.release();
				isChecking = false;
			}
		});		
	}

	/**
	 * 加载已安装应用图标
	 */
	private Drawable loadAppIcon(PackageManager pm, PackageInfo pi) {
		Drawable icon = null;
		try {
			icon = pi.applicationInfo.loadIcon(pm);
		} catch (Error e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return icon;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	/**
	 * Runs under the same lock as canSelectPackage. gameMap lists packages to keep out of the
	 * results. This app's own package is mapped to null, so both searches and buildGameInfo always
	 * drop it. Installed and cached games are added only when GameSupportChecker reports no
	 * support.
	 */
	private void fillGameMap() {
		synchronized (this) {
            LogUtil.logInfo(TAG, "gameMap fill start:"+(System.currentTimeMillis() - startTime));
			gameMap.clear();
			
			//只能添加自身一个应用
			gameMap.put(getPackageName(), null);
			
			if (!GameSupportChecker.getInstance().isSupported(this))
			{
				List<GameInfo> data = gameManager.getInstalledGames(false);
				data.addAll(gameManager.getCachedGames(false, true));
				for (GameInfo info : data)
				{
					gameMap.put(info.packageName, info);
				}
			}
			 LogUtil.logInfo(TAG, "gameMap fill end:"+(System.currentTimeMillis() - startTime));
			// 查找应用
			if(isExitCache) {
				Log.d(TAG, "updateAppList: searchLocalAppNew");
                searchLocalAppNew();
			} else {
				Log.d(TAG, "updateAppList: searchLocalApp");
				searchLocalApp();
			}
		}
	}

	/**
	 * 检查包名是否已经被选中或者可以被选中
	 * @return
	 * true, 包名可以被选中
	 */
	private boolean canSelectPackage(String packageName) {
		synchronized (this) {
			if(TextUtils.isEmpty(packageName) || AppFilter.isHidden(context, packageName) ) {
				return false;
			} else {
				if (selectedPackages.contains(packageName)) {
					return true;
				}
				// 如果已经够了10个
				if (selectedPackages.size() >= maxSelected) {
					return false;
				} else {
					//推荐的应用列表里面
					for (String s : appPackages) {
						if (packageName.equals(s)) {
							//将这个应用加入选中列表
							selectedPackages.add(s);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Search used when there is no cache file. The first pass walks the appPackages whitelist and
	 * the second walks all installed apps. eaMap records packages added by either pass so none
	 * appears twice. Results overwrite localApps from index 0 and append past its old size.
	 * isSearch keeps the value searchNew had at the start: if searchNew turns true mid-pass, the
	 * pass sorts, posts an empty partial update and stops.
	 */
	private void searchLocalApp() {
        boolean isSearch = searchNew;
        resultCount=0;
        int count=localApps.size();
		try {
			List<ApplicationInfo> applicationInfo = null;

			try {
				applicationInfo = CacheManager.getInstalledApps(context);
			} catch (Exception e) {
				e.printStackTrace();
			}

			CacheManager.prepare(this);
			hotApps.clear();
			
			// Example: 120 installed apps gives 120 iterations; a null or empty list gives
			// appPackages.length, and the second pass then looks up appPackages[i] directly.
			int length = (applicationInfo == null || applicationInfo.size() <= 0)? appPackages.length:applicationInfo.size();
			Map<String, String> eaMap = new HashMap<String, String>();
			for(String pkg:appPackages){
				if (cancelled)
				{
					break;
				}
				if(!isSearch && searchNew){
                    Collections.sort(localApps, appComparator);
                    handler.removeMessages(MSG_PART_SEARCH_DONE);
                    Message msg=handler.obtainMessage(MSG_PART_SEARCH_DONE);
                    msg.arg1=0;
                    handler.sendMessage(msg);
					break;
				}
				if (AppFilter.isVisible(context, pkg))
				{
					//如果不再上次出现过 
					if (eaMap.containsKey(pkg) || gameMap.containsKey(pkg))
					{
						continue;
					}
					try {
						Drawable icon = null;
						PackageInfo info;
						String appName = null;
						int vcode = 0;
						String vname = null;
						String s = null;
						// The cached name, version and icon file are preferred over querying the
						// package manager.
						if (cacheMap.containsKey(pkg)) {
							CacheEntry entry = cacheMap.get(pkg);
							appName = entry.appName;
							s = entry.packageName;
							vname = entry.versionName;
							vcode = entry.versionCode;
							if (entry.iconPath != null && new File(entry.iconPath).exists()) {
								Bitmap bt = BitmapFactory.decodeFile(entry.iconPath);
								if (bt != null) {
									icon = new BitmapDrawable(getResources(), bt);
								}
							}
						}
						// Throws NameNotFoundException for a package that is not installed; the
						// catch below then skips that package.
						info = packageManager.getPackageInfo(pkg, 0);
						
						// Package manager values fill in when the cache lacks a name or icon. The
						// icon is loaded only when isExitCache is set, and a row left with a null
						// icon gets one lazily in getView.
						if ((icon == null || appName == null)) {
							if (info != null)
							{
								appName = info.applicationInfo.loadLabel(packageManager).toString();
								s = info.packageName;
								vname = info.versionName;
								vcode = info.versionCode;
								if (isExitCache) {
									icon = loadAppIcon(packageManager, info);
								}
							}
							if (icon == null && isExitCache) {
								continue;
							}
							if (appName == null) {
								continue;
							}
						}

						// The game id is the decimal hashCode of appName concatenated with the
						// package name.
						GameInfo gi = new GameInfo(""+(appName+s).hashCode(),vname,"0", appName, s, 5, 1, 0, 1);
						gi.versionCode = "" + vcode;
						gi.icon = icon;
						gi.source = 1;
						gi.configPath = gameManager.getConfigPath(gi);
						gi.description = "";
						gi.iconUrl = "";
						gi.downloadUrl = "";
						gi.progress = 0;
						gi.isNew = false;
						gi.price = "0";
						gi.size = 0;
						gi.savePath = ImageUtil.getIntance().getGamePath(s);

						gi.installState = 0;
						gi.order = 0;
						gi.isUpdate = false;
						gi.md5 = "";
						gi.signature = "";
						gi.localFlag = 1;
						gi.enableFlag = "1";
						gi.extraData = null;


                        eaMap.put(s, s);
                        
                        // Section is the upper-cased first character of the sort key: a key
                        // starting with "z" gives "Z", one starting with "3" gives "#". An empty
                        // key makes substring throw, and the catch skips that package.
                        String sortKey = appConfig.getSortKey(gi.appName);
                        String section = sortKey.substring(0, 1).toUpperCase();
                        if (section.matches("[A-Z]")) {
                            gi.setSection(section.toUpperCase());
                        } else {
                            gi.setSection("#");
                        }
						
						// In this search a selectable whitelisted app goes into hotApps and into
						// localApps as well.
						if (canSelectPackage(gi.packageName))
						{
							hotApps.add(gi);
						}
						// While slots from the previous pass remain, count > resultCount and the
						// slot is overwritten; after that, entries are appended.
						if(count>resultCount){
							localApps.set(resultCount++, gi);
						}else{
							resultCount++;
							localApps.add(gi);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			// Second pass over all installed apps, or over the whitelist again when the installed
			// list was unavailable.
			for (int i = 0; i < length; i++) {
					try {
						if (cancelled)
						{
							break;
						}
						if(!isSearch && searchNew){
                            Collections.sort(localApps, appComparator);
                            handler.removeMessages(MSG_PART_SEARCH_DONE);
                            Message msg=handler.obtainMessage(MSG_PART_SEARCH_DONE);
                            msg.arg1=0;
                            handler.sendMessage(msg);
							break;
						}
						Drawable icon = null;
						PackageInfo info;
						String appName = null;
						int vcode = 0;
						String vname = null;
						String s = null;
						ApplicationInfo applicationInfo1 = null;
						if (applicationInfo != null && applicationInfo.size() > 0) {
							applicationInfo1 = applicationInfo.get(i);
						} else {
							applicationInfo1 = packageManager.getApplicationInfo(appPackages[i], 0);
						}
						// As in the first pass, the cache supplies the name, version and icon
						// first.
						if (cacheMap.containsKey(applicationInfo1.packageName)) {
							CacheEntry entry = cacheMap.get(applicationInfo1.packageName);
							appName = entry.appName;
							s = entry.packageName;
							vname = entry.versionName;
							vcode = entry.versionCode;

							if (entry.iconPath != null && new File(entry.iconPath).exists()) {
								Bitmap bt = BitmapFactory.decodeFile(entry.iconPath);
								int flag = entry.flags;
								if (bt != null) {
									icon = new BitmapDrawable(getResources(), bt);
								}
							}
						}
						info = packageManager.getPackageInfo(applicationInfo1.packageName, 0);
						if (info != null) {
							//内置应用过滤,带有隐藏标志的应用过滤
							if (CacheManager.isSystemPackage(applicationInfo1.packageName) && AppFilter.isSystemFlag(applicationInfo1.flags) || AppFilter.isHidden(context, applicationInfo1.packageName)) {
								continue;
							}
							//如果缓存不存在
							if (TextUtils.isEmpty(appName) || icon == null) {
								s = info.packageName;
								vname = info.versionName;
								vcode = info.versionCode;
							}

							// Packages already added by the whitelist pass are skipped.
							if (!eaMap.containsKey(s)) {
								//如果大av中已经添加了页过滤掉
								if (gameMap.containsKey(s)) {
									if (null == gameMap.get(s)) {
										continue;
									} else if (gameMap.get(s).state != 4) {
										if (gameMap.get(s).installState == 0) {
											if (gameMap.get(s).savePath != null) {
												if (null == gameMap.get(s).savePath) {
												} else {
													if (new File(gameMap.get(s).savePath).exists()) {
                                                        continue;
													}
												}
											}
										} else {
											continue;
										}
									}
								}

								if (TextUtils.isEmpty(appName)) {
									appName = applicationInfo1.loadLabel(packageManager).toString();
								}
								if (icon == null) {
									if (isExitCache) {
										icon = loadAppIcon(packageManager, info);
									}
								}
								
								GameInfo gi = new GameInfo(""+(appName+s).hashCode(),vname,"0", appName, s, 5, 1, 0, 1);
								gi.versionCode = "" + vcode;
								gi.icon = icon;
								gi.source = 1;
								gi.configPath = gameManager.getConfigPath(gi);
								gi.description = "";
								gi.iconUrl = "";
								gi.downloadUrl = "";
								gi.progress = 0;
								gi.isNew = false;
								gi.price = "0";
								gi.size =0;
								gi.savePath = "";

								gi.installState = 0;
								gi.order = 0;
								gi.isUpdate = false;
								gi.md5 = "";
								gi.signature = "";
								gi.localFlag = 1;
								gi.enableFlag = "1";
								gi.extraData = null;
                                // Checked again after building the entry so a cancel or a fresh
                                // request stops before it is stored.
                                if (cancelled)
                                {
                                    break;
                                }
                                if(!isSearch && searchNew){
                                    handler.removeMessages(MSG_PART_SEARCH_DONE);
                                    Collections.sort(localApps, appComparator);
                                    Message msg=handler.obtainMessage(MSG_PART_SEARCH_DONE);
                                    msg.arg1=0;
                                    handler.sendMessage(msg);
                                    break;
                                }
                                
                                String sortKey = appConfig.getSortKey(gi.appName);
                                String section = sortKey.substring(0, 1).toUpperCase();
                                if (section.matches("[A-Z]")) {
                                    gi.setSection(section.toUpperCase());
                                } else {
                                    gi.setSection("#");
                                }
								
								// This pass applies the visibility filter here; the whitelist pass
								// applied it before doing any work.
								if (AppFilter.isVisible(context, s))
								{									
									if(count > resultCount){
										localApps.set(resultCount++, gi);
									}else{
										resultCount++;
										localApps.add(gi);
									}
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        // Only a pass that began with searchNew set clears it, letting the adapter report real
        // rows again.
        if(isSearch){
            searchNew=false;
        }
        cancelled = false;
        // 根据名字排序
        Collections.sort(localApps, appComparator);
	}
	
	/**
	 * Maps package name to its index in cacheList; loadCacheIndex rebuilds it, and
	 * scanInstalledApps reads it to find uncached packages.
	 */
	private HashMap<String, Integer> cacheIndexMap;
	/**
	 * Search used when the cache file exists; every GameInfo comes from buildGameInfo. Setting
	 * searchNew first makes the list empty until a partial update reports a positive count. The
	 * whitelist pass fills hotApps through canSelectPackage, and the second pass walks every cache
	 * entry into localApps, overwriting in place as searchLocalApp does.
	 */
	private void searchLocalAppNew() {
        LogUtil.logInfo(TAG, "searchLocalAppNew start:"+(System.currentTimeMillis() - startTime));
        resultCount=0;
        int count=localApps.size();
		try {
			
			CacheManager.prepare(this);
			
			searchNew = true;
			
			hotApps.clear();
			
			int length = (cacheList == null || cacheList.size() <= 0)? appPackages.length:cacheList.size();
			LogUtil.logInfo(TAG, "search start:"+(System.currentTimeMillis() - startTime));
			/**
			 * 先从白名单里面查找选定10个应用, 加入到hotApps
			 */
			for (String packageName : appPackages) {
				if (gameMap.containsKey(packageName))
				{
					continue;
				}

				GameInfo info = null;
				try
				{
					if (cacheIndexMap.containsKey(packageName)) {
						int index = cacheIndexMap.get(packageName);
						CacheEntry entry = cacheList.get(index);
						//创建info
						info = buildGameInfo(entry);
					}
					if (null != info && canSelectPackage(info.packageName)) {
						hotApps.add(info);
						//10个包更新一次
						if ((hotApps.size() + 1) % 10 == 0) {
                            LogUtil.logInfo(TAG, "first update:"+(System.currentTimeMillis() - startTime));
                            handler.removeMessages(MSG_PART_SEARCH_DONE);
                            Message msg=handler.obtainMessage(MSG_PART_SEARCH_DONE);
                            msg.arg1=hotApps.size();
                            handler.sendMessage(msg);
                        }
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getLocalizedMessage());
				}
			}

			LogUtil.logInfo(TAG, "white end :"+(System.currentTimeMillis() - startTime));

            //再从所有应用里查找
			for (int i = 0; i < length; i++) {
                CacheEntry entry = cacheList.get(i);
                if (AppFilter.isHidden(context, entry.packageName)) {//隐藏应用跳过
                    continue;
                }
                if (gameMap.containsKey(entry.packageName)) {
                    continue;
                }
                // Same system-package filter that scanInstalledApps applies before writing the
                // cache.
                if (CacheManager.isSystemPackage(entry.packageName) && AppFilter.isSystemFlag(entry.flags)) {
                    continue;
                }
				GameInfo gi = buildGameInfo(entry);
				if (null == gi) {
                    continue;
                }
				if(count>resultCount){
					localApps.set(resultCount++, gi);
				}else{
					resultCount++;
					localApps.add(gi);
				}
				// Example: 3 hot apps and 16 local entries give 3 + 16 + 1 = 20, so 19 is posted
				// as the row count. The list is sorted first so the rows shown are in order.
				// During an in-place refresh, localApps.size() still counts entries left from the
				// previous pass.
				if ((localApps.size() + hotApps.size() + 1) % 10 == 0) {
                    handler.removeMessages(MSG_PART_SEARCH_DONE);
                    Collections.sort(localApps, appComparator);
                    Message msg=handler.obtainMessage(MSG_PART_SEARCH_DONE);
                    msg.arg1=hotApps.size() + localApps.size();
                    handler.sendMessage(msg);
                    LogUtil.logInfo(TAG, "currentCount: "+msg.arg1);
                }
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getLocalizedMessage());
		}

        // Clears the flag set at the start so the adapter reports real rows.
        if(searchNew){
            searchNew = false;
        }
        cancelled = false;
        // 根据名字排序
        Collections.sort(localApps, appComparator);
	}

	/***
	 * 根据CacheEntry创建GameInfo对象
	 */
	private GameInfo buildGameInfo(CacheEntry entry) {
        String gamePath = ImageUtil.getIntance().getGamePath(entry.packageName);
		if (!gameMap.containsKey(entry.packageName) || gameMap.get(entry.packageName) != null
				&& (gameMap.get(entry.packageName).state == 4 || gameMap.get(entry.packageName).installState == 0
				&& (gameMap.get(entry.packageName).savePath == null || !new File(gameMap.get(entry.packageName).savePath).exists()))) {
            Drawable icon = null;
            String appName = entry.appName;
            String s = entry.packageName;
			String vname = entry.versionName;
			int vcode = entry.versionCode;

			if (entry.iconPath != null && new File(entry.iconPath).exists()) {
				Bitmap bt = BitmapFactory.decodeFile(entry.iconPath);
				if (bt != null) {
					icon = new BitmapDrawable(getResources(), bt);
				}
			}

			PackageInfo info;
			try {
				info = packageManager.getPackageInfo(entry.packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				info = null;
			} catch (Exception e) {
				e.printStackTrace();
				info = null;
			}
			if (info == null)
			{
				return null;
			}
			if (icon == null || appName == null) {
				appName = info.applicationInfo.loadLabel(packageManager).toString();
                s = info.packageName;
                vname = info.versionName;
                vcode = info.versionCode;
                icon = loadAppIcon(packageManager, info);
			}

            GameInfo gi = new GameInfo(""+(appName+s).hashCode(),vname,"0", appName, s, 5, 1, 0, 1);
            gi.versionCode = "" + vcode;
            gi.icon = icon;
            gi.source = 1;
            gi.configPath = gameManager.getConfigPath(gi);
            gi.description = "";
            gi.iconUrl = "";
            gi.downloadUrl = "";
            gi.progress = 0;
            gi.isNew = false;
            gi.price = "0";
            gi.size =0;
            gi.savePath = gamePath;

            gi.installState = 0;
            gi.order = 0;
            gi.isUpdate = false;
            gi.md5 = "";
            gi.signature = "";
            gi.localFlag = 1;
            gi.enableFlag = "1";
            gi.extraData = null;
            gi.setSection(entry.getSection());
            return gi;
		}
		return null;
	}

	/**
	 * Views are found by resource name. The back ImageView is optional: without it, the back
	 * drawable is drawn left of the title. The no-app views are bound only when their id exists,
	 * so noAppLayout may stay null, and the handler checks for that.
	 */
	private void initViews() {
		String pakName = getPackageName();
		titleText = (TextView) findViewById(getResources().getIdentifier("add_game_tv_back", "id", pakName));
		// The "add_game" string is used as a format pattern with the app name as its argument.
		titleText.setText(String.format(ResourceHelper.getText(context, "add_game"), ResourceHelper.getText(context, "app_name")));

		ViewStyler.setBackground((LinearLayout)findViewById(getResources().getIdentifier("add_main_layout", "id", pakName)),
                ResUtil.getColor(context, "add_game_full_bg_color"), "add_main_layout");
        ViewStyler.setBackground((View)ViewStyler.findView("add_game_layout_back",this),ResUtil.getColor(this, "add_title_bg"), "add_game_layout_back");
        int backIconId = getResources().getIdentifier("iv_back", "id", pakName);
		if (backIconId != 0) {
			backIcon = (ImageView) findViewById(backIconId);
			int backIco = getResources().getIdentifier("button_back", "drawable", pakName);
			backIcon.setImageDrawable(getResources().getDrawable(backIco));	
		}else{
			int backIco = getResources().getIdentifier("icon_bar_back", "drawable", pakName);
			titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(backIco), null, null, null);
		}
		

		int noInstalledApp = getResources().getIdentifier("add_game_no_apk_text", "id", pakName);
		if(noInstalledApp!=0){
			noAppText = (TextView) findViewById(noInstalledApp);
			int strNoApp = getResources().getIdentifier("no_installed_app", "string", pakName);
			noAppText.setText(strNoApp);
			noAppLayout = findViewById(getResources().getIdentifier("add_game_no_apk_layout", "id", pakName));
		}
		
		loadingBar = (ProgressBar) findViewById(getResources().getIdentifier("add_game_loading_progressBar", "id", pakName));
		int loadingDraw = getResources().getIdentifier("sg_progressbar_style", "drawable", pakName);
		loadingBar.setIndeterminateDrawable(getResources().getDrawable(loadingDraw));
		appListView = (ListView) findViewById(getResources().getIdentifier("add_game_lv", "id", pakName));
		int listLayoutId = getResources().getIdentifier("add_game_list_layout", "id", pakName);
		if (listLayoutId != 0)
		{
			listLayout = findViewById(listLayoutId);
			if (listLayout != null)
			{
				listLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Back-key presses already set cancelled in onKeyDown before reaching here.
	 */
	@Override
	public void onBackPressed() {
		finishWithAnim();
	}
	
	/**
	 * Plays the zoom_out animation for the leaving screen, with no animation for the screen
	 * underneath.
	 */
	private void finishWithAnim(){
		finish();
		overridePendingTransition(0, getResources().getIdentifier("zoom_out", "anim", getPackageName()));
	}

	private void bindListeners() {
		if (backIcon != null) {
			backIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cancelled = true;
					finishWithAnim();
				}
			});
		}
		// Shows a loading toast when a scroll stops at the bottom while results are still arriving
		// (totalCount > 0). i and j remember the last visible position and the last child's screen
		// y from the previous toast. Example: stopping at position 19 with y 800 after a reset
		// shows the toast and stores 19/800. Stopping there again matches both values, so no toast
		// and both reset, and the next stop at the bottom shows the toast again.
		appListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			int i = 0;
			int j = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1) {					
					if(totalCount>0){
						View v = view.getChildAt(view.getChildCount() - 1);  
						int[] location = new int[2];  
						v.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标  
						int y = location[1];  
						if( view.getLastVisiblePosition() != i &&j!=y){  
				            //第一次拖至底部 
				            i = view.getLastVisiblePosition();  
				            j=y;
				        	String loadingStr = view.getContext().getResources().getString(view.getContext().getResources().getIdentifier("loading", "string", view.getContext().getPackageName()));
				            Toast.makeText(view.getContext(), loadingStr, Toast.LENGTH_SHORT).show();
				        }else{  
				            //第二次拖至底部 
				            i=0;
				            j=0;
				        }  
					}else{
						i=0;
						j=0;
					}
					
				}else{
					i=0;
					j=0;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Every resource lookup made through the activity goes through ResourceProvider.wrap,
	 * including the identifier lookups in initViews and the adapter.
	 */
	@Override
	public Resources getResources() {
		return ResourceProvider.wrap(this);
	}


	/**
	 * Rows 0 to hotApps.size()-1 show hotApps, and later rows show localApps at position minus
	 * hotApps.size(). Section codes are first-character values of sort keys. getItem returns null,
	 * so the click handler looks up the app by position.
	 */
	private class AppListAdapter extends BaseAdapter implements SectionIndexer {
		
		@Override
		public int getCount() {
			// While a search has just started, no rows are shown; during partial updates, the
			// reported count takes precedence over the list sizes.
			if(searchNew){ 
				return 0; 
			}
			if(totalCount>0){ 
				return totalCount; 
			}
			return localApps.size() + hotApps.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * On first inflation the row's views are looked up and the add button is restyled. The
		 * button is made non-clickable so taps reach the row layout, and the click listener is
		 * reattached on every bind so it uses the current position.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			AppViewHolder vh;
			String pakName = getPackageName();
			if (view == null) {
				view = ResUtil.inflate(AddGameActivity.this, "add_game_list_item");
				vh = new AppViewHolder();
				vh.headerLayout = view.findViewById(view.getResources().getIdentifier("game_item_header_layout", "id", pakName));
				vh.headerText = (TextView)view.findViewById(view.getResources().getIdentifier("game_item_header", "id", pakName));

				vh.itemLayout = view.findViewById(view.getResources().getIdentifier("game_item_ll", "id", pakName));
				
				vh.header2Layout = view.findViewById(view.getResources().getIdentifier("game_item_header2_layout", "id", pakName));
				vh.header2Text = (TextView)view.findViewById(view.getResources().getIdentifier("game_item_header2", "id", pakName));
				
				
				vh.iconView = (ImageView) view.findViewById(view.getResources().getIdentifier("add_game_iv", "id", pakName));
				int defaultIcon = getResources().getIdentifier("default_icon", "drawable", pakName);
				vh.iconView.setImageDrawable(getResources().getDrawable(defaultIcon));
				vh.nameText = (TextView) view.findViewById(view.getResources().getIdentifier("add_game_tv", "id", pakName));

				vh.addButton = view.findViewById(view.getResources().getIdentifier("add_game_btn", "id", pakName));
		        // setBackground exists from API 16; older versions use the deprecated
		        // setBackgroundDrawable.
		        if (Build.VERSION.SDK_INT >= 16)
		        {
		        	vh.addButton.setBackground(null);
		        }else
		        {
		        	vh.addButton.setBackgroundDrawable(null);
		        }
				int resIdAdd = ResUtil.getResId(view.getContext(), "button_add");
				if(vh.addButton instanceof ImageButton)
				{
					Versioning.setBackgroundDrawable(resIdAdd, vh.addButton, view.getContext());	
				}
				else if(vh.addButton instanceof Button)
				{
					((Button)(vh.addButton)).setCompoundDrawablesWithIntrinsicBounds(
							null, view.getResources().getDrawable(resIdAdd), null, null);
				}
				vh.dividerView = view.findViewById(view.getResources().getIdentifier("list_divider", "id", pakName));
				view.setTag(vh);
				int resId = ResUtil.getResId(view.getContext(), "app_list_item_selector");
				if (resId != 0) {
					Versioning.setBackgroundDrawable(resId, vh.itemLayout, getResources());
				}
			} else {
				vh = (AppViewHolder) view.getTag();
			}
			
			//已安装应用前部分
			if(position < hotApps.size()){
				//hotApps里面的应用都应该加入到小av
				if (position == 0) {
					//添加到小av的头部
					vh.headerLayout.setVisibility(View.GONE);
					vh.header2Layout.setVisibility(View.VISIBLE);
					int resString = getResources().getIdentifier("hot_app", "string", pakName);
					String title = getResources().getString(resString);
					vh.header2Text.setText(title +"(" + hotApps.size() + ")");
				} else {
					vh.header2Layout.setVisibility(View.GONE);
					vh.headerLayout.setVisibility(View.GONE);
				}
				
				if (position < (hotApps.size()-1)) {
					vh.dividerView.setVisibility(View.VISIBLE);
				} else {
					vh.dividerView.setVisibility(View.GONE);
				}
				
				// Entries built without an icon get one from the package manager the first time
				// they are shown, and the icon is stored on the entry.
				if (hotApps.get(position).icon == null)
				{
					try {
						PackageInfo info = packageManager.getPackageInfo(hotApps.get(position).packageName, 0);
						if (info != null)
						{
							hotApps.get(position).icon = loadAppIcon(packageManager, info);
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				vh.iconView.setImageDrawable(hotApps.get(position).icon);				
				vh.nameText.setText(hotApps.get(position).appName);
			}else{
				// Example with keys "Apple", "Avocado", "Banana": index 0 is the first 'A'
				// position, so it shows letter header "A" plus the group title. Index 1 shows no
				// header, and because 'B' starts at index 2 = index + 1, its divider is hidden as
				// the last of its group.
				int index = position - hotApps.size();
				GameInfo gi = localApps.get(index);
				int section = getSectionForPosition(index);
				int nextSection = getSectionForPosition(index + 1);
				int sectionPos = getPositionForSection(section);
				
				if (index == sectionPos) {
					if (sectionPos == 0) {
						vh.headerLayout.setVisibility(View.VISIBLE);
						vh.header2Layout.setVisibility(View.VISIBLE);
						vh.headerText.setText(gi.getSortKey().substring(0, 1));
						// Without hot apps the group is titled with the all_app string, otherwise
						// with other_app; both show localApps.size().
						if (hotApps.size() == 0) {
							//添加到大av的头部
							int resString = getResources().getIdentifier("all_app", "string", pakName);
							String title = getResources().getString(resString);
							vh.header2Text.setText(title +"(" + localApps.size() + ")");
						} else {
							//添加到大av的头部
							int resString = getResources().getIdentifier("other_app", "string", pakName);
							String title = getResources().getString(resString);
							vh.header2Text.setText(title +"(" + localApps.size() + ")");
						}
					} else {
						vh.headerLayout.setVisibility(View.VISIBLE);
						vh.header2Layout.setVisibility(View.GONE);
						vh.headerText.setText(gi.getSortKey().substring(0, 1));
					}
				}else{
					vh.headerLayout.setVisibility(View.GONE);
					vh.header2Layout.setVisibility(View.GONE);
				}
				
				// 同一分组内的条目之间显示分割线
				if (nextSection < 0 || getPositionForSection(nextSection) == index + 1) {
					vh.dividerView.setVisibility(View.GONE);
				} else {
					vh.dividerView.setVisibility(View.VISIBLE);
				}
				
				if (localApps.get(index).icon == null)
				{
					try {
						PackageInfo info = packageManager.getPackageInfo(localApps.get(index).packageName, 0);
						if (info != null)
						{
							localApps.get(index).icon = loadAppIcon(packageManager, info);
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				
				vh.iconView.setImageDrawable(localApps.get(index).icon);
				vh.nameText.setText(localApps.get(index).appName);
			}
			vh.addButton.setClickable(false);
			final View itemView = vh.itemLayout;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A second tap while a launch is under way only shows a toast.
					if(clickLocked){
						ToastUtil.show(context, "toast_adv_animation");
						return;
					}
					clickLocked = true;
					GameInfo gi;
					if(position<hotApps.size()){
						gi = hotApps.get(position);
					}else{
						gi = localApps.get(position-hotApps.size());
					}
					launchGame(gi);
				}
			});

			HookedClickListenerProxy.hookOnClickListener(itemView);
			return view;
		}

		/**
		 * Linear scan for the first index whose upper-cased first sort-key character equals the
		 * section code; returns -1 when none matches.
		 */
		@Override
		public int getPositionForSection(int section) {

			for (int i = 0; i < getCount(); i++) {
				char firstChar = localApps.get(i).getSortKey().toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Returns the first sort-key character as an int; positions past localApps give -1, which
		 * getView reads as having no next section.
		 */
		@Override
		public int getSectionForPosition(int position) {
			if (position < localApps.size()) {
				return localApps.get(position).getSortKey().charAt(0);
			} else {
				return -1;
			}
		}

		@Override
		public Object[] getSections() {
			return null;
		}
	}

	/**
	 * Filtered cache entries from loadCacheIndex, in the order that cacheIndexMap's indices refer
	 * to.
	 */
	private ArrayList<CacheEntry> cacheList;
	/**
	 * The init-finish action posts MSG_UPDATE_DONE after 500 ms, and only while initFinished is
	 * set. The cache-update action posts a reload at once. Each action first removes its queued
	 * message, so bursts collapse into one.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() 
	{	
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (intent == null || intent.getAction() == null)
			{
				return;
			}
			if( initFinished && intent.getAction().equals(
					"com.excelliance.kxqp.action.init.finish") ) 
			{
				initFinished = false;
				intent.getStringExtra("pkg");
				handler.removeMessages(MSG_UPDATE_DONE);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_DONE, 500);
			} else if (intent.getAction().equals("com.excelliance.kxqp.action.update.cacheap"))
			{
				handler.removeMessages(MSG_UPDATE_START);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_START, 0);
			}
		}
	};

	/**
	 * Fills cacheMap from the config file's XML at most once per activity, returning at once if it
	 * already has entries. Lines are joined without separators before parsing. Each "glist"
	 * element becomes a CacheEntry keyed by its glib attribute. A missing file or blank content
	 * leaves cacheMap empty.
	 */
	private void loadCacheConfig() {
		String cacheFile = gameManager.getRootPath() + "game_res/3rd/config/cache_list.config";
		File file = new File(cacheFile);
		if (cacheMap.size() > 0) {
			return;
		}
		if (file.exists()) {
			StringBuilder sb = new StringBuilder();
			try {
				InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
				BufferedReader reader = new BufferedReader(isr);

				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				isr.close();
			} catch (Exception exception) {
				exception.printStackTrace();
				Log.d(TAG, "exception =" + exception.getMessage());
			}
			String content = sb.toString();
			ByteArrayInputStream stream;
			try {
				if (TextUtils.isEmpty(content.trim())) {
					return;
				}
				stream = new ByteArrayInputStream(content.getBytes());
			} catch (Exception e) {
				Log.d(TAG, "parseAppDetails e" + e);
				e.printStackTrace();
				return;
			}
			String temp = "";
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(stream, "UTF-8");
				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						temp = parser.getName();
						if ("glist".equalsIgnoreCase(temp)) {
							String ver = parser.getAttributeValue(null, "gver");
							String vname = parser.getAttributeValue(null, "gvname");
							String appName = parser.getAttributeValue(null, "gname");
							String packageName = parser.getAttributeValue(null, "glib");
							parser.getAttributeValue(null,"savepath");
							String iconPath = parser.getAttributeValue(null, "ppath");
							String flag = parser.getAttributeValue(null, "flag");

							int vcode = 0;
							int flags = 0;
							// Both numbers share one try: gver="12" with flag="x" gives vcode 12
							// and flags 0, and an unparsable gver leaves both at 0.
							try {
								vcode = Integer.parseInt(ver);
								flags = Integer.parseInt(flag);
							}catch(Exception e) {
								e.printStackTrace();
							}
							CacheEntry entry = new CacheEntry(packageName, appName, vcode, vname, iconPath,flags);
							cacheMap.put(packageName, entry);
							
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = parser.next();
				}
				stream.close();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * CacheManager parses and filters the file, then each package name is mapped to its list
	 * index. A later duplicate package name overwrites the earlier index.
	 */
	private void loadCacheIndex() {
		String cacheFilePath = gameManager.getRootPath() + "game_res/3rd/config/cache_list.config";
		cacheList = CacheManager.readCacheList(context, cacheFilePath);
		cacheList = CacheManager.filterCacheList(context, cacheList);
		cacheIndexMap = new HashMap<String, Integer>();
		for (int i = 0; i < cacheList.size(); i++) {
			cacheIndexMap.put(cacheList.get(i).packageName, i);
		}
	}

    /**
     * Runs on a worker thread. It records statistics and ad state, and holds a wake lock only
     * while reporting. Reports go to both servers only when the package is in gameMap. It then
     * broadcasts a launch intent carrying the encoded GameInfo and closes the screen. A null
     * GameInfo does nothing.
     */
    private void launchGame(final GameInfo gameInfo) {
		if(gameInfo==null){
			return;
		}
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
                if (AbTestHelper.isEnabled(context)) {
                    AppLauncher.launch(gameInfo.packageName);
                } else {
                    if (AppShortcutGridAdapter.recommNum != null)
                        AppShortcutGridAdapter.recommNum.clear();
                }
				StatisticBuilder.getInstance().create()
                        .withDescription("添加界面点击应用").withPriKey1(113000)
                        .withStringKey1(StatisticParams.build(context, 0, gameInfo.packageName))
                        .sendImmediately(context);
				AddStatistics.record(context);
				AdState.markActiveTime();
              	AdState.setAdShowing(true);
				GameCounter.increment(gameInfo.packageName);
				String pkg = gameInfo.packageName;
				String savePath = "";
				try{
                    
                    PowerManager localPowerManager = (PowerManager)getSystemService("power");
                	// Drops any lock left by an earlier launch so only one is held.
                	if (wakeLock != null) {
                		wakeLock.release();
                		wakeLock = null;
                	}
                	wakeLock = localPowerManager.newWakeLock(0x2000000a, "AddGameActivity");
                	wakeLock.acquire();
                	
                	// Installed packages are marked launched and use the launch path; others use
                	// the game path.
                	if (gameManager.isInstalled(AddGameActivity.this, pkg)) {
                		ImageUtil.getIntance().markLaunched(pkg);
                		savePath = gameManager.getLaunchPath(pkg);
    				} else {
                        savePath = ImageUtil.getIntance().getGamePath(pkg);
    				}
                	
    				if(gameMap.containsKey(pkg)){
                		Map<String,String> map = new HashMap<>();
                		//路由点app入口
                		map.put("gtype", String.valueOf(5));
                		map.put("cid", String.valueOf(0));
                		map.put("savepath", savePath);
                		//上报数据
                		gameManager.sendGameInfo(gameInfo.gameId,pkg,map,gameManager.getServerA());
                		gameManager.sendGameInfo(gameInfo.gameId,pkg,map,gameManager.getServerB());
                	}

                	if (wakeLock != null) {
                		wakeLock.release();
                		wakeLock = null;
                	}

                	Intent intent = new Intent(getPackageName() + GameManager.ACTION_SUFFIX);
        			intent.putExtra("type", GameManager.TYPE_LAUNCH);
        			intent.putExtra("game", GameInfoEncoder.encode(gameInfo));
        			sendBroadcast(intent);

                	finishWithAnim();
                    // For this one package, a connectivity-change broadcast is also sent,
                    // addressed to that package through BroadcastSender.
                    if ("com.tencent.mm".equals(pkg)) {
                        Intent network = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
                        ArrayList<String> packageNames = new ArrayList<>();
                        packageNames.add("com.tencent.mm");
                        BroadcastSender.getInstance().send(network, packageNames);
                    }

                    LaunchRecorder.record(context, pkg);
				}catch(Exception e){
					e.printStackTrace();
					// On any failure, the lock is released only if still held, so an exception
					// after the normal release does not release it twice.
					if (wakeLock != null) {
						if (wakeLock.isHeld()) {
							wakeLock.release();
						}
						wakeLock = null;
					}
				}
			}
		});
	}

    /**
     * Results for request code 1001 go to PermissionHelper; other codes get only the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001){
            PermissionHelper.getInstance().handleResult(this);
            return;
        }
    }

    /**
     * Same delegation for the runtime permission callback with request code 1001.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        if(requestCode == 1001){
            PermissionHelper.getInstance().handleResult(this);
            return;
        }
    }
}
