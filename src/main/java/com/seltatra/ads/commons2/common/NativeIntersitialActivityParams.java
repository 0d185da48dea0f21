/*
 * Serializable bundle of settings for a native interstitial screen: an ad id, an optional network
 * name, a display mode, and flags for closing, full screen and a loading indicator.
 */
package com.seltatra.ads.commons2.common;

import java.io.Serializable;

public class NativeIntersitialActivityParams implements Serializable {
    public String adId;
    public String adNetwork;
    public int displayMode;
    /**
     * These defaults apply when a constructor does not set the flag. No constructor sets
     * showLoading, so it stays true unless it is assigned afterwards.
     */
    public boolean closeable = true;
    public boolean fullScreen = false;
    public boolean showLoading = true;
    public NativeIntersitialActivityParams(String adId, String adNetwork, int displayMode, boolean closeable, boolean fullScreen) {
        this.adId = adId;
        this.adNetwork = adNetwork;
        this.displayMode = displayMode;
        this.closeable = closeable;
        this.fullScreen = fullScreen;
    }

    /**
     * Constructors without an adNetwork parameter leave it null.
     */
    public NativeIntersitialActivityParams(String adId, int displayMode , boolean closeable, boolean fullScreen) {
        this.adId = adId;
        this.displayMode = displayMode;
        this.closeable = closeable;
        this.fullScreen = fullScreen;
    }

    public NativeIntersitialActivityParams(String adId, String adNetwork, int displayMode) {
        this.adId = adId;
        this.adNetwork = adNetwork;
        this.displayMode = displayMode;
    }
    public NativeIntersitialActivityParams(String adId, int displayMode) {
        this.adId = adId;
        this.displayMode = displayMode;
    }

    /**
     * With the no-argument constructor private, outside code must supply at least an ad id and a
     * display mode.
     */
    private NativeIntersitialActivityParams() {
    }
}
