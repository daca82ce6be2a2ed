/*
 * The positive-button callback for the write-settings dialog shown by
 * SwitchAction.checkWriteSettingsPermission. It opens the system page where the user can let this
 * app modify system settings.
 */
package com.model.creative.switchwidget;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

final class WriteSettingsListener extends MaterialDialog.ButtonCallback
{
	final SwitchAction action;
	WriteSettingsListener(SwitchAction action)
	{
		this.action = action;
	}

	@Override
	public final void onPositive(MaterialDialog dialog) {
		  super.onPositive(dialog);
		  Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		  // The package: URI opens the settings page at this app's own entry. NEW_TASK lets the
		  // start work from any context, and a failure to start is ignored.
		  intent.setData(Uri.parse("package:" + action.activity.getPackageName()));
		  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  try {
		    action.activity.startActivity(intent);
		  } catch (Exception ex) {
		  }
		}
}
