/*
 * Contract for an ad provider: it loads an ad for a listener and supplies its frequency rule and
 * request parameters.
 */
package com.seltatra.ads.commons2.cache;

import android.util.Pair;

import com.seltatra.ads.commons2.common.AdListener;

import java.util.ArrayList;

public interface AdSource {

    void loadAd(Object context, AdListener listener);

    String getFrequency();
    ArrayList<Pair<String, String>> getAdParams();

}
