/*
 * Callbacks through which loaders and ads report load outcomes and user interaction. onAdEvent
 * carries any other event object.
 */
package com.seltatra.ads.commons2.common;

public interface AdListener {
    void onAdEvent(Object event);
    void onAdLoaded(Object ad);
    void onAdLoadCanceled();
    void onAdLoadFailed(Object error);
    void onAdClicked();
    void onAdClosed();
    void onAdImpression();
    void onAdOpened();
}
