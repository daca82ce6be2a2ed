/*
 * Builds, places and saves the launcher's own widgets. Each kind number sits in a PANEL row with
 * its spans and title. pendingInfo turns a row into a pending item. A drop goes to add directly,
 * while place first picks a cell on the current page and then calls add. add has createView build
 * the view, saves a database row, then puts the view on the page. Launcher.bindItems calls
 * createView again for saved rows, so a kind createView cannot build is skipped both when added
 * and when loaded. Views that keep their own data are keyed by instanceId.
 */
package com.model.creative.launcher;

import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.search.SearchActivity;
import com.model.creative.switchwidget.SwitchWidgetHostView;
import com.model.creative.widget.ClearViewIconCircle;
import com.model.creative.widget.DigitalClockWidget;
import com.model.creative.widget.MemoryCleanerWidget;
import com.model.creative.widget.freestyle.FreeStyleWidgetHostView;
import com.model.creative.widget.rahmen.RahmenWidgetView;
import com.model.creative.widget.weather.WeatherCompactWidget;
import com.model.creative.widget.weather.WeatherHostView;
import com.model.creative.widget.weather.WeatherIosWidget;
import com.model.creative.widget.weather.WeatherWeekWidget;

/**
 * The launcher's own ("KK") widgets: their kinds (the appWidgetId their rows keep), the panel's
 * list of them and the view each kind is built as.
 */
public final class KKWidgetFactory {
    /**
     * Each kind number is stored as the row's appWidgetId next to ITEM_TYPE_KK_WIDGET. If a value
     * changes, saved rows of the old value fall to createView's default case, and bindItems skips
     * them.
     */
    public static final int SEARCH = 8081;
    public static final int RAHMEN = 8087;
    public static final int SWITCH = 8089;
    public static final int CLOCK = 8090;
    public static final int FREE_STYLE = 8091;
    public static final int BOOST = 8092;
    /** The own views the drop code names no id for. */
    public static final int MEMORY_CLEANER = 8083;
    public static final int WEATHER = 8084;
    public static final int WEATHER_IOS = 8085;
    public static final int WEATHER_WEEK = 8086;
    public static final int WEATHER_COMPACT = 8088;
    public static final int WEATHER_CARD = 8093;

    /** The panel's own widgets: kind, cells across, cells down, title. */
    static final int[][] PANEL = {
            {SEARCH, 4, 1, R.string.kk_widget_search}, {CLOCK, 2, 2, R.string.kk_widget_clock},
            {BOOST, 1, 1, R.string.kk_widget_boost},
            {MEMORY_CLEANER, 4, 1, R.string.kk_widget_memory_cleaner}, {WEATHER, 4, 1, R.string.kk_widget_weather},
            {WEATHER_IOS, 4, 2, R.string.kk_widget_weather_ios}, {WEATHER_WEEK, 4, 4, R.string.kk_widget_weather_week},
            {WEATHER_COMPACT, 2, 2, R.string.kk_widget_weather_compact}, {WEATHER_CARD, 4, 2, R.string.kk_widget_weather_card},
            {RAHMEN, 2, 2, R.string.kk_widget_rahmen}, {FREE_STYLE, 4, 3, R.string.kk_widget_free_style},
            {SWITCH, 4, 1, R.string.kk_widget_switch},
    };

    private KKWidgetFactory() {
    }

    /** A pending own widget of the kind, with the panel's spans. */
    static PendingAddKKWidgetInfo pendingInfo(int[] entry) {
        // entry is a PANEL row: [0] is the kind and [1] and [2] the spans; [3], the title, is
        // applied later by createView. For example {CLOCK, 2, 2, …} gives a pending 2×2 item whose
        // appWidgetId is CLOCK. The provider is null because no system widget provider stands
        // behind it.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(entry[0], null);
        // Without this type, Launcher.bindItems would reach its LauncherAppWidgetInfo branch and
        // ask AppWidgetManager for a provider under the kind number.
        info.itemType = LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET;
        info.spanX = entry[1];
        info.spanY = entry[2];
        return new PendingAddKKWidgetInfo(info);
    }

    /**
     * The view of a placed own widget, tagged with it, which takes its panel tile's title; null for a
     * kind this build cannot make.
     */
    static View createView(Launcher launcher, LauncherAppWidgetInfo info) {
        View view;
        // The switch reads the kind kept in appWidgetId, not an id the system's widget host gave
        // out.
        switch (info.appWidgetId) {
            case SEARCH: {
                // The search bar is a centred label built in code that opens search on a tap. It
                // is wrapped so it becomes a LauncherKKWidgetHostView like the weather card.
                TextView bar = new TextView(launcher);
                bar.setText(R.string.kk_widget_search);
                bar.setGravity(Gravity.CENTER);
                bar.setBackgroundResource(R.drawable.kk_search_bar);
                bar.setOnClickListener(v -> SearchActivity.startSearch(launcher, false, true));
                view = wrap(launcher, bar);
                break;
            }
            case CLOCK:
                view = new DigitalClockWidget(launcher);
                break;
            case BOOST:
                view = new ClearViewIconCircle(launcher);
                break;
            case MEMORY_CLEANER:
                view = new MemoryCleanerWidget(launcher);
                break;
            case WEATHER:
                view = new WeatherHostView(launcher);
                break;
            case WEATHER_IOS:
                view = new WeatherIosWidget(launcher);
                break;
            case WEATHER_WEEK:
                view = new WeatherWeekWidget(launcher);
                break;
            case WEATHER_COMPACT:
                view = new WeatherCompactWidget(launcher);
                break;
            case WEATHER_CARD:
                // The layout is inflated with no parent, so it takes its layout params from the
                // host it is wrapped in.
                view = wrap(launcher, LayoutInflater.from(launcher).inflate(R.layout.samsung_weather_clock, null));
                break;
            case RAHMEN:
                // These three take the row's id so each placed copy keeps its own data apart from
                // the others.
                view = new RahmenWidgetView(launcher, instanceId(info));
                break;
            case FREE_STYLE:
                view = new FreeStyleWidgetHostView(launcher, instanceId(info));
                break;
            case SWITCH:
                view = new SwitchWidgetHostView(launcher, instanceId(info));
                break;
            default:
                // Returns before the title and tag are set. add then saves no row, and bindItems
                // skips the item.
                return null;
        }
        // The loop does not stop at a match; since each kind appears once in PANEL, at most one
        // title is set. A kind missing from PANEL keeps whatever title it had.
        for (int[] entry : PANEL) {
            if (entry[0] == info.appWidgetId) {
                info.title = launcher.getText(entry[3]);
            }
        }
        // The tag is the row itself, so code that reads getTag, such as Launcher.onClick, finds
        // the item behind the view.
        view.setTag(info);
        return view;
    }

    /** The id a view keeps its own data under: its row's id, which a new row gets as the next new item id. */
    private static int instanceId(LauncherAppWidgetInfo info) {
        // add calls createView before addItemToDatabase, so for a new own widget this runs before
        // its row is saved, and the negative-id branch is the one that picks its id.
        return (int) (info.id >= 0 ? info.id : LauncherAppState.getLauncherProvider().getNextNewItemId());
    }

    /**
     * The host type matters: Launcher.autoColorModeByWallpaperChange tells
     * LauncherKKWidgetHostView children of a wallpaper change, and only wrapped content gets that
     * call.
     */
    private static LauncherKKWidgetHostView wrap(Launcher launcher, View content) {
        LauncherKKWidgetHostView host = new LauncherKKWidgetHostView(launcher);
        host.addView(content);
        return host;
    }

    /** The replies of the setup screens and views that WorkspaceWidgetReceiver and KkWidgetReceiver take. */
    static IntentFilter replyFilter() {
        // Each call returns a new filter, so receivers registering with it do not share one
        // object.
        IntentFilter filter = new IntentFilter(RahmenWidgetView.selectAction);
        filter.addAction("com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        return filter;
    }

    /** Places the own widget on the current page at the cell when it is free there, else at a free cell. */
    static boolean place(Launcher launcher, LauncherAppWidgetInfo kind, PendingAddKKWidgetInfo pending, int[] cell) {
        Workspace workspace = launcher.mWorkspace;
        // Only the page shown now is tried. A current page that is not a CellLayout returns false
        // without a toast.
        View page = workspace.getPageAt(workspace.getCurrentPage());
        if (!(page instanceof CellLayout)) {
            return false;
        }
        CellLayout layout = (CellLayout) page;
        int[] xy = new int[2];
        // A given cell is used only if the whole span fits from it. For a 2×2 clock at {1, 2},
        // cells x 1–2 and y 2–3 must all be free; otherwise any free span on the page is searched.
        if (cell != null && layout.isSpanFree(cell[0], cell[1], pending.spanX, pending.spanY)) {
            // Copied so the caller's array is never handed on; in the other branch findCellForSpan
            // writes into xy.
            xy = cell.clone();
        } else if (!layout.findCellForSpan(xy, pending.spanX, pending.spanY)) {
            // With no free span here, the widget is not tried on another page.
            Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the kind is taken from kind. The spans come from the pending item and the screen id
        // from the page.
        return add(launcher, kind.appWidgetId, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                workspace.getIdForScreen(layout), xy, new int[] {pending.spanX, pending.spanY});
    }

    /** Saves a new own widget of the kind (its id is the provider's next new item id) and puts its view there. */
    static boolean add(Launcher launcher, int kind, long container, long screenId, int[] cell, int[] span) {
        // A fresh item is built for each placement, so the pending item from the panel can be
        // placed again and each copy gets its own row.
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(kind, null);
        item.itemType = LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET;
        item.spanX = span[0];
        item.spanY = span[1];
        // The view is made before anything is saved, so a kind createView cannot build leaves no
        // orphan row.
        View view = createView(launcher, item);
        if (view == null) {
            return false;
        }
        // The row is written first, then the view joins the page with the same container, screen
        // and cell.
        LauncherModel.addItemToDatabase(launcher, item, container, screenId, cell[0], cell[1]);
        launcher.mWorkspace.addInScreen(view, container, screenId, cell[0], cell[1], span[0], span[1]);
        return true;
    }
}
