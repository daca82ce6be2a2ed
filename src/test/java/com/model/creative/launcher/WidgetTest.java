/*
 * Robolectric tests of placing app widgets on the launcher's workspace, through three paths: a tap
 * in the overview-mode widget panel or its list form, a provider whose setup activity must return
 * a result first, and a broadcast that names the provider, screen, cell and span. Before each test
 * two providers from one package are registered, one plain and one with a configure component, and
 * only then is the Launcher built. Every test checks two counts: saved favorites rows and host
 * views actually on screen. idle must run after each step so that posted work has finished before
 * the next check.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;

import com.model.creative.launcher.widget.WidgetsRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WidgetTest {
    /**
     * Kept so the second test can tear the activity down and build a fresh one.
     */
    ActivityController<Launcher> ctl;
    Launcher launcher;

    /**
     * Builds a provider in com.example.mail, named by its class; a non-null configure component
     * makes placing it start a setup activity first.
     */
    static AppWidgetProviderInfo provider(String name, ComponentName configure) {
        AppWidgetProviderInfo p = new AppWidgetProviderInfo();
        p.provider = new ComponentName("com.example.mail", "com.example.mail." + name);
        p.minWidth = 100;
        p.minHeight = 100;
        p.initialLayout = android.R.layout.simple_list_item_1;
        p.configure = configure;
        android.content.pm.ActivityInfo ai = new android.content.pm.ActivityInfo();
        ai.packageName = "com.example.mail";
        ai.name = p.provider.getClassName();
        ai.nonLocalizedLabel = name;
        ai.applicationInfo = new android.content.pm.ApplicationInfo();
        ai.applicationInfo.packageName = "com.example.mail";
        p.providerInfo = ai;
        return p;
    }

    @Before
    public void start() throws Exception {
        // Providers are registered before the activity is built, so the launcher created next sees
        // both.
        StartLauncher.installApps();
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Lets bindAppWidgetIdIfAllowed succeed, so a widget id can be bound without a permission
        // screen.
        shadowOf(awm).setAllowedToBindAppWidgets(true);
        shadowOf(awm).addInstalledProvider(provider("Plain", null));
        shadowOf(awm).addInstalledProvider(provider("Conf", new ComponentName("com.example.mail", "com.example.mail.Conf")));
        ctl = Robolectric.buildActivity(Launcher.class).setup();
        launcher = ctl.get();
        StartLauncher.waitForLoader();
    }

    /**
     * Advances fake time by two seconds and runs the main-looper tasks that fall due within it.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Counts favorites rows of item type 4 in the content provider, so it checks what was saved,
     * not what is shown.
     */
    int widgetRows() {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                LauncherSettings.Favorites.ITEM_TYPE + "=?", new String[] {"4"}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Counts the AppWidgetHostView children across all workspace page containers; these are the
     * widgets actually inflated on screen.
     */
    int hostViews() {
        int n = 0;
        for (ShortcutAndWidgetContainer c : launcher.mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < c.getChildCount(); i++) {
                if (c.getChildAt(i) instanceof AppWidgetHostView) n++;
            }
        }
        return n;
    }

    @Test
    public void thePanelListsTheWidgetsAndATapPlacesOne() {
        // The widgets button belongs to overview mode, so the workspace enters it first.
        launcher.mWorkspace.enterOverviewMode(false);
        idle();
        launcher.findViewById(R.id.overview_widgets).performClick();
        idle();
        PagedViewGridLayout page = widgetPage();
        // One cell per installed provider; the tests take index 0 as Plain and index 1 as Conf.
        assertEquals(2, page.getChildCount());
        PagedViewWidget plain = (PagedViewWidget) page.getChildAt(0);
        assertNotNull(plain.mPreview.getDrawable());
        // Plain has no configure component, so this tap alone should add one row and one host
        // view.
        plain.performClick();
        idle();
        assertEquals(1, widgetRows());
        assertEquals(1, hostViews());

        // The list form shows one row per app; Back closes it, and a tap on a cell places its widget.
        launcher.showWidgetsView(true);
        idle();
        WidgetsRecyclerView list = (WidgetsRecyclerView) launcher.findViewById(R.id.widgets_list_view);
        // The count is 1 because both providers are in com.example.mail.
        assertEquals(1, list.getAdapter().getItemCount());
        launcher.onBackPressed();
        assertNull(launcher.findViewById(R.id.widgets_list_view));
        launcher.showWidgetsView(true);
        idle();
        ((ViewGroup) launcher.findViewById(R.id.widgets_cell_list)).getChildAt(0).performClick();
        idle();
        // The count is 2: the widget from the panel plus this one.
        assertEquals(2, widgetRows());
        assertNull(launcher.findViewById(R.id.widgets_list_view));
    }

    @Test
    public void aWidgetWithASetupScreenIsPlacedAfterItAndComesBackOnTheNextStart() throws Exception {
        launcher.mWorkspace.enterOverviewMode(false);
        idle();
        launcher.findViewById(R.id.overview_widgets).performClick();
        idle();
        // Fixes the id the host allocates, so the result sent back below can name the same id, 7.
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
        // Conf has a configure component, so this tap starts the setup activity instead of placing
        // the widget at once.
        widgetPage().getChildAt(1).performClick();
        idle();
        ShadowActivity.IntentForResult setup = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, setup.intent.getAction());
        // Feeds back RESULT_OK with the allocated id, as if the setup screen had finished; only
        // then should the row and the view appear.
        shadowOf(launcher).receiveResult(setup.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        idle();
        assertEquals(1, widgetRows());
        assertEquals(1, hostViews());

        // Tears down the activity and terminates the application, so the new launcher reloads from
        // stored favorites and the view can only come back if the widget was saved.
        ctl.pause().stop().destroy();
        RuntimeEnvironment.getApplication().onTerminate();
        ctl = Robolectric.buildActivity(Launcher.class).setup();
        launcher = ctl.get();
        StartLauncher.waitForLoader();
        assertEquals(1, hostViews());
    }

    @Test
    public void theHubPlacesAWidget() {
        // The broadcast path also allocates a host id, so it is fixed here as 9.
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(9);
        // The extras name the provider, the screen id of page 1, cell 0,3 and span 2,1; setPackage
        // limits delivery to the launcher itself.
        Intent hub = new Intent("com.model.creative.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("com.example.mail", "com.example.mail.Plain"))
                .putExtra("extra_widget_screen", launcher.mWorkspace.getScreenIdForPageIndex(1))
                .putExtra("extra_widget_cell", new int[] {0, 3}).putExtra("extra_widget_span", new int[] {2, 1})
                .setPackage(launcher.getPackageName());
        launcher.sendBroadcast(hub);
        idle();
        assertEquals(1, widgetRows());
        assertEquals(1, hostViews());
    }

    /**
     * Returns the first grid page among the edit-mode panel's children, or null if there is none.
     */
    private PagedViewGridLayout widgetPage() {
        EditModePagedView panel = (EditModePagedView) launcher.findViewById(R.id.edit_mode_paged_view);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof PagedViewGridLayout) {
                return (PagedViewGridLayout) panel.getChildAt(i);
            }
        }
        return null;
    }
}
