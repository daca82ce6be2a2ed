/*
 * Downloads the ad config as text on the service's worker thread and serves each setting by
 * parsing the stored text again. start picks the url from the stored override or from configUrl
 * and passes it to onHandleIntent in the intent. Only a download that parses as a JSON object
 * replaces the stored text. The same prefs also keep the last show time and the last refresh time.
 * isSelectEnabled and recordShow use the show time to space out ad selection, and isRefreshDue
 * uses the refresh time to space out reloads.
 */
package com.garnolia.ad.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garnolia.ad.AdManager;
import com.lib.ch.ChargingVersionService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Downloads the ad config from {@link #configUrl} (or the "config_url" setting of the same prefs) and keeps it in SharedPreferences, where AdManager
 * and the getters below read it. A failed download, or an answer that is not a JSON object, leaves the
 * stored config as it was (empty before the first success). The intervals are in seconds; every
 * setting missing from the config reads as 0.
 */
public final class MixAdIntentService extends IntentService {
    /**
     * Set by the host before start is called; a stored KEY_CONFIG_URL value overrides it.
     */
    public static String configUrl;

    private static final String PREFS = "mix_ad_config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_LAST_SHOW = "last_show_time";
    private static final String KEY_LAST_REFRESH = "last_refresh_time";
    private static final String EXTRA_URL = "url";
    /** Setting that replaces configUrl, e.g. to point at a local server. */
    public static final String KEY_CONFIG_URL = "config_url";

    public MixAdIntentService() {
        super("MixAdIntentService");
    }

    /**
     * Starts a download of configUrl. Nothing starts without a url, nor where the system refuses to
     * start a service (a process in the background from Android O on).
     */
    public static void start(Context context) {
        // The stored override is read with configUrl as its default, so configUrl applies only
        // while no override is stored.
        String url = prefs(context).getString(KEY_CONFIG_URL, configUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, MixAdIntentService.class);
        intent.putExtra(EXTRA_URL, url);
        try {
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The url is taken from the intent, fixed at the time start ran; a missing intent or url
        // does nothing.
        String url = intent != null ? intent.getStringExtra(EXTRA_URL) : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null result means the download failed, and the stored config is kept.
        String config = ChargingVersionService.download(url);
        if (config == null) {
            return;
        }
        try {
            // Parsed only to check it is a JSON object; the original text is what gets stored.
            new JSONObject(config);
        } catch (JSONException e) {
            return;
        }
        prefs(this).edit().putString(KEY_CONFIG, config).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored config text, "" before the first download.
     */
    public static String getConfig(Context context) {
        return prefs(context).getString(KEY_CONFIG, "");
    }

    /**
     * Parsed again on every call, so getters always see the latest stored text; text that does not
     * parse reads as an empty object, where every optInt gives 0.
     */
    private static JSONObject config(Context context) {
        try {
            return new JSONObject(getConfig(context));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Seconds an ad item waits after a request before it may request again.
     */
    public static int getAdLoadInterval(Context context) {
        return config(context).optInt("ad_load_interval", 0);
    }

    /**
     * Seconds after a shown ad before the next one may be selected.
     */
    public static int getAdShowInterval(Context context) {
        return config(context).optInt("ad_show_interval", 0);
    }

    /**
     * Loads in a row that may come back empty before an item stops requesting; 0 sets no limit.
     */
    public static int getAdRetryLimit(Context context) {
        return config(context).optInt("ad_retry_limit", 0);
    }

    /**
     * A ready zmob item is chosen with chance 1/weight; 0 or less never chooses it.
     */
    public static int getZmobWeight(Context context) {
        return config(context).optInt("ad_zmob_weight", 0);
    }

    /**
     * Whether the show interval has passed since the last recorded show.
     */
    public static boolean isSelectEnabled(Context context) {
        long lastShow = prefs(context).getLong(KEY_LAST_SHOW, 0);
        // With a show interval of 30, selection opens 30000 ms after the last show; with no
        // recorded show lastShow is 0, so the first check passes. 1000L keeps the product in long.
        return System.currentTimeMillis() - lastShow >= getAdShowInterval(context) * 1000L;
    }

    /** Whether the config turns ads on ("ad_enable" above 0); off before the first download. */
    public static boolean isAdEnabled(Context context) {
        return config(context).optInt("ad_enable", 0) > 0;
    }

    public static void recordShow(Context context) {
        prefs(context).edit().putLong(KEY_LAST_SHOW, System.currentTimeMillis()).apply();
        // A show also adds one to the day's "daily_show_ad" count.
        AdManager.incrementDailyCount(context, "daily_show_ad");
    }

    /**
     * Whether the load interval has passed since the last refresh. A true answer counts as the new
     * refresh.
     */
    public static boolean isRefreshDue(Context context) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        // With interval 60, a last refresh at 100 s and a call at 130 s, 30000 < 60000 gives
        // false; interval 0 makes every call due.
        if (now - prefs.getLong(KEY_LAST_REFRESH, 0) < getAdLoadInterval(context) * 1000L) {
            return false;
        }
        // apply updates the in-memory prefs at once, so a second call in the same process right
        // after sees the new time and returns false.
        prefs.edit().putLong(KEY_LAST_REFRESH, now).apply();
        return true;
    }

    /**
     * Passes unless the control config asks for ads for US users only and the user is elsewhere.
     */
    public static boolean isUsVerified(Context context) {
        // Passes outright when the US-only flag is off; otherwise the country from getCountry must
        // be "us".
        return !ChargingVersionService.isOnlyUsUserReqAd(context) || TextUtils.equals("us", getCountry(context));
    }

    /**
     * The user's country as a lower-case ISO code: the SIM's, else the network's, else the locale's.
     */
    public static String getCountry(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            // An empty SIM code falls through to the network code, and then to the default
            // locale's country.
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Lower-cased with Locale.US, so the device locale's casing rules cannot change the code.
        return country.toLowerCase(Locale.US);
    }
}
