/*
 * Backs the launcher's grid of guest apps: a flat list of launcher items, optionally led by a
 * header slot and ended by an ads slot, is bound to three holder kinds picked by getItemViewType.
 * setData, insertItem, moveItem, removeItem and replaceItem change the list and then persist the
 * package order of selectable app items, and setData first reorders apps by the saved order. A
 * pending install gets a background polling task per icon view, kept in loadingTasks so that
 * rebinding or recycling cancels it. A badge listener, registered from a worker thread, fills
 * badgerInfos and posts refreshBadger calls to the UI thread.
 */
package com.seltatra.hide.adapter;

import com.seltatra.gaia.helper.utils.LogUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.gaia.client.IBadgerChangeListener;
import com.seltatra.gaia.client.core.ClientCore;
import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.gaia.remote.BadgerInfo;
import com.seltatra.gaia.remote.GInstallProgress;
import com.seltatra.hide.bean.AppInfoBase;
import com.seltatra.hide.bean.AppItem;
import com.seltatra.hide.bean.LauncherItem;
import com.seltatra.hide.bean.PendingAppInfo;
import com.seltatra.hide.bean.ServerMenuItem;
import com.seltatra.hide.rx.SimpleObserver;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.seltatra.hide.ui.widgets.CoverLoadingIconView;
import com.seltatra.hide.utils.ProtectionState;
import com.tencent.mmm.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuestAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, including the HeaderItem and AdsItem placeholders, so list indices
     * are adapter positions. setData replaces this reference with a sorted copy, so a list
     * obtained from getItems before that call is no longer the one shown.
     */
    private ArrayList<LauncherItem> items = new ArrayList<>();
    /**
     * Latest badge per package. The binder callback writes it and bindBadger reads it on the UI
     * thread, so every access here synchronizes on the map.
     */
    private HashMap<String, BadgerInfo> badgerInfos = new HashMap<>();
    /**
     * At most one progress subscription per icon view. Keying by view lets a rebound or recycled
     * tile cancel the previous package's poller before a new one starts.
     */
    private final HashMap<View, Disposable> loadingTasks = new HashMap<>();

    private Context context;

    private MainActivity.ItemActionListener itemClickListener;

    /**
     * The caller's header view, reused as the one header holder; while it is set, setData adds a
     * HeaderItem row.
     */
    private View headerView;

    /**
     * The caller's ads view, reused as the ads holder; removeAdsView clears it, and while it is
     * set, setData appends an AdsItem row.
     */
    private View adsView;

    /**
     * Icon view of the most recently bound BtnAddApp row; it stays null until such a row is bound.
     */
    private View addAppView;

    /**
     * Holds the child views of one inflated app tile, looked up once when the holder is created.
     */
    public static class GuestAppViewHolder extends RecyclerView.ViewHolder {
        public int position;
        private TextView badgeView;
        private CoverLoadingIconView iconView;
        private TextView hiddenLabel;
        private TextView adFlag;
        private TextView nameView;

        public GuestAppViewHolder(View view) {
            super(view);
            badgeView = view.findViewById(R.id.notification_count);
            iconView = view.findViewById(R.id.item_app_icon);
            hiddenLabel = view.findViewById(R.id.isHiden);
            adFlag = view.findViewById(R.id.ad_flag);
            nameView = view.findViewById(R.id.item_app_name);
        }
    }

    /**
     * Registering the badge listener calls into the client service, so it runs on a new thread
     * rather than on the caller's thread.
     */
    public GuestAppAdapter(Context ctx, MainActivity.ItemActionListener itemClickListener) {
        this.context = ctx;
        this.itemClickListener = itemClickListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                registerBadgerListener();
            }
        }).start();
    }

    /**
     * Polls install progress for the package every 100 ms on an io thread and pushes integer
     * percentages to the icon on the main thread. The loop ends on disposal, when reported
     * progress exceeds 1 or the install is flagged ended, when the icon reaches 100, or when the
     * package shows as installed, which first emits 100.
     */
    private void startLoadingAnimation(final CoverLoadingIconView iconView, final String appPackageName) {

        LogUtils.log(TAG, "startLoadingAnimation ", appPackageName);
        // Cancels a poller already tied to this view, so an earlier package stops drawing on a
        // reused tile.
        stopLoadingAnimation(iconView);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // stage is the last stage seen, stage_ratio caps the displayed percent within that
                // stage, and fake_progress is the smoothed fraction.
                int stage = -1;
                double fake_progress = -1;
                int stage_ratio = 0;
                GInstallProgress gInstallProgress = AppProcessManager.getInstance().getInstallProgress(appPackageName);
                LogUtils.log(TAG, "startLoadingAnimation: progress:", gInstallProgress.getProgress());

                while (!e.isDisposed() && gInstallProgress.getProgress() <= 1f && !gInstallProgress.isProceedEnd()
                        && iconView.getProgress() < 100) {

                    if (GaiaCore.getInstance().isInstalledInVirtual(appPackageName)) {
                        e.onNext(100);
                        break;
                    }
                    // On reaching a higher stage, the smoothing restarts from the real progress
                    // and the cap is reset; a stage max of 0.6 gives stage_ratio 60.
                    if (stage < gInstallProgress.getStage()) {
                        stage = gInstallProgress.getStage();
                        stage_ratio = (int) (gInstallProgress.getStageMaxProgress() * 100);
                        fake_progress = gInstallProgress.getProgress();
                    }
                    // Only progress reported for this package is emitted; other records leave the
                    // icon unchanged.
                    if (appPackageName.equals(gInstallProgress.getPkgName())) {
                        int progress = (int) (gInstallProgress.getProgress() * 100);
                        // Smoothing applies only when the stage reports a duration; otherwise the
                        // real percentage is shown.
                        if (gInstallProgress.getStageTotalTimeMillis() > 0) {
                            // Advance the displayed progress smoothly towards the stage's maximum
                            fake_progress += (gInstallProgress.getStageMaxProgress() - fake_progress) * 100 / (double) gInstallProgress.getStageTotalTimeMillis();
                            LogUtils.logFormat(TAG, "fakeProgress: %f", fake_progress);
                            // Each 100 ms tick closes a share of the remaining gap equal to 100
                            // divided by the stage duration. With max 0.6, fake 0.2 and a 2000 ms
                            // stage, fake becomes 0.2 + 0.4 * 0.05 = 0.22, shown as 22.
                            progress = (int) (fake_progress * 100);
                            // Holds the display below the stage cap, so smoothing alone never
                            // reaches the stage's end value; with stage_ratio 60, a computed 60 or
                            // more shows 59.
                            if (progress >= stage_ratio) {
                                progress = stage_ratio - 1;
                            }
                        }
                        e.onNext(progress);
                        // Once the real progress reaches 1, the final value has been emitted and
                        // the loop exits without calling onComplete.
                        if (gInstallProgress.getProgress() >= 1f) {
                            return;
                        }
                    }

                    // Interruption is ignored here; disposal is caught by the isDisposed test in
                    // the loop condition.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                    // Fetches a fresh progress record for the next loop test and the next tick.
                    gInstallProgress = AppProcessManager.getInstance().getInstallProgress(appPackageName);
                    LogUtils.debug(TAG, "query progress = " + gInstallProgress.getProgress());
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> loadingTasks.put(iconView, d))
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer value) {
                        LogUtils.debug(TAG, appPackageName + " install process: " + value.intValue());
                        iconView.setProgress(value.intValue());
                    }
                });
    }

    /**
     * Removes and disposes this view's poller; it does nothing when the view has none.
     */
    private void stopLoadingAnimation(View iconView) {
        Disposable previous = loadingTasks.remove(iconView);
        if (previous != null) {
            previous.dispose();
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * App items match by package name, so a different instance with the same package still
     * resolves; other items fall back to equals.
     */
    private int getItemPosition(LauncherItem item) {
        if (item instanceof AppItem) {
            String pkg = ((AppItem) item).getPackageName();
            return findPositionByPackage(pkg);
        }
        return indexOfItem(item);
    }

    /**
     * Linear scan for the first AppItem with this package; rows that are not AppItem are skipped,
     * and -1 means not found.
     */
    private int findPositionByPackage(String pkg) {

        for (int i = 0; i < items.size(); i++) {
            LauncherItem other = items.get(i);
            if (!(other instanceof AppItem)) {
                continue;
            }
            if (pkg.equals(((AppItem) other).getPackageName())) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfItem(LauncherItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.equals(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks the client core on an io thread whether the package is cloned. On the main thread the
     * label is then made visible, either disabled with the dual text and color or enabled with the
     * hidden text and color.
     */
    private void initHiddenLabel(final String appPackageName, final GuestAppViewHolder holder) {
        LogUtils.log(TAG, "initHidenLabel ", appPackageName);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean cloned = ClientCore.get().isCloned(appPackageName);
                e.onNext(cloned);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isClone) {
                        if (isClone) {
                            holder.hiddenLabel.setVisibility(View.VISIBLE);
                            holder.hiddenLabel.setEnabled(false);
                            holder.hiddenLabel.setTextColor(holder.hiddenLabel.getContext().getResources().getColor(R.color.dual_text_color));
                            holder.hiddenLabel.setText(holder.hiddenLabel.getContext().getResources().getString(R.string.dual_label));
                        } else {
                            holder.hiddenLabel.setVisibility(View.VISIBLE);
                            holder.hiddenLabel.setEnabled(true);
                            holder.hiddenLabel.setTextColor(holder.hiddenLabel.getContext().getResources().getColor(R.color.hiden_text_color));
                            holder.hiddenLabel.setText(holder.hiddenLabel.getContext().getResources().getString(R.string.hiden_label));
                        }
                    }
                });
    }

    /**
     * Runs on the constructor's worker thread, and any failure while registering is ignored. The
     * binder callback merges each update: a known package with a positive count updates the stored
     * count, a known package with zero or less is removed, and an unknown package is stored as
     * given, even with a zero count.
     */
    private void registerBadgerListener() {
        try {
            ActivityManagerClient.getInstance().activityIdle(new IBadgerChangeListener.Stub() {
                @Override
                public void onBadgerChanged(List<BadgerInfo> badgerInfo) throws RemoteException {

                    for (final BadgerInfo info : badgerInfo) {
                        // An entry without a package name cannot key the map, so it is skipped.
                        if (info.packageName == null) {
                            continue;
                        }
                        synchronized (badgerInfos) {
                            if (badgerInfos.containsKey(info.packageName) && info.badgerCount > 0) {
                                badgerInfos.get(info.packageName).badgerCount = info.badgerCount;
                            } else if (badgerInfos.containsKey(info.packageName) && info.badgerCount <= 0) {
                                badgerInfos.remove(info.packageName);
                            } else {
                                badgerInfos.put(info.packageName, info);
                            }
                        }

                        // Only an Activity context can post to the UI thread. With any other
                        // context the map still updates, but rows show the change only on their
                        // next bind.
                        if (context != null && context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.debug(TAG, "badger change: name=" + info.packageName + "; count=" + info.badgerCount);
                                    refreshBadger(info.packageName);
                                }
                            });
                        }
                    }
                }
            });
        } catch (Throwable t) {
        }
    }

    // Puts selectable app items in the saved order; non-selectable items keep their positions
    private ArrayList<LauncherItem> sortItems(ArrayList<LauncherItem> items) {
        // Indexes selectable AppItems by package; if a package appears twice, the later item wins
        // in this map.
        Map<String, LauncherItem> mapItems = new HashMap<>();
        for (LauncherItem item : items) {
            if (!item.isSelectable()) {
                continue;
            }
            if (!(item instanceof AppItem)) {
                continue;
            }
            mapItems.put(((AppItem) item).getPackageName(), item);
        }
        List<String> order = ProtectionState.getAppOrder();

        Set<String> orderPackages = new HashSet<>();
        LinkedList<LauncherItem> sortedItems = new LinkedList<>();

        // Takes saved packages in the stored order, skipping packages that are no longer present.
        for (String pkg : order) {
            LauncherItem item = mapItems.get(pkg);
            if (item == null) {
                continue;
            }
            sortedItems.add(item);
            orderPackages.add(pkg);
        }

        // Selectable apps missing from the saved order come next, in their current relative order.
        for (LauncherItem item : items) {
            if (!item.isSelectable()) {
                continue;
            }
            if (!(item instanceof AppItem)) {
                continue;
            }
            if (orderPackages.contains(((AppItem) item).getPackageName())) {
                continue;
            }
            sortedItems.add(item);
        }

        // Refills the original slots: each non-selectable item keeps its index and each selectable
        // slot takes the next sorted app. For example, [Header, A, B, Ads] with saved order [B, A]
        // gives [Header, B, A, Ads].
        ArrayList<LauncherItem> result = new ArrayList<>();
        for (LauncherItem item : items) {
            if (!item.isSelectable()) {
                result.add(item);
                continue;
            }
            if (sortedItems.size() > 0) {
                result.add(sortedItems.removeFirst());
            }
        }

        result.addAll(sortedItems);

        return result;
    }

    /**
     * Persists only the packages of selectable AppItems, in list order, so header, ads and other
     * rows never affect the saved order.
     */
    private void saveOrder(List<LauncherItem> sortedItems) {
        List<String> order = new LinkedList<>();
        for (LauncherItem item : sortedItems) {
            if (!item.isSelectable()) {
                continue;
            }
            if (!(item instanceof AppItem)) {
                continue;
            }
            order.add(((AppItem) item).getPackageName());
        }

        ProtectionState.saveAppOrder(order);
    }

    /**
     * Shows the badge only for a stored positive count; a zero stored from a first-time update
     * hides it.
     */
    private void bindBadger(String appPackageName, GuestAppViewHolder holder) {

        synchronized (badgerInfos) {
            if (badgerInfos.containsKey(appPackageName) && badgerInfos.get(appPackageName).badgerCount > 0) {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setText(String.format("%d", badgerInfos.get(appPackageName).badgerCount));
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the rows as optional header, then the data, then optional ads, reorders apps by the
     * saved order, and saves the result at once, so new apps join the stored order.
     */
    public void setData(List<LauncherItem> data) {
        items.clear();
        if (headerView != null) {
            items.add(new com.seltatra.hide.bean.HeaderItem());
        }
        items.addAll(data);
        if (adsView != null) {
            items.add(new com.seltatra.hide.bean.AdsItem());
        }
        items = sortItems(items);
        saveOrder(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts the header row at position 0 and keeps the view for onCreateViewHolder; later
     * setData calls re-add the row while headerView is set.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        items.add(0, new com.seltatra.hide.bean.HeaderItem());
        notifyItemInserted(0);
    }

    /**
     * New items go just before the first BtnAddApp row, so that button stays after them. With no
     * such row, position stays 0 and the item goes to the top, ahead of any header.
     */
    public void insertItem(LauncherItem item) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof com.seltatra.hide.bean.BtnAddApp) {
                position = i;
                break;
            }
        }

        items.add(position, item);
        saveOrder(items);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * HeaderItem maps to CODE_FIRST, AdsItem to CODE_THIRD and everything else to CODE_SECOND;
     * onCreateViewHolder and the span lookup both rely on these codes.
     */
    @Override
    public int getItemViewType(int position) {
        LauncherItem item = items.get(position);
        if (item instanceof com.seltatra.hide.bean.HeaderItem) {
            return MainActivity.ActionCodes.CODE_FIRST;
        } else if (item instanceof com.seltatra.hide.bean.AdsItem) {
            return MainActivity.ActionCodes.CODE_THIRD;
        }
        return MainActivity.ActionCodes.CODE_SECOND;
    }

    public View getAddAppView() {
        return addAppView;
    }

    /**
     * Returns the live list rather than a copy; changes made through it skip saveOrder and adapter
     * notifications.
     */
    public ArrayList<LauncherItem> getItems() {
        return items;
    }

    /**
     * Collects AppInfoBase rows with this package and, unless type is -1, the same item type.
     */
    public List<LauncherItem> getItemsByPackage(String pkg, int type) {
        List<LauncherItem> l = new ArrayList<>();
        for (LauncherItem i : items) {
            if (i instanceof AppInfoBase) {
                if (((AppInfoBase) i).getPackageName().equals(pkg)
                        && (type == -1 || type == ((AppInfoBase) i).getItemType())) {
                    l.add((AppInfoBase) i);
                }
            }
        }
        return l;
    }

    /**
     * The item is removed and then reinserted, so toPosition counts against the shortened list;
     * moving 1 to 3 in [a, b, c, d] gives [a, c, d, b].
     */
    public void moveItem(int fromPosition, int toPosition) {
        LauncherItem stub = items.remove(fromPosition);
        items.add(toPosition, stub);
        saveOrder(items);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // App tiles take one span, while header and ads rows take four so they fill a four-span
        // row; other layout managers are left alone.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == MainActivity.ActionCodes.CODE_SECOND) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
        }

    }

    /**
     * Stops the install poller when a tile is recycled, so it does not keep polling or drawing
     * into a view bound to another item.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof GuestAppViewHolder) {
            stopLoadingAnimation(((GuestAppViewHolder) holder).iconView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Header and ads holders wrap fixed views and need no binding.
        if (!(holder instanceof GuestAppViewHolder)) {
            LauncherItem item = items.get(position);
            return;
        }
        final LauncherItem item = items.get(position);
        GuestAppViewHolder appViewHolder = (GuestAppViewHolder) holder;
        appViewHolder.nameView.setText(item.getName().trim());
        holder.itemView.setClickable(true);
        // A click reports the position and item captured at bind time to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemAction(position, item, holder.itemView);
            }
        });
        // A PendingAppInfo is an app still installing: its icon starts at 0 and the poller
        // advances it. Any other item gets a full 100 icon, and a leftover poller from a previous
        // bind is stopped.
        boolean isTempApp = item instanceof PendingAppInfo;
        if (isTempApp) {
            PendingAppInfo tempItem = (PendingAppInfo) item;
            LogUtils.debug(TAG, tempItem.getPackageName() + " is temp app");
            initHiddenLabel(tempItem.getPackageName(), appViewHolder);
            appViewHolder.iconView.setProgress(0);
            startLoadingAnimation(appViewHolder.iconView, tempItem.getPackageName());
        } else {
            stopLoadingAnimation(appViewHolder.iconView);
            appViewHolder.iconView.setProgress(100);
        }

        // App rows look up clone state and badge. A pending row that is not AppInfoBase already
        // ran initHiddenLabel above and is also made visible after one second.
        if (item instanceof AppInfoBase) {
            AppInfoBase appInfoBase = (AppInfoBase) item;
            initHiddenLabel(appInfoBase.getPackageName(), appViewHolder);
            bindBadger(appInfoBase.getPackageName(), appViewHolder);
        } else if (isTempApp) {
            appViewHolder.hiddenLabel.postDelayed(() -> {
                appViewHolder.hiddenLabel.setVisibility(View.VISIBLE);
            }, 1000);
        } else {
            appViewHolder.hiddenLabel.setVisibility(View.GONE);
        }

        // Keeps the add button's icon view so callers can reach it through getAddAppView.
        if (item instanceof com.seltatra.hide.bean.BtnAddApp) {
            Log.d(TAG, "onBindViewHolder meet BtnAddApp");
            addAppView = appViewHolder.iconView;
        }
        // Server menu items show the ad flag and load their icon from a URI with Glide; all other
        // items use their own drawable.
        if (item instanceof ServerMenuItem) {
            appViewHolder.adFlag.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load(((ServerMenuItem) item).getIconUri()).into(appViewHolder.iconView);
        } else {
            appViewHolder.adFlag.setVisibility(View.GONE);
            appViewHolder.iconView.setImageDrawable(item.getIcon());
            Rect bounds = item.getIcon().getBounds();
            Log.d(TAG, "onBindViewHolder holder:" + holder.getClass() + " w:" +
                    bounds.width() + " h:" + bounds.height());
        }

    }

    /**
     * Header and ads types wrap the views given through addHeaderView and setAdsView instead of
     * inflating; every other type inflates a new app tile.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == MainActivity.ActionCodes.CODE_FIRST) {
            holder = new FixFuncBtnViewHolder(headerView);
            LogUtils.debug(TAG, "new FixFuncBtnViewHolder");
        } else if (viewType == MainActivity.ActionCodes.CODE_THIRD) {
            holder = new AdsViewHolder(adsView);
            LogUtils.debug(TAG, "new AdsViewHolder");
        } else {
            LogUtils.debug(TAG, "new layout_launcher_guest_app");
            View convertView = LayoutInflater.from(context).inflate(R.layout.layout_launcher_guest_app, parent, false);
            holder = new GuestAppViewHolder(convertView);
        }
        return holder;
    }

    /**
     * Finds the row with indexOf, which uses equals, unlike removeItem, which matches apps by
     * package.
     */
    public void refreshItem(LauncherItem item) {
        if (items == null) {
            return;
        }
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        notifyItemChanged(index);
    }

    /**
     * Called on the UI thread by the badge listener; rebinding the row runs bindBadger again with
     * the updated map.
     */
    public void refreshBadger(String pkg) {
        LogUtils.log(TAG, "refreshIndex pkg:", pkg);
        int position = findPositionByPackage(pkg);
        if (position < 0) {
            return;
        }
        refreshItem(items.get(position));
    }

    public void removeItem(LauncherItem stub) {
        int position = getItemPosition(stub);
        if (position < 0) {
            return;
        }
        items.remove(position);
        saveOrder(items);
        notifyItemRemoved(position);
    }

    /**
     * Removes only the first AdsItem. Breaking right after the removal keeps the for-each iterator
     * from advancing over a list it no longer matches.
     */
    public void removeAdsView() {
        if (adsView != null) {
            adsView = null;
            int position = 0;
            for (LauncherItem itemInAds : items) {
                if (itemInAds instanceof com.seltatra.hide.bean.AdsItem) {
                    items.remove(position);
                    notifyItemRemoved(position);
                    break;
                }
                position++;
            }
        }
    }

    /**
     * position must be a valid index, since ArrayList.set throws otherwise.
     */
    public void replaceItem(int position, LauncherItem item) {
        items.set(position, item);
        saveOrder(items);
        notifyItemChanged(position);
    }

    /**
     * Locates the row by package, so the new AppItem replaces whichever instance holds that
     * package; unknown packages are ignored.
     */
    public void updateItem(AppItem item) {
        int position = findPositionByPackage(item.getPackageName());
        if (position < 0) {
            return;
        }
        replaceItem(position, item);
    }

    /**
     * Appends an AdsItem on every call, after any app rows, and stores the view for
     * onCreateViewHolder.
     */
    public void setAdsView(View adsView)
    {
        this.adsView = adsView;
        items.add(new com.seltatra.hide.bean.AdsItem());
        notifyItemInserted(items.size() - 1);
    }

    private class FixFuncBtnViewHolder extends RecyclerView.ViewHolder {

        public FixFuncBtnViewHolder(View itemView) {
            super(itemView);
        }

    }

    private class AdsViewHolder extends RecyclerView.ViewHolder {

        public AdsViewHolder(View itemView) {
            super(itemView);
        }

    }

    final static private String TAG = LogUtils.getTag(GuestAppAdapter.class);
}
