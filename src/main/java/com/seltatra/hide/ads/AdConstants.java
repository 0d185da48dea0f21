/*
 * String constants for ad settings. AdConfigKeys holds remote-config key names, and AdPlacements
 * holds placement labels.
 */
package com.seltatra.hide.ads;

public class AdConstants {

    /**
     * AdRemoteConfigs passes MAIN_BOARD_CARD and IMPORT_APP_INTERSTITIAL both to its ad-list
     * lookup and to its frequency lookup.
     */
    public static class AdConfigKeys {
        public static final String OPEN_APP_SPLASH = "OPEN_APP_SPLASH_AD_NEW";
        public static final String MAIN_BOARD_CARD = "MAIN_BOARD_CARD_AD";
        public static final String IMPORT_APP_INTERSTITIAL = "IMPORT_APP_INTERSTITIAL_AD_CONFIG";
        public static final String OPEN_GUEST_APP = "OPEN_GUEST_APP_AD_NEW3";
        public static final String OPEN_APP_FLOAT_SPLASH = "OPEN_APP_FLOAT_SPLASH";
    }

    /**
     * These labels differ from the config keys above. For example, SPLASH is splash_new, not a key
     * value.
     */
    public static class AdPlacements {
        public static final String SPLASH = "splash_new";
        public static final String HOME_SCREEN = "home_screen_00";
        public static final String IMPORT_APP = "import_app";
        public static final String OPEN_GUEST = "open_guest";
        public static final String FLOAT_SPLASH = "float_splash";
    }

}
