/*
 * Reads ad settings from the remote config: plain integer values, and a JSON object stored under
 * "ad_configs" whose members are keyed by placement name. For one placement, getAdConfigs turns
 * its "ads" array into (class name, ad unit id) pairs by looking up network and ad type in
 * NETWORK_AD_CLASSES, the list shape RotatingAdLoader instantiates by reflection. getFrequency
 * returns the placement's "frequency" string. Each method swallows exceptions and falls back to a
 * default or empty value, so callers never see a parse error.
 */
package com.seltatra.ads.commons2;

import android.text.TextUtils;
import android.util.Pair;

import com.seltatra.remoteconfig.RemoteConfigManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRemoteConfigsCommon {
    private static final String LOG_TAG = AdRemoteConfigsCommon.class.getSimpleName();

    /**
     * This remote config key holds one JSON object whose members are keyed by the placement names
     * below.
     */
    public static final String AD_CONFIGS = "ad_configs";
    public static final String OPEN_APP_SPLASH_AD = "OPEN_APP_SPLASH_AD";
    public static final String RESUME_APP_SPLASH_AD = "RESUME_APP_SPLASH_AD";
    public static final String MAIN_BOARD_CARD_AD = "MAIN_BOARD_CARD_AD";
    public static final String GALLERY_MAIN_BOARD_BANNER_AD = "GALLERY_MAIN_BOARD_BANNER_AD";
    public static final String OPEN_ALBUM_AD = "OPEN_ALBUM_AD";
    public static final String IMPORT_APP_INTERSTITIAL_AD_CONFIG = "IMPORT_APP_INTERSTITIAL_AD_CONFIG";
    public static final String MAIN_BOARD_BANNER_AD = "MAIN_BOARD_BANNER_AD";
    public static final String OPEN_GUEST_APP_AD = "OPEN_GUEST_APP_AD";
    public static final String IMPORT_VIDEO_PHOTO_AD = "IMPORT_VIDEO_PHOTO_AD";

    /**
     * These are the field names inside one placement object: the array of network entries and the
     * frequency string.
     */
    public static final String ADS = "ads";
    public static final String FREQUENCY = "frequency";


    /**
     * Maps network name to ad type to fully qualified class name. Only pairs listed here survive
     * getAdConfigs, and each class must have the public (String, Object) constructor that
     * RotatingAdLoader.createAd looks up. Two ad types can map to the same class.
     */
    private static final HashMap<String, HashMap<String, String>> NETWORK_AD_CLASSES = new HashMap<String, HashMap<String, String>>() {
        {
            put("admob", new HashMap<String, String>() {
                {
                    put("splash_native_ad", "com.seltatra.ads.admob2.AdAdmobNativeInterstitial");
                    put("timed_close_native_interstitial_ad", "com.seltatra.ads.admob2.AdAdmobNativeInterstitialV2");
                    put("splash_interstitial_ad", "com.seltatra.ads.admob2.AdAdmobInterstitial");
                    put("main_board_native_card_ad", "com.seltatra.ads.admob2.AdAdmobCardNative");
                    put("banner_ad", "com.seltatra.ads.admob2.AdAdmobBanner");
                    put("open_guest_app_interstitial_ad", "com.seltatra.ads.admob2.AdAdmobInterstitial");
                }
            });

            put("facebook", new HashMap<String, String>() {
                {
                    put("splash_interstitial_ad", "com.seltatra.ads.facebook.AdFacebookInterstitial");
                }
            });

            put("inmobi", new HashMap<String, String>() {
                {
                    put("splash_interstitial_ad", "com.seltatra.ads.inmobi2.AdInmobiInterstitial");
                }
            });
        }
    };

    /**
     * Returns def when the value is null or empty, when it is not a decimal integer (for example
     * "abc"), or when reading the config throws. The value "5" yields 5.
     */
    public int getIntConfig(String key, int def){
        int result = def;
        try {
            String input = RemoteConfigManager.getInstance().getConfig().getString(key);
            if(input != null && !TextUtils.isEmpty(input)){
                result = Integer.valueOf(input);
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Each entry such as "admob->banner_ad->X" becomes Pair("com.seltatra.ads.admob2.AdAdmobBanner",
     * "X"). The defaults are returned when the config is absent or unparsable, or lacks the
     * placement or its "ads" array. If the placement exists, the parsed list is returned even when
     * every entry was dropped, so it can be empty.
     */
    public ArrayList<Pair<String, String>> getAdConfigs(String key, ArrayList<Pair<String, String>> defaultConfigs) {
        try {
            JSONObject config = null;
            // The whole placement map lives in one remote string, so it is parsed again on every
            // call.
            String input = RemoteConfigManager.getInstance().getConfig().getString(AD_CONFIGS);
            if (input != null && !TextUtils.isEmpty(input)) {
                JSONObject allConfigs = new JSONObject(input);
                if (allConfigs.has(key)) {
                    config = allConfigs.getJSONObject(key);
                }
            }
            if (config != null) {
                ArrayList<Pair<String, String>> networks = new ArrayList<>();
                JSONArray jsonArray = config.getJSONArray(ADS);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String value = jsonArray.getString(i);
                    // each entry is "network->adType->adUnitId"
                    String[] networkConfig = value.split("->");
                    // String.split drops trailing empty parts, so "n->t->" gives two parts and is
                    // skipped. An id that itself contains "->" gives four parts and is skipped
                    // too.
                    if (networkConfig.length != 3) {
                        continue;
                    }
                    // Entries with an unknown network or ad type name are dropped without notice.
                    if (NETWORK_AD_CLASSES.containsKey(networkConfig[0]) && NETWORK_AD_CLASSES.get(networkConfig[0]).containsKey(networkConfig[1])) {
                        networks.add(new Pair<>(NETWORK_AD_CLASSES.get(networkConfig[0]).get(networkConfig[1]), networkConfig[2]));
                    }
                }

                defaultConfigs = networks;
            }
        } catch (Exception e) {
        }
        return defaultConfigs;
    }

    /**
     * Returns "" when the config is missing or unparsable, or when the placement has no
     * "frequency" field. Unlike getAdConfigs, there is no has(key) check here: a missing placement
     * makes getJSONObject throw, and the catch keeps the empty result.
     */
    public String getFrequency(String key) {
        String result = "";
        try {
            String input = RemoteConfigManager.getInstance().getConfig().getString(AD_CONFIGS);
            JSONObject config = null;
            if (input != null && !TextUtils.isEmpty(input)) {
                config = new JSONObject(input);
                config = config.getJSONObject(key);

            }
            if (config != null) {
                if(config.has(FREQUENCY)) {
                    result = config.getString(FREQUENCY);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

}
