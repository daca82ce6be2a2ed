/*
 * Custom-content callback that, when shown, tries to open a search screen. It first tries the
 * search action of the package named in the string, then falls back to the system's global search
 * activity. It sets the static isGoogleNow flag once an activity has been started.
 */
package com.model.creative.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

final class Launcher$9 implements Launcher.CustomContentCallbacks {
final Launcher launcher;

         Launcher$9(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onShow() {
        Intent intent;
        try {
            // getLaunchIntentForPackage returns null when that package is not installed or has no
            // launch activity, and the first attempt is then skipped.
            if (this.launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    // If this start throws, isGoogleNow stays unchanged, so the fallback below is
                    // tried.
                    this.launcher.startActivity(intent);
                    Launcher.isGoogleNow = true;
                } catch (Exception e) {
                }
            }
            // isGoogleNow is static and is not reset here. Once it is true, later calls skip this
            // fallback.
            if (!Launcher.isGoogleNow) {
                ComponentName globalSearchActivity = ((SearchManager) this.launcher.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
                intent = new Intent();
                intent.setComponent(globalSearchActivity);
                // getGlobalSearchActivity may return null. Any exception from this start is caught
                // by the outer block, which leaves isGoogleNow as it was.
                this.launcher.startActivity(intent);
                Launcher.isGoogleNow = true;
            }
        } catch (Exception e2) {
        }
    }
}
