/*
 * Receiver that switches the night-mode setting on or off to match a scheduled start and end time.
 * It acts only when the regular schedule is enabled and the daily tag does not block it. It then
 * parses both times, compares them and the current hour and minute through Launcher.isBigger, and
 * writes the setting only when the result differs from the stored value.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

import java.util.Calendar;

final class Launcher$154 extends BroadcastReceiver {
	final Launcher launcher;

	Launcher$154(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// A tag of 0 never blocks, and a tag equal to today's day of month skips the schedule.
		final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		final boolean nightModeEnable = SettingData.getNightModeEnable(this.launcher);
		final boolean nightModeRegularEnable = SettingData.getNightModeRegularEnable(this.launcher);
		final int nightModeRegularTag = SettingData.getNightModeRegularTag(this.launcher);
		final String nightModeStartTime = SettingData.getNightModeStartTime(context);
		final String nightModeEndTime = SettingData.getNightModeEndTime(context);
		if (nightModeRegularTag == 0 || nightModeRegularTag != today) {
			if (nightModeRegularEnable) {
				final Calendar now = Calendar.getInstance();
				final int hour = now.get(Calendar.HOUR_OF_DAY);
				final int minute = now.get(Calendar.MINUTE);
				// Both times must be strings of the form "H:M" with numeric parts; a missing colon
				// or a non-numeric part throws, from the array index or from parseInt.
				final String[] startParts = nightModeStartTime.split(":");
				final int startHour = Integer.parseInt(startParts[0]);
				final int startMinute = Integer.parseInt(startParts[1]);
				final String[] endParts = nightModeEndTime.split(":");
				final int endHour = Integer.parseInt(endParts[0]);
				final int endMinute = Integer.parseInt(endParts[1]);
				// Decide from the scheduled window whether night mode should be on now
				boolean enable = true;
				// When isBigger(start, end) holds, night mode stays on only if isBigger(now,
				// start) is false and isBigger(now, end) is true.
				if (Launcher.isBigger(startHour, startMinute, endHour, endMinute)) {
					if (Launcher.isBigger(hour, minute, startHour, startMinute)) {
						enable = false;
					}
					else if (!Launcher.isBigger(hour, minute, endHour, endMinute)) {
						enable = false;
					}
				}
				else if (startHour == endHour && startMinute == endMinute) {
					enable = false;
				}
				else if (Launcher.isBigger(hour, minute, startHour, startMinute) && !Launcher.isBigger(hour, minute, endHour, endMinute)) {
					enable = false;
				}
				// The setting is written only on a change, so a broadcast that matches the stored
				// state leaves it untouched.
				if (!enable) {
					if (nightModeEnable) {
						SettingData.setNightModeEnable(this.launcher, false);
					}
				}
				else if (!nightModeEnable) {
					SettingData.setNightModeEnable(this.launcher, true);
				}
			}
		}
	}
}
