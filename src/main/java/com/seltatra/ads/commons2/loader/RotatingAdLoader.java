/*
 * Loads an ad by trying a list of (class name, ad unit id) pairs one after another. createAd picks
 * the next pair and builds its ad class by reflection, and doLoad starts that ad. Each failure or
 * onAdEvent from an ad moves on to the next pair. Which pair comes first rotates by calendar day,
 * using the last chosen class name and the day it was stored, both kept in SharedPreferences.
 * failCount caps attempts per load at the list size, after which the last error or event is passed
 * to the caller's listener.
 */
package com.seltatra.ads.commons2.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RotatingAdLoader extends AbstractAdLoader {
    private static final String PREF_LATEST_NAME = "latest_name";
    private static final String PREF_USED_NETWORK_RECORD = "used_network_record";
    private static final String PREF_LATEST_USED_DAY = "latest_used_day";
    private static final String LOG_TAG = "ad--" + RotatingAdLoader.class.getSimpleName();
    private Ad currentAd;
    private AdListener adListener;
    /**
     * Starts at -1 so that a same-day pick advances to index 0. setNetworks restores it to -1;
     * doLoad does not.
     */
    protected int currentIndex = -1;
    protected List<Pair<String, String>> networks;

    /**
     * Counts picks since doLoad last reset it. pickNextNetwork returns null once the count exceeds
     * networks.size().
     */
    private int failCount = 0;

    /**
     * Take networks [A, B, C]. If the stored day is an earlier day and the stored name is B, the
     * pick is C; a stored name absent from the list gives A. When nothing is stored, or the stored
     * day is today, the index simply advances from currentIndex, so a fresh instance starts at A.
     * Preferences are written only when nothing is stored yet or the stored day is not today.
     */
    private Pair<String, String> pickNextNetwork(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_USED_NETWORK_RECORD, Context.MODE_PRIVATE);
        String lastDayAdNetwork = preferences.getString(PREF_LATEST_NAME, null);
        Date date = new Date(System.currentTimeMillis());
        // The day string uses the device's default time zone, so the rotation changes at local
        // midnight.
        String toDay = new SimpleDateFormat("yyyy-MM-dd").format(date).trim();
        String latestUsedDay = preferences.getString(PREF_LATEST_USED_DAY, null);
        Log.d(
                LOG_TAG,
                "lastDayAdNetwork: " + lastDayAdNetwork + "; latestUsedDay="
                        + latestUsedDay + "; today=" + toDay);
        if (lastDayAdNetwork == null || latestUsedDay == null
                || latestUsedDay.equals(toDay)) {
            failCount++;
            // The cap check sits only in this branch. Once the other branch stores today's date,
            // later picks come here, so the cap still applies.
            if (failCount > networks.size()) {
                return null;
            }
            currentIndex = (currentIndex + 1) % networks.size();
        } else {
            failCount ++;
            // found last network and round to next one
            int i = 0;
            for (; i < networks.size(); i++) {
                if (networks.get(i).first.equals(lastDayAdNetwork)) {
                    break;
                }
            }
            if (i == networks.size()) {
                // not found last network in chosen networks, set current to 0
                currentIndex = 0;
            } else {
                currentIndex = (i + 1) % networks.size();
            }
        }

        Pair<String, String> current = networks.get(currentIndex);
        if (lastDayAdNetwork == null || latestUsedDay == null
                || !latestUsedDay.equals(toDay)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREF_LATEST_NAME, current.first);
            editor.putString(PREF_LATEST_USED_DAY, toDay);
            editor.commit();
            Log.d(LOG_TAG, "to save network name=" + current.first
                    + "; useDay=" + toDay);
        }

        return current;
    }

    /**
     * Returns null when no list is set, when the attempt cap is reached, or when reflection fails.
     * A reflection failure does not move on to the next pair by itself.
     */
    protected Ad createAd(Context context, Object main) {
        Log.e(LOG_TAG, "mPriorityQueue.size=" + (networks == null ? 0 : networks.size()));
        if (networks == null) {
            return null;
        }
        Pair<String, String> network = pickNextNetwork(context);
        if (network == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(network.first);
            // Each ad class needs a public constructor taking (String, Object): the ad unit id and
            // the main object.
            Constructor<?> constructor = clazz.getConstructor(String.class, Object.class);
            if (constructor != null) {
                Log.e(LOG_TAG, "use ad with object: " + network.first + "; id = " + network.second);
                return (Ad) constructor.newInstance(network.second, main);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "load exception: " + network.first + ":key = " + network.second, e);
        }
        return null;
    }

    @Override
    public void doLoad(final Context context,  final Object main, final List<Pair<String, String>> networks, final AdListener listener) {
        Log.d(LOG_TAG, "enter doload");
        // A null or empty list cancels at once without touching the stored rotation.
        if (networks == null || networks.size() == 0) {
            Log.e(LOG_TAG, "config is empty, exit");
            listener.onAdLoadCanceled();
            return;
        }
        this.networks = networks;
        this.adListener = listener;
        // This resets the cap for this load, while currentIndex carries over from earlier picks.
        failCount = 0;
        Log.d(LOG_TAG, "enter doload");
        currentAd = createAd(context, main);
        // If even the first pair cannot be built, the caller gets onAdEvent with a text message
        // rather than a load failure.
        if (currentAd == null) {
            Log.e(LOG_TAG, "network is null, exit");
            listener.onAdEvent("internal error");
            return;
        }

        // The same inner listener is handed to each next ad, so the retry chain runs through the
        // pairs until one loads or createAd returns null.
        currentAd.loadAd(context, new AdListener() {
            @Override
            public void onAdEvent(Object ad) {
                Ad nextAd = createAd(context, main);
                if (nextAd != null) {
                    nextAd.loadAd(context, this);
                } else {
                    adListener.onAdEvent(ad);
                }
            }

            @Override
            public void onAdLoaded(Object ad) {
                adListener.onAdLoaded(ad);
            }

            @Override
            public void onAdLoadCanceled() {
                adListener.onAdLoadCanceled();
            }

            @Override
            public void onAdLoadFailed(Object o) {
                Ad nextAd = createAd(context, main);
                if (nextAd != null) {
                    nextAd.loadAd(context, this);
                } else {
                    adListener.onAdLoadFailed(o);
                }
            }

            @Override
            public void onAdClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                adListener.onAdClosed();
            }

            @Override
            public void onAdImpression() {
                adListener.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                adListener.onAdOpened();
            }
        });
    }

    /**
     * Replaces the list and restarts same-day rotation at index 0 without resetting failCount.
     */
    public void setNetworks(List<Pair<String, String>> networks) {
        currentIndex = -1;
        this.networks = networks;
    }
}
