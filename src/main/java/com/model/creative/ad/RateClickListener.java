/*
 * Forwards the rate button's click to the dialog's rate listener if one is set; unlike the later
 * button, it leaves the dialog open.
 */
package com.model.creative.ad;

import android.view.View;

final class RateClickListener implements View.OnClickListener {

    final PrimeRateDialog dialog;

    RateClickListener(PrimeRateDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (dialog.rateListener != null) {
            dialog.rateListener.onClick(v);
        }
    }
}
