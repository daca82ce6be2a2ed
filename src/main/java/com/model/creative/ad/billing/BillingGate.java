/*
 * Gates paid features and asks for a rating, keeping both flags in the default SharedPreferences.
 * showPrimeRateDialog opens the store page and marks the app as rated only once the page has
 * actually opened. The three lock checks all come down to isPrimeFeatureLocked, which asks AppUtil
 * whether the user is Prime and otherwise shows an upgrade dialog that leads to
 * MyIncentiveActivity. onPrimePurchased writes the "prime" flag.
 */
package com.model.creative.ad.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.model.creative.ad.MyIncentiveActivity;
import com.model.creative.ad.PrimeRateDialog;
import com.model.creative.launcher.R;
import com.model.creative.launcher.util.AppUtil;

/**
 * The prime gate: features for Prime users only, and the rate side of it for the theme store's
 * RateCallback. Whether the user has rated is kept in the default SharedPreferences.
 */
public final class BillingGate {
    private static final String KEY_HAS_RATE = "pref_has_rate";

    /**
     * Records that the user has rated the app.
     */
    public static void checkHasRate(Context context) {
        // This class only ever sets the flag to true; it never clears it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_HAS_RATE, true).apply();
    }

    /**
     * Asks a user who has not rated yet to rate the app on Google Play. Returns whether the dialog was
     * shown.
     */
    public static boolean showPrimeRateDialog(final Activity activity) {
        // A finishing activity cannot host a dialog, and a user already marked as rated is not
        // asked again.
        if (activity.isFinishing()
                || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY_HAS_RATE, false)) {
            return false;
        }
        PrimeRateDialog dialog = new PrimeRateDialog(activity);
        dialog.setRateTitle(activity.getString(R.string.prime_rate_title));
        dialog.setRateMessage(activity.getString(R.string.prime_rate_message));
        dialog.setRateListener(v -> {
            // The market: scheme needs an app to handle it; when none can, the start below fails.
            Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
                // Marked only after the page has opened. When no app handles the link, the user
                // stays unrated and the dialog can appear again.
                checkHasRate(activity);
            } catch (ActivityNotFoundException ignore) {
            }
        });
        dialog.show();
        return true;
    }

    /** A Prime purchase went through: the user is Prime from now on. */
    public static void onPrimePurchased(Context context) {
        // Stored under "prime" in the default preferences; this class never clears it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime", true).apply();
    }

    /** A billing flow ended without a purchase: the user is told, and may try again. */
    public static void onPurchaseFailed(Activity activity, BillingManager billingManager) {
        // Only a short toast: no state changes, so a new purchase can start.
        Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
    }

    /** True, after showing the prime prompt, when the user is not Prime. */
    public static boolean requirePrime(Activity activity) {
        return isPrimeFeatureLocked(activity);
    }

    /** True, after showing the prime prompt, when the user is not Prime. */
    public static boolean isFeatureLocked(Context context) {
        return isPrimeFeatureLocked(context);
    }

    /** True, after showing the prime prompt, when the user is not Prime. */
    public static boolean isPrimeFeatureLocked(Context context) {
        if (AppUtil.isPrimeUser(context)) {
            return false;
        }
        // The Upgrade button starts MyIncentiveActivity from the context passed in, which must be
        // able to show a dialog window, such as an activity.
        new AlertDialog.Builder(context)
                .setTitle(R.string.prime_prompt_title)
                .setMessage(R.string.prime_prompt_message)
                .setPositiveButton(R.string.prime_prompt_upgrade, (dialog, which) ->
                        context.startActivity(new Intent(context, MyIncentiveActivity.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // True means the feature is locked: the caller should stop, and the dialog is already on
        // screen.
        return true;
    }
}
