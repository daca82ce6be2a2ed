/*
 * Keeps mWorkspaceScreens, mScreenOrder and the child views in step: every insert or removal of a
 * page touches all three, and only non-negative ids are saved, through getSavedScreenOrder. A drag
 * runs startDrag, then onDragOver for edge scrolling, then acceptDrop to choose mDragTargetLayout
 * and mTargetCell. onDrop then moves and saves the icon, and onDropCompleted clears the drag, or
 * waits until applyDeferredState when deferDropCompleted was called. animateToState moves between
 * the normal state and edit mode, and onTransitionEnd closes the change. Badge updates, lookups
 * and removals by package walk the pages first and the dock's pages after; setup must run first,
 * since most paths use mLauncher and mDragController.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.model.creative.launcher.gesture.FlingGesture;
import com.model.creative.launcher.notificationbadge.badge.PackageKey;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The home screen's pages of icons. Each page is a CellLayout known by its screen id; the order
 * of the ids is the order of the pages. Items are placed here on the pages or, for the dock's
 * container, on the dock's pages. With swiping left allowed, an empty page with id -301 sits
 * before the first page: reaching it opens search and the pages snap back.
 */
// Keep this class free of anonymous and inner classes other than the two enums and the
// ItemOperator interface: javac would name them Workspace$1, Workspace$2 ... and overwrite the
// classes of the files with those names.
public class Workspace extends PagedView implements DropTarget, DragSource {

    /** The id of the search page left of the first page. */
    static final long CUSTOM_CONTENT_SCREEN_ID = -301;

    /**
     * In this class mState is only ever set to NORMAL or OVERVIEW, by animateToState.
     */
    enum State { NORMAL, SPRING_LOADED, OVERVIEW }

    /** An axis a view moves along, with the property that moves it. */
    enum Direction {
        Y(new Workspace$Direction$1()),
        X(new Workspace$Direction$2());

        /**
         * Y's property is what setWorkspaceYTranslationAndAlpha uses to move the whole workspace.
         */
        final Property<View, Float> viewProperty;

        Direction(Property<View, Float> viewProperty) {
            this.viewProperty = viewProperty;
        }
    }

    /** A step of mapOverItems; returning true ends the walk. The folder's steps work here too. */
    public interface ItemOperator extends com.model.creative.launcher.ItemOperator {
    }

    static boolean mDoubleTapGestureOn;
    static boolean mSwipeGestureOn;

    public Launcher mLauncher;
    /**
     * The cell {cellX, cellY} found by acceptDrop, directly or through findDropCell, and read by
     * onDrop; onDrop relies on acceptDrop having run for the same drop.
     */
    public int[] mTargetCell = new int[2];
    /** The own widget whose setup screen runs; WorkspaceWidgetReceiver places it. */
    public PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so it only hears
     * replies while the workspace is attached.
     */
    private final WorkspaceWidgetReceiver mWidgetReceiver = new WorkspaceWidgetReceiver(this);
    State mState = State.NORMAL;
    /**
     * True from startDrag until onDropCompleted actually runs, not while that call is parked.
     */
    boolean mIsDragOccuring;
    boolean mAnimatingViewIntoPlace;
    boolean mReduceInfo;
    /**
     * Read once in the constructor; removeDraggedItem uses it to pick which dock count, rows or
     * columns, to save.
     */
    boolean mIsLandscape;
    /** Whether the last touch went down where the current page has no icon. */
    boolean mTabEmptySpace;
    /**
     * The dock page last worked on, set by setup, by addInScreen for dock items and by
     * removeCellToHotseat. It is null when the dock had no page at setup.
     */
    CellLayout mHotseatCellLayout;
    QuickAction mQuickAction;
    DragController mDragController;
    /**
     * The start and end background alpha of each page, indexed by child position when a fade
     * begins; every fade replaces both arrays.
     */
    float[] mOldBackgroundAlphas;
    float[] mNewBackgroundAlphas;
    /** Set while the workspace animates into edit mode; EditModeTransitionListener clears it. */
    static boolean isStartAnimationTOEditMode;
    /** How small the pages get in edit (overview) mode. */
    static final float OVERVIEW_SCALE = 0.8f;
    static final int OVERVIEW_TRANSITION_DURATION = 300;
    /**
     * True from the start of animateToState until onTransitionEnd.
     */
    private boolean mIsSwitchingState;
    /**
     * The running state change; it is cancelled when a new one starts and cleared in
     * onTransitionEnd.
     */
    private AnimatorSet mStateAnimation;

    /**
     * This map and the id list below are changed together with the view children. The list's order
     * is the children's order, and both hold the search page when there is one.
     */
    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    /**
     * Told through onShow when page 0, the search page, is reached.
     */
    private Launcher.CustomContentCallbacks mCustomContentCallbacks;
    private GestureDetector mDoubleTapDetector;
    /** A fling up on the desktop opens the all-apps drawer. */
    private final FlingGesture mSwipeUpDetector = new FlingGesture();
    /**
     * The time and action of the last event fed to the detectors, -1 before the first;
     * feedDoubleTapDetector uses them to skip a repeat.
     */
    private long mLastDetectorEventTime = -1;
    private int mLastDetectorAction = -1;
    /**
     * One scratch rectangle shared by isEmptySpace, getHitRectRelativeToDragLayer, onDragOver and
     * isOverHotseat; its contents never outlive the call that filled it.
     */
    private final Rect mTempRect = new Rect();

    /** How long a dropped icon takes to slide into its cell, in ms. */
    private static final int DROP_ANIMATION_DURATION = 250;
    /** How long the finger rests at a page's edge during a drag before the pages move on. */
    private static final int DRAG_SCROLL_DELAY = 500;
    /** The icon being dragged from its cell, and the page or dock page it would drop on. */
    private CellLayout.CellInfo mDragInfo;
    private CellLayout mDragTargetLayout;
    /** -1 or 1 while the finger rests at the left or right edge in a drag, else 0. */
    private int mDragScrollDirection;
    /**
     * A single instance, so removeCallbacks in setDragScrollDirection cancels exactly the pending
     * scroll.
     */
    private final Runnable mDragScrollRunnable = this::dragScroll;
    /** While the removal of a dropped item is asked, the end of the drag waits for the answer. */
    private boolean mDeferDropAfterRemove;
    /**
     * The parked onDropCompleted call with its arguments, run by applyDeferredState.
     */
    private DropCompletedRunnable mDeferredDropCompleted;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIsLandscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
        mDragController = launcher.getDragController();
        // The workspace registers itself as a drop target; getHitRectRelativeToDragLayer makes the
        // dock part of its area.
        mDragController.addDropTarget(this);
        Hotseat hotseat = launcher.getHotseat();
        // A dock with no pages leaves mHotseatCellLayout null until addInScreen or
        // removeCellToHotseat sets it.
        if (hotseat != null && hotseat.getChildCount() > 0) {
            mHotseatCellLayout = hotseat.getLayout();
        }
        mDoubleTapDetector = new GestureDetector(getContext(), new Workspace$5(this));
        mSwipeUpDetector.setListener(direction -> {
            // The swipe up opens all apps only in the normal state, with no drag under way and
            // outside iOS mode.
            if (direction == FlingGesture.UP && mState == State.NORMAL && !mDragController.isDragging()
                    && !Utilities.IS_IOS_LAUNCHER) {
                mLauncher.showAllApps(true, true);
            }
        });
        setPageIndicator((PageIndicator) launcher.findViewById(R.id.page_indicator));
        mPageIndicator.setColor(SettingData.getPageIndicatorColor(launcher));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided on the down event only, so a long press later in the same gesture
            // (onLongClickEmptySpace) sees where the finger went down.
            mTabEmptySpace = isEmptySpace(ev.getX(), ev.getY());
        }
        // Fed from both the intercept and the touch path; feedDoubleTapDetector drops the second
        // delivery of the same event.
        feedDoubleTapDetector(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        feedDoubleTapDetector(ev);
        return super.onTouchEvent(ev);
    }

    /** Hands the event to the double-tap and swipe-up detectors once, though it may come here twice. */
    private void feedDoubleTapDetector(MotionEvent ev) {
        // An event passed through onInterceptTouchEvent can reach onTouchEvent too, and the same
        // time and action mark it as already seen. For example, a down at time 1000 fed from the
        // intercept is skipped when onTouchEvent gets it. Before setup the detector is null and
        // nothing is fed.
        if (mDoubleTapDetector == null || (ev.getEventTime() == mLastDetectorEventTime
                && ev.getActionMasked() == mLastDetectorAction)) {
            return;
        }
        mLastDetectorEventTime = ev.getEventTime();
        mLastDetectorAction = ev.getActionMasked();
        mDoubleTapDetector.onTouchEvent(ev);
        mSwipeUpDetector.ForwardTouchEvent(ev);
    }

    private boolean isEmptySpace(float x, float y) {
        View page = getPageAt(getCurrentPage());
        if (!(page instanceof CellLayout)) {
            // Anything but a CellLayout counts as empty.
            return true;
        }
        ShortcutAndWidgetContainer container = ((CellLayout) page).getShortcutsAndWidgets();
        // Touch coordinates become the container's: add the scroll, since pages lie side by side,
        // then take off the page's and the container's offsets. x 50 with scroll 1080, page left
        // 1080 and container left 20 gives 30.
        int pageX = (int) (x + getScrollX()) - page.getLeft() - container.getLeft();
        int pageY = (int) (y + getScrollY()) - page.getTop() - container.getTop();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            // Hit rectangles are in the container's coordinates, which is why the point was
            // converted first.
            container.getChildAt(i).getHitRect(mTempRect);
            if (mTempRect.contains(pageX, pageY)) {
                return false;
            }
        }
        // No icon contains the point, so the touch is on empty space.
        return true;
    }

    public CellLayout insertNewWorkspaceScreen(long screenId) {
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    public CellLayout insertNewWorkspaceScreen(long screenId, int insertIndex) {
        // A screen id may be used only once; a repeat throws rather than leave two pages under one
        // key.
        if (mWorkspaceScreens.containsKey(screenId)) {
            throw new IllegalStateException("Screen id " + screenId + " already exists");
        }
        int current = getCurrentPage();
        CellLayout newScreen = new CellLayout(getContext());
        // A long press on the page itself, not on an icon, goes to onLongClickEmptySpace.
        newScreen.setOnLongClickListener(this::onLongClickEmptySpace);
        mWorkspaceScreens.put(screenId, newScreen);
        // Inserting at the same index in the list and in the children keeps the two in the same
        // order.
        mScreenOrder.add(insertIndex, screenId);
        addView(newScreen, insertIndex,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page shown stays in view, and the search page is never the one left showing.
        if (getChildCount() > 1 && insertIndex <= current) {
            setCurrentPage(current + 1);
        }
        if (hasCustomContent() && getCurrentPage() == 0 && getChildCount() > 1) {
            setCurrentPage(1);
        }
        return newScreen;
    }

    /** Removes every page but the search page. */
    public void removeAllWorkspaceScreens() {
        // A copy is walked, since entries are removed from mScreenOrder inside the loop.
        for (Long screenId : new ArrayList<Long>(mScreenOrder)) {
            if (screenId == CUSTOM_CONTENT_SCREEN_ID) {
                continue;
            }
            removeView(mWorkspaceScreens.remove(screenId));
            // screenId is a Long, so this is remove(Object): it removes the id, not the element at
            // that index.
            mScreenOrder.remove(screenId);
        }
        // Back to the first child, which is the search page when it is kept.
        setCurrentPage(0);
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        // Found by identity with a linear scan; a layout that is not one of these pages, such as a
        // dock page, gives -1.
        for (Map.Entry<Long, CellLayout> entry : mWorkspaceScreens.entrySet()) {
            if (entry.getValue() == layout) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public long getScreenIdForPageIndex(int index) {
        if (0 <= index && index < mScreenOrder.size()) {
            return mScreenOrder.get(index);
        }
        // -1 for an index outside the pages.
        return -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        // An unknown id yields a null page, which indexOfChild reports as -1.
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public ArrayList<Long> getScreenOrder() {
        // This is the live list, not a copy; changing it puts it out of step with the pages.
        return mScreenOrder;
    }

    /** The ids of the pages that are saved, in order: all but the search page. */
    private ArrayList<Long> getSavedScreenOrder() {
        ArrayList<Long> screenIds = new ArrayList<Long>();
        for (Long screenId : mScreenOrder) {
            // The search page's negative id is never saved.
            if (screenId >= 0) {
                screenIds.add(screenId);
            }
        }
        return screenIds;
    }

    public boolean hasCustomContent() {
        // The search page is recognised only at index 0.
        return !mScreenOrder.isEmpty() && mScreenOrder.get(0) == CUSTOM_CONTENT_SCREEN_ID;
    }

    /** Puts the search page before the first page, when swiping left is allowed. */
    public void addCustomContentPage(Launcher.CustomContentCallbacks callbacks) {
        // Nothing happens when the setting is off or the page is already there.
        if (!SettingData.getDesktopEnableAllowSwipeLeft(getContext()) || hasCustomContent()) {
            return;
        }
        int current = getCurrentPage();
        boolean hadPages = getChildCount() > 0;
        CellLayout customScreen = new CellLayout(getContext());
        mWorkspaceScreens.put(CUSTOM_CONTENT_SCREEN_ID, customScreen);
        mScreenOrder.add(0, CUSTOM_CONTENT_SCREEN_ID);
        addView(customScreen, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCustomContentCallbacks = callbacks;
        // Every page moved one place right; with no pages before, the current page is left alone.
        if (hadPages) {
            setCurrentPage(current + 1);
        }
    }

    @Override
    protected void onPageSwitched(int page) {
        // Reaching page 0 calls onShow and, when another page exists, snaps straight back to page
        // 1, so the search page never stays shown.
        if (page == 0 && hasCustomContent() && mCustomContentCallbacks != null) {
            mCustomContentCallbacks.onShow();
            if (getChildCount() > 1) {
                snapToPage(1);
            }
        }
    }

    /**
     * Places the icon. For the dock's container the screen id is encoded (see
     * Hotseat.decodeScreenIdAndPageId): it names the dock page and the icon's place on it.
     */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX,
            int spanY) {
        CellLayout layout;
        if (container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            // A scratch item used only to decode the screen id into a dock page id.
            ItemInfo decoded = new ItemInfo();
            decoded.screenId = screenId;
            Hotseat.decodeScreenIdAndPageId(decoded);
            layout = mLauncher.getHotseat().getLayoutByPageId(decoded.mCurrentHotseatPageId);
            // An unknown dock page here, or an unknown screen id below, leaves the child unplaced,
            // without error.
            if (layout == null) {
                return;
            }
            // On the dock, the x and y given are replaced by the place encoded in screenId.
            x = Hotseat.getCellXFromOrder((int) screenId);
            y = Hotseat.getCellYFromOrderAndLayout((int) screenId, layout);
            mHotseatCellLayout = layout;
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                return;
            }
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        // Params already of the cell type are updated in place, so a moved view keeps its params
        // object.
        if (genericLp instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        ItemInfo info = (ItemInfo) child.getTag();
        // Index -1 appends the view; the item's id is passed narrowed to int.
        layout.addViewToCellLayout(child, -1, (int) info.id, lp, true);
        child.setHapticFeedbackEnabled(false);
        // Every placed item starts a drag, and maybe the quick action menu, on a long press; its
        // haptic feedback is turned off.
        child.setOnLongClickListener(this::showQuickAction);
    }

    /** The size in pixels of an item spanning hSpan by vSpan cells of a page. */
    int[] estimateItemSize(int hSpan, int vSpan, boolean springLoaded) {
        DeviceProfile grid = Launcher.getDeviceProfile();
        // The span in cells times the cell size: 2 by 1 cells of 200 by 250 px give 400 by 250.
        return new int[] {hSpan * grid.cellWidthPx, vSpan * grid.cellHeightPx};
    }

    public void addInScreenFromBind(View child, long container, long screenId, int x, int y,
            int spanX, int spanY) {
        addInScreen(child, container, screenId, x, y, spanX, spanY);
    }

    /**
     * A long press on an icon starts dragging it and, for an app's icon, opens its quick action
     * menu, which closes once the finger moves the icon.
     */
    private boolean showQuickAction(View icon) {
        ItemInfo info = (ItemInfo) icon.getTag();
        // Only an item whose intent names a component gets the quick action menu.
        if (info.getIntent() != null && info.getIntent().getComponent() != null) {
            mQuickAction = new QuickAction(mLauncher, icon, info);
            post(new Workspace$27(this));
        }
        // The drag starts in every case, and returning true consumes the long press.
        startDrag(icon);
        return true;
    }

    void postBindRemainingPages() {
        post(new BindRemainingPagesRunnable(this));
    }

    // Drag and drop: the pages and the dock's pages are one drop target. A dragged icon goes to
    // the free area of its span nearest its middle on the dock page under the finger, or else on
    // the page shown; resting at the left or right edge moves the pages on.

    /** Starts dragging the icon; its cell counts as free while it moves. */
    void startDrag(View child) {
        CellLayout layout = getParentCellLayoutForView(child);
        // Nothing happens for a view on no page or dock page, before setup, or for a view without
        // an ItemInfo tag.
        if (layout == null || mDragController == null || !(child.getTag() instanceof ItemInfo)) {
            return;
        }
        ItemInfo info = (ItemInfo) child.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        CellLayout.CellInfo dragInfo = new CellLayout.CellInfo();
        dragInfo.cell = child;
        dragInfo.cellX = lp.cellX;
        dragInfo.cellY = lp.cellY;
        dragInfo.spanX = lp.cellHSpan;
        dragInfo.spanY = lp.cellVSpan;
        dragInfo.screenId = info.screenId;
        dragInfo.container = info.container;
        mDragInfo = dragInfo;
        // The icon's cells count as free during the drag, so it can land on or near its own place;
        // onDropCompleted takes them again when the drop fails.
        layout.markCellsAsUnoccupiedForView(child);
        mIsDragOccuring = true;
        // Spring-loaded mode comes first, then the drag controller starts with the workspace as
        // the source.
        mLauncher.enterSpringLoadedDragMode();
        mDragController.startDrag(child, this, info);
        post(new AddExtraEmptyScreenRunnable(this));
    }

    /** The view of the icon being dragged, or null. */
    View getDragCell() {
        return mDragInfo != null ? mDragInfo.cell : null;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    /** The pages and the dock. */
    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.getDescendantRectRelativeToSelf(this, outRect);
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat != null && hotseat.getVisibility() == VISIBLE) {
            dragLayer.getDescendantRectRelativeToSelf(hotseat, mTempRect);
            // The dock's rectangle is joined in, so drops over the dock come to the workspace.
            outRect.union(mTempRect);
        }
    }

    @Override
    public void onDragEnter(DropTarget.DragObject d) {
    }

    @Override
    public void onDragOver(DropTarget.DragObject d) {
        int direction = 0;
        // Over the dock, the pages never scroll.
        if (!isOverHotseat(d.x, d.y)) {
            mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, mTempRect);
            int zone = getResources().getDimensionPixelSize(R.dimen.drag_scroll_zone);
            // Within drag_scroll_zone of either side: with the workspace spanning 0 to 1080 and a
            // zone of 40, x 20 gives -1, x 1060 gives 1, anything else 0.
            if (d.x < mTempRect.left + zone) {
                direction = -1;
            } else if (d.x > mTempRect.right - zone) {
                direction = 1;
            }
        }
        // This is called with the same direction on every move, which setDragScrollDirection
        // ignores, so the wait is not restarted.
        setDragScrollDirection(direction);
    }

    @Override
    public void onDragExit(DropTarget.DragObject d) {
        setDragScrollDirection(0);
    }

    private void setDragScrollDirection(int direction) {
        if (direction != mDragScrollDirection) {
            mDragScrollDirection = direction;
            // Any pending scroll is cancelled first, so a new direction waits DRAG_SCROLL_DELAY
            // again.
            removeCallbacks(mDragScrollRunnable);
            if (direction != 0) {
                postDelayed(mDragScrollRunnable, DRAG_SCROLL_DELAY);
            }
        }
    }

    /**
     * Moves one page towards the edge the finger rests at, and again while it stays there; the
     * search page is never reached.
     */
    private void dragScroll() {
        // Counted from getNextPage, so a snap still running counts as done.
        int page = getNextPage() + mDragScrollDirection;
        int firstPage = hasCustomContent() ? 1 : 0;
        // At the first real page or the last page the scroll stops and is not posted again.
        if (mDragScrollDirection != 0 && page >= firstPage && page < getChildCount()) {
            snapToPage(page);
            // Waits for the snap and then another DRAG_SCROLL_DELAY before the next page.
            postDelayed(mDragScrollRunnable, PAGE_SNAP_ANIMATION_DURATION + DRAG_SCROLL_DELAY);
        }
    }

    private boolean isOverHotseat(int x, int y) {
        Hotseat hotseat = mLauncher.getHotseat();
        // A missing dock, a hidden one, or one without pages is never under the finger.
        if (hotseat == null || hotseat.getVisibility() != VISIBLE || hotseat.getChildCount() == 0) {
            return false;
        }
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(hotseat, mTempRect);
        return mTempRect.contains(x, y);
    }

    /**
     * The dock page under the finger, or else the page shown, when it has a free area of the
     * item's span: the one nearest the dragged icon's middle is written to mTargetCell. Null
     * otherwise.
     */
    private CellLayout findDropCell(DropTarget.DragObject d, View cell) {
        CellLayout layout;
        if (isOverHotseat(d.x, d.y)) {
            layout = mLauncher.getHotseat().getCurLayout();
        } else {
            View page = getPageAt(getNextPage());
            // The search page (negative id), or a page not in the map, takes no drop.
            if (!(page instanceof CellLayout) || getIdForScreen((CellLayout) page) < 0) {
                return null;
            }
            layout = (CellLayout) page;
        }
        // The dragged icon's middle in drag-layer coordinates: the finger minus its offset within
        // the drag view, plus half the icon. x 500 with offset 40 and width 120 gives 520.
        int[] center = {d.x - d.xOffset + cell.getWidth() / 2, d.y - d.yOffset + cell.getHeight() / 2};
        // Then into the layout's own coordinates, which findNearestVacantArea works in.
        mLauncher.getDragLayer().mapCoordInSelfToDescendent(layout, center);
        ItemInfo info = (ItemInfo) d.dragInfo;
        // The cell found goes into mTargetCell; when no free area of the span exists there, the
        // result is null.
        return layout.findNearestVacantArea(center[0], center[1], info.spanX, info.spanY, mTargetCell)
                ? layout : null;
    }

    /** Only an icon of the pages or the dock is taken; where no cell is free it is refused. */
    @Override
    public boolean acceptDrop(DropTarget.DragObject d) {
        if (d.dragInfo instanceof PendingAddItemInfo) {
            // An own widget from the edit panel: the page shown, at the cell under the finger.
            ItemInfo item = (ItemInfo) d.dragInfo;
            View page = getPageAt(getNextPage());
            // The full span must fit on the page shown; otherwise a toast and a refusal.
            if (!(page instanceof CellLayout) || !hasSpaceForWidget(this, item.spanX, item.spanY, item.spanX, item.spanY)) {
                Toast.makeText(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
                return false;
            }
            mDragTargetLayout = (CellLayout) page;
            // The finger itself, not the widget's middle, picks the nearest free cell.
            int[] xy = {d.x, d.y};
            mLauncher.getDragLayer().mapCoordInSelfToDescendent(mDragTargetLayout, xy);
            return mDragTargetLayout.findNearestVacantArea(xy[0], xy[1], item.spanX, item.spanY, mTargetCell);
        }
        // An app dragged out of a folder is taken too.
        View cell = d.dragSource instanceof Folder ? ((Folder) d.dragSource).mCurrentDragView
                : getDragCell();
        // For a folder's app the view is its view in the folder, for the workspace's own drag it
        // is the drag cell; with no view to measure, the drop is refused without a toast.
        if (cell == null) {
            return false;
        }
        mDragTargetLayout = findDropCell(d, cell);
        if (mDragTargetLayout == null) {
            Toast.makeText(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** Moves the icon to the cell acceptDrop found and saves its new place. */
    @Override
    public void onDrop(DropTarget.DragObject d) {
        if (d.dragInfo instanceof PendingAddItemInfo) {
            // Run at once with the page acceptDrop chose; nothing else of the drop is done here.
            new PendingAddItemRunnable(this, (PendingAddItemInfo) d.dragInfo, (ItemInfo) d.dragInfo,
                    LauncherSettings.Favorites.CONTAINER_DESKTOP, getIdForScreen(mDragTargetLayout)).run();
            return;
        }
        View cell = getDragCell();
        if (d.dragSource instanceof Folder) {
            // The app leaves the folder: it gets an icon of its own here.
            cell = mLauncher.createShortcut(this, (ShortcutInfo) d.dragInfo);
        }
        CellLayout layout = mDragTargetLayout;
        // info is taken from the view, so for a folder's app it is the tag of the new shortcut.
        ItemInfo info = (ItemInfo) cell.getTag();
        long container;
        long screenId;
        // A worked dock id: a horizontal dock page with id 1000 and target x 2 gives 1002; a
        // vertical one with 5 rows and target y 1 gives 1000 + 5 - 1 - 1, which is 1003.
        if (layout.mIsHotseat) {
            container = LauncherSettings.Favorites.CONTAINER_HOTSEAT;
            // A dock item's screen id is its page's id plus its place on the page.
            screenId = layout.mHotseatScreenId + (Hotseat.hasVerticalHotseat()
                    ? layout.getCountY() - mTargetCell[1] - 1 : mTargetCell[0]);
        } else {
            container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            screenId = getIdForScreen(layout);
        }
        // The view leaves its old page first, so addInScreen never adds a view that still has a
        // parent; a new shortcut has none.
        CellLayout oldLayout = getParentCellLayoutForView(cell);
        if (oldLayout != null) {
            oldLayout.removeView(cell);
        }
        // Saved before the view moves; for the dock, addInScreen then works x and y out of
        // screenId again.
        LauncherModel.moveItemInDatabase(getContext(), info, container, screenId, mTargetCell[0],
                mTargetCell[1]);
        addInScreen(cell, container, screenId, mTargetCell[0], mTargetCell[1], info.spanX,
                info.spanY);
        // Between the desktop and the dock an icon takes the sizes of the place it went to.
        if (cell instanceof BubbleTextView) {
            ((BubbleTextView) cell).applyPlaceSizes(layout, info);
        } else if (cell instanceof FolderIcon) {
            ((FolderIcon) cell).applyPlaceSizes(layout);
        }
    }

    /**
     * The drag is over: a moved or refused icon slides into its cell and shows, one dropped on
     * Remove is left to the removal. While the removal is asked this waits (applyDeferredState).
     */
    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
            boolean success) {
        if (mDeferDropAfterRemove) {
            // Every argument is kept, so the call can run unchanged later.
            mDeferredDropCompleted = new DropCompletedRunnable(this, target, d, isFlingToDelete,
                    success);
            return;
        }
        // Edge scrolling stops with the drag.
        setDragScrollDirection(0);
        View cell = getDragCell();
        // The drag state is cleared before anything else, so getDragCell returns null from here
        // on.
        mDragInfo = null;
        mDragTargetLayout = null;
        mIsDragOccuring = false;
        if (cell != null) {
            CellLayout layout = getParentCellLayoutForView(cell);
            if (target instanceof DeleteDropTarget && success) {
                // Until the removal is done or undone, the hidden icon keeps its cell.
                if (layout != null) {
                    layout.markCellsAsOccupiedForView(cell);
                }
                stripEmptyScreens();
            } else if (layout != null) {
                // A refused drop left the icon where it was, so its cells, freed by startDrag, are
                // taken again.
                if (!success) {
                    layout.markCellsAsOccupiedForView(cell);
                }
                animateViewIntoPlace(d.dragView, cell, layout);
            } else {
                // An icon that ended on no page drops its drag view and is simply shown.
                d.dragView.remove();
                cell.setVisibility(VISIBLE);
            }
        }
        post(new ExitSpringLoadedRunnable(this));
    }

    /** Slides the drag view onto the icon's cell, then shows the icon in it. */
    private void animateViewIntoPlace(DragView dragView, View cell, CellLayout layout) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.getLayoutParams();
        int[] position = new int[2];
        // The cell becomes a pixel position in the layout, then in the drag layer, where the drag
        // view moves.
        layout.cellToPoint(lp.cellX, lp.cellY, position);
        mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(layout, position);
        mAnimatingViewIntoPlace = true;
        // Hardware layers stay on until onPlaceAnimationDone.
        setChildrenLayersEnabled(true);
        Runnable onComplete = new ShowViewRunnable(this, cell, new PlaceViewRunnable(this));
        if (dragView != null) {
            dragView.animateTo(position[0], position[1], DROP_ANIMATION_DURATION, onComplete);
        } else {
            // Without a drag view there is nothing to slide, and the end runs at once.
            onComplete.run();
        }
    }

    /** The pages draw from hardware layers while a dropped icon slides over them. */
    private void setChildrenLayersEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
        }
    }

    /** Makes the end of the current drag wait until applyDeferredState. */
    void deferDropCompleted() {
        mDeferDropAfterRemove = true;
    }

    /** The removal was answered: the end of the drag that waited for it runs now. */
    static void applyDeferredState(Workspace workspace) {
        // Cleared before the run, so the parked onDropCompleted goes through instead of parking
        // itself again.
        workspace.mDeferDropAfterRemove = false;
        if (workspace.mDeferredDropCompleted != null) {
            workspace.mDeferredDropCompleted.run();
        }
    }

    /** The end of the drag that waited has run. */
    static void clearDeferredDrop(Workspace workspace) {
        workspace.mDeferredDropCompleted = null;
    }

    /** A dropped icon is in its place: the pages draw without layers again. */
    static void onPlaceAnimationDone(Workspace workspace) {
        workspace.setChildrenLayersEnabled(false);
    }

    /** The dock page shown loses a cell, an icon of it having gone; it keeps at least one. */
    void removeCellToHotseat() {
        CellLayout layout = mLauncher.getHotseat().getCurLayout();
        mHotseatCellLayout = layout;
        // A vertical dock loses a row and a horizontal one a column: 5 columns become 4, while 1
        // stays 1.
        if (Hotseat.hasVerticalHotseat()) {
            if (layout.getCountY() > 1) {
                layout.setGridSize(layout.getCountX(), layout.getCountY() - 1);
            }
        } else if (layout.getCountX() > 1) {
            layout.setGridSize(layout.getCountX() - 1, layout.getCountY());
        }
    }

    /**
     * Puts the dock page's icons next to each other from its first cell on, keeping their
     * order, and saves their places.
     */
    void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
        ArrayList<View> icons = new ArrayList<View>();
        for (int i = 0; i < container.getChildCount(); i++) {
            icons.add(container.getChildAt(i));
        }
        boolean vertical = Hotseat.hasVerticalHotseat();
        // A vertical dock counts from the bottom.
        icons.sort((a, b) -> {
            CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
            CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
            return vertical ? lb.cellY - la.cellY : la.cellX - lb.cellX;
        });
        for (int rank = 0; rank < icons.size(); rank++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icons.get(rank).getLayoutParams();
            // Rank r goes to column r, or on a vertical dock to row countY - r - 1: with 5 rows,
            // ranks 0 and 1 take rows 4 and 3.
            lp.cellX = vertical ? 0 : rank;
            lp.cellY = vertical ? layout.getCountY() - rank - 1 : 0;
        }
        // Marks the cells the icons now take.
        layout.setGridSize(layout.getCountX(), layout.getCountY());
        // Then every icon's new place is saved.
        updateItemLocationsInDatabase(layout);
    }

    /** Adds an empty page at the end, unless the last page is empty already. */
    void addExtraEmptyScreenOnDrag() {
        // Only saved pages count, so the search page is never taken as the last page.
        ArrayList<Long> screenIds = getSavedScreenOrder();
        CellLayout last = screenIds.isEmpty() ? null
                : mWorkspaceScreens.get(screenIds.get(screenIds.size() - 1));
        // With no saved page, or with icons on the last one, a new page gets a fresh id and the
        // order is saved.
        if (last == null || last.getShortcutsAndWidgets().getChildCount() > 0) {
            insertNewWorkspaceScreen(LauncherAppState.getLauncherProvider().generateNewScreenId());
            LauncherModel.updateWorkspaceScreenOrder(getContext(), getSavedScreenOrder());
        }
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    /** False while the workspace animates into or out of edit mode. */
    public boolean isFinishedSwitchingState() {
        return !mIsSwitchingState;
    }

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    /** A long press where the current page has no icon opens edit mode. */
    private boolean onLongClickEmptySpace(View page) {
        // mTabEmptySpace was set on this press's down event; a press on an icon, one before setup,
        // or one outside the normal state does nothing.
        if (!mTabEmptySpace || mLauncher == null || mState != State.NORMAL) {
            return false;
        }
        // Recorded on the launcher before edit mode opens.
        mLauncher.isLongClickEditMode = true;
        new Workspace$8(this).onClick(this);
        postDelayed(new Workspace$4(this), OVERVIEW_TRANSITION_DURATION);
        return true;
    }

    public void enterOverviewMode() {
        enterOverviewMode(true);
    }

    /** Edit mode: the pages shrink and show their backgrounds, the panel takes the dock's place. */
    public void enterOverviewMode(boolean animated) {
        // Already in edit mode, so nothing happens and the panel is not shown twice.
        if (mState == State.OVERVIEW) {
            return;
        }
        mLauncher.showOverviewPanel(animated);
        animateToState(State.OVERVIEW, animated);
    }

    public void exitOverviewMode(boolean animated) {
        // Outside edit mode, nothing happens.
        if (mState != State.OVERVIEW) {
            return;
        }
        mLauncher.hideOverviewPanel(animated);
        animateToState(State.NORMAL, animated);
    }

    /**
     * Scales the pages, fades their backgrounds and the dock, and ends with
     * EditModeTransitionListener; without animation all of it lands at once.
     */
    private void animateToState(State state, boolean animated) {
        if (mStateAnimation != null) {
            // An unfinished change is cancelled, so two animations never drive the scale and
            // alphas at once.
            mStateAnimation.cancel();
        }
        boolean overview = state == State.OVERVIEW;
        // The new state is set at the start, so isInOverviewMode is already true while the pages
        // shrink.
        mState = state;
        mIsSwitchingState = true;
        isStartAnimationTOEditMode = overview;
        if (mLauncher.mEditModePagedView != null) {
            mLauncher.mEditModePagedView.setInTransition(true);
        }
        float finalScale = overview ? OVERVIEW_SCALE : 1f;
        AnimatorSet anim = new AnimatorSet();
        anim.play(ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, finalScale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, finalScale)));
        if (overview) {
            // In the normal state no page shows its background, so they all rise together.
            ValueAnimator background = ValueAnimator.ofFloat(0f, 1f);
            background.addUpdateListener(new Workspace$6(this));
            anim.play(background);
        } else {
            // A page added in edit mode may still be fading in: each goes from its own alpha.
            int count = getChildCount();
            mOldBackgroundAlphas = new float[count];
            mNewBackgroundAlphas = new float[count];
            for (int i = 0; i < count; i++) {
                // Every child is cast, so each page must be a CellLayout.
                CellLayout cl = (CellLayout) getChildAt(i);
                mOldBackgroundAlphas[i] = cl.getBackgroundAlpha();
                mNewBackgroundAlphas[i] = 0f;
                ValueAnimator background = ValueAnimator.ofFloat(0f, 1f);
                background.addUpdateListener(new IndexedBackgroundAlphaListener(this, i, cl));
                anim.play(background);
            }
        }
        Hotseat hotseat = mLauncher.getHotseat();
        // The dock fades out for edit mode and back in for the normal state.
        ObjectAnimator hotseatAlpha = ObjectAnimator.ofFloat(hotseat, View.ALPHA, overview ? 0f : 1f);
        hotseatAlpha.addListener(new HotseatVisibilityListener(this, overview, hotseat));
        anim.play(hotseatAlpha);
        anim.addListener(new EditModeTransitionListener(this));
        // A duration of 0 plus end() right after start lands every value, and runs the end
        // listeners, before this method returns.
        anim.setDuration(animated ? OVERVIEW_TRANSITION_DURATION : 0);
        mStateAnimation = anim;
        anim.start();
        if (!animated) {
            anim.end();
        }
    }

    /** The change of state is over (EditModeTransitionListener). */
    void onTransitionEnd() {
        // isFinishedSwitchingState is true again from here.
        mIsSwitchingState = false;
        mStateAnimation = null;
        if (mLauncher.mEditModePagedView != null) {
            mLauncher.mEditModePagedView.setInTransition(false);
        }
    }

    /** Every page shows its background this much, 0 (none) to 1. */
    void setBackgroundAlpha(float alpha) {
        // Every page gets the same alpha.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(alpha);
        }
    }

    /** Fades every page's background from where it is to the given alpha. */
    void fadeBackgroundAlpha(float to) {
        int count = getChildCount();
        mOldBackgroundAlphas = new float[count];
        mNewBackgroundAlphas = new float[count];
        // One animator drives all the pages; each listener knows its page's index into the two
        // arrays.
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            mOldBackgroundAlphas[i] = cl.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = to;
            fade.addUpdateListener(new IndexedBackgroundAlphaUpdateListener(this, i, cl));
        }
        fade.setDuration(OVERVIEW_TRANSITION_DURATION);
        fade.start();
    }

    /** The page indicator above the dock. */
    void setHotseatPageIndicatorAlpha(float alpha) {
        if (mPageIndicator != null) {
            // Nothing happens without an indicator.
            mPageIndicator.setAlpha(alpha);
        }
    }

    void setWorkspaceYTranslationAndAlpha(float translation, float alpha) {
        // Moves and fades the workspace as one view.
        Direction.Y.viewProperty.set(this, translation);
        setAlpha(alpha);
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (isInOverviewMode()) {
            post(new Workspace$9(this));
        }
    }

    /** Adds an empty page after the current one and shows it; in edit mode its background fades in. */
    void addEmptyScreenBeforeSpecialScreen() {
        long screenId = LauncherAppState.getLauncherProvider().generateNewScreenId();
        // The new page goes right after the one shown and becomes the shown page through the snap
        // at the end; the order is saved first.
        int index = getCurrentPage() + 1;
        CellLayout screen = insertNewWorkspaceScreen(screenId, index);
        LauncherModel.updateWorkspaceScreenOrder(getContext(), getSavedScreenOrder());
        // Only in edit mode does the new page's background fade in, from 0 to 1.
        if (isInOverviewMode()) {
            ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
            fade.addUpdateListener(new BackgroundAlphaListener(this, screen, 0f, 1f));
            fade.setDuration(OVERVIEW_TRANSITION_DURATION);
            fade.start();
        }
        snapToPage(index);
    }

    /** Packs the current page's icons up and to the left, in reading order, and saves them. */
    void tidyByShakeLeftUp() {
        View page = getPageAt(getCurrentPage());
        if (!(page instanceof CellLayout)) {
            return;
        }
        CellLayout layout = (CellLayout) page;
        final int countX = layout.getCountX();
        ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
        ArrayList<View> items = new ArrayList<View>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Only icons and folders move; widgets stay and keep their cells.
            if (child instanceof BubbleTextView || child instanceof FolderIcon) {
                items.add(child);
            }
        }
        // Reading order is row times columns plus column, so with 4 columns the cell (1, 2) is 9.
        Collections.sort(items, (a, b) -> readingOrder(a, countX) - readingOrder(b, countX));
        int delay = 0;
        float step = 30f;
        for (View child : items) {
            int own = readingOrder(child, countX);
            // The first free cell before the icon's own; the icons before it have moved already.
            for (int k = 0; k < own; k++) {
                // Each icon moves at most once, to the first free cell before its own; an icon
                // with no free cell before it stays.
                if (!layout.isOccupied(k % countX, k / countX)) {
                    // Each move takes 150 ms and starts later than the one before.
                    layout.animateChildToPosition(child, k % countX, k / countX, 150, delay, true, true);
                    ((ItemInfo) child.getTag()).requiresDbUpdate = true;
                    // The stagger shrinks: moves start at 0, 30, 57, then 81 ms, each step nine
                    // tenths of the last.
                    delay = (int) (delay + step);
                    step = step * 0.9f;
                    break;
                }
            }
        }
        // Every icon of the page is saved, moved or not.
        updateItemLocationsInDatabase(layout);
    }

    private static int readingOrder(View child, int countX) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        return lp.cellY * countX + lp.cellX;
    }

    /** Puts the selected app icons in a new folder at the first one's place. */
    void createFolderWithDragviews() {
        ArrayList<View> icons = new ArrayList<View>();
        for (View v : mLauncher.mDragController.getSelectedViews()) {
            // Only app icons still on a page or dock page are used.
            if (v.getTag() instanceof ShortcutInfo && getParentCellLayoutForView(v) != null) {
                icons.add(v);
            }
        }
        // The selection is cleared whether or not a folder is made.
        mLauncher.mDragController.clearSelected();
        // Fewer than two apps make no folder.
        if (icons.size() >= 2) {
            // The folder takes the first icon's container, screen and cell; on the dock that
            // screenId is the encoded one, which addInScreen decodes.
            ShortcutInfo first = (ShortcutInfo) icons.get(0).getTag();
            long container = first.container;
            long screenId = first.screenId;
            int cellX = first.cellX;
            int cellY = first.cellY;
            ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
            for (View v : icons) {
                // The icons leave their pages first, so the first one's cell is free for the
                // folder's icon.
                getParentCellLayoutForView(v).removeView(v);
                contents.add((ShortcutInfo) v.getTag());
            }
            addFolder(container, screenId, cellX, cellY, getContext().getText(R.string.folder_name),
                    contents);
        }
        if (mLauncher.getEditItemInfo() != null) {
            mLauncher.getEditItemInfo().reShow();
        }
    }

    /** Saves a new folder holding the contents at the place, and puts its icon there. */
    FolderIcon addFolder(long container, long screenId, int cellX, int cellY, CharSequence title,
            ArrayList<ShortcutInfo> contents) {
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        // The apps are saved with folder.id as their container, screen 0, their rank as cellX and
        // 0 as cellY.
        LauncherModel.addItemToDatabase(getContext(), folder, container, screenId, cellX, cellY);
        for (int rank = 0; rank < contents.size(); rank++) {
            ShortcutInfo item = contents.get(rank);
            // Ranks follow the list order: 0, 1, 2 and so on.
            item.rank = rank;
            folder.add(item);
            LauncherModel.addOrMoveItemInDatabase(getContext(), item, folder.id, 0, rank, 0);
        }
        FolderIcon icon = FolderIcon.fromXml(mLauncher, this, folder, mLauncher.mIconCache);
        icon.setOnClickListener(mLauncher);
        // The folder icon always takes 1 by 1.
        addInScreen(icon, container, screenId, cellX, cellY, 1, 1);
        return icon;
    }

    /** The icon of the folder with the id, on a page or in the dock; null when there is none. */
    FolderIcon getFolderIconForId(int id) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // The first match wins; folders inside folders are not looked into.
                if (child instanceof FolderIcon && ((FolderIcon) child).getFolderInfo() != null
                        && ((FolderIcon) child).getFolderInfo().id == id) {
                    return (FolderIcon) child;
                }
            }
        }
        return null;
    }

    /** The pages, then the dock's pages. */
    private ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast, so each page must be a CellLayout.
            layouts.add((CellLayout) getChildAt(i));
        }
        // Before setup there is no launcher, and only the pages are returned.
        Hotseat hotseat = mLauncher != null ? mLauncher.getHotseat() : null;
        if (hotseat != null) {
            int hotseatCount = hotseat.getChildCount();
            for (int i = 0; i < hotseatCount; i++) {
                layouts.add(hotseat.getLayout(i));
            }
        }
        return layouts;
    }

    public CellLayout getParentCellLayoutForView(View v) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            // Returns the first page or dock page holding the view, or null when none does.
            if (layout.getShortcutsAndWidgets().indexOfChild(v) > -1) {
                return layout;
            }
        }
        return null;
    }

    public ArrayList<ShortcutAndWidgetContainer> getAllShortcutAndWidgetContainers() {
        ArrayList<ShortcutAndWidgetContainer> containers = new ArrayList<ShortcutAndWidgetContainer>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            containers.add(layout.getShortcutsAndWidgets());
        }
        return containers;
    }

    /**
     * Runs op on each item of the pages and the dock with its view, until op returns true. With
     * recurse, a folder's apps (with their views in the folder) take the place of the folder.
     */
    void mapOverItems(boolean recurse, com.model.creative.launcher.ItemOperator op) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View item = container.getChildAt(i);
                // Views without an ItemInfo tag are skipped.
                if (!(item.getTag() instanceof ItemInfo)) {
                    continue;
                }
                ItemInfo info = (ItemInfo) item.getTag();
                // With recurse, the folder itself is not passed to op, only its apps.
                if (recurse && info instanceof FolderInfo && item instanceof FolderIcon) {
                    for (View child : ((FolderIcon) item).mFolder.getItemsInReadingOrder()) {
                        if (op.evaluate((ItemInfo) child.getTag(), child)) {
                            // true from op ends the whole walk, not only the current folder or
                            // page.
                            return;
                        }
                    }
                } else if (op.evaluate(info, item)) {
                    return;
                }
            }
        }
    }

    /** Shows count as the badge of the package's icons and of the folders holding them. */
    public void updateIconBadge(String packageName, int count) {
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<Long>();
        // folderIds is shared by both walks: the recursive one reaches apps inside folders, the
        // flat one reaches the folder icons.
        mapOverItems(true, new Workspace$28(this, packageKey, packageName, count, folderIds));
        mapOverItems(false, new Workspace$29(this, folderIds, packageKey, packageName, count));
    }

    /** Shows the kept badges again on the icons of the packages, and on their folders. */
    public void updateIconBadges(Set<PackageKey> updated) {
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<Long>();
        // The same pair of walks as in updateIconBadge, with the set of updated packages in place
        // of one name and count.
        mapOverItems(true, new Workspace$30(this, packageKey, updated, folderIds));
        mapOverItems(false, new Workspace$31(this, folderIds));
    }

    /** Removes the icons, and the folders' apps, of the packages. */
    public void removeItemsByPackageName(ArrayList<String> packages) {
        // A set, for quick lookup by the filter.
        HashSet<String> packageNames = new HashSet<String>(packages);
        HashSet<ItemInfo> infos = new HashSet<ItemInfo>();
        HashSet<ComponentName> componentNames = new HashSet<ComponentName>();
        // Folders are collected as their FolderInfo; their apps are left to the filter.
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof ItemInfo) {
                    infos.add((ItemInfo) tag);
                }
            }
        }
        // componentNames goes in empty and is filled by the filter before it is used.
        LauncherModel.filterItemInfos(infos, new ComponentNameFilter(this, packageNames,
                componentNames));
        removeItemsByComponentName(componentNames);
    }

    /**
     * Removes the icons, and the folders' apps, of the components, with their rows in the
     * database, then the pages left empty.
     */
    public void removeItemsByComponentName(HashSet<ComponentName> componentNames) {
        for (CellLayout layoutParent : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer layout = layoutParent.getShortcutsAndWidgets();
            // For each page, every item's view keyed by its info, so the filter can hand back
            // views.
            HashMap<ItemInfo, View> children = new HashMap<ItemInfo, View>();
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = layout.getChildAt(i);
                if (view.getTag() instanceof ItemInfo) {
                    children.put((ItemInfo) view.getTag(), view);
                }
            }
            ArrayList<View> childrenToRemove = new ArrayList<View>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove =
                    new HashMap<FolderInfo, ArrayList<ShortcutInfo>>();
            // The filter fills folderAppsToRemove and childrenToRemove, both passed in empty.
            LauncherModel.filterItemInfos(children.keySet(), new FolderChildrenFilter(this,
                    componentNames, folderAppsToRemove, childrenToRemove, children));

            for (Map.Entry<FolderInfo, ArrayList<ShortcutInfo>> entry : folderAppsToRemove.entrySet()) {
                for (ShortcutInfo info : entry.getValue()) {
                    // Apps leave their folder's info and the database; the folder itself stays.
                    entry.getKey().remove(info);
                    LauncherModel.deleteItemFromDatabase(getContext(), info);
                }
            }
            for (View child : childrenToRemove) {
                // Through the CellLayout, so that its cells are freed too.
                layoutParent.removeViewInLayout(child);
                LauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) child.getTag());
            }
            // Layout and redraw happen only for a page that lost something.
            if (!childrenToRemove.isEmpty()) {
                layout.requestLayout();
                layout.invalidate();
            }
        }
        // Empty pages are removed once, after every page was handled.
        stripEmptyScreens();
    }

    /** Removes the pages that hold nothing, keeping at least one page besides the search page. */
    public void stripEmptyScreens() {
        // getNextPage is used, so a page being snapped to counts as the current one.
        int currentPage = getNextPage();
        // With the search page, two children must remain, so at least one real page is always
        // kept.
        int minScreens = hasCustomContent() ? 2 : 1;
        int pageShift = 0;
        boolean removed = false;
        for (Long screenId : new ArrayList<Long>(mScreenOrder)) {
            CellLayout layout = mWorkspaceScreens.get(screenId);
            // Skipped are the search page, any page with items, and every page once only
            // minScreens children are left.
            if (screenId < 0 || layout.getShortcutsAndWidgets().getChildCount() > 0
                    || getChildCount() <= minScreens) {
                continue;
            }
            // Each removed page left of the current one shifts it: with [search, A, empty B, C]
            // and C current at 3, B goes and the current page becomes 2, still C.
            if (indexOfChild(layout) < currentPage) {
                pageShift++;
            }
            mWorkspaceScreens.remove(screenId);
            // remove(Object) on a Long, not removal by index.
            mScreenOrder.remove(screenId);
            removeView(layout);
            removed = true;
        }
        if (removed) {
            // The order is saved and the current page moved only when something was removed.
            LauncherModel.updateWorkspaceScreenOrder(getContext(), getSavedScreenOrder());
            setCurrentPage(currentPage - pageShift);
        }
    }

    /** Saves where each icon of the page now is. */
    public void updateItemLocationsInDatabase(CellLayout cl) {
        long container = cl.mIsHotseat ? LauncherSettings.Favorites.CONTAINER_HOTSEAT
                : LauncherSettings.Favorites.CONTAINER_DESKTOP;
        // A dock page is not in the map and gives -1; dock items get their own id below.
        long screenId = getIdForScreen(cl);
        ShortcutAndWidgetContainer children = cl.getShortcutsAndWidgets();
        int count = children.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = children.getChildAt(i);
            if (!(v.getTag() instanceof ItemInfo)) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            long itemScreenId = screenId;
            // The same encoding as onDrop: on a vertical dock with 4 rows, cellY 0 gives the page
            // id plus 3.
            if (cl.mIsHotseat) {
                // A dock item's screen id is its page's id plus its place on the page.
                itemScreenId = cl.mHotseatScreenId + (Hotseat.hasVerticalHotseat()
                        ? cl.getCountY() - lp.cellY - 1 : lp.cellX);
            }
            // Every item is saved, and its requiresDbUpdate, which tidyByShakeLeftUp sets, is
            // cleared.
            LauncherModel.moveItemInDatabase(getContext(), (ItemInfo) v.getTag(), container,
                    itemScreenId, lp.cellX, lp.cellY);
            ((ItemInfo) v.getTag()).requiresDbUpdate = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(mWidgetReceiver, KKWidgetFactory.replyFilter());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the view detaches, pairing the registration in onAttachedToWindow.
        getContext().unregisterReceiver(mWidgetReceiver);
        super.onDetachedFromWindow();
    }

    /** Whether the current page has room for the span, or at least for the minimum span. */
    static boolean hasSpaceForWidget(Workspace workspace, int spanX, int spanY, int minSpanX, int minSpanY) {
        View page = workspace.getPageAt(workspace.getCurrentPage());
        // Either the full span or the minimum span must fit: a 4 by 2 widget with a 2 by 2 minimum
        // passes where only 2 by 2 is free.
        return page instanceof CellLayout && (((CellLayout) page).findCellForSpan(null, spanX, spanY)
                || ((CellLayout) page).findCellForSpan(null, minSpanX, minSpanY));
    }

    /** Places the own widget on the current page, at the cell or else a free one. */
    static boolean addKKWidget(Workspace workspace, LauncherAppWidgetInfo widgetInfo,
            PendingAddKKWidgetInfo pending, int[] cell) {
        // The placing is done by KKWidgetFactory.place with the launcher.
        return KKWidgetFactory.place(workspace.mLauncher, widgetInfo, pending, cell);
    }
}
