/*
 * Runs Play Billing purchases for one activity and reports how they end. The constructor builds
 * the client with this object as its purchase listener and starts connecting. purchase launches
 * the flow at once when connected, or runs it after a new connection. Every failure path (setup,
 * launch or purchase result) ends in sendPurchaseFail, a broadcast within the app named after the
 * activity's class. After destroy ends the connection, purchase does nothing.
 */
package com.model.creative.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Buys items through Play Billing for an activity. Bought items go to the BillingListener; a flow that
 * ends without a purchase sends the activity's purchase-fail broadcast (its class name followed by
 * SEND_PURCHASE_FAIL_INTENT).
 */
public final class BillingManager implements PurchasesUpdatedListener {
    public static final String SEND_PURCHASE_FAIL_INTENT = "com.model.creative.launcher.SEND_PURCHASE_FAIL_INTENT";

    public interface BillingListener {
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingListener listener;
    private BillingClient client;
    /**
     * Set from each setup result and cleared on disconnect; purchase reads it to decide whether to
     * reconnect first.
     */
    private boolean connected;

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        client = BillingClient.newBuilder(activity).setListener(this).build();
        // Connects with no follow-up, so a failed first setup sends no failure broadcast.
        connect(null);
    }

    private void connect(final Runnable then) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Set on every setup result, so a failed reconnect leaves it false and the next
                // purchase tries again.
                connected = responseCode == BillingClient.BillingResponse.OK;
                if (then != null) {
                    // Only a connect that carries a flow reports its failure.
                    if (connected) then.run();
                    else sendPurchaseFail();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next purchase reconnects instead of launching on a dropped connection.
                connected = false;
            }
        });
    }

    /** Starts the billing flow for sku (skuType "inapp" or "subs"), connecting first when needed. */
    public void purchase(String sku, String skuType) {
        if (client == null) {
            return;
        }
        Runnable flow = () -> {
            // launchBillingFlow returns at once; the purchase result arrives later in
            // onPurchasesUpdated.
            int code = client.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build());
            if (code != BillingClient.BillingResponse.OK) sendPurchaseFail();
        };
        if (connected) flow.run();
        else connect(flow);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A user cancel arrives with a non-OK code, so it also sends the failure broadcast.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        } else {
            sendPurchaseFail();
        }
    }

    private void sendPurchaseFail() {
        // E.g. an activity of class com.x.MainActivity sends the action
        // com.x.MainActivitycom.model.creative.launcher.SEND_PURCHASE_FAIL_INTENT; setPackage
        // keeps the broadcast inside the app.
        activity.sendBroadcast(new Intent(activity.getClass().getName() + SEND_PURCHASE_FAIL_INTENT)
                .setPackage(activity.getPackageName()));
    }

    public void destroy() {
        if (client != null) {
            client.endConnection();
            // A null client marks the manager as destroyed, and purchase checks for it.
            client = null;
        }
    }
}
