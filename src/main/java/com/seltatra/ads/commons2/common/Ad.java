/*
 * Contract for one ad: getAd exposes the underlying object, loadAd reports through an AdListener,
 * and showAd displays the ad.
 */
package com.seltatra.ads.commons2.common;

import android.content.Context;

public interface Ad<T> {
    T getAd();
    void loadAd(Context context, AdListener listener);
    void showAd(Context context, Object main);
}
