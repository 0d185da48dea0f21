package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' FullScreenContentCallback: a full-screen ad's events. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
