package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' AdRequest. Loads answer on the main thread, as the SDK does: an
 * ad unit id of the form "ca-app-pub-<digits>/<digits>" gets an ad, any other id fails.
 */
public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers a load of adUnitId: loaded, or failed with the error. */
    interface Answer {
        void loaded();

        void failed(LoadAdError error);
    }

    static void load(String adUnitId, Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                answer.loaded();
            } else {
                answer.failed(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId));
            }
        });
    }
}
