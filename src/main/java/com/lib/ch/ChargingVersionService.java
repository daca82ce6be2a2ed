/*
 * Keeps a JSON control file fetched from a configured url and reads flags from it. The url and
 * product are static and are set by the app. isLoadVersionData decides from the stored load time
 * whether a reload is due. startService builds the request url and hands it to the IntentService,
 * whose worker thread downloads it and stores the body and the time, but only when the body parses
 * as JSON. Each flag getter parses the stored text again and falls back to its default for a
 * missing key or unparsable text.
 */
package com.lib.ch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the version (control) file from the control url and answers the flags in it. The file is a JSON
 * object kept in the "charging_version_name" SharedPreferences; until a load succeeds every flag has
 * its default. A product set with {@link #setCommonProduct} is sent with the request.
 */
public final class ChargingVersionService extends IntentService {
    private static final String PREFS = "charging_version_name";
    private static final String KEY_DATA = "version_data";
    private static final String KEY_LOAD_TIME = "version_data_time";
    /**
     * Loaded data is kept this long before isLoadVersionData asks for a new load.
     */
    private static final long RELOAD_INTERVAL = 12 * 60 * 60 * 1000L;
    private static final String EXTRA_URL = "url";

    /**
     * These static fields last only as long as the process. After a restart they are unset until
     * the setters run again, and until then isLoadVersionData and startService do nothing.
     */
    private static String controlVersionUrl;
    private static String productType;
    private static String productName;

    public ChargingVersionService() {
        super("ChargingVersionService");
    }

    public static void setControlVersionUrl(String url) {
        controlVersionUrl = url;
    }

    public static void setCommonProduct(String type, String product) {
        productType = type;
        productName = product;
    }

    /**
     * True with a control url set and no data loaded within the last 12 hours.
     */
    public static boolean isLoadVersionData(Context context) {
        if (TextUtils.isEmpty(controlVersionUrl)) {
            return false;
        }
        // 0 when nothing was ever loaded, which puts the difference far above the interval, so a
        // first load is always due.
        long loadTime = prefs(context).getLong(KEY_LOAD_TIME, 0);
        // A clock set back makes the difference negative, and no reload is due until the clock
        // catches up.
        return System.currentTimeMillis() - loadTime >= RELOAD_INTERVAL;
    }

    /**
     * Starts loading the control file. Nothing starts without a url, nor where the system refuses to
     * start a service (a process in the background from Android O on).
     */
    public static void startService(Context context) {
        if (TextUtils.isEmpty(controlVersionUrl)) {
            return;
        }
        Uri.Builder url = Uri.parse(controlVersionUrl).buildUpon();
        // The type and product are added together, and only when a product name is set, e.g.
        // ?type=t&product=p.
        if (!TextUtils.isEmpty(productName)) {
            url.appendQueryParameter("type", productType).appendQueryParameter("product", productName);
        }
        Intent intent = new Intent(context, ChargingVersionService.class);
        // The full url travels in the intent, so the worker uses the product values from the
        // moment of this call.
        intent.putExtra(EXTRA_URL, url.build().toString());
        // Exceptions from startService are swallowed, and this load is simply skipped.
        try {
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing url does nothing.
        String url = intent != null ? intent.getStringExtra(EXTRA_URL) : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String body = download(url);
        if (body == null) {
            return;
        }
        try {
            // Parsed only to check that the body is a JSON object; the raw text, not the parsed
            // object, is what gets stored.
            new JSONObject(body);
            // The data and the load time are written in one edit, so the time moves only when new
            // data is kept. A non-200 answer or a failed fetch leaves both as they were, and a
            // reload stays due.
            prefs(this).edit()
                    .putString(KEY_DATA, body)
                    .putLong(KEY_LOAD_TIME, System.currentTimeMillis())
                    .apply();
        } catch (JSONException ignore) {
            // an answer that is not a JSON object keeps the stored data
        }
    }

    /**
     * The body of a 200 answer to a GET of the url, or null.
     */
    public static String download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            }
            return body.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject data(Context context) {
        try {
            // The empty default makes the JSONObject constructor throw, which leads to the empty
            // object below.
            return new JSONObject(prefs(context).getString(KEY_DATA, ""));
        } catch (JSONException e) {
            // With an empty object, every opt call returns its default.
            return new JSONObject();
        }
    }

    /** Whether a tap beside the popup's content leaves it open; false without the flag. */
    public static boolean isPopupClickBlankNotClose(Context context) {
        return data(context).optBoolean("popup_click_blank_not_close", false);
    }

    /** Records that the settings popup showed an ad, now. */
    public static void savePopupAdShow(Context context) {
        // Kept in the same preferences file as the data, under its own key; a load never touches
        // it.
        prefs(context).edit().putLong("popup_ad_show_time", System.currentTimeMillis()).apply();
    }

    /** Records that the unlock popup showed an ad, now. */
    public static void saveLastShowChargingTime(Context context) {
        prefs(context).edit().putLong("last_show_charging_time", System.currentTimeMillis()).apply();
    }

    /** Drawer openings before a closed drawer ad shows again; 0 without the setting. */
    public static int getDrawerAdMobDisplayCountDown(Context context) {
        // optInt also accepts a numeric string or a double under the key; a double is truncated.
        return data(context).optInt("drawer_admob_display_count_down", 0);
    }

    /**
     * The AdMob app id of the control file, "" without one.
     */
    public static String getAdMobAppid(Context context) {
        return data(context).optString("admob_appid", "");
    }

    /**
     * Whether ads are requested for US users only; false without the flag.
     */
    public static boolean isOnlyUsUserReqAd(Context context) {
        return data(context).optBoolean("only_us_user_req_ad", false);
    }
}
