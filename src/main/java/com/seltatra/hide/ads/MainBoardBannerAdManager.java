/*
 * Supplies the main-board banner ad list from AdRemoteConfigs to the inherited AdController,
 * through one lazily created shared instance.
 */
package com.seltatra.hide.ads;

import android.util.Pair;

import com.seltatra.ads.commons2.AdController;

import java.util.ArrayList;

public class MainBoardBannerAdManager extends AdController {

    private static MainBoardBannerAdManager instance;

    /**
     * Protected, so outside callers go through getInstance while subclasses can still construct.
     */
    protected MainBoardBannerAdManager() {
    }

    public static MainBoardBannerAdManager getInstance() {
        if (instance == null) {
            synchronized (MainBoardBannerAdManager.class) {
                if (instance == null) {
                    instance = new MainBoardBannerAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected ArrayList<Pair<String, String>> getAdList() {
        return AdRemoteConfigs.getInstance().getMainBoardBannerAds();
    }
}
