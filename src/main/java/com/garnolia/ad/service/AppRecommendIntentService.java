/*
 * Builds the list of apps the zmob ad recommends and stores it for synchronous reads.
 * onHandleIntent runs on the service's worker thread and reads the ad config MixAdIntentService
 * stored. It keeps each entry whose "pkg" is set but not installed, and writes the kept entries as
 * one JSON array. getApps parses that array back into RecommendApp objects. Without a stored
 * config the written list is empty, so start is useful only after a config download has succeeded.
 */
package com.garnolia.ad.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the list of apps the zmob ad recommends. The list comes with the ad config ("recommend_apps",
 * objects with "pkg", "title" and "desc"); apps already installed are left out. The result is stored
 * in SharedPreferences for {@link #getApps}.
 */
public final class AppRecommendIntentService extends IntentService {
    private static final String PREFS = "app_recommend";
    private static final String KEY_APPS = "apps";

    public AppRecommendIntentService() {
        super("AppRecommendIntentService");
    }

    /**
     * Fails quietly where the system refuses the start; the list stored by an earlier run stays in
     * use.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, AppRecommendIntentService.class));
        } catch (Exception ignore) {
            // refused in the background from Android O on; the stored list stays
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONArray apps = new JSONArray();
        try {
            // Config text that is not a JSON object throws JSONException, which skips the loop and
            // leaves the list empty.
            JSONArray recommended = new JSONObject(MixAdIntentService.getConfig(this)).optJSONArray("recommend_apps");
            if (recommended != null) {
                PackageManager pm = getPackageManager();
                for (int i = 0; i < recommended.length(); i++) {
                    JSONObject app = recommended.optJSONObject(i);
                    // Entries that are not objects, or that have no "pkg", are dropped.
                    if (app == null || TextUtils.isEmpty(app.optString("pkg"))) {
                        continue;
                    }
                    try {
                        // getPackageInfo succeeds for an installed package, so only
                        // NameNotFoundException adds the entry, with all its fields as given.
                        pm.getPackageInfo(app.optString("pkg"), 0);
                    } catch (PackageManager.NameNotFoundException notInstalled) {
                        apps.put(app);
                    }
                }
            }
        } catch (JSONException ignore) {
            // no config yet: the list is empty
        }
        // Written even when empty, so a config without apps, or with every app installed, clears
        // the stored list.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_APPS, apps.toString()).apply();
    }

    public static ArrayList<RecommendApp> getApps(Context context) {
        ArrayList<RecommendApp> result = new ArrayList<>();
        try {
            // The "[]" default gives an empty list before the first run. An entry that is not an
            // object stops parsing, and the apps read so far are returned.
            JSONArray apps = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY_APPS, "[]"));
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                RecommendApp entry = new RecommendApp();
                entry.packageName = app.optString("pkg");
                entry.title = app.optString("title");
                entry.description = app.optString("desc");
                result.add(entry);
            }
        } catch (JSONException ignore) {
        }
        return result;
    }

    public static final class RecommendApp {
        public String packageName;
        public String title;
        public String description;
    }
}
