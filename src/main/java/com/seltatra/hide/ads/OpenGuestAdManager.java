/*
 * Interstitial loader for the open-guest-app slot. It feeds the inherited InterstitialAdLoader the
 * OPEN_GUEST_APP_AD list and frequency from AdRemoteConfigs.
 */
package com.seltatra.hide.ads;

import android.util.Pair;

import com.seltatra.ads.commons2.cache.InterstitialAdLoader;

import java.util.ArrayList;

public class OpenGuestAdManager extends InterstitialAdLoader {

    private static OpenGuestAdManager instance;

    public static OpenGuestAdManager getInstance() {
        if (instance == null) {
            synchronized (OpenGuestAdManager.class) {
                if (instance == null) {
                    instance = new OpenGuestAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<Pair<String, String>> getAdParams() {
        return AdRemoteConfigs.getInstance().getOpenGuestAppAds();
    }

    @Override
    public String getFrequency() {
        return AdRemoteConfigs.getInstance().getOpenGuestAppAdId();
    }
}
