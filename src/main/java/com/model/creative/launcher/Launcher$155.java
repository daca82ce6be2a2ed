/*
 * Click listener for a ConfirmDialog that opens targetLink through AppUtil.gotoGooglePlayByUrl on
 * the given activity and then dismisses the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.ConfirmDialog;
import com.model.creative.launcher.util.AppUtil;

final class Launcher$155 implements View.OnClickListener {
    final Activity activity;
    /**
     * The link is passed unchanged to AppUtil on each click.
     */
    final String targetLink;
    final ConfirmDialog dialog;

    Launcher$155(final Activity activity, final String targetLink, final ConfirmDialog dialog) {
        this.activity = activity;
        this.targetLink = targetLink;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        AppUtil.gotoGooglePlayByUrl(this.activity, this.targetLink);
        this.dialog.dismiss();
    }
}
