/*
 * Handles a click on the prime button. A user who is not prime starts a one-time in-app purchase
 * of the prime SKU through the activity's billing manager. A prime user gets a toast, and the
 * activity closes.
 */
package com.model.creative.ad;

import android.view.View;
import android.widget.Toast;

import com.model.creative.launcher.R;
import com.model.creative.launcher.util.AppUtil;

final class PrimeButtonListener implements View.OnClickListener {
    final MyIncentiveActivity activity;

    PrimeButtonListener(MyIncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!AppUtil.isPrimeUser(activity)) {
            // With no billing manager the click does nothing, and the activity stays open.
            if (activity.billingManager != null) {
                activity.billingManager.purchase("creative_launcher_pro_onetime_buy", "inapp");
            }
        } else {
           Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG).show();
           activity.finish();
        }
    }
}
