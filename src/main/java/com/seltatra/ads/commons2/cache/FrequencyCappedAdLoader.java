/*
 * Decides whether an ad load may proceed under a per-subclass frequency rule, then delegates the
 * load to a RotatingAdLoader and hands the caller a wrapped ad. The wrapper's showAd records each
 * show before showing the real ad: an in-memory counter, plus a last-shown timestamp and a
 * per-date count in SharedPreferences. isFrequencyAllowed reads those same values on the next
 * load. init must run first, because it sets the context, preferences and keys that the other
 * methods use.
 */
package com.seltatra.ads.commons2.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;

import com.seltatra.ads.commons2.NoAdPreference;
import com.seltatra.ads.commons2.common.Ad;
import com.seltatra.ads.commons2.common.AdListener;
import com.seltatra.ads.commons2.loader.RotatingAdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public abstract class FrequencyCappedAdLoader implements AdSource {
    private static final String LOG_TAG = "b";
    private static final String PREFERENCES_NAME = "ad_preference_name";
    protected Context context;
    private SharedPreferences prefs;
    private static final String KEY_LAST_SHOW_TIME = "last_time_app_ad_show";
    private static final String KEY_DAILY_SHOW_COUNT = "last_day_show_ad_count";
    /**
     * Suffixed in init with the concrete subclass's simple name, so each subclass keeps its own
     * timestamp and daily count in the shared preferences file.
     */
    private String timestampKey;
    private String countKey;
    private int loadCount = 0;
    /**
     * Counts shows by this instance only and is reset when a new instance is made; the fallback
     * rules allow loading only while it is zero.
     */
    private int shownCount = 0;

    private RotatingAdLoader adLoader;

    public FrequencyCappedAdLoader() {
    }

    /**
     * The rule has the form "mode:number". "d:N" allows up to N shows per calendar day, "h:N"
     * needs more than N whole hours since the last show, and "t:N" allows every Nth load. A
     * missing, malformed or unknown rule allows loading only until this instance has shown an ad
     * once. The number must parse as an int, or parseInt throws.
     */
    private boolean isFrequencyAllowed() {
        // if user subscribe remove all ads, no ad is allowed
        if (NoAdPreference.isNoAd(context)) {
            Log.d(LOG_TAG, "user have subscribe remove all ads");
            return false;
        }
        Log.d(LOG_TAG, "user have not subscribe remove all ads");
        String frequency = getFrequency();
        Log.d(LOG_TAG, "frequency: " + frequency);
        if (frequency == null || TextUtils.isEmpty(frequency)) {
            return shownCount == 0;
        }
        String[] split = frequency.split(":");

        if (split.length != 2)
            return shownCount == 0;

        long currentTime = System.currentTimeMillis();
        long lastShownTime;
        if (split[0].trim().equalsIgnoreCase("d")) {
            int dailyMax = Integer.parseInt(split[1].trim());
            lastShownTime = getLastShownTime();
            // No recorded show, or a last show on an earlier day, means nothing has been shown
            // today, so the daily limit cannot have been reached.
            if (lastShownTime == 0
                    || !DateUtils.isToday(lastShownTime)) {
                return true;
            }

            int dailyShown = getShownCountToday(lastShownTime);

            return dailyShown < dailyMax;

        } else if (split[0].trim().equalsIgnoreCase("h")) {
            int hour = Integer.parseInt(split[1].trim());
            lastShownTime = getLastShownTime();
            if (lastShownTime == 0) {
                return true;
            }
            // Integer division truncates to whole hours. With "h:2", a gap of 2.5 hours (9,000,000
            // ms) gives 2, which is not greater than 2, so loading resumes only after 3 full
            // hours.
            long span = currentTime - lastShownTime;
            span = span / 1000 / 3600;
            return span > hour;
        } else if (split[0].trim().equalsIgnoreCase("t")) {
            int interval = Integer.parseInt(split[1].trim());
            Log.d(LOG_TAG, "interval: " + interval + "; mLoadCount=" + loadCount);
            // loadCount is incremented before this check. With "t:3", loads 3, 6 and 9 pass, and
            // so does every load until the first show.
            if (loadCount % interval == 0 || shownCount == 0) {
                return true;
            }
        } else {
            return shownCount == 0;
        }

        return false;
    }

    /**
     * A load with no parameters is cancelled without counting toward loadCount. Otherwise the
     * frequency check chooses between a real load and an onAdLoadCanceled callback.
     */
    @Override
    public void loadAd(final Object adContentInfo, final AdListener listener) {

        ArrayList<Pair<String, String>> adParams = getAdParams();
        if (adParams == null || adParams.isEmpty()) {
            if (listener != null) {
                listener.onAdLoadCanceled();
            }
            return;
        }
        // Incremented before the check, so denied attempts also advance the "t" cycle.
        loadCount++;

        if (isFrequencyAllowed()) {
            adLoader = new RotatingAdLoader();
            adLoader.load(context, adContentInfo, adParams, new AdListener() {
                @Override
                public void onAdEvent(Object event) {
                    if (listener != null) {
                        listener.onAdEvent(event);
                    }
                }

                @Override
                public void onAdLoaded(final Object ad) {
                    // The caller receives this wrapper rather than the loaded ad, so showing
                    // through it updates the frequency records first.
                    Ad freqAd = new Ad() {
                        private Ad mAd = (Ad) ad;

                        @Override
                        public Object getAd() {
                            return mAd.getAd();
                        }

                        @Override
                        public void loadAd(Context context, AdListener listener) {

                        }

                        @Override
                        public void showAd(Context ctx, Object p) {
                            // The records are written before the delegate shows, so they are
                            // updated even if that show throws.
                            shownCount++;

                            long currentTime = System.currentTimeMillis();
                            incrementShownCount(currentTime);
                            saveLastShownTime(currentTime);

                            mAd.showAd(ctx, p);
                        }

                    };
                    if (listener != null) {
                        listener.onAdLoaded(freqAd);
                    }
                }

                @Override
                public void onAdLoadCanceled() {

                    if (listener != null) {
                        listener.onAdLoadCanceled();
                    }
                }

                @Override
                public void onAdLoadFailed(Object error) {

                    if (listener != null) {
                        listener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdImpression() {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onAdOpened();
                    }
                }
            });
        } else {
            Log.d(LOG_TAG, "cancel load ad. frequency control");
            if (listener != null) {
                listener.onAdLoadCanceled();
            }
        }
    }

    /**
     * Parses the stored "yyyy-MM-dd:count" value. It returns the count only when the stored date
     * matches the date of time in the default time zone; a missing or malformed value, or one from
     * another day, gives 0.
     */
    public int getShownCountToday(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(time);

        String value = prefs.getString(countKey, "");
        if (value == null || TextUtils.isEmpty(value))
            return 0;
        String[] split = value.split(":");
        if (split == null || split.length != 2 || !date.equalsIgnoreCase(split[0].trim()))
            return 0;

        return Integer.valueOf(split[1].trim());
    }

    public long getLastShownTime() {
        long time = prefs.getLong(timestampKey, 0);

        return time;
    }

    /**
     * Stores "date:count+1" for the date of shownTime. Because getShownCountToday returns 0 for
     * another day, the first show on a new date stores 1.
     */
    public void incrementShownCount(long shownTime) {
        int dailyShown = getShownCountToday(shownTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(shownTime);

        String value = date + ":" + (dailyShown + 1);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(countKey, value);
        editor.apply();
        editor.commit();

    }

    /**
     * Keeps the application context rather than ctx itself, and sets the preferences and
     * per-subclass keys that every other method here reads.
     */
    public void init(Context ctx) {
        this.context = ctx.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        timestampKey = KEY_LAST_SHOW_TIME + "-" + getClass().getSimpleName();
        countKey = KEY_DAILY_SHOW_COUNT + "-" + getClass().getSimpleName();
        Log.d(LOG_TAG, "mTimestampAdShownTag=" + timestampKey + "; mCountAdShownTag=" + countKey);
    }

    /** Registers the loader with the screen that shows its ads: runs init. */
    public void register(Context ctx) {
        init(ctx);
    }

    /**
     * Overwrites the single per-subclass timestamp that the "d" and "h" rules read.
     */
    public void saveLastShownTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(timestampKey, time);
        editor.apply();
        editor.commit();
    }

}
