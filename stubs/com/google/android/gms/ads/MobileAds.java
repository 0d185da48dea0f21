package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds. The stand-in's ads need no set-up, so initialize has
 * nothing to do.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
