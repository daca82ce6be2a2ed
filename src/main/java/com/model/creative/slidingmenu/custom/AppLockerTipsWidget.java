/*
 * Sidebar tip card that points the user to app-lock setup. The constructor inflates the card,
 * takes text colors from the blur base class, tints the close icon and the button background for
 * night or day mode, and registers itself for both clicks. A click on the button opens one of
 * three screens. Which one depends on the build flag and on whether an unlock pattern is saved. A
 * click on close records the dismissal in launcher prefs and hides the card.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherSetting;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.locker.UnlockPatternActivity;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.creative.net.EventReporter;
import com.model.creative.slidingmenu.lib.BlurConstraintLayoutWidget;
import com.liblauncher.prefs.LauncherPrefs;

public final class AppLockerTipsWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {
 private Launcher launcher;
 private TextView tipText;
 private TextView gotoSetButton;
 private ImageView closeButton;

 public AppLockerTipsWidget(Context context) {
  super(context);
  // The cast requires the widget to be created with a Launcher as its context; any other context
  // throws ClassCastException here.
  this.launcher = (Launcher) context;
  LayoutInflater.from(context).inflate(R.layout.sidebar_tips_applocker, this, true);
  this.tipText = findViewById(R.id.sidebar_locker_tip_tv);
  this.gotoSetButton = findViewById(R.id.go_to_set);
  this.closeButton = findViewById(R.id.close);
  boolean enable = SettingData.getNightModeEnable(context);
  Drawable drawable = getResources().getDrawable(R.drawable.sidebar_default_close);
  this.tipText.setTextColor(getTextColor());
  this.gotoSetButton.setTextColor(getTextColor());
  if (enable) {
   // SRC_IN keeps the icon's shape and replaces its color, white at night and black by day.
   // MULTIPLY with black turns the button background black, while MULTIPLY with white leaves it
   // unchanged.
   drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
   this.closeButton.setImageDrawable(drawable);
   this.gotoSetButton.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
  } else {
   drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
   this.closeButton.setImageDrawable(drawable);
   this.gotoSetButton.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
  }
  // This drawable object is already set on the close button, so the alpha still reaches it; a
  // content alpha of 0.5 gives (int)127.5 = 127.
  drawable.setAlpha((int) (getContentAlpha() * 255.0f));
  this.closeButton.setOnClickListener(this);
  this.gotoSetButton.setOnClickListener(this);
  setPadding(0, 0, 0, Utilities.pxFromDp(10.0f, getResources().getDisplayMetrics()));
 }

 @Override
 public final void onClick(View view) {
  int id = view.getId();
  if (id == R.id.go_to_set) {
   if (Utilities.IS_IOS_LAUNCHER) {
    ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(this.launcher);
    EventReporter.reportEventWithType(this.launcher, "202006_side_bar_click", "applock");
    EventReporter.reportEventWithType(this.launcher, "sidebar_click_items_p", "applock");
   } else if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(this.launcher))) {
    UnlockPatternActivity.startUnlockActivity(this.launcher, 1102, null, null);
   } else {
    LauncherSetting.showNoticesPrefDialog(this.launcher, 101);
   }
  } else if (id == R.id.close) {
   // Storing false persists the dismissal. GONE takes the card out of the layout.
   LauncherPrefs.getInstance(this.launcher).putBoolean("sidebar_pref_name", "applocker_tips", false);
   setVisibility(View.GONE);
  }
 }
}
