/*
 * Static helpers the launcher uses for its own package and for other apps: its version code and
 * install age, intents for common apps, store and share actions, setting the wallpaper, and a few
 * device and user checks. Preference reads and writes go to the default shared preferences. The
 * get*Intent methods that take a PackageManager return null when no activity resolves, so callers
 * must check for null. getMusicIntent and getGPIntent leave that check to the caller.
 */
package com.model.creative.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

public final class AppUtil {

    /** This package's versionCode, or 0 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0, because only versionCode is needed from the package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when the version recorded at first install ("key_default_primary_version", written by
     * LauncherApplication on a new install) is older than the running one. A user who installed
     * before that key was written has 0 there and counts as old too.
     */
    public static boolean isOldUser(Context context) {
        int primaryVersion = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("key_default_primary_version", 0);
        // Example: installed at 40 and now running 45 gives true. Installed at 45 and running 45
        // gives false.
        return primaryVersion < getVersionCode(context);
    }

    /** Records the version code now running, for a user who came from an older version. */
    public static void setCurrentVersion(Context context) {
        // apply writes to disk in the background, but the value is in memory at once for readers
        // of the same preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("key_current_version", getVersionCode(context)).apply();
    }

    /** Samsung devices from API 19 manage the window brightness themselves. */
    public static boolean isSamsungAPIgte19() {
        // The manufacturer is compared ignoring case, so "Samsung" and "SAMSUNG" both match.
        // KITKAT is API 19.
        return "samsung".equalsIgnoreCase(android.os.Build.MANUFACTURER) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /** Shares this app's store page through the system's chooser. */
    public static void shareApp(Context context) {
        // The text is built from the running package's name, so it always points at this app.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser. The null title leaves the system's default title.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The user's country as a lower-case ISO code (SIM, network, then locale). */
    public static String getCountry(Context context) {
        return com.garnolia.ad.service.MixAdIntentService.getCountry(context);
    }

    /** True only after a prime purchase has set the "prime" flag. */
    public static boolean isPrimeUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime", false);
    }

    public static boolean isChineseLang() {
        // Only the language part counts, so zh_CN, zh_TW and zh_HK all give true.
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }

    /** Sets the drawable resId of res (another package's resources) as the system wallpaper. */
    public static void setWallpaperByResId(Context context, android.content.res.Resources res, int resId) {
        // try-with-resources closes the stream whether setStream succeeds or throws.
        try (java.io.InputStream in = res.openRawResource(resId)) {
            android.app.WallpaperManager.getInstance(context).setStream(in);
        } catch (Exception e) {
            // Any exception is only printed and the method returns normally, so the caller is
            // never told of a failure.
            e.printStackTrace();
        }
    }

    /** Opens the screen named name of the package pkg: the action "pkg.name" in that package. */
    public static Intent getIntent(String pkg, String name) {
        // Example: pkg "p.q" and name "VIEW" give the action "p.q.VIEW", limited to the package
        // p.q.
        return new Intent(pkg + "." + name).setPackage(pkg);
    }

    public static Intent getGalleryIntent(PackageManager pm) {
        return resolvable(pm, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_GALLERY));
    }

    public static Intent getCalenderIntent(PackageManager pm) {
        return resolvable(pm, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    public static Intent getCameraIntent(PackageManager pm) {
        // The still-image camera action opens the camera app itself rather than asking for a
        // picture as a result.
        return resolvable(pm, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static Intent getEmailIntent(PackageManager pm) {
        return resolvable(pm, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL));
    }

    /** The music player's launch intent, not resolved here: the caller skips it when none is there. */
    public static Intent getMusicIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC);
    }

    /** Google Play's launch intent, not resolved here: the caller skips it when it is not there. */
    public static Intent getGPIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending");
    }

    /** Starts the package's launch activity in a new task; nothing when it has none. */
    public static void openPackage(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // NEW_TASK is added because the context may not be an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Opens the link in Google Play when it is installed, else in whatever shows the link. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        // The flag is set before the copy below, so both intents carry it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This copy is limited to the store package. When the store cannot take the address, the
        // unrestricted intent goes to any handler, and when nothing handles it, startActivity
        // throws ActivityNotFoundException.
        Intent play = new Intent(intent).setPackage("com.android.vending");
        context.startActivity(resolvable(context.getPackageManager(), play) != null ? play : intent);
    }

    /** Opens the package's page in Google Play (or whatever shows market links). */
    public static void gotoGooglePlay(Context context, String pkg) {
        gotoGooglePlayByUrl(context, "market://details?id=" + pkg);
    }

    /** Opens the package as openPackage does; no app in this build is behind the app lock. */
    public static void openPackageWithAppLock(Context context, String pkg) {
        openPackage(context, pkg);
    }

    /** The intent when an activity handles it, else null. */
    private static Intent resolvable(PackageManager pm, Intent intent) {
        // Flags 0 accept any activity that resolves the intent. A null result means no app handles
        // it.
        return pm.resolveActivity(intent, 0) != null ? intent : null;
    }
}
