package com.apktool.app.hider;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Build-time ad settings: the default (ad class, ad unit id) list of each placement, used when the
 * remote "ad_configs" has none, and the ad networks to initialize with their settings.
 */
public final class BuildConfig {

    private static final String ADMOB_INTERSTITIAL = "com.seltatra.ads.admob2.AdAdmobInterstitial";

    public static final ArrayList<Pair<String, String>> OPEN_APP_SPLASH_AD =
            ads(ADMOB_INTERSTITIAL, "ca-app-pub-3940256099942544/1033173712");
    public static final ArrayList<Pair<String, String>> IMPORT_APP_INTERSTITIAL_AD =
            ads(ADMOB_INTERSTITIAL, "ca-app-pub-3940256099942544/1033173712");
    public static final ArrayList<Pair<String, String>> OPEN_GUEST_APP_AD =
            ads(ADMOB_INTERSTITIAL, "ca-app-pub-3940256099942544/1033173712");
    public static final ArrayList<Pair<String, String>> MAIN_BOARD_CARD_AD =
            ads("com.seltatra.ads.admob2.AdAdmobCardNative", "ca-app-pub-3940256099942544/2247696110");
    public static final ArrayList<Pair<String, String>> MAIN_BOARD_BANNER_AD =
            ads("com.seltatra.ads.admob2.AdAdmobBanner", "ca-app-pub-3940256099942544/6300978111");
    public static final ArrayList<Pair<String, String>> GALLERY_MAIN_BOARD_BANNER_AD =
            ads("com.seltatra.ads.admob2.AdAdmobBanner", "ca-app-pub-3940256099942544/6300978111");
    public static final ArrayList<Pair<String, String>> OPEN_ALBUM_AD =
            ads(ADMOB_INTERSTITIAL, "ca-app-pub-3940256099942544/1033173712");

    /** Ad network class name to its settings. */
    public static final HashMap<String, Map<String, String>> AD_NETWORKS = new HashMap<>();

    static {
        HashMap<String, String> admob = new HashMap<>();
        admob.put("app_id", "ca-app-pub-3940256099942544~3347511713");
        AD_NETWORKS.put("com.seltatra.ads.admob2.AdmobNetwork", admob);
    }

    private static ArrayList<Pair<String, String>> ads(String adClass, String adUnitId) {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        list.add(new Pair<>(adClass, adUnitId));
        return list;
    }

    private BuildConfig() {
    }
}
