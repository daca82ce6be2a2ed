/*
 * Stand-in for Google Play Billing: Purchase, one bought item. Only a test's own call to
 * BillingClient.setTestPurchase makes one.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
