package com.cydezo.sdk.ads.base;

/**
 * Told once a show ends: true when the ad was shown (for a video, when it was watched to its
 * reward).
 */
public interface AdShowCallback {
    void OnAdShowResult(boolean result);
}
