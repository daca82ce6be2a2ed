/*
 * Static state and stateless helpers. The model flags and icon texture sizes are mutable and set
 * at start-up, while the platform-level flags are fixed when the class loads. The helpers look up
 * display, system bar, network and default-home state. The icon helpers read the device profile
 * through LauncherAppState, so the launcher's state must be set up before they are called.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewConfiguration;

/**
 * Flags and helpers shared across the launcher.
 */
public final class Utilities {
    /** Set at start-up when the chosen launcher model is "launcher_model_ios". */
    public static boolean IS_IOS_LAUNCHER = false;
    /** The size icons are drawn at, known once the device profile is (0 before). */
    public static int sIconTextureWidth;
    public static int sIconTextureHeight;
    /** The S10, S20 and iOS 14 variants of the models; no model of this build chooses them. */
    public static boolean IS_S10_LAUNCHER = false;
    public static boolean IS_S20_LAUNCHER = false;
    public static boolean IS_OS14_LAUNCHER = false;

    /**
     * These are read once from Build.VERSION.SDK_INT when the class loads and never change at run
     * time.
     */
    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /** Whether Home opens this launcher: the system's default home activity is in this package. */
    public static boolean isDefaultLauncher(Context context) {
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        // With no default home picked, the resolved activity is the system chooser from another
        // package, so the answer is false. A null result is also false.
        return home != null && home.activityInfo != null
                && context.getPackageName().equals(home.activityInfo.packageName);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own dimension by name; an id of 0 means the name is absent,
        // which gives 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A screen of 18:9 or longer, with no room left for buttons below it. */
    public static boolean isAllScreenDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The longer side must be at least 1.9 times the shorter. 1080 × 2160 passes, since 2160
        // is at least 2052; 1080 × 1920 does not.
        return Math.max(dm.widthPixels, dm.heightPixels) >= 1.9f * Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** True when the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        return info != null && info.isConnected();
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, returned as 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** The height of the system navigation bar, 0 when the system gives none. */
    public static int getNavBarHeight(Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A device without a permanent menu key draws a navigation bar on screen. */
    public static boolean isHasNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /** The icon size in pixels: the device profile's, times the scale (1 = the desktop's). */
    public static int getIconSize(Context context, int scale) {
        // scale is an integer multiplier: with iconSizePx 144, scale 2 gives 288.
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx * scale;
    }

    /** Draws the icon into a square bitmap of the launcher's icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The drawable's bounds are saved and put back, so drawing it here leaves it as its other
        // users set it.
        Rect old = new Rect(icon.getBounds());
        // The drawable is stretched to fill the square, whatever its own size.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        icon.setBounds(old);
        return bitmap;
    }
}
