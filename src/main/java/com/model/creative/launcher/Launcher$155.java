package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.ConfirmDialog;
import com.model.creative.launcher.util.AppUtil;

/**
 * The confirm button opens the captured link through AppUtil.gotoGooglePlayByUrl, then dismisses
 * the dialog.
 */
final class Launcher$155 implements View.OnClickListener {
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ String val$targetLink;
    final /* synthetic */ ConfirmDialog val$dialog;

    Launcher$155(final Activity activity, final String targetLink, final ConfirmDialog dialog) {
        this.val$activity = activity;
        this.val$targetLink = targetLink;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        AppUtil.gotoGooglePlayByUrl(this.val$activity, this.val$targetLink);
        this.val$dialog.dismiss();
    }
}
