/*
 * Drives the launcher's ad stack end to end under Robolectric. Before each test a Launcher is
 * launched and its loader finishes, then the AdManager, RewardVideoManager and RewardAdPreloader
 * singletons are dropped by reflection and a new StandInServer opens. loadConfig has that server
 * answer with a config, which MixAdIntentService fetches. preload then sends the launcher's
 * drawer-ad broadcast and advances the main looper so AdManager reads the config and loads each
 * item. MobileAds.setTestFill decides whether ad requests fill: start turns it on and stop turns
 * it off, along with stopping the server.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.garnolia.ad.AdItem;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.service.MixAdIntentService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jalriza.IncentiveActivity;
import com.jalriza.RewardAdPreloader;
import com.jalriza.RewardVideoManager;
import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.ad.AllAppsSponsorContainer;
import com.model.creative.ad.MyIncentiveActivity;
import com.model.creative.ad.PopupAdView;
import com.model.creative.ad.PrimeRateDialog;
import com.model.creative.ad.StatsReporter;
import com.model.creative.ad.billing.UpgradePrimeDialogActivity;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.net.AsyncHttpHelper;
import com.model.creative.net.EventReporter;
import com.umeng.analytics.MobclickAgent;

import local.AdServers;
import local.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AdsTest {
    private static final String PKG = "com.model.creative.launcher";
    private Application app;
    private Launcher launcher;
    /**
     * Made fresh for each test and stopped in stop, so request counts start at zero in every test.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Apps are installed before the activity is built, so the first load already sees them.
        StartLauncher.installApps();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
        app = RuntimeEnvironment.getApplication();
        // The resets come after the launcher starts, so any instance created during launch is
        // dropped too.
        for (Class<?> c : new Class<?>[] {AdManager.class, RewardVideoManager.class, RewardAdPreloader.class}) {
            reset(c);
        }
        server = new StandInServer();
        MobileAds.setTestFill(true);
        // Clears the recorded analytics events, so contains checks only see this test's events.
        MobclickAgent.EVENTS.clear();
    }

    /** Drops a singleton, as a new process would. */
    private static void reset(Class<?> c) throws ReflectiveOperationException {
        // Needs a static field named exactly instance; if it is renamed, getDeclaredField throws
        // NoSuchFieldException and setup fails.
        java.lang.reflect.Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stop() {
        MobileAds.setTestFill(false);
        server.stop();
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything due by then, so delayed
     * posts fire without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Downloads the config through MixAdIntentService from the stand-in, pointed at by the setting. */
    private void loadConfig(String ads) {
        // Wraps the given items in a config with ads enabled and admob first, and returns the URL
        // the server answers it on.
        String url = AdServers.serveConfig(server, "{\"ad_enable\":1,\"ad_priority_source\":\"admob\",\"ads_v3\":[" + ads + "]}");
        // commit rather than apply, so the URL is written before the service reads it.
        app.getSharedPreferences("mix_ad_config", 0).edit().putString(MixAdIntentService.KEY_CONFIG_URL, url).commit();
        // Cleared so that getNextStartedService below returns the service this start queued, not
        // an earlier one.
        shadowOf(app).clearStartedServices();
        MixAdIntentService.start(app);
        // Robolectric does not run started services, so the queued intent is handed to a built
        // service and handled on this thread.
        Robolectric.buildIntentService(MixAdIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // Exactly one request proves the config came from this server, fetched once.
        assertEquals(1, server.requests.size());
    }

    /**
     * Builds one config item with ad_source always admob; the values go in unescaped, so they must
     * not contain quotes.
     */
    private static String ad(String place, String pid, String type) {
        return "{\"ad_place\":\"" + place + "\",\"ad_pid\":\"" + pid + "\",\"ad_source\":\"admob\",\"ad_type\":\"" + type + "\"}";
    }

    /** The launcher's broadcast makes the manager read the config and preload every item, 2 s apart. */
    private AdManager preload() {
        launcher.sendBroadcast(new Intent(PKG + ".UPDATE_DESKTOP_DRAWER_AD.ACTION"));
        // With items loaded 2 s apart, the third load of a three-item config starts by 4 s, so 8 s
        // leaves room for it to finish.
        idle(8000);
        return AdManager.getInstance(launcher);
    }

    @Test
    public void theManagerReadsItsConfigPreloadsPicksShowsAndRollsUpItsCounters() throws Exception {
        loadConfig(ad("chaye_2", "i_1", "interstitial") + "," + ad("banner_2", "b_1", "banner") + ","
                + ad("banner_4", "b_1", "banner"));
        AdManager manager = preload();
        // Each item's preload is a request that fills; banner_4 reloads b_1's shared ad.
        assertEquals(3, AdManager.getDailyCount(app, "daily_req_ad_filled"));
        // pollAd is expected to return the interstitial, the only non-banner item in this config.
        AdItem interstitial = manager.pollAd(app);
        assertEquals("interstitial", interstitial.type);
        // banner_2 and banner_4 share pid b_1, and banner_4 reloaded the shared ad, so asking for
        // banner_2 yields the banner_4 item.
        AdItem banner = manager.getAdForPlace(app, "banner_2");
        assertEquals("banner_4", banner.place);
        // true here, with the ad already loaded, in contrast to the false in the fallback test,
        // where the place had nothing ready.
        assertTrue(manager.loadAdForPlace(app, "banner_2"));

        // Shown in a container: the banner is added with its margins, and the show is counted.
        FrameLayout container = new FrameLayout(launcher);
        new LinearLayout(launcher).addView(container, new LinearLayout.LayoutParams(-1, -2));
        assertSame(banner, manager.showAd(banner, launcher, container));
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertNull("a banner is added once", manager.showAd(banner, launcher, container));
        manager.showAd(interstitial, launcher, null);
        assertFalse("a shown interstitial is used up", interstitial.isReady());
        // One banner plus one interstitial shown gives a count of 2.
        assertEquals(2, AdManager.getDailyCount(app, "daily_show_ad"));

        // A new day reports the counters and starts them again.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // today % 365 + 1 is never today (day 365 gives 1, day 100 gives 101), so the next new
        // manager sees a changed day.
        app.getSharedPreferences("charging_version_name", 0).edit().putInt("upload_current_day", today % 365 + 1).commit();
        AdManager.incrementDailyCount(app, "daily_click_ad");
        // Dropping the singleton makes getInstance build a new manager, and that build is where
        // the day check runs.
        reset(AdManager.class);
        AdManager.getInstance(app);
        // Each counter is reported as an event carrying its count: the 2 shows and the 1 click
        // added just above.
        assertTrue(MobclickAgent.EVENTS.contains("ad_show_para {type=2}"));
        assertTrue(MobclickAgent.EVENTS.contains("ad_click_para {type=1}"));
        assertEquals(0, AdManager.getDailyCount(app, "daily_show_ad"));
        // After reporting, the stored day is set back to today.
        assertEquals(today, app.getSharedPreferences("charging_version_name", 0).getInt("upload_current_day", 0));
    }

    @Test
    public void aPlaceWithNoReadyAdFallsBackOrGivesNone() {
        // Nothing fills during preload, so both items are counted as requests without fill.
        MobileAds.setTestFill(false);
        loadConfig(ad("chaye_2", "i_1", "interstitial") + "," + ad("cy", "i_2", "interstitial"));
        AdManager manager = preload();
        assertNull(manager.pollAd(app));
        assertEquals(2, AdManager.getDailyCount(app, "daily_req_ad_no_filled"));
        // With fills back, asking for a place loads it and its fallback chaye_2.
        MobileAds.setTestFill(true);
        // false because nothing is ready; the call starts the loads, which need the looper advance
        // on the next line.
        assertFalse(manager.loadAdForPlace(app, "cy"));
        idle(100);
        AdItem cy = manager.getAdForPlace(app, "cy");
        assertEquals("cy", cy.place);
        // Once cy's ad is used up, the place falls back to chaye_2.
        manager.showAd(cy, launcher, null);
        assertEquals("chaye_2", manager.getAdForPlace(app, "cy").place);
    }

    private PopupAdView unlockPopup() {
        // Focus is given first, then the broadcast asks for the popup, which the launcher keeps in
        // mPopupAdView.
        launcher.onWindowFocusChanged(true);
        launcher.sendBroadcast(new Intent(PKG + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION"));
        idle(100);
        return launcher.mPopupAdView;
    }

    @Test
    public void theUnlockPopupCleansShowsAnAdClosesAndOffersPrimeEveryTenthClose() throws Exception {
        loadConfig(ad("unlock", "b_1", "banner"));
        preload();
        Launcher.mClickAppItemTimes = 0;
        PopupAdView popup = unlockPopup();
        assertNotNull(popup);
        TextView message = popup.findViewById(R.id.clean_circle_message);
        ViewGroup container = popup.findViewById(R.id.container);
        // Up to 50 rounds of a 20 ms real sleep and a 500 ms looper advance, so work finishing off
        // the main thread can post its result. The loop stops as soon as the message changes.
        for (int i = 0; i < 50 && message.getText().toString().equals("Boosting..."); i++) {
            Thread.sleep(20);
            idle(500);
        }
        // The ring ran and the memory result replaced the message; the ad shows in place of the spinner.
        assertFalse(message.getText().toString().equals("Boosting..."));
        assertEquals(View.GONE, popup.findViewById(R.id.chaye_ad_loading).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);

        // The first close offers prime; the count goes up.
        popup.findViewById(R.id.close).performClick();
        idle(600);
        assertNull(popup.getParent());
        assertEquals(UpgradePrimeDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, LauncherPrefs.getInstance(app).getInt("launcher_extra_pre_name", "show_popup_ad_times_count"));

        // The 6th close offers nothing, the 11th does again.
        for (int count : new int[] {5, 10}) {
            LauncherPrefs.getInstance(app).putInt("launcher_extra_pre_name", "show_popup_ad_times_count", count);
            // A null place is passed to getAdForPlace, and the popup is built straight from
            // whatever it returns.
            popup = PopupAdView.createWithAd(launcher, (ViewGroup) launcher.getWindow().getDecorView(), AdManager.getInstance(app).getAdForPlace(app, null));
            idle(100);
            popup.dismiss();
            idle(600);
            // null when the close started nothing; each round reads the next started activity
            // exactly once.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(count == 10, started != null);
        }

        // A prime user gets no ad: the popup leaves at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prime", true).commit();
        // The preload is rerun after the prime flag is written, and 4 s of looper time let it
        // finish before the popup opens.
        AdManager.getInstance(app).preloadAds(app);
        idle(4000);
        popup = unlockPopup();
        // An empty container shows that no ad was attached before the popup removes itself.
        assertEquals(0, ((ViewGroup) popup.findViewById(R.id.container)).getChildCount());
        idle(600);
        assertNull(popup.getParent());
    }

    @Test
    public void theSettingsPopupShowsItsAdAndStays() {
        loadConfig(ad("setting", "b_1", "banner"));
        preload();
        Launcher.mClickAppItemTimes = 0;
        ViewGroup root = (ViewGroup) launcher.getWindow().getDecorView();
        // showSetting adds the popup to the given root, where it is found by its id below.
        PopupAdView.showSetting(launcher, AdManager.getInstance(app).getAdForPlace(app, "setting"), "setting", root);
        idle(600);
        PopupAdView popup = root.findViewById(R.id.popup_ad_view);
        assertNotNull(popup);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.root_layout).getVisibility());
        assertTrue(((ViewGroup) popup.findViewById(R.id.container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void theRewardVideoPlaysAndUnlocksTheThemeAndWithNoAdTheMessageShows() {
        loadConfig(ad("reward", "r_1", "reward"));
        FrameLayout host = new FrameLayout(launcher);
        // The host is made the content view before the manager attaches its views to it.
        launcher.setContentView(host);
        RewardVideoManager manager = RewardVideoManager.getInstance(launcher);
        manager.setActivity(launcher);
        manager.attachTo(host);
        manager.refreshView();
        // With fill on, 100 ms of looper time is enough for the reward ad to load, so isAdReady
        // holds.
        idle(100);
        assertTrue(manager.isAdReady());
        host.findViewById(com.jalriza.R.id.reward_action).performClick();
        assertTrue(manager.isRewarded());
        assertTrue(RewardVideoManager.isThemeUnlocked(app));
        // Only the newest broadcast intent is checked, so earlier broadcasts do not affect the
        // result.
        assertEquals(PKG + "_action_admob_reward", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // No fill: a tap shows the spinner, then the no-ad message.
        MobileAds.setTestFill(false);
        // Clears the earlier grant, so the isRewarded check below reflects this tap alone.
        manager.resetRewarded();
        manager.refreshView();
        idle(100);
        host.findViewById(com.jalriza.R.id.reward_action).performClick();
        idle(100);
        // The no-ad message is expected as the first child of reward_content.
        TextView noAd = (TextView) ((ViewGroup) host.findViewById(com.jalriza.R.id.reward_content)).getChildAt(0);
        assertEquals(app.getString(R.string.reward_no_ad_message_text), noAd.getText().toString());
        assertEquals(View.VISIBLE, noAd.getVisibility());
        assertFalse(manager.isRewarded());

        // A tap while loading plays the ad once it loads.
        MobileAds.setTestFill(true);
        host.findViewById(com.jalriza.R.id.reward_action).performClick();
        idle(100);
        assertTrue(manager.isRewarded());
    }

    @Test
    public void theIncentiveScreenPlaysAnAdAndGrantsTheReward() {
        loadConfig(ad("reward", "r_1", "reward"));
        // Fill is turned off only after loadConfig, so the config loads but the screen starts with
        // no ad.
        MobileAds.setTestFill(false);
        IncentiveActivity screen = Robolectric.buildActivity(IncentiveActivity.class).setup().get();
        idle(100);
        screen.findViewById(R.id.incentive_action).performClick();
        idle(100);
        // With no fill, the tap leaves the screen open and shows incentive_message.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.incentive_message).getVisibility());

        MobileAds.setTestFill(true);
        screen.findViewById(R.id.incentive_action).performClick();
        idle(100);
        // A stored reward time above 0 shows the grant was saved; 0 is what getLong returns when
        // the key is absent.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("incentive_reward_time", 0) > 0);
        assertEquals(PKG + "_action_free_admob_reward", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertTrue(screen.isFinishing());
        assertFalse("watching an ad grants no prime", AppUtil.isPrimeUser(app));
    }

    @Test
    public void buyingPrimeGoesToBillingWhichAnswersUnpaidUnlessTheTestSetsAPurchase() {
        MyIncentiveActivity screen = Robolectric.buildActivity(MyIncentiveActivity.class).setup().get();
        View buy = screen.findViewById(R.id.reward_prime);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        idle(100);
        // The first tap has no purchase set, so the latest toast is purchase_failed and prime
        // stays off.
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isPrimeUser(app));

        // From here billing answers with this product as bought.
        BillingClient.setTestPurchase("creative_launcher_pro_onetime_buy");
        buy.performClick();
        idle(100);
        assertTrue(AppUtil.isPrimeUser(app));
        // Once the user is prime, a tap shows the prime_user toast and closes the screen.
        buy.performClick();
        assertEquals(app.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRateDialogsRateOpensTheStoreAndStaysLaterCloses() {
        assertTrue(((LauncherApplication) app).showPrimeRateDialog(launcher));
        PrimeRateDialog dialog = (PrimeRateDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        // Rate starts an activity whose data is the store page for this package; the dialog stays
        // open afterwards.
        assertEquals("market://details?id=" + PKG, shadowOf(launcher).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
        AtomicInteger later = new AtomicInteger();
        // The later listener is set while the dialog is showing, and the later tap must call it
        // exactly once.
        dialog.setLaterListener(v -> later.incrementAndGet());
        dialog.findViewById(R.id.latter).performClick();
        assertEquals(1, later.get());
        assertFalse(dialog.isShowing());
        assertFalse("a user who rated is not asked again", ((LauncherApplication) app).showPrimeRateDialog(launcher));
    }

    @Test
    public void statsAndEventsReachTheirStandInsAndGetRetriesOnce() throws Exception {
        // Points stats reporting at the server through the stats_url setting.
        app.getSharedPreferences("charging_version_name", 0).edit().putString("stats_url", AdServers.serveStats(server)).commit();
        StatsReporter.report(app, "app_open", "com.example.mail");
        StatsReporter.report(app, "app_ins", "com.example.mail");
        // Uploads arrive off the main thread, so the loop polls up to 100 times at 50 ms
        // intervals.
        List<Map<String, String>> uploads = AdServers.uploads(server);
        for (int i = 0; i < 100 && uploads.isEmpty(); i++) {
            Thread.sleep(50);
            uploads = AdServers.uploads(server);
        }
        // The extra 200 ms gives a late app_open upload time to arrive before the count of 1 is
        // checked.
        Thread.sleep(200);
        assertEquals("app_open is not uploaded", 1, AdServers.uploads(server).size());
        Map<String, String> upload = uploads.get(0);
        assertEquals("app_ins", upload.get("send_type"));
        // appname carries the label of the installed package, Mail, not the package name.
        assertEquals("Mail", upload.get("appname"));
        assertEquals("-1", upload.get("gaid"));
        assertEquals("0", upload.get("last_click_ad"));

        EventReporter.reportEventWithType(app, "ad_event", "x");
        assertTrue(MobclickAgent.EVENTS.contains("ad_event {type=x}"));

        // A GET whose answer lacks "success" is sent once more; the callback is told once, at the end.
        for (String answer : new String[] {"{\"r\":\"fail\"}", "{\"r\":\"success\"}"}) {
            server.requests.clear();
            server.put("/get", answer);
            AtomicInteger calls = new AtomicInteger();
            Bundle params = new Bundle();
            params.putString("k", "v");
            // The same call is made in both rounds: a fail answer leads to 2 requests and a
            // success answer to 1, while the callback is called once either way.
            AsyncHttpHelper.get(app, calls::incrementAndGet, server.url() + "/get", params, true);
            for (int i = 0; i < 100 && calls.get() == 0; i++) Thread.sleep(50);
            Thread.sleep(200);
            assertEquals(1, calls.get());
            assertEquals(answer.contains("success") ? 1 : 2, server.requests.size());
            // The Bundle's k=v entry is sent in the request path.
            assertTrue(server.requests.get(0).path.contains("k=v"));
        }
    }

    @Test
    public void theSponsorCardShowsItsNativeAdAndCloses() {
        loadConfig(ad("unlock", "b_1", "banner") + "," + ad("drawer", "n_1", "native"));
        AdManager manager = preload();
        // The unlock item is fetched too, so the test can check that closing the drawer ad leaves
        // other places alone.
        AdItem unlock = manager.getAdForPlace(app, "unlock");
        AdItem item = manager.getAdForPlace(app, "drawer");
        // The open drawer shows its ad on the sponsor card.
        launcher.showAllApps(false, true);
        // Opening the drawer with showAllApps(false, true) makes the sponsor card visible, and the
        // card is looked up among the launcher's views.
        AllAppsSponsorContainer card = (AllAppsSponsorContainer) launcher.findViewById(R.id.all_apps_sponsor_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Test ad", ((TextView) card.findViewById(R.id.native_ad_headline)).getText().toString());

        // closeButton and templateView are the card's own fields, read directly.
        card.closeButton.performClick();
        assertEquals(View.GONE, card.templateView.getVisibility());
        assertEquals(View.GONE, card.closeButton.getVisibility());
        assertFalse("the closed ad is not shown again", item.isReady());
        assertTrue("the other place's ad stays", unlock.isReady());
    }
}
