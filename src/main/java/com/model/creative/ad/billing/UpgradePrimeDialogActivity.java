/*
 * Shows the Prime upgrade dialog in its own activity, so that start can open it from a context
 * that is not an activity. onCreate builds the dialog, adds the opt-out button unless this is the
 * first showing, and then clears firstShow. The activity finishes when the dialog closes for any
 * reason.
 */
package com.model.creative.ad.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.ad.MyIncentiveActivity;
import com.model.creative.launcher.R;

/**
 * The Prime offer after an ad popup: Upgrade opens the Prime purchase screen. Except
 * on its first showing it offers not to come again ("no_show_popup_prime").
 */
public class UpgradePrimeDialogActivity extends Activity {
    /** Set for the offer's first showing. */
    public static boolean firstShow;

    public static void start(Context context) {
        // NEW_TASK lets a service or the application context start the activity.
        context.startActivity(new Intent(context, UpgradePrimeDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing the activity on dismiss keeps an empty activity from staying on screen after
        // the dialog is gone.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.prime_prompt_title)
                .setMessage(R.string.prime_prompt_message)
                .setPositiveButton(R.string.prime_prompt_upgrade, (dialog, which) ->
                        startActivity(new Intent(this, MyIncentiveActivity.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish());
        // Read before firstShow is cleared below, so the flag affects exactly one showing.
        if (!firstShow) {
            builder.setNeutralButton(R.string.prime_no_show_again, (dialog, which) -> LauncherPrefs
                    .getInstance(this).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true));
        }
        firstShow = false;
        builder.show();
    }
}
