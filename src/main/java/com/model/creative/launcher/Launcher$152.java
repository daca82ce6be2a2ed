/*
 * Receiver that calls updateSearchTime only when the search bar background setting is 3 or 4; any
 * other value leaves the broadcast without effect.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

final class Launcher$152 extends BroadcastReceiver {
	final Launcher launcher;

	Launcher$152(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// The setting comes from LauncherApplication's context and is read a second time when the
		// first read is not 3.
		if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3) {
			this.launcher.updateSearchTime();
		}
		else if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
			this.launcher.updateSearchTime();
		}
	}
}
