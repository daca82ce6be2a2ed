package com.model.creative.launcher;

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

import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The home screen's pages of icons. Each page is a CellLayout known by its screen id; the order
 * of the ids is the order of the pages. Items are placed here on the pages or, for the dock's
 * container, on the dock's pages. With swiping left allowed, an empty page with id -301 sits
 * before the first page: reaching it opens search and the pages snap back.
 */
// Keep this class free of anonymous and inner classes other than the two enums: javac would name
// them Workspace$1, Workspace$2 ... and overwrite the classes of the files with those names.
public class Workspace extends PagedView {

    /** The id of the search page left of the first page. */
    static final long CUSTOM_CONTENT_SCREEN_ID = -301;

    enum State { NORMAL, SPRING_LOADED, OVERVIEW }

    /** An axis a view moves along, with the property that moves it. */
    enum Direction {
        Y(new Workspace$Direction$1()),
        X(new Workspace$Direction$2());

        final Property<View, Float> viewProperty;

        Direction(Property<View, Float> viewProperty) {
            this.viewProperty = viewProperty;
        }
    }

    static boolean mDoubleTapGestureOn;
    static boolean mSwipeGestureOn;

    public Launcher mLauncher;
    public int[] mTargetCell = new int[2];
    State mState = State.NORMAL;
    boolean mIsDragOccuring;
    boolean mAnimatingViewIntoPlace;
    boolean mReduceInfo;
    boolean mIsLandscape;
    /** Whether the last touch went down where the current page has no icon. */
    boolean mTabEmptySpace;
    CellLayout mHotseatCellLayout;
    QuickAction mQuickAction;
    float[] mOldBackgroundAlphas;
    float[] mNewBackgroundAlphas;

    private final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    private Launcher.CustomContentCallbacks mCustomContentCallbacks;
    private GestureDetector mDoubleTapDetector;
    private long mLastDetectorEventTime = -1;
    private int mLastDetectorAction = -1;
    private final Rect mTempRect = new Rect();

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
        Hotseat hotseat = launcher.getHotseat();
        if (hotseat != null && hotseat.getChildCount() > 0) {
            mHotseatCellLayout = hotseat.getLayout();
        }
        mDoubleTapDetector = new GestureDetector(getContext(), new Workspace$5(this));
        setPageIndicator((PageIndicator) launcher.findViewById(R.id.page_indicator));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTabEmptySpace = isEmptySpace(ev.getX(), ev.getY());
        }
        feedDoubleTapDetector(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        feedDoubleTapDetector(ev);
        return super.onTouchEvent(ev);
    }

    /** Hands the event to the double-tap detector once, though it may come here twice. */
    private void feedDoubleTapDetector(MotionEvent ev) {
        if (mDoubleTapDetector == null || (ev.getEventTime() == mLastDetectorEventTime
                && ev.getActionMasked() == mLastDetectorAction)) {
            return;
        }
        mLastDetectorEventTime = ev.getEventTime();
        mLastDetectorAction = ev.getActionMasked();
        mDoubleTapDetector.onTouchEvent(ev);
    }

    private boolean isEmptySpace(float x, float y) {
        View page = getPageAt(getCurrentPage());
        if (!(page instanceof CellLayout)) {
            return true;
        }
        ShortcutAndWidgetContainer container = ((CellLayout) page).getShortcutsAndWidgets();
        int pageX = (int) (x + getScrollX()) - page.getLeft() - container.getLeft();
        int pageY = (int) (y + getScrollY()) - page.getTop() - container.getTop();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            container.getChildAt(i).getHitRect(mTempRect);
            if (mTempRect.contains(pageX, pageY)) {
                return false;
            }
        }
        return true;
    }

    public CellLayout insertNewWorkspaceScreen(long screenId) {
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    public CellLayout insertNewWorkspaceScreen(long screenId, int insertIndex) {
        if (mWorkspaceScreens.containsKey(screenId)) {
            throw new IllegalStateException("Screen id " + screenId + " already exists");
        }
        int current = getCurrentPage();
        CellLayout newScreen = new CellLayout(getContext());
        mWorkspaceScreens.put(screenId, newScreen);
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
        for (Long screenId : new ArrayList<Long>(mScreenOrder)) {
            if (screenId == CUSTOM_CONTENT_SCREEN_ID) {
                continue;
            }
            removeView(mWorkspaceScreens.remove(screenId));
            mScreenOrder.remove(screenId);
        }
        setCurrentPage(0);
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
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
        return -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public ArrayList<Long> getScreenOrder() {
        return mScreenOrder;
    }

    /** The ids of the pages that are saved, in order: all but the search page. */
    private ArrayList<Long> getSavedScreenOrder() {
        ArrayList<Long> screenIds = new ArrayList<Long>();
        for (Long screenId : mScreenOrder) {
            if (screenId >= 0) {
                screenIds.add(screenId);
            }
        }
        return screenIds;
    }

    public boolean hasCustomContent() {
        return !mScreenOrder.isEmpty() && mScreenOrder.get(0) == CUSTOM_CONTENT_SCREEN_ID;
    }

    /** Puts the search page before the first page, when swiping left is allowed. */
    public void addCustomContentPage(Launcher.CustomContentCallbacks callbacks) {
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
        if (hadPages) {
            setCurrentPage(current + 1);
        }
    }

    @Override
    protected void onPageSwitched(int page) {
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
            ItemInfo decoded = new ItemInfo();
            decoded.screenId = screenId;
            Hotseat.decodeScreenIdAndPageId(decoded);
            layout = mLauncher.getHotseat().getLayoutByPageId(decoded.mCurrentHotseatPageId);
            if (layout == null) {
                return;
            }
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
        layout.addViewToCellLayout(child, -1, (int) info.id, lp, true);
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(this::showQuickAction);
    }

    public void addInScreenFromBind(View child, long container, long screenId, int x, int y,
            int spanX, int spanY) {
        addInScreen(child, container, screenId, x, y, spanX, spanY);
    }

    /** A long press on an app's icon opens its quick action menu. */
    private boolean showQuickAction(View icon) {
        ItemInfo info = (ItemInfo) icon.getTag();
        if (info.getIntent() == null || info.getIntent().getComponent() == null) {
            return false;
        }
        mQuickAction = new QuickAction(mLauncher, icon, info);
        post(new Workspace$27(this));
        return true;
    }

    void postBindRemainingPages() {
        post(new BindRemainingPagesRunnable(this));
    }

    /** Adds an empty page at the end, unless the last page is empty already. */
    void addExtraEmptyScreenOnDrag() {
        ArrayList<Long> screenIds = getSavedScreenOrder();
        CellLayout last = screenIds.isEmpty() ? null
                : mWorkspaceScreens.get(screenIds.get(screenIds.size() - 1));
        if (last == null || last.getShortcutsAndWidgets().getChildCount() > 0) {
            insertNewWorkspaceScreen(LauncherAppState.getLauncherProvider().generateNewScreenId());
            LauncherModel.updateWorkspaceScreenOrder(getContext(), getSavedScreenOrder());
        }
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    /** No change of state animates yet, so a switch is always finished. */
    public boolean isFinishedSwitchingState() {
        return true;
    }

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    /** The pages, then the dock's pages. */
    private ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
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

    /** Removes the icons, and the folders' apps, of the packages. */
    public void removeItemsByPackageName(ArrayList<String> packages) {
        HashSet<String> packageNames = new HashSet<String>(packages);
        HashSet<ItemInfo> infos = new HashSet<ItemInfo>();
        HashSet<ComponentName> componentNames = new HashSet<ComponentName>();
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
            LauncherModel.filterItemInfos(children.keySet(), new FolderChildrenFilter(this,
                    componentNames, folderAppsToRemove, childrenToRemove, children));

            for (Map.Entry<FolderInfo, ArrayList<ShortcutInfo>> entry : folderAppsToRemove.entrySet()) {
                for (ShortcutInfo info : entry.getValue()) {
                    entry.getKey().remove(info);
                    LauncherModel.deleteItemFromDatabase(getContext(), info);
                }
            }
            for (View child : childrenToRemove) {
                // Through the CellLayout, so that its cells are freed too.
                layoutParent.removeViewInLayout(child);
                LauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) child.getTag());
            }
            if (!childrenToRemove.isEmpty()) {
                layout.requestLayout();
                layout.invalidate();
            }
        }
        stripEmptyScreens();
    }

    /** Removes the pages that hold nothing, keeping at least one page besides the search page. */
    public void stripEmptyScreens() {
        int currentPage = getNextPage();
        int minScreens = hasCustomContent() ? 2 : 1;
        int pageShift = 0;
        boolean removed = false;
        for (Long screenId : new ArrayList<Long>(mScreenOrder)) {
            CellLayout layout = mWorkspaceScreens.get(screenId);
            if (screenId < 0 || layout.getShortcutsAndWidgets().getChildCount() > 0
                    || getChildCount() <= minScreens) {
                continue;
            }
            if (indexOfChild(layout) < currentPage) {
                pageShift++;
            }
            mWorkspaceScreens.remove(screenId);
            mScreenOrder.remove(screenId);
            removeView(layout);
            removed = true;
        }
        if (removed) {
            LauncherModel.updateWorkspaceScreenOrder(getContext(), getSavedScreenOrder());
            setCurrentPage(currentPage - pageShift);
        }
    }

    /** Saves where each icon of the page now is. */
    public void updateItemLocationsInDatabase(CellLayout cl) {
        long container = cl.mIsHotseat ? LauncherSettings.Favorites.CONTAINER_HOTSEAT
                : LauncherSettings.Favorites.CONTAINER_DESKTOP;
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
            if (cl.mIsHotseat) {
                // A dock item's screen id is its page's id plus its place on the page.
                itemScreenId = cl.mHotseatScreenId + (Hotseat.hasVerticalHotseat()
                        ? cl.getCountY() - lp.cellY - 1 : lp.cellX);
            }
            LauncherModel.moveItemInDatabase(getContext(), (ItemInfo) v.getTag(), container,
                    itemScreenId, lp.cellX, lp.cellY);
        }
    }
}
