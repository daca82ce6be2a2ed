/*
 * Wraps an existing click listener with a prime check: the click is reported, then oldListener
 * runs and true is returned for prime users or when BillingGate.requirePrime returns false.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.model.creative.ad.billing.BillingGate;
import com.model.creative.launcher.util.AppUtil;

final class LauncherSetting$113
  implements Preference.OnPreferenceClickListener
{
  final Context context;
  final Preference.OnPreferenceClickListener oldListener;
  
  LauncherSetting$113(Context paramContext, Preference.OnPreferenceClickListener paramOnPreferenceClickListener)
  {
    context = paramContext;
    oldListener = paramOnPreferenceClickListener;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    if (AppUtil.isPrimeUser(context))
    {
      if (oldListener != null) {
        // oldListener's return value is ignored; true is returned regardless.
        oldListener.onPreferenceClick(paramPreference);
      }
      return true;
    }
    // When requirePrime returns true the wrapped listener is skipped and false is returned.
    if (!BillingGate.requirePrime((Activity)context))
    {
      if (oldListener != null) {
        oldListener.onPreferenceClick(paramPreference);
      }
      return true;
    }
    return false;
  }
}
