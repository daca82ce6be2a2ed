package com.model.creative.launcher;

import android.os.Bundle;

import com.model.creative.slidingmenu.BaseActivity;

/**
 * The home screen: the workspace pages and the dock over the wallpaper, with the side menu behind.
 */
public class Launcher extends BaseActivity {
    /** Set at start-up for screens of 4 inches or less. */
    public static boolean isSmallPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LauncherApplication) getApplication()).addLauncher(this);
        setContentView(R.layout.launcher);
    }
}
