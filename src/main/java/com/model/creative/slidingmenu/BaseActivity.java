/*
 * Hosts the launcher's sliding sidebar. onCreate applies a theme, decides from settings whether
 * the sidebar is enabled, adds a SideBarFragment to the menu frame only when it is, and configures
 * the SlidingMenu either to slide from the right or to stay locked. The open, close and offset
 * listeners read this activity's mFrag, wallpaperAlpha and mBackgroundAlpha fields. An exit
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, and Back removes an
 * ad view from the open menu.
 */
package com.model.creative.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.charging.views.FacebookAdRecommendView;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.slidingmenu.lib.SlidingMenu;
import com.model.creative.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
    private int mTitleRes;
    /**
     * Static, so it is overwritten on every onCreate and shared by every instance.
     */
    public static boolean isSideBar;
    protected BroadcastReceiver mExitBroadcastReceiver;
    protected Fragment mFrag;
    public BaseActivity() {
        this.mTitleRes = R.string.application_name;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme choice: the s10 and ios models each have a day and a night style, and the normal
        // model has only a night style. For any other model, or normal in day mode, themeResId
        // stays 0 and the default theme is kept.
        String launcherModelName = SettingData.getLauncherModel(this);
        boolean isNightMode = SettingData.getNightModeEnable(this);
        int themeResId = 0;
        switch(launcherModelName) {
            case "launcher_model_s10":
                themeResId = isNightMode? R.style.NightTheme_S : R.style.THEME_S;
                break;
            case "launcher_model_ios":
                themeResId = isNightMode? R.style.NightTheme_I : R.style.THEME_I;
                break;
            case "launcher_model_normal":
                if(isNightMode) {
                    themeResId = R.style.NightTheme;
                }
                break;
        }
        if(themeResId != 0) {
            setTheme(themeResId);
        }

        setTitle(this.mTitleRes);

        // The behind view must contain R.id.menu_frame, which the fragment transaction below
        // replaces.
        View view = this.getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null);
        this.setBehindContentView(view);

        isSideBar = SettingData.getDesktopEnableSideBar(this);
        // The iOS build always shows the sidebar, whatever the setting says.
        if(Utilities.IS_IOS_LAUNCHER) {
            isSideBar = true;
        }
        // When the sidebar is disabled, mFrag stays null, so the open, close and offset listeners
        // skip their fragment work.
        if(isSideBar) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            this.mFrag = new SideBarFragment();
            t.replace(R.id.menu_frame, this.mFrag);
            t.commit();
        }
        SlidingMenu sm = this.getSlidingMenu();
        if(isSideBar) {
            sm.setMode(SlidingMenu.RIGHT);
            sm.setTouchMarginWidth(this.getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size));
            // Only the "not full screen" style sets a behind offset on this path.
            if(TextUtils.equals(SettingData.getSidebarStyle(this), "not full screen")) {
                sm.setBehindOffset(R.dimen.slidingmenu_offset, 0);
            }
            sm.setSlidingEnabled(true);
        }
        else {
            // A disabled sidebar gets an offset equal to the full real screen width. If
            // getRealSize throws an Error, the plain display size is used instead.
            Point realSize = new Point();
            Display display = this.getWindowManager().getDefaultDisplay();
            if(display != null) {
                try {
                    display.getRealSize(realSize);
                }
                catch(Error e) {
                    display.getSize(realSize);
                }
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                sm.setBehindOffset(0, realSize.x);
            }
            // With touch mode none and sliding off, the user cannot drag the menu open.
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            sm.setSlidingEnabled(false);
        }
        sm.setBehindScrollScale(1.1F);

        // The same activity instance is handed to each listener so they can reach mFrag and the
        // alpha fields.
        sm.setOnOpenedListener(new OpenListener(this));
        sm.setOnClosedListener(new CloseListener(this));
        sm.setOnOffsetChangedListener(new OffsetListener(this));

        setDesktopColorWallpaper();
        this.mExitBroadcastReceiver = new ExitReceiver(this);
        // The action string must match the exit broadcast that is sent; onDestroy unregisters this
        // receiver.
        registerReceiver(this.mExitBroadcastReceiver, new IntentFilter("com.model.creative.launcher.broadcast.action_exit_launcher"));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister failures are ignored, and the field is cleared afterwards so a repeat call
        // does nothing.
        if(this.mExitBroadcastReceiver != null) {
            try {
                this.unregisterReceiver(this.mExitBroadcastReceiver);
            }
            catch(Exception e) {
            }
            this.mExitBroadcastReceiver = null;
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back removes the ad recommendation view from a parent that is not a RecyclerView and
        // consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK && this.getSlidingMenu().isMenuShowing()) {
            SlidingMenu sl = this.getSlidingMenu();
            if(sl != null) {
                View fbView = sl.findViewById(R.id.fb_recommend_parent);
                if(fbView != null && fbView instanceof FacebookAdRecommendView) {
                    ViewParent pv = fbView.getParent();
                    if(pv != null && !(pv instanceof RecyclerView)) {
                        ((ViewGroup)pv).removeView(fbView);
                        return true;
                    }
                }
            }
        }
        // Reached when the menu is closed, the view is absent or not a FacebookAdRecommendView, or
        // its parent is null or a RecyclerView.
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Written by OffsetListener as the menu slides.
     */
    public int mBackgroundAlpha;
    public int wallpaperAlpha;
    /**
     * The menu background takes the stored colour. wallpaperAlpha keeps that colour's alpha, and
     * OffsetListener fades the background with the slide only when this alpha is 0.
     */
    public final void setDesktopColorWallpaper() {
        SlidingMenu sl = this.getSlidingMenu();
        int color = SettingData.getDesktopKKColorWallpaper(this);
        this.wallpaperAlpha = Color.alpha(SettingData.getDesktopKKColorWallpaper(this));
        sl.setBackgroundColor(color);
    }
}
