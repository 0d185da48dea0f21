/*
 * Holds the ad SDK's shared constants and enums: analytics event names for each ad format, the
 * default placement IDs, and the platform and load-state enums. Its static helpers turn a platform
 * into the different string forms used for short codes, keys and the server config. The two server
 * converters are exact inverses of each other. The short-code and key helpers each use their own
 * spellings.
 */
package com.cydezo.sdk.ads;

public class ADConstant {
    public final static String DEFAULT_NATIVE_PLACEID = "DEFAULT_NATIVE_PLACEID";
    public final static String DEFAULT_BANNER_PLACEID = "DEFAULT_BANNER_PLACEID";

    public final static String LOCALSTRATEGY_FILE = "AD_Strategy";

    public final static String REQUEST_URL = "https://adconfig.example/adServer/center/adversConfig/v2";
    //Click,LoadFailed,LoadSuccess,Request,ShowSuccess,WatchSuccess
    public final static String BannerRequest = "ad_b_req";
    public final static String BannerSuccess = "ad_b_load_suc";
    public final static String BannerFailed = "ad_b_load_fail";
    public final static String BannerOnClick = "ad_b_click";
    public final static String BannerShowSuccess = "ad_b_show_suc";

    public final static String InterstitialRequest = "ad_i_req";
    public final static String InterstitialLoadSuccess = "ad_i_load_suc";
    public final static String InterstitialLoadFailed = "ad_i_load_fail";
    public final static String InterstitialOpening = "ad_i_show_suc";
    public final static String InterstitialOnClose = "ad_i_close";
    public final static String InterstitialLeaveApp = "ad_i_click";

    public final static String VideoRequest = "ad_v_req";
    public final static String VideoLoadSuccess = "ad_v_load_suc";
    public final static String VideoLoadFailed = "ad_v_load_fail";
    public final static String VideoShowSuccess = "ad_v_show_suc";
    public final static String VideoWatchSuccess = "ad_v_watch_suc";

    public final static String NativeRequest = "ad_n_req";
    public final static String NativeSuccess = "ad_n_load_suc";
    public final static String NativeFailed = "ad_n_load_fail";
    public final static String NativeShowSuccess = "ad_n_show_suc";
    public final static String NativeOnClick = "ad_n_click";

    public final static String SplashRequest = "ad_s_req";
    public final static String SplashLoadSuccess = "ad_s_load_suc";
    public final static String SplashLoadFailed = "ad_s_load_fail";
    public final static String SplashOpening = "ad_s_show_suc";
    public final static String SplashOnClose = "ad_s_close";
    public final static String SplashLeaveApp = "ad_s_click";


    public enum ADPlatform_Dis {
        /**
         * These short codes differ from the keys returned by getPlatfromKey: IronSource is "is"
         * here but "ironsource" there.
         */
        AdMob("admob"), IronSource("is"), MTG("mtg");

        private final String value;

        private ADPlatform_Dis(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ADPlatform {
        None, AdMob, IronSource, MTG
    }

    /**
     * Matches by case-insensitive substring in the order admob, ironsource, mtg, so the first hit
     * wins: "AdMob-MTG" gives "admob". Input matching none of them gives an empty string, and a
     * null argument throws at toLowerCase.
     */
    public static String getADPlatformDis(String _str) {
        String str = _str.toLowerCase();
        if (str.contains("admob"))
            return ADConstant.ADPlatform_Dis.AdMob.getValue();
        else if (str.contains("ironsource"))
            return ADConstant.ADPlatform_Dis.IronSource.getValue();
        else if (str.contains("mtg"))
            return ADConstant.ADPlatform_Dis.MTG.getValue();
        return "";
    }

    public static String getPlatfromKey(ADPlatform _platform) {
        // None has no case and falls through to the empty string; a null platform throws
        // NullPointerException from the switch.
        switch (_platform) {
            case AdMob:
                return "admob";
            case IronSource:
                return "ironsource";
            case MTG:
                return "mtg";
        }
        return "";
    }

    public enum ADType {
        None, Banner, Video, Interstitial, NativeAd, Splash
    }

    public enum ADState {
        None, Loading, LoadSuccess, LoadFailed
    }

    /**
     * Produces the exact literals that ServerConvertToADPlatform accepts, so a platform survives a
     * round trip, e.g. IronSource to "IronSrouce" and back to IronSource; None gives an empty
     * string.
     */
    public static String ADPlatformConvertToServer(ADPlatform _platform) {
        switch (_platform) {
            case AdMob:
                return "Admob";
            case MTG:
                return "MTG";
            case IronSource:
                return "IronSrouce";
        }
        return "";
    }

    public static ADPlatform ServerConvertToADPlatform(String _platform) {
        // Matching is exact and case-sensitive, so "admob" or any unknown name maps to None; a
        // null string throws NullPointerException from the switch.
        switch (_platform) {
            case "Admob":
                return ADPlatform.AdMob;
            case "MTG":
                return ADPlatform.MTG;
            case "IronSrouce":
                return ADPlatform.IronSource;
        }
        return ADPlatform.None;
    }
}
