/*
 * Runs the launcher inside Robolectric as a start command rather than as a test with assertions.
 * installApps first registers launchable packages with the shadow package manager; start then
 * builds the Launcher activity. waitForLoader drains the launcher's worker thread and the main
 * looper, and saveScreen draws the decor view over a painted gradient into PNG files under
 * target/screens. The apps must be installed before the activity is built so that its loader finds
 * them. The other test classes reuse APPS, installApp and waitForLoader for the same setup.
 */
package com.model.creative.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's start command, not a test: installs a few apps into Robolectric's package manager,
 * starts the Launcher and saves its screen to target/screens/home.png, then opens the all-apps drawer and
 * saves target/screens/drawer.png.
 * Run it with: mvn -B test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartLauncher {
    /**
     * Each pair is a package name and then a label. Other tests look a label up here to map a list
     * row back to its package.
     */
    static final String[][] APPS = {
            {"com.example.mail", "Mail"}, {"com.example.camera", "Camera"},
            {"com.example.music", "Music"}, {"com.example.maps", "Maps"}, {"com.example.notes", "Notes"}};

    /** Installs each app with one MAIN/LAUNCHER activity. */
    static void installApps() {
        for (String[] app : APPS) {
            installApp(app[0], app[1]);
        }
    }

    /**
     * Registers one package whose only activity, packageName + ".MainActivity", answers MAIN with
     * the LAUNCHER category, so a query for home-screen apps finds it. The label is set on both
     * the application and the activity, so either lookup returns it.
     */
    static void installApp(String packageName, CharSequence label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cn = new ComponentName(packageName, packageName + ".MainActivity");
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = packageName;
        ai.nonLocalizedLabel = label;
        ai.flags = ApplicationInfo.FLAG_INSTALLED;
        ai.enabled = true;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = cn.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = ai;
        activity.exported = true;
        activity.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.applicationInfo = ai;
        // The package is installed first; the activity and its intent filter are then attached to
        // it through the component name.
        pm.installPackage(pi);
        pm.addOrUpdateActivity(activity);
        // Without the LAUNCHER category the activity would not count as a home-screen entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    /** Draws the wallpaper, as the system does behind the launcher's window, then the window. */
    static void saveScreen(View root, String name) throws Exception {
        // The bitmap takes the root view's laid-out size, so the view must already be measured and
        // laid out. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The device's wallpaper: a plain two-colour gradient.
        GradientDrawable wallpaper = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0xFF3A6EA5, 0xFF7BA05B});
        // The gradient covers the whole bitmap before the window is drawn, so the window's
        // transparent parts show it.
        wallpaper.setBounds(0, 0, root.getWidth(), root.getHeight());
        wallpaper.draw(canvas);
        root.draw(canvas);
        File out = new File("target/screens/" + name);
        // mkdirs creates target/screens on the first run. If the folder still does not exist, the
        // stream below fails.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    /** Lets the launcher's worker thread finish what it was given, then runs the main thread's posts. */
    static void waitForLoader() throws InterruptedException {
        // The posted task queues behind whatever the worker already holds, so when it counts down
        // that work is done. The round runs twice so that work queued on the worker by the
        // main-thread posts of the first round is also finished.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            LauncherApplication.post(done::countDown);
            // Each round waits at most 10 seconds for the worker and then idles the main looper
            // for one second of simulated time either way.
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void start() throws Exception {
        installApps();
        // setup drives the activity through create, start, resume and visible, so its window has a
        // decor view ready to draw.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForLoader();
        saveScreen(launcher.getWindow().getDecorView(), "home.png");
        launcher.showAllApps(false, true);
        // One second of looper time lets the drawer's pending layout and animation steps finish
        // before the second capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        saveScreen(launcher.getWindow().getDecorView(), "drawer.png");
    }
}
