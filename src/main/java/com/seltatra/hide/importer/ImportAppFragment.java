/*
 * Shows apps from the loader in a sectioned list, lets the user pick some and passes the picks to
 * the hosting activity. onAttach requires the host to implement ImportListener. onCreateView
 * builds the list, its AppListAdapter and a scroll listener that keeps a pinned header showing the
 * current section letter. onStart resets the import button and starts an AppListLoaderImpl with
 * this fragment as its AppListView, whose showLoading and showAppList switch between the progress
 * bar and the list.
 */
package com.seltatra.hide.importer;

import com.seltatra.gaia.helper.utils.LogUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltatra.hide.adapter.AppListAdapter;
import com.seltatra.hide.decoration.SpacingItemDecoration;
import com.seltatra.hide.bean.InstallAppInfo;
import com.seltatra.hide.mvp.view.AppListView;
import com.seltatra.hide.presenter.AppListLoader;
import com.seltatra.hide.presenter.AppListLoaderImpl;
import com.tencent.mmm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImportAppFragment extends androidx.fragment.app.Fragment implements AppListView {

    private static final String TAG = LogUtils.getTag(ImportAppFragment.class);

    private AppListLoader loader;
    private ImportListener listener;
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AppListAdapter adapter;
    private Button importButton;
    private ProgressBar progressBar;

    public ImportAppFragment() {
    }

    @Override
    public void showLoading() {
        // Hides the list while loading; showAppList reverses both visibilities once data arrives.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showAppList(List<InstallAppInfo> apps) {
        LogUtils.log(TAG, "loadApp finish, count = " + apps.size());
        // The adapter sorts and groups the apps before the list is made visible again.
        adapter.setAppList(apps);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public interface ImportListener {
        void onAppsSelected(ArrayList<InstallAppInfo> apps);
    }

    public static ImportAppFragment newInstance(String param1, String param2) {
        ImportAppFragment fragment = new ImportAppFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ImportListener fails here at attach time, before any
        // import click can reach a missing listener.
        if (context instanceof ImportListener) {
            listener = (ImportListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_from_os_import_app, container, false);
        recyclerView = view.findViewById(R.id.select_app_recycler_view);
        progressBar = view.findViewById(R.id.pb_list_installed_apps);
        importButton = view.findViewById(R.id.btn_begin_import);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is stored in the tag and added only when none is present, so the spacing
        // is not applied twice.
        if (recyclerView.getTag() == null) {
            recyclerView.setTag(new SpacingItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.list_apps_on_host_divider)));
            recyclerView.addItemDecoration((SpacingItemDecoration)recyclerView.getTag());
        }
        LinearLayout topAreaTitle = view.findViewById(R.id.top_idx_title_area);
        // Keeps the button in step with the selection: it is enabled only for a count above zero,
        // and the count is inserted in brackets, e.g. 3 gives "(3)" while 0 gives an empty string.
        adapter = new AppListAdapter(getActivity(), new AppListAdapter.OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                importButton.setEnabled(count > 0);
                importButton.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.install_ds), count > 0 ? ("(" + count + ")") : ""));
            }
        });
        recyclerView.setAdapter(adapter);
        TextView textView = view.findViewById(R.id.index_title);
        // 在滚动的时候判断显示哪个标题在顶部
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            // Starts at -1 so that the first scroll counts as moving down and sets the header;
            // with an empty list the first visible position is also -1, and nothing changes.
            private int lastPosition = -1;
            private int headerHeight;

            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                headerHeight = topAreaTitle.getHeight();
            }

            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断当前顶部的item是哪个，然后根据这个item位置来决定标题位置，因为这个item始终在第一行
                if (lastPosition != layoutManager.findFirstVisibleItemPosition()) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    boolean isDown = firstVisibleItem > lastPosition;
                    lastPosition = firstVisibleItem;
                    if (firstVisibleItem % 2 == 0 && isDown) {
                        // 向下滚动且顶部是标题item时，显示该section的标题
                        String sectionTitle = adapter.getSectionTitle(lastPosition);
                        textView.setText(sectionTitle);
                    } else if (lastPosition % 2 == 1) {
                        // 顶部是内容item时，显示该内容所属section的标题
                        String sectionTitle = adapter.getSectionTitle(lastPosition - 1);
                        textView.setText(sectionTitle);
                    }
                }
                View v = layoutManager.findViewByPosition(lastPosition + 1);
                if (v == null) {

                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start disables the button and reloads the list with a new loader, so the list is
        // fetched again every time the fragment starts.
        importButton.setEnabled(false);
        importButton.setText(getResources().getString(R.string.install_d));
        importButton.setOnClickListener((View v) -> {
            // The adapter's own selection list is passed, not a copy, so the host sees any later
            // changes to it.
            ArrayList<InstallAppInfo> apps = adapter.getSelectedApps();
            listener.onAppsSelected(apps);
        });

        loader = new AppListLoaderImpl(getContext(), this);
        loader.load();
    }
}
