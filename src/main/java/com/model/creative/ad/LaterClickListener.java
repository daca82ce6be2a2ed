/*
 * Handles the dialog's later button: it runs the caller's later listener if one is set, then
 * dismisses the dialog in either case.
 */
package com.model.creative.ad;

import android.view.View;

final class LaterClickListener implements View.OnClickListener {

    final PrimeRateDialog dialog;

    LaterClickListener(PrimeRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.laterListener != null) {
            dialog.laterListener.onClick(v);
        }
        dialog.dismiss();
    }
}
