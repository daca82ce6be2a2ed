/*
 * Builds and drives a mixed pool of ad items from a JSON config fetched through
 * MixAdIntentService. Parsed AdItems are kept in one ordered list plus maps keyed by placement and
 * by pid, and the list may be reordered by the configured priority source. Callers ask for an ad
 * either by placement (loadAdForPlace, getAdForPlace) or from the whole pool (pollAd,
 * getAdWithLimit, showAd). Items that are not ready get load work posted on a Handler instead,
 * often spaced out in time. showAd renders or launches the chosen item by source and type and
 * records successful shows. The constructor also rolls daily fill, show and click counters kept in
 * shared preferences into logged events when the day changes, and caches timing settings in static
 * fields.
 */
package com.garnolia.ad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lib.ch.ChargingVersionService;
import com.garnolia.ad.activity.AppRecommendActivity;
import com.garnolia.ad.service.AppRecommendIntentService;
import com.garnolia.ad.service.MixAdIntentService;
import com.garnolia.ad.util.AdDebug;
import com.garnolia.ad.util.AdStartup;
import com.garnolia.ad.util.DisplayUtils;
import com.garnolia.ad.util.EventLogger;
import com.garnolia.ad.util.PrefsEditor;
import com.garnolia.ad.view.TemplateStyle;
import com.garnolia.ad.view.TemplateView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理类
 *
 */
public final class AdManager {
    /**
     * Single shared instance, created on the first getInstance call and never cleared in this
     * class.
     */
    private static AdManager instance;
    /**
     * Set only when the constructor receives an Application context; any other context leaves it
     * unchanged.
     */
    public static Application application;

    /**
     * Load interval, show interval and retry limit read from MixAdIntentService when the
     * constructor runs, kept as statics for other classes in the package.
     */
    protected static int adLoadInterval;
    protected static int adShowInterval;
    protected static int adRetryLimit;
    
    /**
     * When true, selectAd treats the zmob weight as 1, so a ready zmob item reached at the end of
     * selection is always returned; together with debugMode it makes loadConfig use the built-in
     * config.
     */
    public static boolean forceCpAd;
    /**
     * Makes isAdAllowed return true whatever the installer is.
     */
    public static boolean debugMode;

    /**
     * isAdAllowed returns true whenever this is set, before the installer result is consulted.
     */
    public static boolean premiumUser;
    /**
     * Cached installer check; once true the package manager is not queried again, while false
     * makes every isAdAllowed call try again.
     */
    private static boolean installedFromPlayStore;
    /**
     * All parsed items in selection order; loadConfig may reorder it by prioritySource, and
     * selectAd, loadAdForPlace with an empty place and preloadAds walk it front to back.
     */
    private ArrayList<AdItem> ads = new ArrayList<>();
    /**
     * Items grouped by their ad_place value; fallback lookups use fixed keys such as chaye_4,
     * fb_chaye_4, chaye_2, banner_4, banner_2 and setting, and an empty map is the signal to parse
     * the config again.
     */
    private HashMap<String, ArrayList<AdItem>> adsByPlace = new HashMap<>();
    /**
     * First item seen for each pid; later items with the same pid are linked to it through
     * shareWith rather than stored here.
     */
    private HashMap<String, AdItem> adsByPid = new HashMap<>();
    /**
     * Created on the thread that constructs the manager; every load, retry and preload task is
     * posted to it.
     */
    private Handler handler;
    /**
     * Value of ad_priority_source; "0" keeps config order, and any other value allows reordering
     * in loadConfig and sorting in getAdForPlace.
     */
    String prioritySource = "0";
    /**
     * Keeps MobileAds.initialize to at most one call per instance even if loadConfig runs again.
     */
    private boolean mobileAdsInitialized;

    /**
     * Later calls return the existing instance and ignore the context passed.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    private AdManager(Context c) {
        // Only an Application is stored statically, so an Activity context is not held here.
        if (c instanceof Application) {
            application = (Application) c;
        }

        // Services are started before the config is read, since loadConfig takes its JSON from
        // MixAdIntentService.
        MixAdIntentService.start(c);
        AppRecommendIntentService.start(c);
        // The handler must exist before loadConfig and any selection, because retry tasks are
        // posted to it.
        handler = new Handler();

        // The maps are new here, so the config is always parsed on construction; a malformed JSON
        // string only prints the exception and keeps whatever items were parsed before the
        // failure.
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(c);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        AdStartup.init(c);
        SharedPreferences sp = c.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        int lastDay = sp.getInt("upload_current_day", 0);
        // Day of year runs from 1 to 366, so a stored 0 can only mean no day has been saved yet.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastDay == 0) {// 如果lastDay为0，说明一次ad事件数据都没有上传过 将当前日期存储到本地
            PrefsEditor.edit(c).putIntCommit("charging_version_name", "upload_current_day", currentDay);
        } else if (currentDay != lastDay) {// 当前日期和之前存储的日期不一致，则上传统计数据
            // Example: stored day 40, today 41, so the four counters are logged with their totals,
            // then day 41 is stored and the counters removed so counting restarts at 0; testing
            // inequality instead of greater also flushes across a year end, from 365 to 1.
            int daily_req_ad_filled = sp.getInt("daily_req_ad_filled", 0);
            EventLogger.log(c, "ad_req_filled_para", String.valueOf(daily_req_ad_filled));
            int daily_req_ad_no_filled = sp.getInt("daily_req_ad_no_filled", 0);
            EventLogger.log(c, "ad_req_no_filled_para", String.valueOf(daily_req_ad_no_filled));
            int daily_show_ad = sp.getInt("daily_show_ad", 0);
            EventLogger.log(c, "ad_show_para", String.valueOf(daily_show_ad));
            int daily_click_ad = sp.getInt("daily_click_ad", 0);
            EventLogger.log(c, "ad_click_para", String.valueOf(daily_click_ad));
            // One chained edit stores the new day and clears all four counters together.
            PrefsEditor.edit(c)
                    .putInt("charging_version_name", "upload_current_day", currentDay)
                    .remove("charging_version_name", "daily_click_ad")
                    .remove("charging_version_name", "daily_show_ad")
                    .remove("charging_version_name", "daily_req_ad_no_filled")
                    .remove("charging_version_name", "daily_req_ad_filled")
                    .apply("charging_version_name");
        }
        // Read once per construction, and the constructor runs only once per process through
        // getInstance.
        adLoadInterval = MixAdIntentService.getAdLoadInterval(c);
        adShowInterval = MixAdIntentService.getAdShowInterval(c);
        adRetryLimit = MixAdIntentService.getAdRetryLimit(c);
        // Called to warm the installer cache; the returned value is not used here.
        isAdAllowed(c);
    }

    /**
     * Picks one item from the whole pool: the first ready admob or fb item wins at once, otherwise
     * the last ready zmob item is returned with chance 1 in weight. Every item passed over that is
     * not a ready zmob gets a retry task, the n-th one after 2000·n ms.
     */
    private AdItem selectAd(Context context, boolean cpApi) {
        if (ads.size() <= 0) {
            return null;
        }
        // With cpApi set, selection returns null unless MixAdIntentService reports both selection
        // enabled and US verification.
        if (cpApi) {
            boolean usVerified = MixAdIntentService.isUsVerified(context);
            if (!MixAdIntentService.isSelectEnabled(context) || !usVerified) {
                return null;
            }
        }
        // Staggers retries at 2000, 4000, 6000 ms and so on; a ready zmob skips the increment, so
        // it does not push back later delays.
        int index = 1;
        AdItem lastZmob = null;

        for (AdItem ad : ads) {
            if (TextUtils.equals(ad.source, "zmob")) {
                if (ad.isReady()) {
                    // Overwritten on each ready zmob, so the candidate is the last ready one in
                    // list order.
                    lastZmob = ad;
                    continue;
                } else if (handler != null) {
                    handler.postDelayed(new ZmobRetryTask(this, ad, context), 2000 * index);
                }
            } else {
                // a ready admob or fb ad is returned right away
                if ((TextUtils.equals(ad.source, "admob")
                        || TextUtils.equals(ad.source, "fb")) && ad.isReady()) {
                    // Since ads may be sorted by prioritySource, this returns the first ready
                    // admob or fb item in that order, and items after it get no retry task.
                    return ad;
                }
                if (handler != null) {
                    handler.postDelayed(new AdRetryTask(this, ad, context), 2000 * index);
                }
            }
            index++;
        }

        // or choose zmob
        if (lastZmob != null) {
            // Example: weight 3 makes nextInt(3) == 0 true about one time in three; weight 0 or
            // below never returns zmob, and the > 0 check keeps nextInt from throwing on 0.
            int weight = MixAdIntentService.getZmobWeight(context);
            if (forceCpAd) {
                weight = 1;
            }
            if (weight > 0) {
                if (new Random().nextInt(weight) == 0) {
                    return lastZmob;
                }
            }
        }

        return null;
    }

    /**
     * Judges only the first item of the list: ready means isReady and loaded within the last
     * 1,800,000 ms (30 minutes). Otherwise it posts an immediate ListRetryTask for that item and
     * returns false; a null or empty list returns false and schedules nothing.
     */
    private boolean loadFromList(Context context, ArrayList<AdItem> list) {
        boolean ready = false;
        if (list != null && list.size() > 0) {
            AdItem listBean = list.get(0);
            ready = listBean.isReady();
            if (ready) {
                // load in last 30 min
                if (System.currentTimeMillis() - listBean.getLoadTime() > 1800L * 1000L) {
                    ready = false;
                }
            }
            // A ready but stale item is rescheduled too, because ready was reset to false.
            if (!ready && handler != null) {
                handler.postDelayed(new ListRetryTask(this, listBean, context), 0);
            }
        }
        return ready;
    }

    /**
     * Returns the first ZmobAd instance in list order, or null when there is none.
     */
    public ZmobAd getZmobAd() {
        if (ads.size() == 0) {
            return null;
        }
        for (AdItem ad : ads) {
            if (ad instanceof ZmobAd) {
                return (ZmobAd) ad;
            }
        }
        return null;
    }

    /**
     * Reads a counter from the same prefs file the constructor flushes on a new day; a missing key
     * or null context gives 0.
     */
    public static int getDailyCount(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /**
     * Adds one to the stored counter, so a key not yet stored becomes 1; the constructor logs and
     * removes it on the next day change.
     */
    public static void incrementDailyCount(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE);
        int count = sp.getInt(key, 0);
        PrefsEditor.edit(context)
                .putIntCommit("charging_version_name", key, count + 1);
    }

    /**
     * Returns true for premium or debug use, otherwise whether the installer is
     * com.android.vending. The installer lookup is tried while the cached flag is false, even when
     * premium or debug would already allow ads, and any exception leaves the flag false.
     */
    static boolean isAdAllowed(Context context) {
        if (!installedFromPlayStore) {
            try {
                String packageName = context.getPackageName();
                String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
                // A null installer name compares unequal, leaving the flag false.
                installedFromPlayStore = TextUtils.equals(installerPackageName, "com.android.vending");
            } catch (Exception ignore) {
            }
        }
        if (premiumUser) {
            return true;
        }
        if (debugMode) {
            return true;
        }
        return installedFromPlayStore;
    }

    /**
     * Starts true and is changed only by verifyPackageAsset; a missing or unreadable asset leaves
     * the previous value.
     */
    static boolean packageMatched = true;

    /**
     * Reads the whole asset named z as UTF-8 text with its lines joined without separators, and
     * sets packageMatched to whether that text contains the package name with dots removed, so
     * a.b.c is searched as abc.
     */
    public static void verifyPackageAsset(Context context) {
        InputStream open = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            open = context.getAssets().open("z");
            inputStreamReader = new InputStreamReader(open, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuffer result = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            // Because line breaks were dropped, a name split across two lines of the asset still
            // matches.
            String packageName = context.getPackageName().replace(".", "");
            packageMatched = new String(result).contains(packageName);
        } catch (Exception ignore) {
        } finally {
            // Each stream is closed on its own with failures ignored, so one failed close does not
            // stop the others.
            if (open != null) {
                try {
                    open.close();
                } catch (Exception ignore) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignore) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Parses the config into AdItems, fills ads, adsByPid and adsByPlace, then reorders ads by
     * prioritySource. It appends to the existing collections rather than replacing them, and every
     * caller shown runs it only while adsByPlace is empty.
     */
    private void loadConfig(Context c) throws JSONException {
        String config = MixAdIntentService.getConfig(c);

        // With both flags set, the fetched config is replaced by a fixed layout of admob and fb
        // entries plus one zmob interstitial.
        if (debugMode && forceCpAd) {
            config = "{\n" +
                    "    \"ad_g_appid\":\"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX\",\n" +
                    "    \"ad_priority_source\":fb,\n" +
                    "    \"ad_cache_f\":1,\n" +
                    "    \"ads_v3\":[\n" +
                    "      { \n" +
                    "        \"ad_place\":cy1,\n" +
                    "        \"ad_pid\":\"" + "admob_cy1" + "\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":app_open,\n" +
                    "        \"ad_pid\":\"" + "admob_cy2" + "\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":app_open},\n" +
                    "      { \n" +
                    "        \"ad_place\":cy3,\n" +
                    "        \"ad_pid\":\"" + "admob_cy3" + "\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":cy4,\n" +
                    "        \"ad_pid\":\"" + "fb_cy4" + "\",\n" +
                    "        \"ad_source\":fb,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":cy5,\n" +
                    "        \"ad_pid\":\"" + "fb_cy5" + "\",\n" +
                    "        \"ad_source\":fb,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":cy6,\n" +
                    "        \"ad_pid\":\"" + "fb_cy6" + "\",\n" +
                    "        \"ad_source\":fb,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    // interstitial zmob
                    "      { \n" +
                    "        \"ad_place\":app_big_res,\n" +
                    "        \"ad_pid\":\"" + "1" + "\",\n" +
                    "        \"ad_source\":zmob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      ]\n" +
                    "    }";
        }

        // An empty config skips parsing, and the reorder step below then finds fewer than two
        // items unless ads already held some.
        if (!TextUtils.isEmpty(config)) {
            JSONObject json = new JSONObject(config);
            // parse ad_priority_source
            prioritySource = json.optString("ad_priority_source");
            // MobileAds is initialized only once a non-empty config arrives.
            if (!mobileAdsInitialized) {
                mobileAdsInitialized = true;
                MobileAds.initialize(c);
            }
            // parse ads
            String ads = json.optString("ads_v3");
            // Falls back from ads_v3 to ads_v2 to ads, taking the first non-empty key; with none,
            // the method returns before the reorder step.
            if (TextUtils.isEmpty(ads)) {
                ads = json.optString("ads_v2");
            }
            if (TextUtils.isEmpty(ads)) {
                ads = json.optString("ads");
            }
            if (TextUtils.isEmpty(ads)) {
                return;
            }
            JSONArray array = new JSONArray(ads);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    String place = object.optString("ad_place");
                    String source = object.optString("ad_source");
                    String type = object.optString("ad_type");
                    String pid = object.optString("ad_pid");
                    // ad_req_tongyi defaults to 1 when absent, so reqTongyi is true unless the
                    // config sets 0 or below.
                    int max = object.optInt("ad_req_tongyi", 1);
                    boolean reqTongyi = max > 0;
                    if (TextUtils.equals(source, "admob")) {
                        // admob pids have every underscore turned into a slash, so a_b_c becomes
                        // a/b/c.
                        pid = pid.replace("_", "/");
                    }
                    AdItem.AdItemBuilder builder = new AdItem.AdItemBuilder();
                    builder.source = source;
                    builder.pid = pid;
                    builder.place = place;
                    builder.type = type;
                    builder.reqTongyi = reqTongyi;
                    AdItem bean = builder.build();
                    // A null build result skips the entry, so it lands in none of the collections.
                    if (bean == null) {
                        continue;
                    }
                    // When ChargingVersionService.isOnlyUsUserReqAd is true and the reported
                    // country is us, fb and admob entries are skipped while other sources are
                    // kept.
                    if (ChargingVersionService.isOnlyUsUserReqAd(c) && TextUtils.equals("us", MixAdIntentService.getCountry(c))) {
                        if (TextUtils.equals("fb", bean.source) || TextUtils.equals("admob", bean.source)) {
                            continue;
                        }
                    }

                    this.ads.add(bean);

                    // For a repeated pid the first item stays the map entry and later ones share
                    // with it, yet each is still added to ads and to its place list.
                    AdItem adItem = adsByPid.get(bean.pid);
                    if (adItem != null) {
                        // share the ad with an item of the same pid
                        bean.shareWith(adItem);
                    } else {
                        adsByPid.put(bean.pid, bean);
                    }

                    // Place lists keep config order here; getAdForPlace later shuffles them in
                    // place.
                    ArrayList<AdItem> beans = adsByPlace.get(place);
                    if (beans == null) {
                        beans = new ArrayList<>();
                        adsByPlace.put(place, beans);
                    }
                    beans.add(bean);
                }
            }
        }

        // Reordering needs at least two items and a priority other than "0"; values other than the
        // four names below leave config order as is.
        if (!this.ads.isEmpty() && this.ads.size() > 1 && !TextUtils.equals(this.prioritySource, "0")) {
            if (TextUtils.equals(this.prioritySource, "admob") || TextUtils.equals(this.prioritySource, "fb")) {
                // Single-source priorities use PrioritySorter; Collections.sort is stable, so
                // items it ranks equal keep config order.
                Collections.sort(this.ads, new PrioritySorter(this));
            } else if (TextUtils.equals(this.prioritySource, "admob_fb") || TextUtils.equals(this.prioritySource, "fb_admob")) {
                // Paired priorities interleave the two sources one for one, starting with the
                // first-named source, then append every other source in config order. Example:
                // admob_fb with admob A1, A2, A3 and fb F1 gives A1, F1, A2, A3, then the rest.
                boolean admobFirst = TextUtils.equals(this.prioritySource, "admob_fb");
                ArrayList<AdItem> admobAds = new ArrayList<>();
                ArrayList<AdItem> fbAds = new ArrayList<>();
                ArrayList<AdItem> otherAds = new ArrayList<>();

                for (int i = 0; i < this.ads.size(); i++) {
                    AdItem ad = this.ads.get(i);
                    if (TextUtils.equals("fb", ad.source)) {
                        fbAds.add(ad);
                    } else if (TextUtils.equals("admob", ad.source)) {
                        admobAds.add(ad);
                    } else {
                        otherAds.add(ad);
                    }
                }

                // Every item already sits in one of the three lists, so clearing loses nothing.
                this.ads.clear();

                for (int i = 0; i < Math.max(admobAds.size(), fbAds.size()); i++) {
                    if (admobFirst) {
                        if (i < admobAds.size()) {
                            this.ads.add(admobAds.get(i));
                        }
                        if (i < fbAds.size()) {
                            this.ads.add(fbAds.get(i));
                        }
                    } else {
                        if (i < fbAds.size()) {
                            this.ads.add(fbAds.get(i));
                        }
                        if (i < admobAds.size()) {
                            this.ads.add(admobAds.get(i));
                        }
                    }
                }

                this.ads.addAll(otherAds);
            }
        }
    }

    /**
     * Scans each place list for the first item of type reward that is a RewardAd, attaches the
     * listener, starts its load and returns it; HashMap iteration order decides which one wins
     * when several exist, and null is returned with nothing loaded when none match.
     */
    public AdItem getRewardAd(Context c, RewardedVideoAdListener listener) {
        for (ArrayList<AdItem> list : adsByPlace.values()) {
            if (list != null && list.size() > 0) {
                for (AdItem bean : list) {
                    if (TextUtils.equals("reward", bean.type) && bean instanceof RewardAd) {
                        RewardAd rewardAd = (RewardAd) bean;
                        rewardAd.setListener(listener);
                        bean.load(c);
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reports whether an ad for the place is ready, scheduling loads and trying fallback places
     * when it is not. An empty place checks the whole pool in list order; a named place checks its
     * own items and then fallbacks chosen by type.
     */
    public boolean loadAdForPlace(Context c, String place) {
        ArrayList<AdItem> list;
        if (TextUtils.isEmpty(place)) {
            if (ads.size() <= 0) {
                return false;
            }
            // Items before the first ready one get an immediate LoadPlaceTask; the loop stops at
            // the first ready item, so later items are not loaded.
            for (int i = 0; i < ads.size(); i++) {
                AdDebug.trace();
                AdItem item = ads.get(i);
                if (item.isReady()) {
                    return true;
                } else if (handler != null) {
                    handler.postDelayed(new LoadPlaceTask(this, item, c), 0);
                }
            }
        } else {
            list = adsByPlace.get(place);
            if (list == null || list.size() <= 0) {
                return false;
            }
            for (int i = 0; i < list.size(); i++) {
                AdItem bean = list.get(i);
                if (TextUtils.equals(bean.place, place)) {
                    boolean ready = bean.isReady();
                    // Same 30-minute freshness rule as loadFromList.
                    if (ready) {
                        // load in last 30 min
                        if (System.currentTimeMillis() - bean.getLoadTime() > 1800L * 1000L) {
                            ready = false;
                        }
                    }
                    // A stale or unready item is reloaded, then fallbacks are tried according to
                    // the place and the item type.
                    if (!ready) {
                        if (handler != null) {
                            handler.postDelayed(new LoadPlaceFallbackTask(this, bean, c), 0);
                        }
                        // chaye_4 fb_chaye_4 setting fallback
                        if (TextUtils.equals("chaye_4", place)) {
                            // For chaye_4 only fb items from fb_chaye_4 and then from setting are
                            // tried, each list judged by its first fb item; if neither is ready
                            // the loop moves on to the next chaye_4 item and the type fallbacks
                            // are never used.
                            ArrayList<AdItem> adItems = adsByPlace.get("fb_chaye_4");
                            if (adItems != null) {
                                ArrayList<AdItem> fbAdItems = new ArrayList<>();
                                for (AdItem adItem : adItems) {
                                    if ("fb".equals(adItem.source)) {
                                        fbAdItems.add(adItem);
                                    }
                                }
                                if (loadFromList(c, fbAdItems)) {
                                    return true;
                                }
                            }
                            ArrayList<AdItem> adItems2 = adsByPlace.get("setting");
                            if (adItems2 != null) {
                                ArrayList<AdItem> fbAdItems2 = new ArrayList<>();
                                for (AdItem adItem : adItems2) {
                                    if ("fb".equals(adItem.source)) {
                                        fbAdItems2.add(adItem);
                                    }
                                }
                                if (loadFromList(c, fbAdItems2)) {
                                    return true;
                                }
                            }
                            continue;
                        }
                        // Interstitials fall back through chaye_4, fb_chaye_4 and chaye_2,
                        // stopping at the first ready list; each unready list has its first item
                        // reloaded on the way.
                        if (bean.type.equals("interstitial")) {
                            ready = loadFromList(c, adsByPlace.get("chaye_4"));
                            if (!ready) {
                                ready = loadFromList(c, adsByPlace.get("fb_chaye_4"));
                            }
                            if (!ready) {
                                ready = loadFromList(c, adsByPlace.get("chaye_2"));
                            }
                        } else if (bean.type.equals("banner")) {
                            // Banners try banner_4 and then banner_2; when banner_4 is ready the
                            // second call checks it again and returns true.
                            ArrayList<AdItem> bannerList = adsByPlace.get("banner_4");
                            if (!loadFromList(c, bannerList)) {
                                bannerList = adsByPlace.get("banner_2");
                            }
                            ready = loadFromList(c, bannerList);
                        }
                    }
                    if (ready) {
                        return true;
                    }
                }
            }
        }
        // Nothing ready was found, though loads posted above may still complete later.
        return false;
    }

    /**
     * Returns a ready item for the place or null, checking only isReady and not the 30-minute
     * freshness rule that loadAdForPlace applies.
     */
    @Deprecated
    public AdItem getAdForPlace(Context c, String place) {
        ArrayList<AdItem> list;
        if (TextUtils.isEmpty(place)) {
            if (ads.size() > 0) {
                int index = 1;
                for (int i = 0; i < ads.size(); i++) {
                    AdDebug.trace();
                    AdItem ad = ads.get(i);
                    // TextUtils.isEmpty(null) is true, so this reduces to ad.isReady(); the first
                    // ready item in pool order is returned and each earlier one gets a retry
                    // 2000·n ms later.
                    if ((TextUtils.isEmpty(null) || TextUtils.equals(ad.source, null))
                            && ad.isReady()) {
                        return ad;
                    } else if (handler != null) {
                        handler.postDelayed(new GetAdRetryTask(this, ad, c), 2000 * index);
                    }
                    index++;
                }
            }
        } else {
            list = adsByPlace.get(place);
            if (list == null || list.size() <= 0) {
                return null;
            }
            // Shuffles the shared place list in place, so its order changes for later callers
            // including loadAdForPlace; with a priority set, ShuffleSorter then reorders it and
            // ties keep their shuffled order.
            if (list.size() > 1) {
                Collections.shuffle(list);
                if (!TextUtils.equals(prioritySource, "0")) {
                    Collections.sort(list, new ShuffleSorter(this));
                }
            }

            AdItem lastAd = null;

            for (int i = 0; i < list.size(); i++) {
                lastAd = list.get(i);
                // Before each banner item is itself considered, a ready first banner_4 item is
                // returned; interstitials check the first items of chaye_4 and then fb_chaye_4 the
                // same way.
                if (TextUtils.equals(lastAd.type, "banner")) {
                    // a ready banner_4 ad goes first
                    ArrayList<AdItem> adItems = adsByPlace.get("banner_4");
                    if (adItems != null && adItems.size() > 0) {
                        AdItem adItem = adItems.get(0);
                        if (adItem.isReady()) return adItem;
                    }
                } else if (TextUtils.equals(lastAd.type, "interstitial")) {
                    // a ready chaye_4 or fb_chaye_4 ad goes first
                    ArrayList<AdItem> adItems = adsByPlace.get("chaye_4");
                    if (adItems != null && adItems.size() > 0) {
                        AdItem adItem = adItems.get(0);
                        if (adItem.isReady()) return adItem;
                    }
                    ArrayList<AdItem> adItems2 = adsByPlace.get("fb_chaye_4");
                    if (adItems2 != null && adItems2.size() > 0) {
                        AdItem adItem = adItems2.get(0);
                        if (adItem.isReady()) return adItem;
                    }
                }
                // The first clause is always true as above, so the item is returned if it is
                // ready.
                if ((TextUtils.isEmpty(null) || TextUtils.equals(lastAd.source, null))
                        && lastAd.isReady()) {
                    return lastAd;
                }
            }

            // chaye_4 fb_chaye_4 setting fallback
            if (TextUtils.equals("chaye_4", place)) {
                // For chaye_4, any ready fb item from fb_chaye_4 and then from setting is
                // returned, scanning whole lists rather than just the first item, and the type
                // fallbacks below are skipped.
                ArrayList<AdItem> adItems = adsByPlace.get("fb_chaye_4");
                if (adItems != null) {
                    for (AdItem adItem : adItems) {
                        if ("fb".equals(adItem.source) && adItem.isReady()) {
                            return adItem;
                        }
                    }
                }
                ArrayList<AdItem> adItems2 = adsByPlace.get("setting");
                if (adItems2 != null) {
                    for (AdItem adItem : adItems2) {
                        if ("fb".equals(adItem.source) && adItem.isReady()) {
                            return adItem;
                        }
                    }
                }
                return null;
            }

            // lastAd is the last item looped over; its type picks the first item of chaye_2 or
            // banner_2, and when that list is missing or empty lastAd itself is checked again.
            if (lastAd != null) {
                if (lastAd.type.equals("interstitial")) {
                    // fall back to chaye_2, shown only if ready
                    list = adsByPlace.get("chaye_2");
                    if (list != null && list.size() > 0) {
                        lastAd = list.get(0);
                    }
                    if(lastAd.isReady()) return lastAd;
                } else if (lastAd.type.equals("banner")) {
                    // fall back to banner_2, shown only if ready
                    list = adsByPlace.get("banner_2");
                    if (list != null && list.size() > 0) {
                        lastAd = list.get(0);
                    }
                    if(lastAd.isReady()) return lastAd;
                }
            }
        }
        return null;
    }

    /**
     * Reparses the config if nothing is loaded, then preloads every item only when
     * MixAdIntentService says a refresh is due.
     */
    public void refreshAds(Context c) {
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(c);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (MixAdIntentService.isRefreshDue(c)) {
            preloadAds(c);
        }
    }

    /**
     * Posts one PreloadTask per item in list order, 2000 ms apart starting at 0, so ten items span
     * 18 seconds; the handler is always set by the constructor, so it is not null-checked here.
     */
    public void preloadAds(Context c) {
        if (adsByPlace.size() == 0) {
            try {
                loadConfig(c);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                handler.postDelayed(new PreloadTask(this, ads.get(i), c), i * 2000);
            }
        }
    }

    /**
     * Pool selection without the enablement and US verification checks.
     */
    public AdItem pollAd(Context context) {
        return selectAd(context, false);
    }

    /**
     * Pool selection that returns null unless MixAdIntentService allows selection and reports US
     * verification.
     */
    public AdItem getAdWithLimit(Context context) {
        return selectAd(context, true);
    }

    /**
     * Shows the given item, or one chosen with the cpApi checks when it is null, by its source and
     * type, and returns it only when something was shown. Sources or types not handled leave
     * success false, giving null.
     */
    public AdItem showAd(AdItem adItem, Context context, ViewGroup adViewRoot) {
        if (adItem == null) {
            adItem = selectAd(context, true);
        }
        if (adItem == null) {
            return null;
        }

        boolean success = false;
        String source = adItem.source;
        switch (source) {
            case "admob":

                String type = adItem.type;
                switch (type) {
                    case "interstitial":
                        // A null ad object counts as failure and nothing is shown.
                        InterstitialAd ad = (InterstitialAd) adItem.getAd();
                        if(ad != null) {
                            ad.show();
                            success = true;
                        }
                        break;
                    case "native":
                        // Native ads need a container; the template is inflated against it for
                        // layout params and then attached explicitly.
                        if (adViewRoot != null) {
                            UnifiedNativeAd nativeAd = (UnifiedNativeAd) adItem.getAd();
                            LayoutInflater inflater = LayoutInflater.from(context);
                            TemplateView template = (TemplateView) inflater.inflate(R.layout.native_ad_template, adViewRoot, false);
                            TemplateStyle styles = new TemplateStyle.Builder().build();
                            template.setStyle(styles);
                            template.setNativeAd(nativeAd);
                            adViewRoot.addView(template);
                            // The cast requires the template's first child to carry
                            // FrameLayout.LayoutParams; that child is centered.
                            View childAt = template.getChildAt(0);
                            if (childAt != null) {
                                ((FrameLayout.LayoutParams) childAt.getLayoutParams()).gravity = Gravity.CENTER;
                            }
                            success = true;
                        }
                        break;
                    case "banner":
                        AdView adView = (AdView) adItem.getAd();
                        if (adView != null) {
                            // An AdView already attached somewhere is not moved and the call
                            // reports failure; the root's top margin grows by 5 dp on each
                            // successful show while the bottom margin is set to 5 dp, so after two
                            // shows the top is 10 dp above where it began.
                            if (adViewRoot != null && adView.getParent() == null) {
                                int dp5 = DisplayUtils.dp(5.0F, context.getResources()
                                        .getDisplayMetrics());
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adViewRoot.getLayoutParams();
                                layoutParams.topMargin += dp5;
                                layoutParams.bottomMargin = dp5;
                                adViewRoot.addView(adView);
                                success = true;
                            }
                        }
                        break;
                }
                break;
            case "zmob":
                // One of the first randomLimit apps is picked at random and its recommendation
                // screen launched; for example randomLimit 3 with 5 apps picks index 0 to 2, and
                // with 2 apps index 0 or 1.
                ZmobAd zmobAd = (ZmobAd) adItem;
                if (adViewRoot != null && zmobAd.apps.size() > 0 && zmobAd.randomLimit > 0) {
                    int appIndex = new Random().nextInt(Math.min(zmobAd.randomLimit, zmobAd.apps.size()));
                    AppRecommendIntentService.RecommendApp appEntity;
                    if (appIndex < zmobAd.apps.size()) {
                        appEntity = zmobAd.apps.get(appIndex);
                    } else {
                        appEntity = zmobAd.apps.get(0);
                    }
                    AppRecommendActivity.launch(context, appEntity);
                    success = true;
                }
                break;
            case "fb":
                // fb interstitials show only when the held object is a
                // com.facebook.ads.InterstitialAd; null or any other type fails.
                if (TextUtils.equals("interstitial", adItem.type)) {
                    Object ad = adItem.getAd();
                    if (ad instanceof com.facebook.ads.InterstitialAd) {
                        ((com.facebook.ads.InterstitialAd) ad).show();
                        success = true;
                    }
                } else if (TextUtils.equals("native", adItem.type)) {
                    // The listener is built with this manager and the reference dropped; success
                    // comes from showNative alone.
                    new FbNativeListener(this);
                    success = FbNativeAd.showNative((FbNativeAd) adItem, context, adViewRoot);
                } else if (TextUtils.equals("banner", adItem.type) && adViewRoot != null) {
                    Object ad = adItem.getAd();
                    if (ad instanceof com.facebook.ads.AdView) {
                        com.facebook.ads.AdView bannerAd = (com.facebook.ads.AdView) ad;
                        // Unlike admob banners, an fb banner already attached elsewhere is
                        // detached from its old parent and moved into adViewRoot.
                        if (bannerAd.getParent() != null) {
                            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
                        }
                        adViewRoot.addView((View) ad);
                        success = true;
                    }
                }
                break;
        }

        // Only successful shows are recorded with MixAdIntentService; failed attempts are not.
        if (success) {
            MixAdIntentService.recordShow(context);
            return adItem;
        }
        return null;
    }
}
