package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral (MBridge) SDK: init succeeds for a numeric app id with a non-empty
 * app key; the ad handlers load only after a successful init.
 */
public class MBridgeSDK {

    private static boolean initialized;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        String appId = config.get("appId");
        String appKey = config.get("appKey");
        initialized = appId != null && appId.matches("\\d+") && appKey != null && !appKey.isEmpty();
        if (initialized) {
            listener.onInitSuccess();
        } else {
            listener.onInitFail();
        }
    }

    /** Whether an ad of the ids can load: the SDK is initialized and both ids are numeric. */
    public static boolean canLoad(String placementId, String unitId) {
        return initialized && placementId != null && placementId.matches("\\d+")
                && unitId != null && unitId.matches("\\d+");
    }
}
