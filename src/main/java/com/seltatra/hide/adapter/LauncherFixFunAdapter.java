/*
 * Shows a caller-supplied list of fixed launcher items as icon-and-name tiles on a light
 * background and forwards clicks to the activity's item action listener. setItems only swaps the
 * list reference and sends no notification, so the caller has to refresh the view after replacing
 * the list.
 */
package com.seltatra.hide.adapter;

import com.seltatra.gaia.helper.utils.LogUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.hide.bean.LauncherItem;
import com.seltatra.hide.ui.acitivity.MainActivity;
import com.tencent.mmm.R;

import java.util.ArrayList;

public class LauncherFixFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Null until setItems is called; getItemCount then reports zero, so nothing is bound.
     */
    private ArrayList<LauncherItem> items;

    private Context context;

    private MainActivity.ItemActionListener itemClickListener;


    public LauncherFixFunAdapter(Context context, MainActivity.ItemActionListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Finds the item by equals and rebinds only that row; it does nothing before setItems or when
     * the item is absent.
     */
    public void refreshItem(LauncherItem item) {
        if (items == null) {
            return;
        }
        int index = items.indexOf(item);
        LogUtils.verbose(TAG, "refresh item:", item, " index:", index);
        if (index < 0) {
            return;
        }
        notifyItemChanged(index);
    }


    /**
     * Keeps the caller's list by reference, so later changes to it show up on the next bind.
     */
    public void setItems(ArrayList<LauncherItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds; a click reports the position
     * captured at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final LauncherItem item = items.get(position);
        FixFunViewHolder viewHolder = (FixFunViewHolder) holder;
        viewHolder.icon.setImageDrawable(item.getIcon());
        viewHolder.name.setText(item.getName());
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(R.color.item_back_launcher_light));

        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemAction(position, item, holder.itemView);
            }
        });
    }

    /**
     * Every view type inflates the same tile layout.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_launcher_fix_fun_item, parent, false);
        return new FixFunViewHolder(view);
    }

    private class FixFunViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;

        public FixFunViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_app_icon);
            name = itemView.findViewById(R.id.item_app_name);
        }

    }

    final static private String TAG = LogUtils.getTag(LauncherFixFunAdapter.class);
}
