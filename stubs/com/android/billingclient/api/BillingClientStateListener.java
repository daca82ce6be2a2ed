/*
 * Stand-in for Google Play Billing: the listener of a connection to the billing service.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
