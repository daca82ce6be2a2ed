/*
 * Handles the folder's Add button. Nothing happens while the feature is locked. While the desktop
 * is locked and not unlocked, the lock dialog appears instead of the app picker. In every other
 * case the launcher is asked to add apps to this folder.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.ad.billing.BillingGate;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.UIUtil;

final class Folder$2 implements View.OnClickListener {
   final Folder folder;

   Folder$2(Folder folder) {
      this.folder = folder;
   }

   public final void onClick(View view) {
      if(!BillingGate.isFeatureLocked(this.folder.mLauncher)) {
         if(SettingData.getDesktopLockDesktop(this.folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(this.folder.mLauncher)) {
            UIUtil.showDesktopLockDialog(this.folder.mLauncher, this.folder.mLauncher.isAlreadyOpenLockDialog);
            // The event is logged on both paths, so the locked-desktop case is also counted as an
            // Add.
            LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
            return;
         }

         LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
         // mInfo identifies the folder that receives the chosen apps.
         this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
      }

   }
}
