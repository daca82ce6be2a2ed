/*
 * Confirm-button handler that switches the swipe-down gesture on. It sets the static
 * Workspace.mSwipeGestureOn flag, saves "1" as the pref_guesture_swipe_down action, checks
 * pref_hide_bar and closes the dialog.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$87 implements View.OnClickListener {
   final Context context;
   final CheckBoxPreference pref_hide_bar;
   final CheckBoxPreference pref_dark_icon;
   final MaterialDialog dialog;

   LauncherSetting$87(Context context, CheckBoxPreference prefHideBar, CheckBoxPreference prefDarkIcon, MaterialDialog dialog) {
      this.context = context;
      this.pref_hide_bar = prefHideBar;
      this.pref_dark_icon = prefDarkIcon;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      Workspace.mSwipeGestureOn = true;
      SettingData.setGuestureAction(this.context, "pref_guesture_swipe_down", "1");
      this.pref_hide_bar.setChecked(true);
      // pref_dark_icon may be null; when it is present, it is unchecked and disabled.
      if (this.pref_dark_icon != null) {
         this.pref_dark_icon.setEnabled(false);
         this.pref_dark_icon.setChecked(false);
      }

      this.dialog.dismiss();
   }
}
