/*
 * Exercises several secondary screens against a local ThemeStoreServer that serves one theme and
 * one wallpaper as small generated PNGs. start registers the image loader's provider, starts the
 * server and points the store URL preference at it; stop shuts the server down after each test.
 * refreshStore deletes the cached config and runs ThemeConfigService by hand, so store data is
 * fetched before the lottery and wallpaper tests read it. The field helper reads private state,
 * such as the spins left and the result dialog, where the screens show no value to check.
 */
package com.model.creative.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.util.Pair;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.theme.store.KKStoreTabHostActivity;
import com.launcher.theme.store.config.ThemeConfigService;
import com.model.creative.deepclean.DeepCleanActivity;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.theme.IconThemeApplyActivity;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.model.creative.lottery.LotteryActivity;
import com.model.creative.wallpaper.TransparentWpaperService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import javax.imageio.ImageIO;

import local.ThemeStoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ToolsTest {
    private ThemeStoreServer server;
    private Context context;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The image loader's provider, which the system creates at the start from the manifest.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Each png() call yields a PNG of the same length, which the wallpaper test uses to check
        // a download.
        server = new ThemeStoreServer()
                .addTheme("com.model.creative.theme.ocean", "Ocean", "Ocean", 0, png())
                .addWallpaper("Forest", png(), png());
        // commit writes at once, so the server URL is stored before any screen or service reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(ThemeConfigService.KEY_STORE_URL, server.url()).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A fresh BufferedImage is encoded as PNG; later code compares only the byte length.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the store config download as the store screen starts it, and waits for it. */
    private void refreshStore() throws Exception {
        // Deleting the saved config makes the service fetch it again from the server set up in
        // start.
        new File(WallpaperUtil.CONFIG_PATH).delete();
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        // Robolectric does not run started services. The intent the store screen queued is taken
        // and run through a service controller instead.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ThemeConfigService svc = Robolectric.buildService(ThemeConfigService.class, service).create().startCommand(0, 1).get();
        // The download runs off the main thread, so this polls in real time, up to 500 times at 10
        // ms each. It returns after about 5 seconds even if the service never stops itself.
        for (int i = 0; i < 500 && !shadowOf(svc).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field inherited from a
        // superclass is not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked; a wrong target type fails where the caller assigns the result.
        return (T) f.get(o);
    }

    @Test
    public void deepCleanListsAppsOpensEachCheckedAppsSettingsAndShowsTheCompletion() throws Exception {
        // Installs five apps, after which Notes is installed again with a bold Spanned label. The
        // list below still counts five.
        StartLauncher.installApps();
        // One app's label is styled.
        StartLauncher.installApp("com.example.notes", android.text.Html.fromHtml("<b>Notes</b>", 0));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        DeepCleanActivity.startFrom(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DeepCleanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DeepCleanActivity> controller = Robolectric.buildActivity(DeepCleanActivity.class, intent).setup();
        DeepCleanActivity clean = controller.get();
        RecyclerView list = clean.findViewById(R.id.background_app_list);
        // The app list loads in the background. This sleeps in real time and advances the looper
        // in 10 ms steps, up to 300 times, until the adapter has items.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            idle(10);
        }
        idle(100);
        // The list has one entry per installed package.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(clean.getString(R.string.number_of_apps_taking_up_memory, 5),
                ((TextView) clean.findViewById(R.id.tv_background_apps_number)).getText().toString());
        View row = list.getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.clean_app_icon)).getDrawable());
        // The label of the first row; that app is unchecked by the click below.
        String unchecked = ((TextView) row.findViewById(R.id.clean_app_label)).getText().toString();
        // The first app stops and the screen comes back: the list shown stays what a tap and Clean act on
        // until the new one takes its place.
        for (String[] app : StartLauncher.APPS) {
            // Labels are compared as plain text, so the bold Notes label matches "Notes". Only the
            // package behind the first row is removed.
            if (app[1].equals(unchecked)) shadowOf(clean.getPackageManager()).removePackage(app[0]);
        }
        // Pause and resume start a new scan while the old list stays shown. The 500 ms real-time
        // sleep gives that scan time to finish before the row is clicked.
        controller.pause().resume();
        Thread.sleep(500);
        // This click unchecks the first row's app, so that app must not appear among the settings
        // pages below.
        row.performClick();

        clean.findViewById(R.id.btn_deep_clean).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming closes the dialog and starts the app-details pages.
        dialog.findViewById(R.id.enable_now).performClick();
        assertFalse(dialog.isShowing());
        int pages = 0;
        Intent page;
        // Drains every started app-details page. Five apps less the unchecked one give four pages,
        // and the result is sent back for the fourth.
        while ((page = shadowOf(clean).getNextStartedActivity()) != null) {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
            // The package name is the scheme-specific part of the intent's package: URI.
            assertFalse(unchecked.equals(clean.getPackageManager().getApplicationLabel(
                    clean.getPackageManager().getApplicationInfo(page.getData().getSchemeSpecificPart(), 0)).toString()));
            pages++;
            if (pages == 4) {
                shadowOf(clean).receiveResult(page, Activity.RESULT_OK, null);
            }
        }
        assertEquals(4, pages);
        // One second of looper time lets the completion animation run to its end, where the circle
        // is fully opaque.
        idle(1000);
        assertEquals(View.VISIBLE, clean.findViewById(R.id.complete_clean_view).getVisibility());
        assertEquals(1f, clean.findViewById(R.id.circle).getAlpha(), 0.01f);
        clean.findViewById(R.id.back_home).performClick();
        assertTrue(clean.isFinishing());
    }

    /**
     * Seeds the saved spin count and its timestamp before the screen reads them. The screen is
     * then built from the intent that LotteryActivity.start queued on the application.
     */
    private LotteryActivity openLottery(int spins, long stamp) {
        context.getSharedPreferences("lottery_spin", Context.MODE_PRIVATE).edit()
                .putInt("spin_num", spins).putLong("spin_time", stamp).commit();
        LotteryActivity.start(context);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
    }

    private static String spinsText(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_spin_left)).getText().toString();
    }

    @Test
    public void theWheelGivesTenSpinsADayAndANewDayResetsThem() {
        long now = System.currentTimeMillis();
        // On the same day the saved 3 spins remain; with yesterday's stamp they reset to 10.
        assertEquals("You got 3 spins left", spinsText(openLottery(3, now)));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("You got 10 spins left", spinsText(openLottery(3, yesterday.getTimeInMillis())));
        // The same day of an earlier month is another day too.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals("You got 10 spins left", spinsText(openLottery(3, lastMonth.getTimeInMillis())));
    }

    @Test
    public void goSpendsOneSpinAndTheDialogShowsThePrizeWhoseOpenGoesToTheStore() throws Exception {
        // The store config must be loaded first so that theme and wallpaper prizes can point at
        // the server's Ocean and Forest.
        refreshStore();
        LotteryActivity lottery = openLottery(10, System.currentTimeMillis());
        View go = lottery.findViewById(R.id.iv_lottery_go_btn);

        // Without a network nothing is spent.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection: the tap shows a toast and spends nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        go.performClick();
        assertEquals(context.getString(R.string.no_network_text), ShadowToast.getTextOfLatestToast());
        // spinsLeft is read directly because this step checks no on-screen text.
        assertEquals(10, (int) field(lottery, "spinsLeft"));
        // A connected Wi-Fi network is restored for the spins below.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));

        boolean opened = false;
        // Prizes are random, so the loop keeps spinning, up to 40 times, until a theme or
        // wallpaper prize is opened.
        for (int spin = 0; spin < 40 && !opened; spin++) {
            // When spins run out, the screen is reopened with yesterday's stamp so the daily reset
            // gives ten again.
            if ((int) field(lottery, "spinsLeft") == 0) {
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DAY_OF_YEAR, -1);
                lottery = openLottery(0, yesterday.getTimeInMillis());
                go = lottery.findViewById(R.id.iv_lottery_go_btn);
            }
            int before = field(lottery, "spinsLeft");
            go.performClick();
            go.performClick();  // a second tap while it spins spends nothing
            int after = field(lottery, "spinsLeft");
            // After 300 ms of looper time the result dialog field is read, and its Dialog is
            // fetched before the longer waits below.
            idle(300);
            MaterialDialog result = field(lottery, "resultDialog");
            Dialog d = result.getDialog();
            // A theme or wallpaper prize waits for its preview from the store server.
            // (the loader batches its results 200 ms apart on the clock: the wheel turns on slowly meanwhile)
            for (int i = 0; i < 1500 && !(boolean) field(lottery, "isDefaultResult"); i++) {
                // Each pass sleeps 10 ms of real time and advances the looper by 1 ms, up to 1500
                // passes, until isDefaultResult turns true.
                Thread.sleep(10);
                idle(1);
            }
            // Ten more seconds of looper time let the wheel finish turning so the dialog is
            // showing.
            idle(10000);
            assertTrue(result.isShowing());
            int type = field(lottery, "resultType");
            String bonus = ((TextView) d.findViewById(R.id.tv_spin_bonus)).getText().toString();
            boolean shown = d.findViewById(R.id.theme_or_wallpaper_container).getVisibility() == View.VISIBLE;
            // The expected names show that type 2 is the theme prize and type 3 the wallpaper
            // prize. Type 4 is bonus spins.
            if ((type == 2 || type == 3) && shown) {
                // The preview came from the store server, so the prize stands.
                d.findViewById(R.id.btn_open_theme_or_wallpaper).performClick();
                Intent store = shadowOf(lottery).getNextStartedActivity();
                assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
                assertEquals(type == 2 ? "Ocean" : "Forest",
                        store.getStringExtra(type == 2 ? "theme_name" : "wallpaper_name"));
                opened = true;
            } else if (type == 4) {
                // The bonus text is "+1", "+2" or "+3 spins". The won spins are subtracted so the
                // check below still sees exactly one spin spent.
                assertTrue(bonus.matches("\\+[123] spins"));
                after -= Integer.parseInt(bonus.substring(1, 2));
            } else {
                // Nothing won, or a preview that did not load in time: no prize.
                assertEquals(context.getString(R.string.no_spin), bonus);
            }
            // Whatever the prize, one go costs exactly one spin, despite the second tap.
            assertEquals(before - 1, after);
            d.findViewById(R.id.btn_dismiss_dialog).performClick();
            idle(100);
        }
        assertTrue(opened);
        // isPrimeUser stays false after all the spins.
        assertFalse(com.model.creative.launcher.util.AppUtil.isPrimeUser(context));
    }

    @Test
    public void theTransparentTileChoosesTheLiveWallpaperThatShowsTheCameraWhileVisible() throws Exception {
        StartLauncher.installApps();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The loader must finish before overview mode is entered on the bound workspace.
        StartLauncher.waitForLoader();
        launcher.mWorkspace.enterOverviewMode(false);
        LauncherTouch.idle(1000);
        launcher.findViewById(R.id.overview_wallpaper).performClick();
        LauncherTouch.idle(1000);
        // The tile is found by its label text, searched depth-first through the edit-mode pager.
        View tile = find(launcher.mEditModePagedView, launcher.getString(R.string.wallpaper_transparent));
        tile.performClick();
        // The tile asks the system's live-wallpaper picker to offer TransparentWpaperService
        // rather than setting a wallpaper itself.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName cn = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(TransparentWpaperService.class.getName(), cn.getClassName());
        // The manifest entry is checked through the package manager: the service answers the
        // wallpaper service action and points at transparent_wallpaper as its metadata.
        List<ResolveInfo> live = launcher.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(cn),
                android.content.pm.PackageManager.GET_META_DATA);
        assertEquals(R.xml.transparent_wallpaper, live.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));

        TransparentWpaperService service = Robolectric.setupService(TransparentWpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // Becoming visible opens the camera and starts its preview, turned 90 degrees.
        engine.onVisibilityChanged(true);
        Camera camera = field(service, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        // Hiding the engine releases the camera and clears the field to null.
        engine.onVisibilityChanged(false);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(field(service, "camera"));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null.
     * contentEquals compares a String with any CharSequence, so styled text matches too.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private ActivityController<IconThemeApplyActivity> apply(String pkg, String name, String style) {
        // The three extras carry the package, the shown name and the style; a null style with a
        // package asks for an icon theme.
        Intent intent = new Intent(context, IconThemeApplyActivity.class)
                .putExtra("com.model.creative.launcher.theme.EXTRA_PKG", pkg)
                .putExtra("com.model.creative.launcher.theme.EXTRA_NAME", name)
                .putExtra("com.model.creative.launcher.theme.EXTRA_STYLE", style);
        return Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup();
    }

    @Test
    public void applyingAThemeOrAModelConfirmsSavesAndRestarts() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The confirmation dialog names the theme through the dialog message string.
        ActivityController<IconThemeApplyActivity> c = apply("com.example.neon", "Neon", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.icon_theme_apply_dialog_msg, "Neon"),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The positive button saves the package and name to the default preferences and finishes
        // the screen.
        dialog.findViewById(R.id.dialog_positive).performClick();
        idle(100);
        assertEquals("com.example.neon", prefs.getString("pref_theme_package_name", null));
        assertEquals("Neon", prefs.getString("pref_theme_app_name", null));
        assertTrue(c.get().isFinishing());
        // Destroying the finished screen kills the process. The kill record is then cleared so
        // that the second check cannot pass on the first kill.
        c.destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();

        // The model in use only says so; an unknown one does nothing; another is switched to.
        apply(null, "Normal", SettingData.getLauncherModel(context));
        // Applying the model already in use, as read from SettingData, only shows this toast.
        assertEquals("You had applied Normal", ShadowToast.getTextOfLatestToast());
        // An unknown model finishes the screen at once.
        assertTrue(apply(null, "X", "launcher_model_x").get().isFinishing());
        // A different known model asks first, saves on the positive button, and restarts like a
        // theme.
        c = apply(null, "iOS", "launcher_model_ios");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals("launcher_model_ios", SettingData.getLauncherModel(context));
        c.destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void wallpaperUtilReadsTheListAndOpensImagesFromTheServerTheCacheAndAssets() throws Exception {
        refreshStore();
        List<WallpaperDataBeans> list = WallpaperUtil.getOnLineWallpaperUri(WallpaperUtil.getOnLineWallpaperConfig());
        // The server offers exactly one wallpaper.
        assertEquals(1, list.size());
        WallpaperDataBeans forest = list.get(0);
        assertEquals(server.url() + "/wallpaper/Forest.png", forest.WallpaperThumbUri);
        // Thumbnails are kept under Path plus "Net/".
        assertEquals(WallpaperUtil.Path + "Net/Forest.png", forest.WallpaperThumbPath);
        // Reading a server URI returns the stream together with its open connection, which the
        // caller disconnects.
        Pair<InputStream, java.net.HttpURLConnection> net = WallpaperUtil.readWallpaper(context, Uri.parse(forest.WallpaperUri));
        assertEquals(png().length, net.first.readAllBytes().length);
        net.second.disconnect();

        // Once downloaded (kept under Path) the wallpaper is no longer offered, and is read from the file.
        File saved = new File(WallpaperUtil.Path + "Forest.jpg");
        // A file named after the wallpaper under Path counts as downloaded.
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Once downloaded, Forest is left out of the online list.
        assertTrue(WallpaperUtil.getOnLineWallpaperUri(WallpaperUtil.getOnLineWallpaperConfig()).isEmpty());
        assertEquals(3, WallpaperUtil.readWallpaper(context, Uri.fromFile(saved)).first.readAllBytes().length);
        saved.delete();

        // A missing asset, a missing file on the server: no stream.
        assertNull(WallpaperUtil.readWallpaper(context, Uri.parse("file:///android_asset/wallpaper/none.jpg")).first);
        // Both missing cases give a null stream rather than an exception.
        assertNull(WallpaperUtil.readWallpaper(context, Uri.parse(server.url() + "/wallpaper/none.jpg")).first);
        // A list that breaks off keeps the entries before it.
        assertEquals(1, WallpaperUtil.getOnLineWallpaperUri("{\"wallpapers\":[{\"wallpaper_url\":\"u\","
                + "\"wallpaper_preview_url\":\"p/a.png\",\"wallpaper_name\":\"a\"},{}]}").size());
    }
}
