/*
 * Gates a preference change behind prime status: the click is reported, prime users' changes are
 * accepted, and others are accepted only when BillingGate.requirePrime returns false.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.model.creative.ad.billing.BillingGate;
import com.model.creative.launcher.util.AppUtil;

final class LauncherSetting$112
  implements Preference.OnPreferenceChangeListener
{
  final Context context;
  
  LauncherSetting$112(Context paramContext)
  {
    context = paramContext;
  }
  
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    if (AppUtil.isPrimeUser(context)) {
      return true;
    }
    // The context is cast to Activity, so it must be one.
    return !BillingGate.requirePrime((Activity)context);
  }
}
