/*
 * Maps each ad slot to its remote-config lookups through the inherited helpers. getAdConfigs takes
 * a key plus a BuildConfig value and yields the slot's list of string pairs, and getFrequency
 * takes the same key. The methods named ...AdId return that getFrequency string, not an id. The ad
 * managers in this package read their ad lists and frequencies here through one lazily created,
 * double-checked instance.
 */
package com.seltatra.hide.ads;

import android.text.TextUtils;
import android.util.Pair;

import com.apktool.app.hider.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltatra.ads.commons2.AdRemoteConfigsCommon;
import com.seltatra.hide.bean.ServerMenuItem;
import com.seltatra.remoteconfig.RemoteConfigManager;

import java.util.ArrayList;

public class AdRemoteConfigs extends AdRemoteConfigsCommon {

    private static AdRemoteConfigs instance;

    public static AdRemoteConfigs getInstance() {
        if (instance == null) {
            synchronized (AdRemoteConfigs.class) {
                if (instance == null) {
                    instance = new AdRemoteConfigs();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the same key as getOpenAppSplashAds, so a slot's list and its frequency stay paired.
     */
    public String getOpenAppSplashAdId() {
        return getFrequency("OPEN_APP_SPLASH_AD");
    }

    public ArrayList<Pair<String, String>> getGalleryMainBoardBannerAds() {
        return getAdConfigs("GALLERY_MAIN_BOARD_BANNER_AD", BuildConfig.GALLERY_MAIN_BOARD_BANNER_AD);
    }

    public ArrayList<Pair<String, String>> getOpenAlbumAds() {
        return getAdConfigs("OPEN_ALBUM_AD", BuildConfig.OPEN_ALBUM_AD);
    }

    public String getOpenAlbumAdId() {
        return getFrequency("OPEN_ALBUM_AD");
    }

    /**
     * Parses the main_board_icon_ads JSON array into ServerMenuItem objects. An empty or null
     * string skips parsing. Any throwable, such as malformed JSON or a config failure, is
     * swallowed, and the list built so far (empty at first) is returned.
     */
    public ArrayList<ServerMenuItem> getMainBoardIconAds() {
        ArrayList<ServerMenuItem> menuItems = new ArrayList<>();
        try {
            String jsonStr = RemoteConfigManager.getInstance().getConfig().getString("main_board_icon_ads");
            if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
                menuItems = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<ServerMenuItem>>() {
                }.getType());
            }
        } catch (Throwable ignored) {
        }
        return menuItems;
    }

    public ArrayList<Pair<String, String>> getImportAppInterstitialAds() {
        return getAdConfigs(AdConstants.AdConfigKeys.IMPORT_APP_INTERSTITIAL, BuildConfig.IMPORT_APP_INTERSTITIAL_AD);
    }

    public String getImportAppInterstitialAdId() {
        return getFrequency(AdConstants.AdConfigKeys.IMPORT_APP_INTERSTITIAL);
    }

    public ArrayList<Pair<String, String>> getMainBoardBannerAds() {
        return getAdConfigs("MAIN_BOARD_BANNER_AD", BuildConfig.MAIN_BOARD_BANNER_AD);
    }

    public ArrayList<Pair<String, String>> getMainBoardCardAds() {
        return getAdConfigs(AdConstants.AdConfigKeys.MAIN_BOARD_CARD, BuildConfig.MAIN_BOARD_CARD_AD);
    }

    public String getMainBoardCardAdId() {
        return getFrequency(AdConstants.AdConfigKeys.MAIN_BOARD_CARD);
    }

    public ArrayList<Pair<String, String>> getOpenAppSplashAds() {
        return getAdConfigs("OPEN_APP_SPLASH_AD", BuildConfig.OPEN_APP_SPLASH_AD);
    }

    public String getOpenGuestAppAdId() {
        return getFrequency("OPEN_GUEST_APP_AD");
    }

    public ArrayList<Pair<String, String>> getOpenGuestAppAds() {
        return getAdConfigs("OPEN_GUEST_APP_AD", BuildConfig.OPEN_GUEST_APP_AD);
    }

    /**
     * Passes the same BuildConfig value as getOpenAppSplashAds but reads its own key.
     * SplashAdManager switches to this list once a splash ad has been shown.
     */
    public ArrayList<Pair<String, String>> getResumeAppSplashAds() {
        return getAdConfigs("RESUME_APP_SPLASH_AD", BuildConfig.OPEN_APP_SPLASH_AD);
    }

    public String getResumeAppSplashAdId() {
        return getFrequency("RESUME_APP_SPLASH_AD");
    }

    /**
     * The caller's defaultValue goes straight to the inherited int lookup for splash_ad_timeout.
     */
    public int getSplashAdTimeout(int defaultValue) {
        return getIntConfig("splash_ad_timeout", defaultValue);
    }
}
