/*
 * Stand-in for Google Play Billing: BillingClient. There is no store here: a billing flow answers
 * BILLING_UNAVAILABLE with no purchase, unless a test's own call to setTestPurchase named that sku, which
 * the next flow for it then buys. Answers reach the listener on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class BillingClient {
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }


    private static String testPurchase;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next billing flow for this sku buys it. */
    public static void setTestPurchase(String sku) {
        testPurchase = sku;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK on the next main-loop turn and never calls
        // onBillingServiceDisconnected, unlike the real client, which binds to the Play service.
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final boolean bought = params.sku != null && params.sku.equals(testPurchase);
        if (bought) {
            testPurchase = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bought) {
                listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(params.sku)));
            } else {
                listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
            }
        });
        // Returns OK even when the posted answer is BILLING_UNAVAILABLE; no purchase screen is
        // shown.
        return BillingResponse.OK;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
