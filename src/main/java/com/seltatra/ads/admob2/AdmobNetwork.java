/*
 * Starts the Google Mobile Ads SDK with the context; the settings map, such as app_id, is not read
 * here.
 */
package com.seltatra.ads.admob2;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.seltatra.ads.commons2.common.AdNetwork;

import java.util.Map;

/**
 * AdMob's set-up, named in BuildConfig.AD_NETWORKS.
 */
public class AdmobNetwork implements AdNetwork {

    @Override
    public void initialize(Context context, Map settings) {
        MobileAds.initialize(context);
    }
}
