/*
 * Loads one ad through a RotatingAdLoader, using the network list that a subclass supplies from
 * getAdList(), and shows the ad as soon as it loads. loadAd wraps the caller's listener: load
 * results and user events are passed on, and the loader's onAdEvent is dropped. A loaded Ad has
 * showAd called with a null second argument. The loader is cleared after the first call, so each
 * instance loads at most once.
 */
package com.seltatra.ads.commons2;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;
import com.seltatra.ads.commons2.loader.RotatingAdLoader;

import java.util.ArrayList;

public class AdController {
    protected static final String LOG_TAG = "ad--" + AdController.class.getSimpleName();

    private RotatingAdLoader loader = new RotatingAdLoader();

    protected AdController() {
    }

    public void loadAd(final Context context, final AdListener listener, ViewGroup defaultViewGroup) {
        // The loader is null after the first loadAd, so repeat calls return without any callback.
        if (loader == null) {
            return;
        }

        // defaultViewGroup becomes the loader's main object, which RotatingAdLoader hands to each
        // ad class's (String, Object) constructor.
        loader.load(context, defaultViewGroup, getAdList(), new AdListener() {
            @Override
            public void onAdLoaded(Object ad) {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }

                // The caller hears onAdLoaded before the ad is shown. A loaded object that is not
                // an Ad is only reported.
                if (ad instanceof Ad) {
                    ((Ad) ad).showAd(context, null);
                }
            }

            @Override
            public void onAdEvent(Object ad) {

            }

            @Override
            public void onAdLoadCanceled() {
                if (listener != null) {
                    listener.onAdLoadCanceled();
                }
            }

            @Override
            public void onAdLoadFailed(Object o) {
                if (listener != null) {
                    listener.onAdLoadFailed(o);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdImpression() {
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.onAdOpened();
                }
            }
        });

        loader = null;
    }

    /**
     * The base returns null, which RotatingAdLoader.doLoad treats as an empty list and answers
     * with onAdLoadCanceled. Subclasses override it to supply (class name, ad unit id) pairs, such
     * as those built by AdRemoteConfigsCommon.getAdConfigs.
     */
    protected ArrayList<Pair<String, String>> getAdList() {
        return null;
    }
}
