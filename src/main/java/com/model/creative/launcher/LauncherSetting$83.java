/*
 * Handles a click on the prime-features preference. After reporting the click, a user whose
 * isCharge flag is set only sees a short toast, and any other user is sent to
 * ABCPrimeFeaturesPrefActivity.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.widget.Toast;

final class LauncherSetting$83 implements Preference.OnPreferenceClickListener {
   final LauncherSetting launcherSetting;

   LauncherSetting$83(LauncherSetting launcherSetting) {
      this.launcherSetting = launcherSetting;
   }

   public final boolean onPreferenceClick(Preference preference) {
      LauncherSetting.GAOnPreferenceClick(preference);
      if (this.launcherSetting.isCharge) {
         Toast.makeText(this.launcherSetting, R.string.prime_user, 0).show();
      } else {
         ABCPrimeFeaturesPrefActivity.startActivity(this.launcherSetting);
      }

      // Returning false leaves the click to the preference's default handling.
      return false;
   }
}
