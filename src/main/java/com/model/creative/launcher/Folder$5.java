/*
 * Handles the folder menu's drop-down items by their id. Id 0 adds apps, 1 sorts the contents, 2
 * toggles the custom cover, and 3 picks the background colour. The sort path marks the folder as
 * sorted, reorders the items, invalidates the layout and saves the new positions. It notifies the
 * app-library listener when one is attached. The cover toggle flips isMakefolder, keeps the stored
 * cover key list in step and resets the icon's preview style.
 */
package com.model.creative.launcher;

import com.android.colorpicker.ColorPickerPreference;
import com.model.creative.ad.billing.BillingGate;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.UIUtil;
import com.model.creative.launcher.widget.SimpleDropDownAdapter;
import com.model.creative.launcher.widget.SimpleSpinner;

import java.util.Set;

final class Folder$5 implements SimpleSpinner.OnDropDownListener {
   final Folder folder;

   Folder$5(Folder folder) {
      this.folder = folder;
   }

   @Override
   public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem itemData) {
      switch(itemData.id) {
      case 0:
         // When the feature is locked, this if is skipped and control falls into default, which
         // breaks, so nothing happens.
         if(!BillingGate.isFeatureLocked(this.folder.mLauncher)) {
            if(SettingData.getDesktopLockDesktop(this.folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(this.folder.mLauncher)) {
               UIUtil.showDesktopLockDialog(this.folder.mLauncher, this.folder.mLauncher.isAlreadyOpenLockDialog);
               LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
               return;
            }

            LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
            this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
            return;
         }
      default:
         break;
      case 1:
         // Records this folder's id as a string in the stored sort set; the id is written only
         // once.
         Set<String> folderSortSet = SettingData.getFolderSortSet(this.folder.mLauncher);
         if (!folderSortSet.contains(String.valueOf(this.folder.mInfo.id))) {
            folderSortSet.add(String.valueOf(this.folder.mInfo.id));
            SettingData.setFolderSortSet(this.folder.mLauncher, folderSortSet);
         }
         // Places the items in reading order first; the grid refresh and database write then use
         // that order.
         this.folder.placeInReadingOrder(this.folder.mInfo.contents);
         if(this.folder.mContent != null) {
            this.folder.mContent.setItemPlacementDirty(true);
            // Marking placement dirty and reverting state forces the content grid to lay out the
            // new order; mItemsInvalidated makes the reading-order list be rebuilt.
            this.folder.mContent.revertState();
            this.folder.mItemsInvalidated = true;
         }

         // Saves the new positions of all items in one batch.
         this.folder.updateItemLocationsInDatabaseBatch();

         // App-library folders also send their reordered views to the listener, which must be set.
         if(this.folder.isOSAppLibraryFolder && this.folder.updateAppLibraryFolderListener != null) {
            this.folder.updateAppLibraryFolderListener.updateAppLibraryFolder(this.folder.getItemsInReadingOrder());
         }
         break;
      case 2:
         // If isMakefolder is true, the custom cover is turned on, but only when the premium
         // feature is unlocked. If it is false, the cover is turned off.
         if(this.folder.mInfo.isMakefolder) {
            if(!BillingGate.isPrimeFeatureLocked(this.folder.mLauncher)) {
               LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", this.folder.mLauncher);
               this.folder.mInfo.isMakefolder = false;
               // Appends ":id;" to the stored key list; for example, an existing ":5;" becomes
               // ":5;:12;" for folder 12.
               SettingData.setFolderMakeCoverKey(this.folder.mLauncher, SettingData.getFolderMakeCoverKey(this.folder.mLauncher) + ":" + this.folder.mInfo.id + ";");
            }
         } else {
            this.folder.mInfo.isMakefolder = true;
            // Turning the cover off removes this folder's key and redraws the preview background.
            FolderInfo.removeMakeCoverKey(this.folder.mLauncher, this.folder.mInfo.id);
            this.folder.mFolderIcon.setPreviewBackground(this.folder.mInfo);
         }

         // This reset runs on every path, including when the premium lock blocked the change.
         FolderIcon folderIcon = this.folder.mFolderIcon;
         folderIcon.mPreviewProvider = null;
         folderIcon.mPreViewStyle = 0;
         break;
      case 3:
         if(!BillingGate.isPrimeFeatureLocked(this.folder.mLauncher)) {
            // Same picker as the colour button, except that it shows no preset palette.
            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this.folder.mLauncher);
            colorPickerPreference.setKey("pref_folder_background_color");
            colorPickerPreference.setAlphaSliderShown(true);
            colorPickerPreference.setHexValueShown(true);
            colorPickerPreference.setColor(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
            colorPickerPreference.showPicker();
            colorPickerPreference.setOnPreferenceChangeListener(new Folder$5$1(this));
         }
      }

   }
}
