/*
 * A MaterialDialog with a fixed title and message whose Cancel button dismisses it. The positive
 * Go button is set up only when setOnGoButtonOnclickListener is called, and the listener given
 * there decides what each press of Go does.
 */
package com.model.creative.launcher;

import android.content.Context;

import com.model.creative.launcher.dialog.MaterialDialog;

/** Offers to make this launcher the home app: Go hands over to its listener, Cancel closes. */
public final class SetDefaultLauncherDialog extends MaterialDialog {

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    public SetDefaultLauncherDialog(Context context) {
        super(context);
        setTitle(R.string.set_default_dialog_title).setMessage(R.string.set_default_dialog_message)
                .setNegativeButton(android.R.string.cancel, v -> dismiss());
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        setPositiveButton(R.string.dialog_go, v -> listener.onGoButtonClick());
    }
}
