/*
 * Sidebar tip card that leads the user to tidy the home screen. It is built like the app-lock tip:
 * inflate the card, take text colors from the blur base class, apply night or day tints to the
 * close icon and button background, and register click listeners. The button toggles the sliding
 * menu and then puts the workspace into overview mode. Close hides the card and records false
 * under show_tidy_tips in launcher prefs.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.net.EventReporter;
import com.model.creative.slidingmenu.lib.BlurConstraintLayoutWidget;
import com.model.creative.slidingmenu.lib.SlidingMenu;

public final class TidyTipsWidget extends BlurConstraintLayoutWidget implements View.OnClickListener {
 private Launcher launcher;
 private TextView tipText;
 private TextView gotoSetButton;
 private ImageView closeButton;

 public TidyTipsWidget(Context context) {
  super(context);
  // Requires a Launcher context; the cast throws otherwise.
  this.launcher = (Launcher) context;
  LayoutInflater.from(context).inflate(R.layout.sidebar_tips_tidy, this, true);
  this.tipText = findViewById(R.id.sidebar_tidy_tip_tv);
  this.gotoSetButton = findViewById(R.id.go_to_set);
  this.closeButton = findViewById(R.id.close);
  boolean enable = SettingData.getNightModeEnable(context);
  Drawable drawable = getResources().getDrawable(R.drawable.sidebar_default_close);
  this.tipText.setTextColor(getTextColor());
  this.gotoSetButton.setTextColor(getTextColor());
  if (enable) {
   drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
   this.closeButton.setImageDrawable(drawable);
   this.gotoSetButton.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
  } else {
   drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
   this.closeButton.setImageDrawable(drawable);
   this.gotoSetButton.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
  }
  // Scales the content alpha from 0..1 to 0..255; for 0.8 that is (int)204.0 = 204.
  drawable.setAlpha((int) (getContentAlpha() * 255.0f));
  this.closeButton.setOnClickListener(this);
  this.gotoSetButton.setOnClickListener(this);
  setPadding(0, 0, 0, Utilities.pxFromDp(10.0f, getResources().getDisplayMetrics()));
 }

 @Override
 public final void onClick(View view) {
  int id = view.getId();
  if (id == R.id.go_to_set) {
   SlidingMenu slidingMenu = this.launcher.getSlidingMenu();
   // The menu is toggled: if it is open it closes to the content, otherwise it opens, and both
   // calls animate.
   if (slidingMenu.isMenuShowing()) {
    slidingMenu.showContent(true);
   } else {
    slidingMenu.showMenu(true);
   }
   // Without a workspace nothing more happens, and the two click events are not reported either.
   if (this.launcher.mWorkspace != null) {
    this.launcher.mWorkspace.enterOverviewMode(true);
    EventReporter.reportEventWithType(this.launcher, "202006_side_bar_click", "tidy_screen");
    EventReporter.reportEventWithType(this.launcher, "sidebar_click_items_p", "tidyscreen");
   }
  } else if (id == R.id.close) {
   setVisibility(View.GONE);
   LauncherPrefs.getInstance(this.launcher).putBoolean("sidebar_pref_name", "show_tidy_tips", false);
  }
 }
}
