/*
 * Shows apps as an alphabetic list of sections in which each section takes two rows: an even
 * position holds the section's letter title and the next odd position holds a nested three-column
 * grid of that section's apps. setAppList sorts and groups the apps, and it must run before
 * anything is bound, since binding reads sectionKeys and sectionedApps. Every nested
 * AppGridAdapter works on the outer selectedApps list through an AppSelectionCallback. That
 * callback caps the selection at nine apps and reports each change to the OnCountChangedListener.
 * The caller reads the final picks through getSelectedApps.
 */
package com.seltatra.hide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.seltatra.gaia.client.core.GaiaCore;
import com.seltatra.hide.decoration.SpacingItemDecoration;
import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.ui.widgets.LabelView;
import com.tencent.mmm.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Section keys in display order; index k maps to adapter position 2k for the title row and
     * 2k+1 for the grid row.
     */
    private ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Orders the names that land in the "#" section, using Chinese-locale collation instead of
     * plain character comparison.
     */
    private Collator collator = Collator.getInstance(Locale.CHINA);
    /**
     * Selection shared by every section's grid, so the nine-app limit counts across all sections;
     * getSelectedApps hands out this same list, not a copy.
     */
    private ArrayList<InstallAppInfo> selectedApps = new ArrayList<>();
    private OnCountChangedListener listener;
    /**
     * Apps per section key, assigned by setAppList; until then sectionKeys is empty, getItemCount
     * is 0 and nothing reads this map.
     */
    private HashMap<String, ArrayList<InstallAppInfo>> sectionedApps;

    /**
     * Both view types are negative, and getItemViewType picks one purely from the parity of the
     * position.
     */
    public static final int TYPE_SECTION_TITLE = -1;
    public static final int TYPE_CONTENT = -2;

    public AppListAdapter(Context context, OnCountChangedListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Integer division maps both rows of a section to its key: positions 4 and 5 both give
     * sectionKeys.get(2).
     */
    public String getSectionTitle(int sectionPosition) {
        return sectionKeys.get(sectionPosition / 2);
    }

    public ArrayList<InstallAppInfo> getSelectedApps() {
        return selectedApps;
    }

    /**
     * True only when the text has at least one character and every character lies in
     * U+4E00–U+9FA5; setAppList passes just the first character, so a name starting with a Latin
     * letter, a digit or another symbol gives false.
     */
    public boolean isChineseText(String text) {
        // 创建正则表达式模式
        String chineseRegex = "^[\u4e00-\u9fa5]+$";

        // 使用正则表达式进行匹配
        Pattern pattern = Pattern.compile(chineseRegex);
        Matcher matcher = pattern.matcher(text);

        // 判断匹配结果
        return matcher.matches();
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    @Override
    public int getItemCount() {
        // Two rows per section, e.g. keys A, B and # give 6 items.
        return sectionKeys == null ? 0 : sectionKeys.size() * 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) { // 特殊处理每个section的第1个item，这个item代表该section的Title
            return TYPE_SECTION_TITLE;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Sorts the caller's list in place by trimmed name, ignoring case and treating a null name as
     * empty, then buckets the apps by their first character.
     */
    public void setAppList(List<InstallAppInfo> filteredApps) {
        //sort by default
        Collections.sort(filteredApps, new Comparator<InstallAppInfo>() {
            @Override
            public int compare(InstallAppInfo app1, InstallAppInfo app2) {
                String name1 = app1.name == null ? "" : app1.name.toString().trim();
                String name2 = app2.name == null ? "" : app2.name.toString().trim();
                return name1.compareToIgnoreCase(name2);
            }
        });

        // 将app按首字母分组
        LinkedHashMap<String, ArrayList<InstallAppInfo>> sortedApps = new LinkedHashMap<>();
        ArrayList<InstallAppInfo> others = new ArrayList<>();
        // Because the list is already sorted, the LinkedHashMap receives its keys in sort order:
        // for "apple", "Banana" and "微信" the keys become A, then B, with # added last.
        for (InstallAppInfo app : filteredApps) {
            // Apps with a null or empty name are left out of every section.
            if (TextUtils.isEmpty(app.name)) continue;
            // The key is the upper-cased first character of the untrimmed name, so digits and
            // symbols each form a section of their own.
            String prefix = app.name.subSequence(0, 1).toString().toUpperCase();
            if (!isChineseText(prefix) && !TextUtils.isEmpty(app.name) && app.name.length() >= 1) {
                if (!sortedApps.containsKey(prefix)) {
                    sortedApps.put(prefix, new ArrayList<>());
                }
                // contains relies on InstallAppInfo equality, so an app that appears twice in the
                // input is kept once in its section.
                if (!sortedApps.get(prefix).contains(app)) {
                    sortedApps.get(prefix).add(app);
                }
            } else {
                if (!others.contains(app)) {
                    others.add(app);
                }
            }
        }
        // 将中文单独一组
        Collections.sort(others, new Comparator<InstallAppInfo>() {
            @Override
            public int compare(InstallAppInfo app1, InstallAppInfo app2) {
                // Names reaching this list are non-empty because the loop skipped empty ones, so
                // toString is never called on null here.
                return collator.compare(app1.name.toString(), app2.name.toString());
            }
        });
        // Keys are rebuilt from scratch on each call, and "#" is appended only when some name
        // started with a Chinese character, which keeps it as the last section.
        sectionKeys.clear();
        sectionKeys.addAll(sortedApps.keySet());
        if (!others.isEmpty()) {
            sortedApps.put("#", others);
            sectionKeys.add("#");
        }
        sectionedApps = sortedApps;
        // A full refresh is used because both the number of sections and every grid's contents may
        // have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Both rows of a section resolve the same key; the holder's class, fixed by
        // onCreateViewHolder from the view type, decides what gets drawn.
        String indexTitle = sectionKeys.get(position / 2);
        if (holder instanceof SectionTitleHolder) {
            SectionTitleHolder viewHolder = (SectionTitleHolder) holder;
            viewHolder.title.setText(indexTitle);
        } else if (holder instanceof SectionContentHolder) {
            List<InstallAppInfo> apps = sectionedApps.get(indexTitle);
            SectionContentHolder viewHolder = (SectionContentHolder) holder;

            viewHolder.bind(apps);
        }
    }

    @NonNull
    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_TITLE) {
            return new SectionTitleHolder(LayoutInflater.from(context).inflate(R.layout.layout_index_section_title, parent, false));
        } else {
            return new SectionContentHolder(LayoutInflater.from(context).inflate(R.layout.layout_apps_on_host_section_content_area, parent, false));
        }
    }

    private class SectionTitleHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private TextView title;
        SectionTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.index_title);
        }
    }

    private class SectionContentHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private androidx.recyclerview.widget.RecyclerView recyclerView;
        private AppGridAdapter adapter;

        SectionContentHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.select_app_recycler_view);
        }

        /**
         * Runs on every bind, and each bind installs a fresh three-column layout manager and a
         * fresh AppGridAdapter for this section's apps.
         */
        public void bind(List<InstallAppInfo> apps) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // The decoration is kept in the view's tag so that a recycled holder adds it only
            // once; adding it on each rebind would stack the spacing.
            if (recyclerView.getTag() == null) {
                recyclerView.setTag(new SpacingItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.list_apps_on_host_divider)));
                recyclerView.addItemDecoration((SpacingItemDecoration)recyclerView.getTag());
            }
            // The callback reads the holder's adapter field at call time, so it always acts on the
            // grid adapter installed by the latest bind.
            adapter = new AppGridAdapter(context, new AppSelectionCallback() {
                @Override
                public boolean isSelected(InstallAppInfo item) {
                    return selectedApps.contains(item);
                }

                @Override
                public void onItemClick(InstallAppInfo item, int position) {
                    // Apps for which isInstalledInVirtual returns true ignore clicks entirely and
                    // never enter the selection.
                    if(GaiaCore.getInstance().isInstalledInVirtual(item.packageName)) return;
                    int count = selectedApps.size();
                    // count is taken before the toggle: a selected app can always be deselected,
                    // and a new one is added only while fewer than nine are selected.
                    if (isSelected(item) || count < 9) {
                        if (!selectedApps.contains(item)) {
                            selectedApps.add(item);
                        } else {
                            selectedApps.remove(item);
                        }
                        // Only the clicked cell is redrawn, unless a deselect leaves the limit;
                        // then every section is rebound so the other cells take clicks again.
                        adapter.refreshItem(position);
                        // With 8 selected, adding a ninth sees count 8, so only that cell is
                        // redrawn; the other cells keep their listeners, and a later click on one
                        // of them falls into the else branch and shows the toast.
                        if (count >= 9) {
                            AppListAdapter.this.notifyDataSetChanged();
                        }
                        if (listener != null) {
                            listener.onCountChanged(selectedApps.size());
                        }
                    } else {
                        Toast.makeText(context, R.string.install_too_much_once_time, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public boolean canSelect(int position) {
                    // Queried while a cell is bound; it is false for apps installed in virtual,
                    // and otherwise follows the same rule as onItemClick, so once nine are
                    // selected only the selected cells stay clickable after a rebind.
                    InstallAppInfo app = adapter.getApp(position);
                    if (GaiaCore.getInstance().isInstalledInVirtual(app.packageName)) {
                        return false;
                    }
                    int count = selectedApps.size();
                    return isSelected(app) || count < 9;
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setApps(apps);
        }
    }

    //Adapter
    public class AppGridAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {

        private LayoutInflater inflater;
        private List<InstallAppInfo> apps;
        private AppSelectionCallback selectionCallback;

        public AppGridAdapter(Context context, AppSelectionCallback selectionCallback) {
            inflater = LayoutInflater.from(context);
            this.selectionCallback = selectionCallback;
        }

        public InstallAppInfo getApp(int position) {
            return apps.get(position);
        }

        public List<InstallAppInfo> getApps() {
            return apps;
        }

        protected boolean isSelectable(int position) {
            return selectionCallback.canSelect(position);
        }

        public void refreshItem(int position) {
            this.notifyItemChanged(position);
        }
        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // All three branches leave the icon fully opaque, and only a selected app shows the
            // check mark; the mark is hidden first so that a recycled view never keeps a stale
            // one.
            InstallAppInfo item = apps.get(position);
            holder.icon.setImageDrawable(item.icon);
            holder.name.setText(item.name);
            holder.checkedIcon.setVisibility(View.INVISIBLE);
            if (selectionCallback.isSelected(item)) {
                holder.icon.setAlpha(1f);
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.checkedIcon.setImageResource(R.drawable.ic_check);
            }else if (GaiaCore.getInstance().isInstalledInVirtual(item.packageName)){
                holder.icon.setAlpha(1f);
                holder.checkedIcon.setVisibility(View.INVISIBLE);
            }else {
                holder.icon.setAlpha(1f);
                holder.checkedIcon.setVisibility(View.INVISIBLE);
            }
            // The badge shows cloneCount plus one, e.g. a cloneCount of 2 shows "3"; at zero or
            // below the badge is hidden.
            if (item.cloneCount > 0) {
                holder.cloneCount.setVisibility(View.VISIBLE);
                holder.cloneCount.setText((item.cloneCount + 1) + "");
            } else {
                holder.cloneCount.setVisibility(View.INVISIBLE);
            }
            // The click lambda captures this bind's position, which onItemClick passes back to
            // refreshItem so that only this cell is redrawn.
            if (!isSelectable(position)) {
                holder.itemView.setClickable(false);
            } else {
                holder.itemView.setClickable(true);
                holder.itemView.setOnClickListener((View v) -> selectionCallback.onItemClick(item, position));
            }
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(
                    inflater.inflate(R.layout.layout_apps_on_host_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return apps == null ? 0 : apps.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Replaces the list by reference and redraws the whole grid; SectionContentHolder calls it
         * after the adapter has been set on the view.
         */
        public void setApps(List<InstallAppInfo> apps) {
            this.apps = apps;
            notifyDataSetChanged();
        }

        @Override
        public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        class AppViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            private ImageView icon;
            private ImageView alphaMask;
            private TextView name;
            private ImageView checkedIcon;
            private LabelView cloneCount;

            AppViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.item_app_icon);
                name = itemView.findViewById(R.id.item_app_name);
                checkedIcon = itemView.findViewById(R.id.item_app_checked);
                alphaMask = itemView.findViewById(R.id.alpha);
                cloneCount = itemView.findViewById(R.id.item_app_clone_count);
            }
        }
    }

    /**
     * Links each grid cell to the outer adapter's shared selection: canSelect is asked while a
     * cell is bound, and onItemClick runs on each click.
     */
    public interface AppSelectionCallback {
        boolean isSelected(InstallAppInfo item);

        void onItemClick(InstallAppInfo item, int position);

        boolean canSelect(int position);
    }
}
