/*
 * Click handler that opens a colour picker for the folder background unless the premium feature is
 * locked. The picker starts at the stored colour, and its listener saves a new choice.
 */
package com.model.creative.launcher;

import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.model.creative.ad.billing.BillingGate;
import com.model.creative.launcher.setting.data.SettingData;

final class Folder$3 implements View.OnClickListener {
   final Folder folder;

   Folder$3(Folder folder) {
      this.folder = folder;
   }

   public final void onClick(View view) {
      if(!BillingGate.isPrimeFeatureLocked(this.folder.mLauncher)) {
         ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this.folder.mLauncher);
         // The picker is stored under the folder background colour key.
         colorPickerPreference.setKey("pref_folder_background_color");
         colorPickerPreference.setAlphaSliderShown(true);
         colorPickerPreference.setHexValueShown(true);
         // Offers preset swatches in addition to the alpha slider and the hex field.
         colorPickerPreference.usePresetPalette();
         colorPickerPreference.setColor(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
         colorPickerPreference.showPicker();
         // The listener writes both the background and the preview colours when the user picks a
         // different value.
         colorPickerPreference.setOnPreferenceChangeListener(new Folder$3$1(this));
      }

   }
}
