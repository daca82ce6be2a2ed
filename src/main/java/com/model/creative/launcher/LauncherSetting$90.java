/*
 * Handler that acts on two message codes. Code 1 starts a search for themes in package
 * com.gau.go.launcherex.theme using the application context. Code 0 shows a theme's icon as the
 * icon-theme preference's widget. Any other code is ignored.
 */
package com.model.creative.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.launcher.theme.ThemeEntries;

final class LauncherSetting$90 extends Handler {
   final LauncherSetting launcherSetting;

   /**
    * The no-argument Handler constructor ties it to the creating thread's looper.
    */
   LauncherSetting$90(LauncherSetting launcherSetting) {
      this.launcherSetting = launcherSetting;
   }

   public final void handleMessage(Message message) {
      int what = message.what;
      if (what != 0) {
         if (what == 1) {
            LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
         }

      } else {
         // For what 0, message.obj must be a ThemeEntries.Theme, and its getIcon() drawable becomes the
         // preference's widget.
         ThemeEntries.Theme theme = (ThemeEntries.Theme)message.obj;
         ImageView icon = new ImageView(this.launcherSetting);
         icon.setImageDrawable(theme.getIcon());
         this.launcherSetting.pref_icon_theme.setWidgetLayout(icon);
      }
   }
}
