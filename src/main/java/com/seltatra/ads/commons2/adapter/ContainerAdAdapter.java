/*
 * Shows ads that supply their own row layout. Each Ad is cast to IAdWithContainer, and its layout
 * id serves as the view type. RecyclerView passes that id back to onCreateViewHolder, which
 * inflates it, and binding hands the row view to the ad's bindView. Any Ad that is not an
 * IAdWithContainer throws ClassCastException.
 */
package com.seltatra.ads.commons2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.IAdWithContainer;

public class ContainerAdAdapter extends AdAdapter {
    private static final String LOG_TAG = ContainerAdAdapter.class.getSimpleName();

    private Context context;

    public ContainerAdAdapter(Context context) {
        this.context = context;
    }

    // the ad's container layout id doubles as the view type
    @Override
    protected int getAdViewType(Ad ad) {
        return ((IAdWithContainer) ad).getLayoutId();
    }

    @Override
    public void bindAdViewHolder(@NonNull RecyclerView.ViewHolder holder, Ad ad) {
        ((IAdWithContainer) ad).bindView(holder.itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(layoutId, viewGroup, false);
        return new ContainerAdAdapter.AdViewHolder(itemView);
    }

    /**
     * A plain holder: all binding is done by the ad itself against itemView.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
