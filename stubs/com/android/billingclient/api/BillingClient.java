package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing. No store is reachable here, so every purchase flow answers
 * BILLING_UNAVAILABLE with nothing bought: the user stays unpaid.
 */
public class BillingClient {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public interface PurchasesListener {
        void onPurchasesUpdated(int responseCode, List<String> purchasedSkus);
    }

    private final PurchasesListener listener;

    public BillingClient(Context context, PurchasesListener listener) {
        this.listener = listener;
    }

    public void launchBillingFlow(Activity activity, String sku) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPurchasesUpdated(BILLING_UNAVAILABLE, Collections.<String>emptyList()));
    }
}
