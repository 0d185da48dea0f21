/*
 * Process-wide static store that keeps an ad object and its listener under the same string id, so
 * separate components can exchange them by id. removeAd drops both entries.
 */
package com.seltatra.ads.commons2.cache2;

import com.seltatra.ads.commons2.common.AdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {

    /**
     * ConcurrentHashMap rejects null keys and values. Putting or getting with a null id, or
     * storing a null ad or listener, therefore throws NullPointerException.
     */
    private static Map<String, Object> ads = new ConcurrentHashMap<>();
    private static Map<String, AdListener> listeners = new ConcurrentHashMap<>();

    public static void removeAd(String adId) {
        ads.remove(adId);
        listeners.remove(adId);
    }

    public static AdListener getListener(String adId) {
        return listeners.get(adId);
    }

    public static Object getAd(String adId) {
        return ads.get(adId);
    }

    public static void putListener(String adId, AdListener listener) {
        listeners.put(adId, listener);
    }

    public static void putAd(String adId, Object ad) {
        ads.put(adId, ad);
    }
}
