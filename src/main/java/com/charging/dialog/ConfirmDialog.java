/*
 * A MaterialDialog under its own name; the constructor only passes the context up and adds no
 * texts or buttons.
 */
package com.charging.dialog;

import android.content.Context;

import com.model.creative.launcher.dialog.MaterialDialog;

/**
 * A question with a confirm and a "later" button; the caller gives the texts and what the buttons
 * do (their listeners dismiss it).
 */
public final class ConfirmDialog extends MaterialDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }
}
