/*
 * Adds a prime purchase button to IncentiveActivity. onCreate shows the button, creates a
 * BillingManager with a listener, registers a receiver for the purchase-failed broadcast and
 * attaches PrimeButtonListener. The listener and the receiver both pass outcomes to BillingGate.
 * PrimeButtonListener reads billingManager at click time, which is why the manager is created
 * before the click listener is attached. onDestroy releases the manager and unregisters the
 * receiver.
 */
package com.model.creative.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalriza.IncentiveActivity;
import com.android.billingclient.api.Purchase;
import com.model.creative.ad.billing.BillingGate;
import com.model.creative.ad.billing.BillingManager;
import com.model.creative.launcher.R;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public class MyIncentiveActivity extends IncentiveActivity {

    private View rewardView;
    private PurchaseFailReceiver purchaseFailReceiver;

    BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reward_prime must be in the current layout, or the next line throws.
        rewardView = this.findViewById(R.id.reward_prime);

        rewardView.setVisibility(View.VISIBLE);
        billingManager = new BillingManager(this, new PurchaseListener(this));
        // In a fresh instance the field is always null here, so the receiver is registered once
        // per activity.
        if (purchaseFailReceiver == null) {
            purchaseFailReceiver = new PurchaseFailReceiver();
            // The action is the class name joined to the suffix; a sender must build exactly this
            // string, and onReceive checks the same string again.
            IntentFilter filter = new IntentFilter(MyIncentiveActivity.class.getName() + "com.model.creative.launcher.SEND_PURCHASE_FAIL_INTENT");
            registerReceiver(purchaseFailReceiver, filter);
        }
        rewardView.setOnClickListener(new PrimeButtonListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(billingManager != null) {
            billingManager.destroy();
        }
        if(purchaseFailReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered; the exception is
            // swallowed so onDestroy still finishes.
            try {
                unregisterReceiver(purchaseFailReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 接收购买失败的广播, 交给BillingGate处理
     */
    private final class PurchaseFailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Being an inner class, the receiver reads whatever billingManager the live activity
            // holds at broadcast time.
            MyIncentiveActivity activity = MyIncentiveActivity.this;
            BillingManager billingManager = activity.billingManager;
            final String action = intent.getAction();
            if(TextUtils.equals(action, MyIncentiveActivity.class.getName() + "com.model.creative.launcher.SEND_PURCHASE_FAIL_INTENT")) {
                BillingGate.onPurchaseFailed(activity, billingManager);
            }
        }
    }

    /**
     *  购买prime时的监听器
     */
    static final class PurchaseListener implements BillingManager.BillingListener {
        /**
         * Held weakly so the BillingManager holding this listener does not keep a destroyed
         * activity alive; after collection, updates are ignored.
         */
        WeakReference<MyIncentiveActivity> activityRef;

        PurchaseListener(MyIncentiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            MyIncentiveActivity activity = activityRef.get();
            if(activity == null) {
                return;
            }
            if (purchases != null) {
                // A null list does nothing, other SKUs are skipped, and a list holding the prime
                // SKU twice calls onPrimePurchased twice.
                for(int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    String sku = purchase.getSku();
                    if (TextUtils.equals(sku, "creative_launcher_pro_onetime_buy")) {
                        BillingGate.onPrimePurchased((Context) activity);
                    }
                }
            }
        }
    }
}
