/*
 * Shows an open folder's apps as a grid over the drag layer, keeps that grid matched to the
 * FolderInfo's contents, and lets the user rename the folder and reorder its apps by dragging.
 * bind sets the launcher, icon and info and builds the views through syncContent. animateOpen then
 * posts the grow animation, and animateClosed ends in onCloseComplete, which detaches the view and
 * runs any deferred drag end. During a drag the app leaves both mInfo and the grid, onDragOver
 * picks a target slot, the reorder alarm shifts the neighbours, and the drop puts the app back and
 * saves every rank and cell. mState, mClosing and mDragInProgress decide which of these paths may
 * run at a given moment.
 */
package com.model.creative.launcher;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.SimpleDropDownAdapter.DropDownItem;
import com.model.creative.launcher.widget.SimpleSpinner;
import com.model.creative.ripple.layout.RippleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * An open folder, over the drag layer: a panel with the folder's title, its add, colour and menu
 * buttons, and its apps in reading order on a CellLayout in a ScrollView (in the iOS-like model
 * on the pages of a FolderPagedView, which Folder$7, $9 and $11 use). It grows out of its icon
 * and shrinks back into it; a tap beside the panel or Back closes it. A tap on the title renames
 * the folder. Dragging an app inside the panel reorders the apps; dragging it out past the
 * panel's edge closes the folder, and the app drops on the desktop.
 */
// No anonymous or inner classes here (lambdas and the interface only): javac would name them
// Folder$1, Folder$2 ... and overwrite the classes of the files with those names.
public class Folder extends LinearLayout implements DragSource, DropTarget, View.OnClickListener,
        View.OnLongClickListener, TextView.OnEditorActionListener {

    /** Hears the new order of an app library folder's apps. */
    interface UpdateAppLibraryFolderListener {
        void updateAppLibraryFolder(ArrayList<View> items);
    }

    /**
     * Width of the scrolling grid; the paged model takes its column count from the settings
     * instead.
     */
    static final int COLUMNS = 4;
    private static final int ANIMATION_DURATION = 300;
    /**
     * Milliseconds the finger must rest on a new target slot before the apps shift.
     */
    private static final int REORDER_DELAY = 250;
    private static final int REORDER_ANIMATION_DURATION = 230;
    /**
     * Milliseconds after the drag leaves the panel before the folder closes; onDragEnter cancels
     * it, so returning in time keeps the folder open.
     */
    private static final int ON_EXIT_CLOSE_DELAY = 400;

    public FolderInfo mInfo;
    Launcher mLauncher;
    FolderIcon mFolderIcon;
    /** The panel. */
    View mFolderView;
    CellLayout mContent;
    /** The pages of the iOS-like model, in place of mContent's scroll view; null in the others. */
    FolderPagedView mFolderPagedView;
    SimpleSpinner mActionMenu;
    boolean isOSAppLibraryFolder;
    /** A read-only folder (and every App Library folder) keeps its title and apps: no buttons. */
    boolean isOnlyRead;
    DragController mDragController;
    UpdateAppLibraryFolderListener updateAppLibraryFolderListener;
    /** 0 closed, 1 opening or closing, 2 open. */
    int mState;
    /** Run when the open animation ends, when set. */
    Runnable onCompleteRunnable;
    final TimeInterpolator mInterpolator = new DecelerateInterpolator(1.5f);
    final TimeInterpolator mAlphaInterpolator = new DecelerateInterpolator(3f);
    /** Where the open animation starts and the close animation ends. */
    float startScaleX;
    float startScaleY;
    float startTranslationX;
    float startTranslationY;
    float startAlpha;
    /**
     * Cached result of getItemsInReadingOrder; every method that moves, adds or removes a view
     * sets mItemsInvalidated so the next call rebuilds it.
     */
    final ArrayList<View> mItemsInReadingOrder = new ArrayList<View>();
    boolean mItemsInvalidated = true;

    /** While an app is dragged: its empty slot, and the slot the finger is over. */
    int[] mEmptyCell = new int[2];
    int[] mTargetCell = new int[2];
    /**
     * The empty slot's reading rank, which in the paged model counts the cells of earlier pages;
     * mTargetRank is clamped to the number of remaining apps.
     */
    int mEmptyCellRank;
    int mTargetRank;
    /**
     * Target cell the reorder alarm was last armed for; -1 means none, so the next onDragOver
     * always arms it.
     */
    private final int[] mPreviousTargetCell = {-1, -1};
    private final Alarm mReorderAlarm = new Alarm();
    private final Alarm mOnExitAlarm = new Alarm();
    /**
     * Kept in a field so onDrop can run a pending reorder at once instead of waiting for the
     * alarm.
     */
    private final OnAlarmListener mReorderAlarmListener = new Folder$11(this);
    /**
     * Set in onLongClick and cleared in onDropCompleted; during that time the view is out of the
     * grid and the app is out of mInfo.
     */
    private ShortcutInfo mCurrentDragInfo;
    View mCurrentDragView;
    /**
     * While true, getItemsInReadingOrder and onWindowFocusChanged do not rebuild the grid, and
     * onCloseComplete leaves the one-app and empty check to onDropCompleted.
     */
    private boolean mDragInProgress;
    /** The end of a drag that finished while the folder closed; runs once it has closed. */
    private Runnable mDeferredAction;
    /**
     * True from animateClosed until onCloseComplete: drops are refused, onDropCompleted is
     * deferred, and an open that has not started yet is skipped.
     */
    private boolean mClosing;
    private boolean mIsEditingName;

    private ScrollView mScrollView;
    private FolderEditText mFolderName;
    /**
     * The add, colour and menu-ripple buttons; hidden for read-only folders and faded out while
     * the name is being edited.
     */
    private View[] mButtons;
    private FolderAutoScrollHelper mAutoScrollHelper;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A folder view made from user_folder.xml. */
    static Folder fromXml(Launcher launcher) {
        return (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder,
                launcher.getDragLayer(), false);
    }

    /**
     * Finds the child views and wires their listeners; this must run before bind, because
     * syncContent uses mContent and mFolderPagedView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolderView = findViewById(R.id.folder_panel);
        mContent = (CellLayout) findViewById(R.id.folder_content);
        mScrollView = (ScrollView) findViewById(R.id.folder_scroll);
        mAutoScrollHelper = new FolderAutoScrollHelper(mScrollView);
        // mFolderPagedView stays null outside the paged model, and every other method tests it to
        // tell the two models apart.
        if (Utilities.IS_IOS_LAUNCHER) {
            mFolderPagedView = (FolderPagedView) findViewById(R.id.folder_pages);
            mFolderPagedView.setVisibility(VISIBLE);
            mScrollView.setVisibility(GONE);
        }
        mFolderName = (FolderEditText) findViewById(R.id.folder_name);
        mFolderName.setFolder(this);
        mFolderName.setOnClickListener(this);
        mFolderName.setOnEditorActionListener(this);
        mFolderName.setCustomSelectionActionModeCallback(new Folder$4(this));
        mActionMenu = (SimpleSpinner) findViewById(R.id.folder_menu);
        mActionMenu.setDropDownListener(new Folder$5(this));
        Context c = getContext();
        ArrayList<DropDownItem> items = new ArrayList<DropDownItem>();
        // The first argument numbers the menu items 0 to 3 in the order they are listed.
        items.add(new DropDownItem(0, c.getString(R.string.folder_menu_add_apps), true, R.drawable.folder_menu_add));
        items.add(new DropDownItem(1, c.getString(R.string.folder_menu_sort), true, R.drawable.folder_menu_sort));
        items.add(new DropDownItem(2, c.getString(R.string.folder_menu_cover), true, R.drawable.folder_menu_cover));
        items.add(new DropDownItem(3, c.getString(R.string.folder_menu_color), true, R.drawable.folder_menu_color));
        mActionMenu.setItems(items);
        RippleView ripple = (RippleView) findViewById(R.id.folder_menu_ripple);
        ripple.setOnRippleCompleteListener(new Folder$1(this));
        View add = findViewById(R.id.folder_add);
        add.setOnClickListener(new Folder$2(this));
        View color = findViewById(R.id.folder_color);
        color.setOnClickListener(new Folder$3(this));
        mButtons = new View[] {add, color, ripple};
    }

    /** Ties the folder to its icon and its data, and makes its apps' views. */
    void bind(Launcher launcher, FolderIcon icon, FolderInfo info) {
        mLauncher = launcher;
        if (mDragController == null) {
            mDragController = launcher.getDragController();
        }
        mFolderIcon = icon;
        mInfo = info;
        syncContent();
    }

    void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    /** Binds an App Library folder: it has no icon, and opens from the library's list. */
    void bind(FolderInfo info) {
        bind((Launcher) getContext(), null, info);
        for (View button : mButtons) {
            button.setVisibility(isReadOnly() ? GONE : VISIBLE);
        }
    }

    private boolean isReadOnly() {
        return isOnlyRead || isOSAppLibraryFolder;
    }

    /** The apps' views in reading order (kept until the items move). */
    public ArrayList<View> getItemsInReadingOrder() {
        if (!mDragInProgress && !isInSync()) {
            syncContent();
        }
        if (mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            mapOverItems(new Folder$20(this));
            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    /**
     * Returns the first view, in reading order, that Folder$19 accepts for item, or null when none
     * does.
     */
    View getViewForInfo(ShortcutInfo item) {
        return mapOverItems(new Folder$19(this, item));
    }

    /** The grids the apps' views lie on: the pages in the iOS-like model, else mContent. */
    private ArrayList<CellLayout> getContents() {
        // A new list on every call; pages come in child order, so a page's position in the list
        // equals its index in mFolderPagedView.
        ArrayList<CellLayout> contents = new ArrayList<CellLayout>();
        if (mFolderPagedView == null) {
            contents.add(mContent);
            return contents;
        }
        for (int i = 0; i < mFolderPagedView.getChildCount(); i++) {
            contents.add((CellLayout) mFolderPagedView.getChildAt(i));
        }
        return contents;
    }

    /** Runs op over the apps' views in reading order until it returns true; returns that view. */
    private View mapOverItems(ItemOperator op) {
        // All children of every grid are gathered and sorted by readingRank before op sees them,
        // so the visiting order does not depend on the order the views were added. Views whose tag
        // is not an ItemInfo are skipped.
        ArrayList<View> views = new ArrayList<View>();
        for (CellLayout content : getContents()) {
            ShortcutAndWidgetContainer container = content.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                views.add(container.getChildAt(i));
            }
        }
        // The ranks are small cell counts, so subtracting them cannot overflow.
        Collections.sort(views, (a, b) -> readingRank(a) - readingRank(b));
        for (View v : views) {
            if (v.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) v.getTag(), v)) {
                return v;
            }
        }
        return null;
    }

    /** The view's place in reading order; in the iOS-like model the pages before its own count. */
    private int readingRank(View v) {
        // Assumes the view sits in a ShortcutAndWidgetContainer inside a CellLayout. Example with
        // 4 columns and 3 rows per page: cell (2,1) on page 1 gives (1*3+1)*4+2 = 18.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        CellLayout content = (CellLayout) v.getParent().getParent();
        int page = mFolderPagedView != null ? mFolderPagedView.indexOfChild(content) : 0;
        return (page * content.getCountY() + lp.cellY) * content.getCountX() + lp.cellX;
    }

    /** The apps' grid width: a page's in the iOS-like model. */
    private int getCountX() {
        // Reads the first page, so at least one page must exist; setupContentDimensions always
        // leaves at least one.
        return mFolderPagedView != null ? ((CellLayout) mFolderPagedView.getChildAt(0)).getCountX() : COLUMNS;
    }

    /** Whether the grid holds a view for each of the folder's apps and no others. */
    private boolean isInSync() {
        int count = 0;
        for (CellLayout content : getContents()) {
            ShortcutAndWidgetContainer container = content.getShortcutsAndWidgets();
            // count goes up for every child visited; any child whose tag is not among the folder's
            // apps fails at once, and the counts must then match.
            for (int i = 0; i < container.getChildCount(); i++, count++) {
                if (!mInfo.contents.contains(container.getChildAt(i).getTag())) {
                    return false;
                }
            }
        }
        return count == mInfo.contents.size();
    }

    /** Makes the grid show the folder's apps in reading order; each app's view is made once. */
    private void syncContent() {
        // Existing views are kept in a map keyed by their tag, and the grids are emptied.
        // placeInReadingOrder therefore finds no views and only sets the ranks and cells of the
        // apps. Each app then gets its old view back, or a new one wired for long presses.
        HashMap<Object, View> views = new HashMap<Object, View>();
        for (CellLayout content : getContents()) {
            ShortcutAndWidgetContainer container = content.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                views.put(container.getChildAt(i).getTag(), container.getChildAt(i));
            }
            content.removeAllViews();
        }
        placeInReadingOrder(mInfo.contents);
        for (ShortcutInfo item : mInfo.contents) {
            View v = views.get(item);
            if (v == null) {
                v = mLauncher.createShortcut(mContent, item);
                v.setOnLongClickListener(this);
            }
            addViewToContent(v, item);
        }
        mItemsInvalidated = true;
        // App Library folders have no icon to refresh.
        if (mFolderIcon != null) {
            mFolderIcon.updatePreview();
        }
    }

    /**
     * Puts the apps in reading order from the first cell: by name when the folder is in the sort
     * set (the menu's Sort), else by rank. Their views move along.
     */
    void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        // The folder's id as a string marks it as name-sorted; otherwise the stored ranks decide,
        // and equal ranks keep their list order because the sort is stable.
        if (SettingData.getFolderSortSet(mLauncher).contains(String.valueOf(mInfo.id))) {
            Collections.sort(items, LauncherModel.getAppNameComparator());
        } else {
            Collections.sort(items, (a, b) -> a.rank - b.rank);
        }
        setupContentDimensions(items.size());
        int countX = getCountX();
        for (int rank = 0; rank < items.size(); rank++) {
            ShortcutInfo item = items.get(rank);
            // Ranks are renumbered from 0 with no gaps. With 4 columns, rank 5 lands in cell
            // (1,1). In the paged model cellY is a row counted across all pages, and
            // addViewToContent splits it into a page and a row.
            item.rank = rank;
            item.cellX = rank % countX;
            item.cellY = rank / countX;
            View v = getViewForInfo(item);
            if (v != null && mFolderPagedView != null) {
                // A page's view may go to another page.
                ((CellLayout) v.getParent().getParent()).removeView(v);
                addViewToContent(v, item);
            } else if (v != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                lp.cellX = item.cellX;
                lp.cellY = item.cellY;
            }
        }
        // Marks the cells the views now take.
        for (CellLayout content : getContents()) {
            content.setGridSize(content.getCountX(), content.getCountY());
        }
        if (mFolderPagedView != null) {
            // Pages past the last app's go.
            int perPage = countX * ((CellLayout) mFolderPagedView.getChildAt(0)).getCountY();
            while (mFolderPagedView.getChildCount() > 1
                    && (mFolderPagedView.getChildCount() - 1) * perPage >= items.size()) {
                mFolderPagedView.removeViewAt(mFolderPagedView.getChildCount() - 1);
            }
        }
        mItemsInvalidated = true;
    }

    /**
     * Adds the app's view at its cell; in the iOS-like model its row tells the page and the row
     * on it.
     */
    private void addViewToContent(View v, ShortcutInfo item) {
        // Example with 3 rows per page: cellY 4 goes to page 1, row 1. That page must already
        // exist, which setupContentDimensions makes sure of before views are placed. The item's id
        // becomes the view's id, and -1 appends the view.
        CellLayout content = mContent;
        int cellY = item.cellY;
        if (mFolderPagedView != null) {
            int countY = ((CellLayout) mFolderPagedView.getChildAt(0)).getCountY();
            content = (CellLayout) mFolderPagedView.getChildAt(cellY / countY);
            cellY %= countY;
        }
        content.addViewToCellLayout(v, -1, (int) item.id,
                new CellLayout.LayoutParams(item.cellX, cellY, 1, 1), true);
    }

    /**
     * COLUMNS wide and as many rows as count apps need, each row a desktop cell high. In the
     * iOS-like model: pages of the folder grid the settings give, as many as count apps fill.
     */
    private void setupContentDimensions(int count) {
        // Pages are only ever added here; placeInReadingOrder removes the extra ones. The pager is
        // one page's rows tall.
        if (mFolderPagedView != null) {
            int countX = SettingData.getMaxFolderGridColumn(mLauncher);
            int countY = SettingData.getMaxFolderGridRow(mLauncher);
            while (mFolderPagedView.getChildCount() * countX * countY < Math.max(1, count)) {
                CellLayout page = new CellLayout(getContext());
                page.setGridSize(countX, countY);
                mFolderPagedView.addView(page);
            }
            ViewGroup.LayoutParams lp = mFolderPagedView.getLayoutParams();
            lp.height = countY * Launcher.getDeviceProfile().cellHeightPx;
            mFolderPagedView.setLayoutParams(lp);
            return;
        }
        // Rounds up, with at least one row: 9 apps give (9+3)/4 = 3 rows, and 0 apps give 1. The
        // height grows with the rows, so the ScrollView scrolls when the grid is taller than the
        // panel.
        int rows = Math.max(1, (count + COLUMNS - 1) / COLUMNS);
        if (mContent.getCountX() != COLUMNS || mContent.getCountY() != rows) {
            mContent.setGridSize(COLUMNS, rows);
        }
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        lp.height = rows * Launcher.getDeviceProfile().cellHeightPx;
        mContent.setLayoutParams(lp);
    }

    /** Saves each app's place and rank in reading order; the apps close up from the first cell. */
    void updateItemLocationsInDatabaseBatch() {
        // Ranks are taken from the order now on screen, which includes reorder moves.
        // placeInReadingOrder then sorts by them, unless the folder is name-sorted, so gaps close:
        // apps at ranks 0, 1 and 3 become 0, 1 and 2. Each is then saved at its cell with screen
        // 0.
        ArrayList<View> views = getItemsInReadingOrder();
        for (int rank = 0; rank < views.size(); rank++) {
            ((ItemInfo) views.get(rank).getTag()).rank = rank;
        }
        placeInReadingOrder(mInfo.contents);
        for (ShortcutInfo item : mInfo.contents) {
            LauncherModel.moveItemInDatabase(mLauncher, item, mInfo.id, 0, item.cellX, item.cellY);
        }
    }

    /** The panel in the folder's colour. */
    private void updateBackground() {
        // The colour is read from the settings on each call, so a change made in the colour dialog
        // shows when the window regains focus.
        GradientDrawable background = new GradientDrawable();
        background.setColor(SettingData.getFolderBackgroundColor(mLauncher));
        background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        mFolderView.setBackground(background);
    }

    /** Shows the folder; the open animation runs once it is laid out (Folder$18). */
    void animateOpen() {
        // bind must have run first. The alpha of 0 hides the folder until the animation draws it,
        // and posting waits until the folder has been laid out. It registers as a drop target
        // here, and onCloseComplete unregisters it.
        if (!isInSync()) {
            syncContent();
        }
        mFolderName.setText(mInfo.title);
        updateBackground();
        mClosing = false;
        mState = 1;
        setAlpha(0f);
        mDragController.addDropTarget(this);
        SettingData.setIsFolderOpen(mLauncher, true);
        post(new Folder$18(this));
    }

    /** Grows the folder out of its icon (Folder$15, Folder$9). */
    void completeRunnable() {
        // Skipped when animateClosed ran before the posted open got its turn.
        if (mClosing) {
            return;
        }
        Rect icon = new Rect();
        DragLayer dragLayer = mLauncher.getDragLayer();
        if (mFolderIcon != null) {
            dragLayer.getDescendantRectRelativeToSelf(mFolderIcon, icon);
        } else {
            // A folder without an icon grows from half its size in the middle.
            icon.set(dragLayer.getWidth() / 4, dragLayer.getHeight() / 4, dragLayer.getWidth() * 3 / 4,
                    dragLayer.getHeight() * 3 / 4);
        }
        setPivotX(icon.centerX());
        setPivotY(icon.centerY());
        // Starts at the icon's width over the drag layer's width: a 180 px icon on a 1080 px layer
        // starts at scale 1/6, and the fallback rectangle gives 0.5. Math.max guards against a
        // layer not yet measured.
        startScaleX = startScaleY = icon.width()
                / (float) Math.max(1, mLauncher.getDragLayer().getWidth());
        startTranslationX = startTranslationY = 0;
        startAlpha = 0;
        ValueAnimator open = ValueAnimator.ofFloat(0f, 1f);
        open.addUpdateListener(new Folder$15(this));
        open.addListener(new Folder$9(this));
        open.setDuration(ANIMATION_DURATION);
        // Hardware layers while it runs, taken off after it.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        mFolderView.setLayerType(LAYER_TYPE_HARDWARE, null);
        mContent.setLayerType(LAYER_TYPE_HARDWARE, null);
        postDelayed(new Folder$6(this), ANIMATION_DURATION);
        postDelayed(new Folder$8(this), ANIMATION_DURATION);
        if (mFolderPagedView != null) {
            mFolderPagedView.setLayerType(LAYER_TYPE_HARDWARE, null);
            postDelayed(new Folder$7(this), ANIMATION_DURATION);
        }
        open.start();
    }

    /** Shrinks the folder into its icon (Folder$16, Folder$10); then onCloseComplete takes it away. */
    void animateClosed() {
        // Renaming ends first, so a typed title is saved. Both alarms are cancelled so no reorder
        // or delayed close fires during the shrink.
        doneEditingFolderName();
        mClosing = true;
        mReorderAlarm.cancelAlarm();
        mOnExitAlarm.cancelAlarm();
        ValueAnimator close = ValueAnimator.ofFloat(1f, 0f);
        close.addUpdateListener(new Folder$16(this));
        // Folder$10 is told when hardware layers cannot be used, and Folder$17 is added only when
        // they can.
        boolean unableHardware = !isHardwareAccelerated();
        close.addListener(new Folder$10(this, unableHardware));
        if (!unableHardware) {
            close.addListener(new Folder$17(this));
        }
        close.setDuration(ANIMATION_DURATION);
        close.start();
    }

    /** After the open: the first app takes the focus. */
    static void focusFirstItem(Folder folder) {
        // Static so that the listener classes, which only hold the folder, can call it; an empty
        // folder moves the focus nowhere.
        ArrayList<View> items = folder.getItemsInReadingOrder();
        if (!items.isEmpty()) {
            items.get(0).requestFocus();
        }
    }

    /** After the close: the folder leaves the drag layer, its icon shows, and a drag's end runs. */
    static void onCloseComplete(Folder folder) {
        // Only one of the deferred drag end or the one-app and empty check runs here, never both;
        // with a drag still running and nothing deferred, onDropCompleted does that check later.
        folder.mClosing = false;
        folder.mState = 0;
        if (folder.getParent() instanceof ViewGroup) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        folder.mDragController.removeDropTarget(folder);
        SettingData.setIsFolderOpen(folder.mLauncher, false);
        if (folder.mFolderIcon != null) {
            folder.mFolderIcon.setVisibility(VISIBLE);
        }
        DragLayer dragLayer = folder.mLauncher.getDragLayer();
        // Walking from the last child down keeps earlier indices valid even if a dismiss takes its
        // view out of the drag layer.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            if (dragLayer.getChildAt(i) instanceof Cling) {
                ((Cling) dragLayer.getChildAt(i)).dismiss();
            }
        }
        if (folder.mDeferredAction != null) {
            folder.mDeferredAction.run();
        } else if (!folder.mDragInProgress) {
            folder.onClosedIdle();
        }
    }

    /**
     * Static entry points that let the listener classes reach the private reorder and the deferred
     * action.
     */
    static void reorderToTarget(Folder folder, int[] empty, int[] target) {
        folder.realTimeReorder(empty, target);
    }

    static void clearDeferredAction(Folder folder) {
        folder.mDeferredAction = null;
    }

    /** A closed folder holding one app asks whether to go; one left empty goes. */
    private void onClosedIdle() {
        // Read-only folders, which include every App Library folder and so every folder without an
        // icon, are never removed or questioned.
        if (isReadOnly()) {
            return;
        }
        if (mInfo.contents.size() == 1) {
            mLauncher.confirmRemoveSingleAppFolder(mInfo);
        } else if (mInfo.contents.isEmpty()) {
            LauncherModel.deleteItemFromDatabase(mLauncher, mInfo);
            CellLayout layout = mLauncher.mWorkspace.getParentCellLayoutForView(mFolderIcon);
            if (layout != null) {
                layout.removeView(mFolderIcon);
            }
        }
    }

    void sendCustomAccessibilityEvent(String text) {
        AccessibilityManager am = (AccessibilityManager) getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The focus event carries the given text and is sent only while accessibility is enabled.
        if (am != null && am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }

    /** The folder takes every touch beside its panel; a tap there closes it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a lift outside the panel's bounds closes the folder, so a press that starts outside
        // and lifts inside does not. Returning true for every event keeps touches from reaching
        // the views under the folder.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && (ev.getX() < mFolderView.getLeft()
                || ev.getX() >= mFolderView.getRight() || ev.getY() < mFolderView.getTop()
                || ev.getY() >= mFolderView.getBottom())) {
            mLauncher.closeFolder();
        }
        return true;
    }

    /** Back from a dialog the folder opened (add apps, colour): it shows what changed. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only when the folder is fully open and no drag is running; then changes made while
        // another window had the focus show.
        if (hasWindowFocus && mState == 2 && !mDragInProgress) {
            if (!isInSync()) {
                syncContent();
            }
            updateBackground();
            if (mFolderIcon != null) {
                mFolderIcon.setPreviewBackground(mInfo);
            }
        }
    }

    // Renaming

    @Override
    public void onClick(View v) {
        // Starts an edit only on the title, only once per edit, and never in a read-only folder.
        if (v == mFolderName && !mIsEditingName && !isReadOnly()) {
            mIsEditingName = true;
            mFolderName.showSoftInputFromWindow(mLauncher);
            mFolderName.selectAll();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mFolderName, 0);
            // The buttons fade away while the name is typed (Folder$21).
            for (View button : mButtons) {
                AlphaAnimation fade = new AlphaAnimation(1f, 0f);
                fade.setDuration(150);
                fade.setAnimationListener(new Folder$21(this, button));
                button.startAnimation(fade);
            }
        }
    }

    boolean isEditingName() {
        return mIsEditingName;
    }

    /** Ends renaming: the typed title is saved and shows on the icon. */
    void doneEditingFolderName() {
        // Does nothing when no edit is running, so animateClosed can call it every time.
        if (!mIsEditingName) {
            return;
        }
        mIsEditingName = false;
        // Whatever is in the field is saved, including an empty title.
        mInfo.title = mFolderName.getText().toString();
        LauncherModel.updateItemInDatabase(mLauncher, mInfo);
        mFolderIcon.updatePreview();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mFolderName.getWindowToken(), 0);
        mFolderName.clearFocus();
        // The title stops taking the focus until the next tap starts an edit again.
        mFolderName.setFocusable(false);
        for (View button : mButtons) {
            button.clearAnimation();
            button.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action ends the edit; returning true consumes it, and other actions go to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneEditingFolderName();
            return true;
        }
        return false;
    }

    // Dragging: a long press on an app drags it; its slot stays empty and the others make room
    // where the finger rests.

    @Override
    public boolean onLongClick(View v) {
        // A drag starts only when the folder is fully open, no name is being edited, the folder is
        // writable and the view holds an app.
        if (mState != 2 || mIsEditingName || isReadOnly() || !(v.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        ShortcutInfo item = (ShortcutInfo) v.getTag();
        mDragController.startDrag(v, this, item);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        // The dragged app's cell and rank become the empty slot. From here until the drop,
        // mInfo.contents counts only the other apps.
        mEmptyCell[0] = lp.cellX;
        mEmptyCell[1] = lp.cellY;
        mEmptyCellRank = readingRank(v);
        mCurrentDragInfo = item;
        mCurrentDragView = v;
        mDragInProgress = true;
        ((CellLayout) v.getParent().getParent()).removeView(v);
        mInfo.remove(item);
        mItemsInvalidated = true;
        return true;
    }

    /** Moves the apps between the empty and the target cell one slot towards the empty one. */
    private void realTimeReorder(int[] empty, int[] target) {
        // Example with 4 columns, empty (1,0) and target (2,1): from 1 to 6, step +1, so the views
        // at ranks 2 to 6 each move back one slot, starting 30 ms apart. When the target comes
        // before the empty slot, the walk runs backwards; when they are equal, nothing moves. The
        // target then becomes the new empty slot.
        int countX = mContent.getCountX();
        int from = empty[1] * countX + empty[0];
        int to = target[1] * countX + target[0];
        int step = to > from ? 1 : -1;
        int delay = 0;
        for (int rank = from + step; from != to && rank != to + step; rank += step) {
            View v = mContent.getChildAt(rank % countX, rank / countX);
            int dest = rank - step;
            if (v != null) {
                mContent.animateChildToPosition(v, dest % countX, dest / countX,
                        REORDER_ANIMATION_DURATION, delay, true, true);
                delay += 30;
            }
        }
        empty[0] = target[0];
        empty[1] = target[1];
        mEmptyCellRank = to;
        mItemsInvalidated = true;
    }

    @Override
    public boolean isDropEnabled() {
        // Drops are refused from the start of the close animation until it finishes.
        return !mClosing;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The panel's rectangle, not the whole folder, so moving beside the panel counts as
        // leaving it.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(mFolderView, outRect);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Only the folder's own drag of an app can land on it.
        return d.dragSource == this && d.dragInfo instanceof ShortcutInfo;
    }

    @Override
    public void onDragEnter(DragObject d) {
        mPreviousTargetCell[0] = -1;
        mOnExitAlarm.cancelAlarm();
    }

    @Override
    public void onDragOver(DragObject d) {
        if (mCurrentDragView == null) {
            return;
        }
        // d.x - d.xOffset is the dragged view's left edge, so this is its centre in drag layer
        // coordinates. The centre is mapped into the grid and scaled to a cell: with an 800 px
        // wide grid of 4 columns, x = 450 gives 450*4/800 = 2, clamped to the grid.
        int[] center = {d.x - d.xOffset + mCurrentDragView.getWidth() / 2,
                d.y - d.yOffset + mCurrentDragView.getHeight() / 2};
        int[] inScroll = center.clone();
        DragLayer dragLayer = mLauncher.getDragLayer();
        // In the iOS-like model: the page shown, after the pages before it.
        CellLayout content = mFolderPagedView != null ? mFolderPagedView.getCurrentCellLayout() : mContent;
        dragLayer.mapCoordInSelfToDescendent(content, center);
        int countX = content.getCountX();
        int countY = content.getCountY();
        int x = Math.max(0, Math.min(countX - 1, center[0] * countX / Math.max(1, content.getWidth())));
        int y = Math.max(0, Math.min(countY - 1, center[1] * countY / Math.max(1, content.getHeight())));
        int first = mFolderPagedView != null ? mFolderPagedView.indexOfChild(content) * countX * countY : 0;
        // The slots run from the first cell to one past the last app.
        mTargetRank = Math.min(first + y * countX + x, mInfo.contents.size());
        mTargetCell = new int[] {mTargetRank % countX, mTargetRank / countX};
        // The alarm is re-armed only when the cell changes, so the apps shift once the finger has
        // rested on one cell for REORDER_DELAY.
        if (mTargetCell[0] != mPreviousTargetCell[0] || mTargetCell[1] != mPreviousTargetCell[1]) {
            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setOnAlarmListener(mReorderAlarmListener);
            mReorderAlarm.setAlarm(REORDER_DELAY);
            mPreviousTargetCell[0] = mTargetCell[0];
            mPreviousTargetCell[1] = mTargetCell[1];
        }
        // At the scroll view's top or bottom edge its content scrolls.
        dragLayer.mapCoordInSelfToDescendent(mScrollView, inScroll);
        long now = SystemClock.uptimeMillis();
        // A made-up move event at the drag point drives the auto-scroll helper as if a finger were
        // on the ScrollView.
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, inScroll[0], inScroll[1], 0);
        mAutoScrollHelper.setEnabled(true);
        mAutoScrollHelper.onTouch(mScrollView, move);
        move.recycle();
    }

    /** Leaving the panel, unless by the drop, closes the folder after a moment (Folder$13). */
    @Override
    public void onDragExit(DragObject d) {
        // dragComplete means the exit came from the drop itself, so the folder only starts its
        // delayed close for a real exit.
        mAutoScrollHelper.setEnabled(false);
        if (!d.dragComplete) {
            mOnExitAlarm.setOnAlarmListener(new Folder$13(this));
            mOnExitAlarm.setAlarm(ON_EXIT_CLOSE_DELAY);
        }
        mReorderAlarm.cancelAlarm();
        mPreviousTargetCell[0] = -1;
    }

    /** The finger stayed out: the folder closes if the drag goes on (Folder$12). */
    void completeDragExit() {
        // Posted rather than run at once, so the close happens outside the alarm's callback.
        post(new Folder$12(this));
    }

    /** The app lands in its empty slot, where a pending reorder has put it first. */
    @Override
    public void onDrop(DragObject d) {
        // A pending reorder runs at once, so the empty slot is where the finger was when the app
        // was let go.
        if (mReorderAlarm.alarmPending()) {
            mReorderAlarm.cancelAlarm();
            mReorderAlarmListener.onAlarm();
        }
        putBackDraggedItem(d);
    }

    private void putBackDraggedItem(DragObject d) {
        View v = mCurrentDragView;
        ShortcutInfo item = mCurrentDragInfo;
        // In the paged model the cell is rebuilt from the empty slot's rank, with a row counted
        // across pages. In the scrolling grid a row is added when the other apps already fill
        // every cell.
        if (mFolderPagedView != null) {
            // The pages keep the empty slot by its rank (Folder$11).
            mEmptyCell[0] = mEmptyCellRank % getCountX();
            mEmptyCell[1] = mEmptyCellRank / getCountX();
        } else if (mInfo.contents.size() >= mContent.getCountX() * mContent.getCountY()) {
            setupContentDimensions(mInfo.contents.size() + 1);
        }
        // If a view already holds the empty cell, the scrolling grid looks for a free one and
        // writes it into mEmptyCell.
        if (mFolderPagedView == null && mContent.isOccupied(mEmptyCell[0], mEmptyCell[1])) {
            mContent.findCellForSpan(mEmptyCell, 1, 1);
        }
        item.cellX = mEmptyCell[0];
        item.cellY = mEmptyCell[1];
        addViewToContent(v, item);
        mInfo.add(item);
        mItemsInvalidated = true;
        // When the folder is open, the dragged image glides to the cell and the view shows at the
        // end; otherwise the image is dropped and the view shows at once.
        if (mState == 2 && !mClosing && d.dragView != null) {
            int[] at = new int[2];
            CellLayout content = (CellLayout) v.getParent().getParent();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            content.cellToPoint(lp.cellX, lp.cellY, at);
            mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(content, at);
            d.dragView.animateTo(at[0], at[1], REORDER_ANIMATION_DURATION, () -> v.setVisibility(VISIBLE));
        } else {
            if (d.dragView != null) {
                d.dragView.remove();
            }
            v.setVisibility(VISIBLE);
        }
    }

    /**
     * A drag from the folder ended. Dropped elsewhere, the app has left (its new view is the
     * target's); refused, it comes back. While the folder closes this waits (Folder$14).
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // While the folder is closing, the whole ending waits in Folder$14 until the close has
        // finished.
        if (mClosing) {
            mDeferredAction = new Folder$14(this, target, d, isFlingToDelete, success);
            return;
        }
        // After a successful drop elsewhere, the app stays out of mInfo, where onLongClick put it;
        // after a refused drop it is put back. A pending exit alarm means the finger had left the
        // panel, so the folder closes now.
        if (target != this) {
            if (success) {
                d.dragView.remove();
            } else {
                putBackDraggedItem(d);
            }
            if (mOnExitAlarm.alarmPending()) {
                mOnExitAlarm.cancelAlarm();
                mLauncher.closeFolder();
            }
            mLauncher.exitSpringLoadedDragModeDelayed(success, false);
        }
        mReorderAlarm.cancelAlarm();
        mDragInProgress = false;
        mCurrentDragInfo = null;
        mCurrentDragView = null;
        // Every app's rank and cell are saved, so the positions of a reorder or removal survive.
        updateItemLocationsInDatabaseBatch();
        mFolderIcon.updatePreview();
        // When the folder closed during the drag, onCloseComplete left the one-app and empty check
        // for this point.
        if (mState == 0 && !mClosing) {
            onClosedIdle();
        }
    }
}
