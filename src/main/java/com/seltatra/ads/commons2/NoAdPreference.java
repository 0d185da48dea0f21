/*
 * Persists one boolean in a private SharedPreferences file that tells whether ads are turned off.
 * It reads false until setNoAd stores true.
 */
package com.seltatra.ads.commons2;

import android.content.Context;
import android.content.SharedPreferences;

public class NoAdPreference {
    private static final String PREF_NAME = "no_ad_preference";
    private static final String PREF_NO_ADS = "pref_subs_no_ads";

    public static boolean isNoAd(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(PREF_NO_ADS, false);
    }

    public static void setNoAd(Context context, boolean noAd) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        // Its success result is ignored.
        pref.edit().putBoolean(PREF_NO_ADS, noAd).commit();
    }

}
