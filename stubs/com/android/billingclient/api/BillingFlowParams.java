/*
 * Stand-in for Google Play Billing: BillingFlowParams, the item a billing flow buys.
 */
package com.android.billingclient.api;

/**
 * The Builder writes sku and type into one object made with it, and build() returns that same
 * object every call.
 */
public final class BillingFlowParams {
    String sku;
    String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
