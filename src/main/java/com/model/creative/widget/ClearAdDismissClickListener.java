/*
 * Closes the ClearAdDialogActivity by finishing it, whichever view was clicked.
 */
package com.model.creative.widget;

import android.view.View;

final class ClearAdDismissClickListener implements View.OnClickListener {

    final ClearAdDialogActivity activity;

    ClearAdDismissClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
