/*
 * A MaterialDialog with a fixed title and message. The positive Go button is set up only by
 * setOnGoButtonOnclickListener, and every press of it calls the listener given there.
 */
package com.model.creative.launcher;

import android.content.Context;

import com.model.creative.launcher.dialog.MaterialDialog;

/** Tells how apps of a parallel space show on the home screen; Go hands over to its listener. */
public final class ParallelSpaceTipsDialog extends MaterialDialog {

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    public ParallelSpaceTipsDialog(Context context) {
        super(context);
        setTitle(R.string.parallel_space_tips_title).setMessage(R.string.parallel_space_tips_message);
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        setPositiveButton(R.string.dialog_go, v -> listener.onGoButtonClick());
    }
}
