/*
 * Receiver that shows the eye-protection overlay when triggered and then books the next trigger.
 * It reads the enabled flag and the daily tag, then picks between an EyeProtectionToast and an
 * EyeProtectionManager by brand, OS version and permissions, and stores whichever it shows on the
 * launcher. Leaving the applyMode block with break leads to scheduleNextEyeProtection, while each
 * return ends the handler without rescheduling.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.charging.controller.ChargingController;
import com.launcher.sidebar.utils.EyeProtectionUtil;
import com.launcher.sidebar.view.EyeProtectionManager;
import com.launcher.sidebar.view.EyeProtectionToast;
import com.model.creative.launcher.util.MiuiUtil;

import java.util.Calendar;

final class Launcher$153 extends BroadcastReceiver {
	final Launcher launcher;

	Launcher$153(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		EyeProtectionUtil.initialize(context);
		final boolean enabled = EyeProtectionUtil.isEnabled(context);
		final int regularTag = PreferenceManager.getDefaultSharedPreferences(this.launcher).getInt("pref_eye_protection_mode_regular_tag", 0);
		// Day of month, from 1 to 31, compared with the stored tag; a tag of 0 never matches it.
		final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		applyMode: {
			// Skip when the regular schedule was already handled today
			if (regularTag == 0 || regularTag != today) {
				if (!enabled) {
					// When disabled, nothing is shown, but the next trigger is still scheduled.
					break applyMode;
				}
				// The toast path needs the brand check, a MiuiUtil version of exactly 8 and
				// ATLEAST_NOUGAT_MR1 false; it clears the manager reference so only the toast is
				// kept.
				if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() == 8 && !Utilities.ATLEAST_NOUGAT_MR1) {
					if (this.launcher.mEyeViewToast == null) {
						this.launcher.mEyeViewToast = EyeProtectionToast.create(context);
					}
					this.launcher.mManager = null;
					this.launcher.mEyeViewToast.show();
					EyeProtectionUtil.setEnabled(context, true);
					break applyMode;
				}
				// Without the overlay permission, eye protection is switched off and the method
				// returns before scheduleNextEyeProtection.
				if ((TextUtils.equals("Xiaomi", Build.BRAND) && (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) && !MiuiUtil.checkFloatWindowPermission(context)) || (Utilities.ATLEAST_NOUGAT_MR1 && !ChargingController.checkPermission(context))) {
					EyeProtectionUtil.setEnabled(context, false);
					return;
				}
				// On the manager path an existing manager is reused and the toast reference is
				// cleared, so the launcher keeps only one of the two.
				if (this.launcher.mManager == null) {
					this.launcher.mManager = EyeProtectionManager.create(context);
				}
				this.launcher.mEyeViewToast = null;
				this.launcher.mManager.show();
			}
			else {
				// The tag equals today's day, so the handler returns without scheduling another
				// trigger.
				return;
			}
		}
		Launcher.scheduleNextEyeProtection(this.launcher, this.launcher);
	}
}
