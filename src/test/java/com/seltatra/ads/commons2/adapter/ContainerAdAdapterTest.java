/*
 * Loads a card native ad through RotatingAdLoader with a ContainerAdAdapter as its container,
 * shows it, and checks that the adapter then lists one item whose view type is the card layout's
 * id and whose bound view is a TemplateView filled with the ad.
 */
package com.seltatra.ads.commons2.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;
import com.seltatra.ads.commons2.loader.RotatingAdLoader;
import com.tencent.mmm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ContainerAdAdapterTest {

    @Test
    public void aShownCardAdIsListedInItsLayout() {
        Context context = RuntimeEnvironment.getApplication();
        ContainerAdAdapter adapter = new ContainerAdAdapter(context);
        // A one-slot array lets the anonymous listener store the ad, since a captured local must
        // be effectively final.
        final Ad[] loaded = new Ad[1];
        new RotatingAdLoader().load(context, adapter, Collections.singletonList(new Pair<>(
                "com.seltatra.ads.admob2.AdAdmobCardNative", "ca-app-pub-3940256099942544/2247696110")),
                new AdListener() {
                    @Override public void onAdEvent(Object event) { }
                    @Override public void onAdLoaded(Object ad) { loaded[0] = (Ad) ad; }
                    @Override public void onAdLoadCanceled() { }
                    @Override public void onAdLoadFailed(Object error) { }
                    @Override public void onAdClicked() { }
                    @Override public void onAdClosed() { }
                    @Override public void onAdImpression() { }
                    @Override public void onAdOpened() { }
                });
        // The load completes through main-looper callbacks; without idling, loaded[0] stays null
        // and showAd throws.
        shadowOf(Looper.getMainLooper()).idle();

        loaded[0].showAd(context, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getItemCount());
        // The view type is the layout resource id itself, which is why it is passed back as
        // viewType below.
        assertEquals(R.layout.ad_card_native, adapter.getItemViewType(0));
        // The FrameLayout serves only as the parent for inflating the item view.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), R.layout.ad_card_native);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.itemView instanceof TemplateView);
        // One child shows that binding filled the template with the ad's content.
        assertEquals(1, ((TemplateView) holder.itemView).getChildCount());
    }
}
