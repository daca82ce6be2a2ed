package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.model.creative.launcher.dialog.MaterialDialog;

/**
 * Handles the allow button of the camera permission dialog. The dialog is always dismissed
 * afterwards.
 */
final class CameraPermissionClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final Activity activity;

    /**
     * Constructor.
     * @param activity Activity.
     * @param dialog MaterialDialog.
     */
    CameraPermissionClickListener(Activity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // From API 23, where the dialog is shown, the runtime request is made directly. Below it
        // this app's details page opens so the user can grant the permission by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, FlashlightSwitch.cameraPermissions, 101);
        } else {
            String pkg = activity.getPackageName();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", pkg, null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }

}
