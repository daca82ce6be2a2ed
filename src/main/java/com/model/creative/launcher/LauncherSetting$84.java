/*
 * Handles the set-default-launcher switch being turned on or off. Every change is reported and
 * flags the default-launcher summary for an update. Turning the switch on while the box is
 * unchecked either calls makeDefaultLauncherPre directly for one brand or shows an explanatory
 * dialog, whose button and dismissal are handled by LauncherSetting$109 and LauncherSetting$108.
 * Turning it off while checked calls makeDefaultLauncherPre directly.
 */
package com.model.creative.launcher;

import android.os.Build;
import android.preference.Preference;
import android.text.TextUtils;

import com.model.creative.launcher.dialog.MaterialDialog;

final class LauncherSetting$84 implements Preference.OnPreferenceChangeListener {
   final LauncherSetting launcherSetting;

   LauncherSetting$84(LauncherSetting launcherSetting) {
      this.launcherSetting = launcherSetting;
   }

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      LauncherSetting.GAOnPreferenceChange(preference, newValue);
      this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
      if ((Boolean)newValue) {
         if (!this.launcherSetting.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            // For this one brand value the dialog is skipped. A failure in makeDefaultLauncherPre
            // is ignored, so the change is still accepted.
            if (TextUtils.equals(Build.BRAND, "Realme")) {
               try {
                  LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
               } catch (Exception e) {
               }

               return true;
            }

            MaterialDialog dialog = new MaterialDialog(this.launcherSetting);
            String brand = Build.BRAND;
            // The message is chosen by Build.BRAND: there are three brand-specific strings and a
            // general one for every other brand.
            dialog.setMessage(brand.equals("Xiaomi") ? R.string.pref_set_default_launcher_dialog_on_xiaomi_msg : (brand.equals("Meizu") ? R.string.pref_set_default_launcher_dialog_on_meizu_msg : (brand.equals("HONOR") ? R.string.pref_set_default_launcher_dialog_on_honor_msg : R.string.pref_set_default_launcher_dialog_on_msg)));
            dialog.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new LauncherSetting$109(this.launcherSetting, this.launcherSetting, dialog)).setOnDismissListener(new LauncherSetting$108(this.launcherSetting)).show();
         }
      } else if (this.launcherSetting.pref_set_default_launcher.isChecked()) {
         LauncherSetting.GAOnPreferenceClick(preference);
         LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
      }

      return true;
   }
}
