/*
 * Fills a paged view with the tiles of one edit-panel section at a time. showWidgets and
 * showWallpapers replace all pages, and clearSection empties them and stops their background work.
 * Widget previews are made per page through AppsCustomizeAsyncTask jobs kept in mRunningTasks,
 * while page loads held in mDeferredPrepareLoadWidgetPreviewsTasks run only when
 * setInTransition(false) is called. Tapping a widget binds and creates it at once through helper
 * runnables, which report their progress in mWidgetLoadingId and mWidgetCleanupState. The view is
 * also the drag source for own-widget tiles, forwarding touches to the launcher's DragController
 * while a drag runs, and it listens for replies from own-widget setup screens while attached.
 */
package com.model.creative.launcher;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.widget.PendingAddWidgetInfo;
import com.model.creative.wallpaper.TransparentWpaperService;
import com.model.creative.wallpaper.WallpaperCatalog;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of the edit panel's open section, a row of tiles per page: the widgets section (the
 * Game boost and Super folder tiles, then the installed app widgets) or the wallpaper section.
 */
public class EditModePagedView extends PagedView implements DragSource {
    /**
     * mSection records which section last filled the pages; clearSection sets it back to
     * SECTION_NONE.
     */
    static final int SECTION_NONE = -1;
    static final int SECTION_WIDGETS = 0;
    static final int SECTION_WALLPAPER = 1;

    /** Wallpaper tile types (WallpaperCatalog): the system chooser, twice, and the colour. */
    private static final int WALLPAPER_SYS_GRID = 48;
    private static final int WALLPAPER_SYS_LIST = 49;
    private static final int WALLPAPER_COLOR = 50;
    private static final int WALLPAPER_TRANSPARENT = 54;

    /**
     * Boolean preference keys read by everIntro. They default to false, so until one is set, a tap
     * on its tile shows the intro instead of acting.
     */
    private static final String KEY_EVER_INTRO_GAMEBOOST_FOLDER = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    private static final String KEY_EVER_INTRO_SUPER_FOLDER = "KEY_EVER_INTRO_SUPER_FOLDER";

    Launcher mLauncher;
    /** The apps the Game boost folder is picked from. */
    ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    private int mSection = SECTION_NONE;

    /** The widget pages' previews: made for a page once it is laid out, off the main thread. */
    final WidgetPreviewLoader mWidgetPreviewLoader;
    final PagedViewGridLayout mWidgetSpacingLayout;
    boolean mInTransition;
    final ArrayList<Runnable> mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList<Runnable>();
    /**
     * preparePageWidgets adds every preview task it starts; cancelAllTasks cancels them and
     * empties the list.
     */
    final ArrayList<AppsCustomizeAsyncTask> mRunningTasks = new ArrayList<AppsCustomizeAsyncTask>();
    /** The widget id being added and how far it got: 0 allocated, 1 bound, 2 its view made. */
    int mWidgetLoadingId = -1;
    /**
     * -1 on both fields means no add is in progress; onWidgetClick puts both back to -1 when it
     * finishes.
     */
    int mWidgetCleanupState = -1;
    /** The own widget whose setup screen runs; KkWidgetReceiver places it. */
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    private View mDragTile;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so it only hears
     * replies while the view is in a window.
     */
    private final KkWidgetReceiver mKkWidgetReceiver = new KkWidgetReceiver(this);

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated with a Launcher as its context, or this cast throws.
        mLauncher = (Launcher) context;
        mWidgetPreviewLoader = new WidgetPreviewLoader(context);
        mWidgetSpacingLayout = new PagedViewGridLayout(context,
                getResources().getInteger(R.integer.edit_mode_tiles_per_page));
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps = apps != null ? new ArrayList<AppInfo>(apps) : new ArrayList<AppInfo>();
    }

    int getSection() {
        return mSection;
    }

    /** Fills the pages with the Game boost and Super folder tiles and the app widgets' names. */
    void showWidgets() {
        mSection = SECTION_WIDGETS;
        ArrayList<View> tiles = new ArrayList<View>();
        // The two fixed tiles always come first, so with four tiles per page the first row holds
        // both of them and the first two own-widget tiles.
        tiles.add(makeTile(getContext().getDrawable(R.drawable.editmode_game_boost),
                getContext().getText(R.string.game_boost), v -> onGameBoostClick()));
        tiles.add(makeTile(getContext().getDrawable(R.drawable.editmode_super_folder),
                getContext().getText(R.string.super_folder), v -> onSuperFolderClick()));
        for (int[] kk : KKWidgetFactory.PANEL) {
            View tile = makeTile(getContext().getDrawable(R.drawable.editmode_kk_widget),
                    getContext().getText(kk[3]), v -> onKKWidgetClick(KKWidgetFactory.pendingInfo(kk)));
            tile.setOnLongClickListener(v -> {
                // Remembered so that onDropCompleted can make this tile visible again.
                mDragTile = v;
                // This view is passed as the DragSource, so its onDropCompleted receives the
                // drag's result.
                mLauncher.mDragController.startDrag(v, this,
                        new PendingAddWidgetInfo(KKWidgetFactory.pendingInfo(kk).info));
                return true;
            });
            tiles.add(tile);
        }
        setTiles(tiles);
        // setTiles has already removed every earlier page, so the widget pages follow straight
        // after the tile pages.
        addWidgetPages();
    }

    /**
     * Adds the installed app widgets after the tiles, a row per page; each page's previews are
     * made once it is laid out, at once for the first, in the background for the others.
     */
    private void addWidgetPages() {
        // Stops the preview jobs and deferred loads of any earlier fill, because their page
        // indices may now belong to different pages.
        cancelAllTasks();
        List<AppWidgetProviderInfo> providers =
                AppWidgetManager.getInstance(getContext()).getInstalledProviders();
        int perPage = getResources().getInteger(R.integer.edit_mode_tiles_per_page);
        // Before the first layout the width is 0, so the screen width is used instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // For example, a width of 1080 with 4 per page and 8dp at density 3 (24px) gives 270 - 24
        // = 246. The max keeps the size at least 1 when a column is narrower than the margin.
        int cellSize = Math.max(1, width / perPage - Utilities.pxFromDp(8, getResources().getDisplayMetrics()));
        // The index the first widget page will get, which is the number of tile pages already
        // added.
        int firstPage = getChildCount();
        // Steps by a full page; for example, 10 providers at 4 per page make pages of 4, 4 and 2.
        for (int i = 0; i < providers.size(); i += perPage) {
            PagedViewGridLayout layout = new PagedViewGridLayout(getContext(), perPage);
            ArrayList<PendingAddWidgetInfo> items = new ArrayList<PendingAddWidgetInfo>();
            for (int j = i; j < Math.min(i + perPage, providers.size()); j++) {
                PendingAddWidgetInfo info = new PendingAddWidgetInfo(mLauncher,
                        LauncherAppWidgetProviderInfo.fromProviderInfo(providers.get(j)));
                items.add(info);
                PagedViewWidget widget = new PagedViewWidget(getContext(), info.providerInfo,
                        info.spanX, info.spanY, cellSize, cellSize);
                widget.setTag(info);
                widget.setOnClickListener(v -> onWidgetClick((PendingAddWidgetInfo) v.getTag()));
                // A long press adds the widget just as a tap does; app widgets are not dragged
                // from here.
                widget.setOnLongClickListener(v -> {
                    onWidgetClick((PendingAddWidgetInfo) v.getTag());
                    return true;
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                // Each widget takes a full column width, while its preview cell is 8dp smaller.
                lp.width = width / perPage;
                layout.addView(widget, lp);
            }
            int page = getChildCount();
            // The page index is read before addView, which appends the layout at the end, so it
            // matches the index the layout ends up at.
            layout.setOnLayoutListener(new LoadPreviewsRunnable(this, cellSize, cellSize, layout,
                    page == firstPage, page, items));
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** While the desktop changes state the previews wait; at its end the waiting pages load. */
    void setInTransition(boolean inTransition) {
        mInTransition = inTransition;
        if (!inTransition) {
            // Loops over a copy and clears the list first, so a task that adds to the list while
            // running adds to the fresh list, not the one being iterated.
            ArrayList<Runnable> deferred = new ArrayList<Runnable>(mDeferredPrepareLoadWidgetPreviewsTasks);
            mDeferredPrepareLoadWidgetPreviewsTasks.clear();
            for (Runnable r : deferred) {
                r.run();
            }
        }
    }

    private void cancelAllTasks() {
        for (AppsCustomizeAsyncTask task : mRunningTasks) {
            // cancel(false) does not interrupt a running task; loadWidgetPreviews checks
            // isCancelled between items and stops at the next one.
            task.cancel(false);
        }
        mRunningTasks.clear();
        // Deferred loads are dropped as well, so the end of a transition after a refill does not
        // load the old pages.
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();
    }

    /** Makes the page's previews in the background, later the farther it is from the current page. */
    static void preparePageWidgets(EditModePagedView owner, int page, ArrayList items,
            int maxImageWidth, int maxImageHeight) {
        // 200ms per page of distance; for example, with page 1 current, page 4 waits 600ms and the
        // current page waits 0.
        int sleepMs = Math.abs(owner.getCurrentPage() - page) * 200;
        AsyncTaskPageData data = new AsyncTaskPageData(page, items, maxImageWidth, maxImageHeight,
                new PreparePageCallback(owner, sleepMs), new PageLoadedCallback(owner),
                owner.mWidgetPreviewLoader);
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask(page);
        owner.mRunningTasks.add(task);
        // The thread pool lets several pages load at once instead of queuing on AsyncTask's serial
        // default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    /** Makes the images of the page's widgets, stopping when the task is cancelled. */
    static void loadWidgetPreviews(EditModePagedView owner, AppsCustomizeAsyncTask task,
            AsyncTaskPageData data) {
        for (Object item : data.items) {
            // With a null task the loop always runs to the end.
            if (task != null && task.isCancelled()) {
                return;
            }
            // Images are added in the same order as the items, which is the order addWidgetPages
            // added the widgets to the page.
            data.generatedImages.add(data.widgetPreviewLoader.getPreview(((PendingAddWidgetInfo) item).providerInfo));
        }
    }

    /** Shows the made images on the page's widgets. */
    static void renderPageData(EditModePagedView owner, AsyncTaskPageData data) {
        // By the time the job finishes, the page at this index may not be a widget grid, for
        // example after the section has changed; such pages are skipped.
        View page = owner.getPageAt(data.page);
        if (!(page instanceof PagedViewGridLayout)) {
            return;
        }
        PagedViewGridLayout layout = (PagedViewGridLayout) page;
        // A task stopped early has fewer images than widgets; only the first widgets receive
        // previews.
        for (int i = 0; i < Math.min(layout.getChildCount(), data.generatedImages.size()); i++) {
            ((PagedViewWidget) layout.getChildAt(i)).applyPreview(data.generatedImages.get(i));
        }
    }

    /** A widget tapped in the widget list is added as its preview here adds it. */
    public void onWidgetClick(AppWidgetProviderInfo provider) {
        onWidgetClick(new PendingAddWidgetInfo(mLauncher, LauncherAppWidgetProviderInfo.fromProviderInfo(provider)));
    }

    /** Binds a new id for the widget, makes its view and has the launcher place it on the current page. */
    private void onWidgetClick(PendingAddWidgetInfo info) {
        // 0 marks the add as started; the two runnables below move it on as each step succeeds.
        mWidgetCleanupState = 0;
        new BindWidgetRunnable(this, null, info).run();
        new CreateWidgetViewRunnable(this, info.providerInfo, info).run();
        // Anything short of 2 means the view was never made, so the widget is not placed.
        if (mWidgetCleanupState != 2) {
            // The system would not bind it without asking: the id is given back.
            mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
        } else {
            mLauncher.addWidgetToCurrentPage(info);
        }
        // Reset so that the next add starts from the unset state.
        mWidgetLoadingId = -1;
        mWidgetCleanupState = -1;
    }

    /** Fills the pages with one tile per wallpaper choice. */
    void showWallpapers() {
        mSection = SECTION_WALLPAPER;
        ArrayList<View> tiles = new ArrayList<View>();
        for (WallpaperCatalog.WallpaperItem item : WallpaperCatalog.getItems()) {
            // Copied into a final local so each tile's listener keeps its own type.
            final int type = item.type;
            tiles.add(makeTile(getContext().getDrawable(item.iconRes),
                    getContext().getText(item.titleRes), v -> onWallpaperClick(type)));
        }
        setTiles(tiles);
    }

    void clearSection() {
        mSection = SECTION_NONE;
        cancelAllTasks();
        // Tasks are cancelled before the pages are removed, so no running job is left pointing at
        // the pages being removed.
        removeAllViews();
    }

    private TextView makeTile(Drawable icon, CharSequence label, View.OnClickListener listener) {
        TextView tile = new TextView(getContext());
        int size = getResources().getDimensionPixelSize(R.dimen.edit_mode_tile_icon_size);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set here
        // to force a square of the tile icon size.
        icon.setBounds(0, 0, size, size);
        tile.setCompoundDrawables(null, icon, null, null);
        tile.setCompoundDrawablePadding(Utilities.pxFromDp(4, getResources().getDisplayMetrics()));
        tile.setText(label);
        tile.setTextColor(0xFFFFFFFF);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setMaxLines(2);
        if (listener != null) {
            tile.setOnClickListener(listener);
        }
        return tile;
    }

    /** Puts the tiles in rows, each row one page, and shows the first page. */
    private void setTiles(ArrayList<View> tiles) {
        // Every previous page is removed, including any widget pages.
        removeAllViews();
        int perPage = getResources().getInteger(R.integer.edit_mode_tiles_per_page);
        LinearLayout page = null;
        for (int i = 0; i < tiles.size(); i++) {
            // A new row starts every perPage tiles; for example, with 4 per page, tiles 0 to 3 go
            // on page 0 and tiles 4 to 7 on page 1.
            if (i % perPage == 0) {
                page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.HORIZONTAL);
                page.setGravity(Gravity.TOP);
                page.setPadding(0, Utilities.pxFromDp(16, getResources().getDisplayMetrics()), 0, 0);
                // Weight sum perPage with width-0, weight-1 tiles gives each tile 1/perPage of the
                // row, even on a part-filled last page.
                page.setWeightSum(perPage);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            page.addView(tiles.get(i), new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentPage(0);
    }

    private boolean everIntro(String key) {
        // Reads false until the key has been stored.
        return LauncherPrefs.getInstance(mLauncher).getBoolean(LauncherPrefs.getPrefName(mLauncher),
                key, false);
    }

    private MaterialDialog makeIntroDialog(int titleRes) {
        MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(titleRes);
        return dialog;
    }

    /** Shows the intro with its message; its OK button runs the listener made for the dialog. */
    private void showIntro(MaterialDialog dialog, int messageRes, View.OnClickListener ok) {
        // Inflated without a parent, so the root's layout params are ignored and the dialog sizes
        // the content.
        View content = LayoutInflater.from(mLauncher).inflate(R.layout.edit_mode_intro, null);
        ((TextView) content.findViewById(R.id.edit_intro_message)).setText(messageRes);
        content.findViewById(R.id.edit_intro_ok).setOnClickListener(ok);
        dialog.setView(content);
        dialog.show();
    }

    /** The first tap shows the intro; later taps gather the games into a folder. */
    private void onGameBoostClick() {
        if (!everIntro(KEY_EVER_INTRO_GAMEBOOST_FOLDER)) {
            MaterialDialog dialog = makeIntroDialog(R.string.game_boost);
            showIntro(dialog, R.string.game_boost_intro, new GameBoostIntroClickListener(this, dialog));
            return;
        }
        ProgressDialog progress = new ProgressDialog(mLauncher);
        progress.setMessage(getContext().getText(R.string.game_boost_searching));
        // The dialog cannot be cancelled, so it stays until closed; it is handed to
        // GameBoostFolderTask together with this view.
        progress.setCancelable(false);
        progress.show();
        new GameBoostFolderTask(this, progress).execute();
    }

    /** The first tap shows the intro; later taps put an empty folder on the current page. */
    private void onSuperFolderClick() {
        if (!everIntro(KEY_EVER_INTRO_SUPER_FOLDER)) {
            MaterialDialog dialog = makeIntroDialog(R.string.super_folder);
            showIntro(dialog, R.string.super_folder_intro, new SuperFolderIntroClickListener(this, dialog));
            return;
        }
        // The folder starts with an empty list of shortcuts.
        mLauncher.addFolderToCurrentPage(getContext().getText(R.string.super_folder),
                new ArrayList<ShortcutInfo>());
    }

    private void onWallpaperClick(int type) {
        switch (type) {
            // Both system tile types open the same chooser.
            case WALLPAPER_SYS_GRID:
            case WALLPAPER_SYS_LIST:
                try {
                    // If no activity handles the intent, the exception is caught and the tap does
                    // nothing.
                    mLauncher.startActivity(Intent.createChooser(
                            new Intent(Intent.ACTION_SET_WALLPAPER),
                            getContext().getText(R.string.wallpaper)));
                } catch (ActivityNotFoundException e) {
                    // No wallpaper picker on this device.
                }
                break;
            case WALLPAPER_COLOR:
                showColorWallpaperPicker();
                break;
            case WALLPAPER_TRANSPARENT:
                try {
                    // Opens the system live wallpaper preview for this app's own
                    // TransparentWpaperService component.
                    mLauncher.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(mLauncher, TransparentWpaperService.class)));
                } catch (ActivityNotFoundException e) {
                    // No live wallpaper picker on this device.
                }
                break;
            // Any other tile type does nothing.
            default:
                break;
        }
    }

    /** Eight colour swatches; the chosen colour is saved and laid over the wallpaper. */
    private void showColorWallpaperPicker() {
        final MaterialDialog dialog = new MaterialDialog(mLauncher);
        dialog.setTitle(R.string.pref_desktop_color_wallpaper_title);
        LinearLayout grid = new LinearLayout(mLauncher);
        grid.setOrientation(LinearLayout.VERTICAL);
        int size = getResources().getDimensionPixelSize(R.dimen.edit_mode_tile_icon_size);
        int margin = Utilities.pxFromDp(8, getResources().getDisplayMetrics());
        TypedArray colors = getResources().obtainTypedArray(R.array.desktop_color_wallpapers);
        LinearLayout row = null;
        for (int i = 0; i < colors.length(); i++) {
            // Four swatches per row; for example, eight colours start new rows at index 0 and 4.
            if (i % 4 == 0) {
                row = new LinearLayout(mLauncher);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                grid.addView(row);
            }
            // An entry that is not a colour falls back to 0.
            final int color = colors.getColor(i, 0);
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            // The ring is a quarter of the margin wide and at least 1px; for example, a 24px
            // margin gives 6px.
            swatch.setStroke(Math.max(1, margin / 4), 0xFF9E9E9E);
            View swatchView = new View(mLauncher);
            swatchView.setBackground(swatch);
            swatchView.setOnClickListener(v -> {
                // The chosen colour is passed to the listener with no preference object, then the
                // launcher applies the colour wallpaper and the dialog closes.
                new KKColorWallpaperChangeListener(this).onPreferenceChange(null, color);
                mLauncher.setDesktopColorWallpaper();
                dialog.dismiss();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(swatchView, lp);
        }
        // Recycled once every colour has been read; the click listeners captured the int values,
        // not the array.
        colors.recycle();
        dialog.setView(grid);
        dialog.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the receiver is only registered
        // while the view is attached.
        getContext().registerReceiver(mKkWidgetReceiver, KKWidgetFactory.replyFilter());
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mKkWidgetReceiver);
        super.onDetachedFromWindow();
    }

    /** An own widget goes to a free cell of the current page, through its setup screen if it has one. */
    private void onKKWidgetClick(PendingAddKKWidgetInfo info) {
        Workspace workspace = mLauncher.mWorkspace;
        View page = workspace.getPageAt(workspace.getCurrentPage());
        // If the current page is not a CellLayout, or has no free span of the widget's size, the
        // out-of-space toast shows and nothing is added.
        if (!(page instanceof CellLayout)
                || !((CellLayout) page).findCellForSpan(workspace.mTargetCell, info.spanX, info.spanY)) {
            android.widget.Toast.makeText(mLauncher, R.string.out_of_space, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // The drop goes on the desktop container, on the current page's screen id.
        new KKWidgetDropRunnable(workspace, info, info, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                workspace.getIdForScreen((CellLayout) page)).run();
    }

    /** While a tile is dragged, the finger's events go on to the drag, in the desktop layer's coordinates. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When no drag is running, touches are dispatched normally, so tiles still get taps and
        // long presses.
        if (!mLauncher.mDragController.isDragging()) {
            return super.dispatchTouchEvent(ev);
        }
        int[] mine = new int[2];
        int[] layer = new int[2];
        getLocationInWindow(mine);
        mLauncher.getDragLayer().getLocationInWindow(layer);
        MotionEvent event = MotionEvent.obtain(ev);
        // Both locations are in window coordinates, so their difference shifts the event from this
        // view's coordinates to the drag layer's. For example, this view at y 1500 and the layer
        // at 0 turn y 100 into 1600.
        event.offsetLocation(mine[0] - layer[0], mine[1] - layer[1]);
        mLauncher.mDragController.onTouchEvent(event);
        // The shift is made on a copy, so the original event is unchanged; the copy is recycled
        // once it has been handled.
        event.recycle();
        // Returning true keeps the whole gesture here, so the children receive none of it while a
        // drag runs.
        return true;
    }

    /** The tile of an own widget dragged to the desktop shows again when the drag ends, its picture goes. */
    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // The dragged picture is taken away here, whatever the result of the drop.
        d.dragView.remove();
        mDragTile.setVisibility(VISIBLE);
    }

    /** Places the own widget on the current page, at the cell or else a free one. */
    boolean createCustomWidget(LauncherAppWidgetInfo widgetInfo, PendingAddKKWidgetInfo pending, int[] cell) {
        // Returns whether KKWidgetFactory managed to place the widget.
        return KKWidgetFactory.place(mLauncher, widgetInfo, pending, cell);
    }
}
