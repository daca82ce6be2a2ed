/*
 * On a click, opens DeepCleanActivity from the ClearAdDialogActivity and then finishes that
 * activity, so the dialog does not stay behind the new screen.
 */
package com.model.creative.widget;

import android.view.View;

import com.model.creative.deepclean.DeepCleanActivity;

final class ClearAdDeepCleanClickListener implements View.OnClickListener {

    final ClearAdDialogActivity activity;

    ClearAdDeepCleanClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        DeepCleanActivity.startFrom(activity);
        activity.finish();
    }
}
