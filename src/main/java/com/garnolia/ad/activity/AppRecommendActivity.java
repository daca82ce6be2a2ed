/*
 * Screen for one recommended app. launch copies the app's package, title and description into
 * intent extras, and onCreate shows the title and description from them. Close only finishes.
 * Install counts an ad click for the day and opens the Play Store app for the package. When no app
 * handles market links, it opens the store web page instead, then finishes.
 */
package com.garnolia.ad.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.garnolia.ad.AdManager;
import com.garnolia.ad.R;
import com.garnolia.ad.service.AppRecommendIntentService;

/**
 * Shows one recommended app (the zmob ad). The install button opens the app's store page and counts as
 * an ad click.
 */
public final class AppRecommendActivity extends Activity {
    private static final String EXTRA_PACKAGE = "package_name";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DESCRIPTION = "description";

    public static void launch(Context context, AppRecommendIntentService.RecommendApp app) {
        Intent intent = new Intent(context, AppRecommendActivity.class);
        intent.putExtra(EXTRA_PACKAGE, app.packageName);
        intent.putExtra(EXTRA_TITLE, app.title);
        intent.putExtra(EXTRA_DESCRIPTION, app.description);
        // A context that is not an activity has no task to start into, so the activity must be
        // started in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommend_activity);
        // Kept final so the install click handler can build store links from it.
        final String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        ((TextView) findViewById(R.id.app_recommend_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.app_recommend_description)).setText(getIntent().getStringExtra(EXTRA_DESCRIPTION));
        findViewById(R.id.app_recommend_close).setOnClickListener(v -> finish());
        findViewById(R.id.app_recommend_install).setOnClickListener(v -> {
            // The click is counted before any store intent is started.
            AdManager.incrementDailyCount(this, "daily_click_ad");
            // A market link goes to a store app; when none is installed, ActivityNotFoundException
            // sends the same package to the web page instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
            // The screen closes after install either way; the store opens on top of the task.
            finish();
        });
    }
}
