/*
 * Broadcast receiver that, whenever a broadcast arrives, re-syncs the notification toolbar
 * checkbox with the value stored in SettingData, read through the application context. The
 * intent's contents are ignored.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$79 extends BroadcastReceiver {
	final LauncherSetting launcherSetting;

	LauncherSetting$79(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final void onReceive(Context context, Intent intent) {
		// The update is skipped when the preference is missing from this screen.
		if (launcherSetting.pref_enable_notification_toolbar != null)
			launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData
					.getCommonEnableNotificationToolbar(launcherSetting
							.getApplicationContext()));
	}
}
