/*
 * Shows a list built from the security_and_privacy_entries array and acts on taps. The first row
 * starts the lock pattern chooser. Every other row opens the privacy policy address in whatever
 * handles ACTION_VIEW.
 */
package com.model.creative.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.locker.ChooseLockPattern;

/** The security and privacy settings (iOS model): the unlock pattern of the app lock, and the privacy policy. */
public class ABCCommonSecurityAndPrivacyPrefActivity extends Activity {
    /**
     * Starts the screen without FLAG_ACTIVITY_NEW_TASK, so the context passed in is expected to be
     * an activity.
     */
    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.security_and_privacy_entries)));
        // Only the position picks the action, so the array must keep the lock entry first. Any row
        // after it opens the policy, whatever its text.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                ChooseLockPattern.startChooseLockActivity(this, 1102);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
            }
        });
        setContentView(list);
    }
}
