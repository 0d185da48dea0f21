/*
 * Base RecyclerView adapter whose rows are Ad objects. It owns the list, counts rows from it, and
 * routes the view type and binding for each position to the Ad at that position. Subclasses map an
 * Ad to a view type and bind it. Ads are appended on the main thread, while clearAds acts on the
 * calling thread.
 */
package com.seltatra.ads.commons2.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.ads.commons2.common.Ad;

import java.util.ArrayList;
import java.util.List;

public abstract class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Ad> ads = new ArrayList<>();

    public void addAd(final Ad ad){
        // Posting moves the list change and its notification onto the main thread, so addAd may be
        // called from any thread. An add posted before clearAds can still land after the clear.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The first ad triggers a full refresh. Later ads report a single insert at the
                // end; for example, a third ad is inserted at position 2.
                if(ads.size() < 1){
                    ads.add(ad);
                    notifyDataSetChanged();
                }
                else{
                    int start = ads.size();
                    ads.add(ad);
                    notifyItemRangeInserted(start, 1);
                }
            }
        });
    }

    public void clearAds(){
        ads.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return ads.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return getAdViewType(ads.get(position));
    }

    protected abstract int getAdViewType(Ad ad);

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAdViewHolder(holder, ads.get(position));
    }

    protected abstract void bindAdViewHolder(@NonNull RecyclerView.ViewHolder holder, Ad ad);
}
