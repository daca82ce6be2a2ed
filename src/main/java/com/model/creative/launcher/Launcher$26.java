/*
 * Cancel listener for a dialog that shows an A-Z sort toast only when the shared noClassify flag
 * is true at cancel time. The one-element array lets the code that created this listener change
 * the flag afterwards.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class Launcher$26 implements DialogInterface.OnCancelListener {
    final boolean[] noClassify;
    final Launcher launcher;

    Launcher$26(Launcher launcher, boolean[] noClassify) {
        this.launcher = launcher;
        this.noClassify = noClassify;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.noClassify[0]) {
            Toast.makeText(this.launcher, "Now it's A-Z sort.", Toast.LENGTH_LONG).show();
        }
    }
}
