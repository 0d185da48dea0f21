/*
 * Interstitial loader for the import-app slot. The inherited InterstitialAdLoader does the
 * loading, and this class only supplies the ad list and frequency that AdRemoteConfigs reads under
 * IMPORT_APP_INTERSTITIAL.
 */
package com.seltatra.hide.ads;

import com.seltatra.gaia.Logging;

import android.util.Pair;

import com.seltatra.ads.commons2.cache.InterstitialAdLoader;

import java.util.ArrayList;

public class ImportAppAdManager extends InterstitialAdLoader {

    private static final String TAG = Logging.tagOf(ImportAppAdManager.class);

    private static ImportAppAdManager instance;

    public static ImportAppAdManager getInstance() {
        if (instance == null) {
            synchronized (ImportAppAdManager.class) {
                if (instance == null) {
                    instance = new ImportAppAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<Pair<String, String>> getAdParams() {
        return AdRemoteConfigs.getInstance().getImportAppInterstitialAds();
    }

    @Override
    public String getFrequency() {
        return AdRemoteConfigs.getInstance().getImportAppInterstitialAdId();
    }
}
