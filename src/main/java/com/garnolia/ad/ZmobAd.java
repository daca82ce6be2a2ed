/*
 * Loads the in-house recommended-app ad from the list AppRecommendIntentService stored. The item's
 * pid is read as randomLimit. The item counts as loaded when the list holds at least one app and
 * as failed otherwise.
 */
package com.garnolia.ad;

import android.content.Context;

import com.garnolia.ad.service.AppRecommendIntentService;

import java.util.ArrayList;

/**
 * The maker's own ad: one of the recommended apps, shown in AppRecommendActivity. Loading reads the app
 * list AppRecommendIntentService keeps; the item is ready while that list is not empty. The pid of a
 * zmob entry is the number of leading apps the shown one is picked from (1 when it is not a number).
 */
public final class ZmobAd extends AdItem {
    public ArrayList<AppRecommendIntentService.RecommendApp> apps = new ArrayList<>();
    public int randomLimit;

    @Override
    void request(Context context) {
        try {
            // A pid of "3" gives 3; a null pid or text such as "abc" throws NumberFormatException
            // and gives 1.
            randomLimit = Integer.parseInt(pid);
        } catch (NumberFormatException e) {
            randomLimit = 1;
        }
        // Replaces the previous list on every load, so apps installed since the service last ran
        // stay until the service runs again.
        apps = AppRecommendIntentService.getApps(context);
        if (apps.isEmpty()) {
            onFailed(context);
        } else {
            onLoaded(context);
        }
    }
}
