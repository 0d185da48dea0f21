/*
 * Starts each ad network listed in BuildConfig.AD_NETWORKS by reflection. Each key is loaded as a
 * class, created through its no-arg constructor, cast to AdNetwork, and given the context and that
 * entry's settings map.
 */
package com.seltatra.hide.ads;

import android.content.Context;

import com.apktool.app.hider.BuildConfig;
import com.seltatra.ads.commons2.common.AdNetwork;
import com.seltatra.gaia.helper.utils.LogUtils;

import java.util.Map;

public class AdNetworkInitializer {

    private static final String TAG = "a";

    private static AdNetworkInitializer instance;

    private AdNetworkInitializer() {
    }

    public static AdNetworkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdNetworkInitializer.class) {
                instance = new AdNetworkInitializer();
            }
        }
        return instance;
    }

    /**
     * Returns true only if every network initialised. The first exception of any kind ends the
     * loop and returns false, so later networks are skipped and earlier ones stay initialised.
     */
    public boolean initAdNetworks(Context context) {
        LogUtils.debug(TAG, "begin initial adnetwork:");
        try {
            // Keys are ad network class names, values are their settings.
            for (Map.Entry<String, Map<String, String>> entry : BuildConfig.AD_NETWORKS.entrySet()) {
                AdNetwork initializer = (AdNetwork) Class.forName(entry.getKey()).newInstance();
                initializer.initialize(context, entry.getValue());
                LogUtils.debug(TAG, "initial adnetwork:" + entry.getKey());
            }
        } catch(Exception e) {
            LogUtils.error(TAG, "init ad network failed", e);
            return false;
        }
        return true;
    }

}
