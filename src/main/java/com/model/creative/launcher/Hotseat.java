/*
 * Implements the launcher dock as a strip of pages, each a single-row or, when vertical,
 * single-column cell layout, plus an optional search bar that lives in the drag layer and follows
 * the dock's translation Y, alpha and visibility. The constructor fixes orientation and
 * background. setup must then supply the Launcher before setInsets, which resizes the dock and
 * places the search bar from window insets. setScreenNum builds the pages in an interleaved child
 * order that getCurLayout decodes, and items address a cell through screen ids of the form 1000 +
 * 100 × page + cell. Swipes across the strip become fling gestures whose actions come from a saved
 * string of five-field records.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.model.creative.launcher.blur.BlurDrawable;
import com.model.creative.launcher.gesture.FlingGesture;
import com.model.creative.launcher.setting.SearchDrawable;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.dock.ShapeDrawable;
import com.model.creative.launcher.util.GestureActionUtil;
import com.model.creative.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends PagedView2 implements Insettable, FlingGesture.FlingListener {

    /**
     * Static so the static cell helpers below can read the orientation; each constructed Hotseat
     * overwrites both fields from its own context's configuration.
     */
    private static boolean mIsLandscape;
    private static boolean mTransposeLayoutWithOrientation;
    /**
     * Blurred background built only in IS_IOS_LAUNCHER mode; attached and detached with the window
     * and sized in onLayout.
     */
    private BlurDrawable mBlurDrawable;
    /**
     * Holds the current page, refreshed by getOrderInHotseat and getCellYFromOrder before each
     * use.
     */
    private CellLayout mContent;
    private ShapeDrawable mDrawable;
    /**
     * When true, the blur gets zero corner radius and an empty blur rect.
     */
    private boolean mIPhone8Style;
    /**
     * Gap between the search bar and the bottom edge; setInsets halves it when a navigation height
     * is present.
     */
    private int mSearchBottomGap;
    private RectF mBlurRect = new RectF();
    private int mAllAppsButtonRank;
    private View mMicButtonView;
    private View mSearchButtonView;
    /**
     * Root of the search bar. It is added to the drag layer rather than to this view, so the
     * appearance overrides below forward changes to it.
     */
    private ViewGroup mSearchContainer;
    private RelativeLayout mSearchBody;
    Launcher mLauncher;
    /**
     * Insets from the previous setInsets call. Margins move by the difference, so starting from
     * the empty rect the first call applies the insets in full.
     */
    private Rect mInsets = new Rect();
    /**
     * Bottom inset as last applied by setInsets, also handed to the shape background.
     */
    public int mNavHeight = 0;

    /** 滑动手势Behavior */
    private final FlingGesture mFlingGesture;

    /**
     * True only in landscape with the transpose resource set. Pages then stack cells in a column
     * and every cell X is 0.
     */
    static boolean hasVerticalHotseat() {
        return mIsLandscape && mTransposeLayoutWithOrientation;
    }

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources r = context.getResources();
        mTransposeLayoutWithOrientation =
                r.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        mIsLandscape = context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        // mVertical selects the column setup in setScreenNum and the axis test in
        // determineGestureStart.
        mVertical = hasVerticalHotseat();
        mDeferScrollUpdate = false;
        setWillNotDraw(false);
        mContentIsRefreshable = false;
        setDataIsReady();
        mFlingGesture = new FlingGesture();
        mFlingGesture.setListener(this);

		// Runs before setup, so mLauncher is still null and setDrawable skips the page indicator
		// padding here.
		if (SettingData.getDockBgEnable(getContext())) {
			setDrawable();
		}

		// The search container does not exist yet, so only this view is hidden.
		if (Utilities.IS_IOS_LAUNCHER) {
			this.setVisibility(GONE);
		}
    }

    /**
     * Must run before setInsets, which reads mLauncher's resources. The search bar is created only
     * when enabled and the profile is not a vertical bar layout; it is inflated without attaching
     * and then added to the drag layer as a sibling of the dock.
     */
    public final void setup(Launcher launcher) {
        mLauncher = launcher;
        setOnKeyListener(new HotseatIconKeyEventListener());
        DeviceProfile grid = Launcher.getDeviceProfile();
        if (SettingData.isShowHotseatSearchBar(mLauncher) && !grid.isVerticalBarLayout()) {
            mSearchContainer = (ViewGroup) LayoutInflater.from(mLauncher).inflate(
                    R.layout.hotseat_qsb_container, this, false);
            mSearchBody = (RelativeLayout) mSearchContainer.findViewById(R.id.hotseat_search_qsb_rv);

            mSearchBottomGap = (int) getResources()
                    .getDimension(R.dimen.dynamic_grid_search_bottom_gap);
            if (mSearchContainer != null) {
                // The body background must stay a SearchDrawable for updateSearchBarColor to
                // recolor it.
                int searchBarColor = SettingData.getSearchBarColor(mLauncher);
                SearchDrawable drawable = new SearchDrawable(
                        getContext(), 1, searchBarColor, 1);
                mSearchBody.setBackgroundDrawable(drawable);
            }

            mSearchButtonView = mSearchContainer.findViewById(
                    R.id.hotseat_search_button_container);
            if (mSearchButtonView != null) {
                mSearchButtonView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLauncher != null) {
                            mLauncher.onSearchRequested();
                        }
                    }
                });
            }

            mMicButtonView = mSearchContainer.findViewById(
                    R.id.hotseat_voice_button_container);
            if (mMicButtonView != null) {
                mMicButtonView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLauncher != null) {
                            mLauncher.startVoice();
                        }
                    }
                });
            }
            mLauncher.getDragLayer().addView(mSearchContainer);
        }
    }

    /**
     * Recolors in place. It does nothing when setup made no search bar or when the body background
     * is no longer a SearchDrawable.
     */
    public final void updateSearchBarColor() {
        if (mSearchContainer != null) {
            int searchBarColor = SettingData.getSearchBarColor(mLauncher);
            Drawable background = mSearchBody.getBackground();
            if (background instanceof SearchDrawable) {
                ((SearchDrawable) background).setColor(searchBarColor);
            }
        }
    }

    /**
     * Saved dock gestures come in groups of five strings: item id, direction, action, then two
     * extra fields. Returns true when appId has a direction "3" record whose action is not "0".
     * Direction 3 is the one showDockSwipeAnimation plays the up animation for.
     */
    public static boolean isCellInfoWithGesture(Launcher launcher, long appId) {
        String[] allGuesturestringData = GestureActionUtil.initStringDataFirst(
                SettingData.getDockAppUpAndDown(launcher));
        if (allGuesturestringData != null) {
            for (int i = 0; i < allGuesturestringData.length; i += 5) {
                if (allGuesturestringData[i].equals(String.valueOf(appId))
                        && allGuesturestringData[i + 1].equals("3")
                        && !allGuesturestringData[i + 2].equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any exception, such as a null cell, a null tag or a tag that is not an ItemInfo, is
     * swallowed and -1 is returned; callers treat -1 as no item.
     */
    public static long getInfoId(CellLayout.CellInfo cellInfo) {
        long id = -1;
        try {
            ItemInfo info = (ItemInfo) cellInfo.cell.getTag();
            id = info.id;
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Pairs the blur drawable's attach here with its detach in onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBlurDrawable != null) {
            mBlurDrawable.attach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBlurDrawable != null) {
            mBlurDrawable.detach();
        }
    }

    /**
     * The blur rect spans the full width. Its bottom excludes the bottom padding unless the
     * navigation setting is on. Example: a 1080×300 dock with 48 px bottom padding and navigation
     * off gives (0, 0, 1080, 252). The top edge t is passed as the drawable's Y position.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final BlurDrawable drawer = mBlurDrawable;
        if (drawer != null && mLauncher != null) {
            if (mIPhone8Style) {
                mBlurRect.setEmpty();
            } else {
                boolean hasNav = SettingData.getNavigationEnable(mLauncher);
                int width = getWidth();
                int height = getHeight();
                int paddingLeft = 0;
                int paddingRight = 0;
                int paddingBottom = hasNav ? 0 : getPaddingBottom();
                mBlurRect.set(paddingLeft, 0, width - paddingRight, height - paddingBottom);
            }
            drawer.mRect.set(mBlurRect);
            drawer.setPositionY(t);
        }
    }

    /**
     * Rebuilds the background from settings on every call. The dock alpha setting is a
     * transparency percent: 40 maps to (100 − 40) / 100 × 255 = 153, 0 to fully opaque 255, and
     * 100 to 0.
     */
    public final void setDrawable() {
        if (SettingData.getDockBgEnable(getContext())) {
            Drawable backgroundDrawable;
            if (Utilities.IS_IOS_LAUNCHER) {
                DeviceProfile grid = LauncherAppState.getInstance().
                        getDynamicGrid().getDeviceProfile();
                // Corner radius scales with bar height, so a 200 px bar gives 70 px.
                float iphone8CornerRadius = grid.hotseatBarHeightPx * 0.35f;
                // getContext() must be the Launcher here or the cast throws.
                mBlurDrawable = ((Launcher) getContext()).mBlurWallpaperProvider.createDrawable
                        ((mIPhone8Style ? 0 : iphone8CornerRadius), 1);
                int alpha = (int) (((100 - SettingData.getDockBgAlpha(
                        getContext())) / 100f) * 255);
                mBlurDrawable.setAlpha(alpha);
                mBlurDrawable.mBlurEnabled = true;
                Rect padding = grid.getWorkspacePadding(grid.isLandscape ? 0 : 1);
                mBlurDrawable.setPadding(padding);
                backgroundDrawable = mBlurDrawable;
            } else {
                int shapNumber = SettingData.getDockBgShape(getContext());
                int colorNumber = SettingData.getDockBgColor(getContext());
                float alpha = SettingData.getDockBgAlpha(getContext());
                boolean navBarEnabled = SettingData.getNavigationEnable(getContext());
                mDrawable = new ShapeDrawable(getContext(), shapNumber, colorNumber,
                        (int) (((100 - alpha) / 100f) * 255), navBarEnabled);
                mDrawable.setIsSetting(false);
                // Uses the nav height from the last setInsets; setInsets pushes later changes to
                // this drawable itself.
                mDrawable.setNavHeight(mNavHeight);
                backgroundDrawable = mDrawable;
            }
            setBackgroundDrawable(backgroundDrawable);
            // With a background, the workspace page indicator gets 6 dp bottom padding; without
            // one its bottom padding returns to 0. Both only apply once setup has set mLauncher
            // and outside the vertical bar layout.
            if (mLauncher != null && !Launcher.getDeviceProfile().isVerticalBarLayout()) {
                if (mLauncher.mWorkspace != null && mLauncher.mWorkspace.getPageIndicator() != null) {
                    PageIndicator pageIndicator = mLauncher.mWorkspace.getPageIndicator();
                    pageIndicator.setPadding(pageIndicator.getPaddingLeft(), pageIndicator.getPaddingTop(),
                            pageIndicator.getPaddingRight(), Utilities.pxFromDp(6, getResources().getDisplayMetrics()));
                }
            }
        } else {
            setBackgroundDrawable(null);
            if (mLauncher != null && !Launcher.getDeviceProfile().isVerticalBarLayout()) {
                if (mLauncher.mWorkspace != null && mLauncher.mWorkspace.getPageIndicator() != null) {
                    PageIndicator pageIndicator = mLauncher.mWorkspace.getPageIndicator();
                    pageIndicator.setPadding(pageIndicator.getPaddingLeft(), pageIndicator.getPaddingTop(),
                            pageIndicator.getPaddingRight(), 0);
                }
            }
        }
    }

    /**
     * Applies only the change from the previous insets, so repeating a call with the same insets
     * leaves margins, padding and size as they are. Example: bottom goes from 0 to 48 px, so
     * bottom padding and height grow by 48; a second call with 48 adds 0.
     */
    @Override
    public final void setInsets(Rect insets) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.topMargin += insets.top - mInsets.top;
        lp.leftMargin += insets.left - mInsets.left;
        lp.rightMargin += insets.right - mInsets.right;
        boolean hasPermanentMenuKey = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
        String brand = Build.BRAND;
        LauncherAppState app = LauncherAppState.getInstance();
        boolean verticalBarLayout;
        if (app != null) {
            verticalBarLayout = app.getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        } else {
            verticalBarLayout = false;
        }
        // Devices with a permanent menu key, or of the one excluded brand, skip the bottom and
        // right handling and keep their old mNavHeight.
        if (!hasPermanentMenuKey && !"Meizu".equals(brand)) {
            // Needs mLauncher from setup. The value is replaced by insets.bottom below, so
            // mNavHeight ends as the bottom inset.
            mNavHeight = Utilities.getNavBarHeight(mLauncher.getResources());
            if (!verticalBarLayout) {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        getPaddingBottom() + (insets.bottom - mInsets.bottom));
                lp.height += insets.bottom - mInsets.bottom;
            } else {
                // With the insets on the right, padding and width grow by the change. The right
                // margin change made above is subtracted again, so the extra width covers the
                // inset instead of a margin.
                setPadding(getPaddingLeft(), getPaddingTop(),
                        getPaddingRight() + (insets.right - mInsets.right), getPaddingBottom());
                lp.width += insets.right - mInsets.right;
                lp.rightMargin -= insets.right - mInsets.right;
            }
            mNavHeight = insets.bottom;
            if (mDrawable != null) {
                mDrawable.setNavHeight(mNavHeight);
            }
        }
        if (mSearchContainer != null) {
            FrameLayout.LayoutParams searchLp = (FrameLayout.LayoutParams) mSearchContainer.getLayoutParams();
            searchLp.gravity = lp.gravity;
            searchLp.topMargin = lp.topMargin;
            // Bar bottom margin: with a gap of 16 and a nav height of 48 it is 48 + 8 = 56; with
            // no nav height it is 16.
            searchLp.bottomMargin = mNavHeight + (mNavHeight != 0 ? mSearchBottomGap / 2 : mSearchBottomGap);
        }
        boolean hasNavigationBar = Utilities.isHasNavigationBar(mLauncher);
        // In IS_IOS_LAUNCHER mode without a navigation bar, the dock's bottom margin is taken from
        // the left value of the workspace padding.
        if (app != null && Utilities.IS_IOS_LAUNCHER && !verticalBarLayout && !hasNavigationBar) {
            DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
            lp.bottomMargin = grid.getWorkspacePadding(grid.isLandscape ? 0 : 1).left;
        }
        // Must follow the assignment above because it reads lp.bottomMargin. It replaces the bar
        // bottom margin set earlier.
        if (mSearchContainer != null && Utilities.IS_IOS_LAUNCHER) {
            // The iOS dock sits low: the bar goes right above it and leaves its icons free.
            ((FrameLayout.LayoutParams) mSearchContainer.getLayoutParams()).bottomMargin =
                    lp.bottomMargin + lp.height;
        }
        // Baseline for the next call's differences.
        mInsets = insets;
    }

    /**
     * 设置hotseat页面
     *
     * @param screenCount the number of hotseat pages
     */
    public final void setScreenNum(int screenCount) {
        // Rebuilds every page from scratch, dropping the existing pages and their icons.
        removeAllViews();
        PagedView.LayoutParams layoutParams = new PagedView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        mAllAppsButtonRank = grid.hotseatAllAppsRank;
        if (screenCount > 0) {
            for (int i = 0; i < screenCount; ++i) {
                CellLayout cell = new HotseatCellLayout(mLauncher);
                // Odd pages are inserted at index 0 and even pages appended, since the child count
                // equals i then. Four pages give the child order p3, p1, p0, p2, and getCurLayout
                // rebuilds the same order.
                int rank = (i % 2 == 1) ? 0 : i;
                cell.setIsHotseat();
                if (mVertical) {
                    cell.setPadding(0, (int) ((grid.edgeMarginPx * 2
                                    * grid.hotseatWidthMarginScale) + grid.showTransparentStatusBarH),
                            0, (int) (grid.edgeMarginPx * 2 * grid.hotseatWidthMarginScale));
                } else {
                    float scale = grid.hotseatWidthMarginScale;
                    final Rect padding = grid.getWorkspacePadding(1);
                    cell.setPadding((int) (padding.left * scale), 0,
                            (int) (padding.right * scale), 0);
                }
                // Page ids follow the screen id scheme 1000 + 100 × page that
                // decodeScreenIdAndPageId splits and getLayoutByPageId reverses.
                cell.mHotseatScreenId = 1000 + 100 * i;
                // The per-page icon count comes from settings keyed by that id. It sets the
                // columns of a horizontal dock and the rows of a vertical one.
                int iconMatrixX = mVertical ? 1 : SettingData.getDockIconNum(
                        mLauncher, cell.mHotseatScreenId);
                int iconMatrixY = mVertical ?
                        SettingData.getDockIconNum(mLauncher, cell.mHotseatScreenId) : 1;
                cell.setGridSize(iconMatrixX , iconMatrixY);
                addView(cell, rank, layoutParams);
            }
            requestLayout();
        }
        // Only lowers the current page: with three pages left and page 4 current, it snaps to page
        // 2.
        if (mCurrentPage >= screenCount) {
            mCurrentPage = screenCount - 1;
            snapToPage(mCurrentPage);
        }
    }

    /**
     * Strips the encoded page, so rank 1203 becomes 203, then 3, then 3. Only the last digit stays
     * as the cell index, and a vertical dock always uses column 0.
     */
    static int getCellXFromOrder(int rank) {
        int hotseatIndex = rank;
        if (rank >= 1000) {
            int tmpHotseatIndex = rank % 1000;
            hotseatIndex = tmpHotseatIndex % 100;
            hotseatIndex = hotseatIndex % 10;
        }

        return hasVerticalHotseat() ? 0 : hotseatIndex;
    }

    /**
     * In a vertical dock index 0 is the bottom row: with 5 rows, index 0 gives row 4 and index 4
     * gives row 0.
     */
    static int getCellYFromOrderAndLayout(int rank, CellLayout layout) {
        int hotseatIndex = rank;
        if (rank >= 1000) {
            int tmpHotseatIndex = rank % 1000;
            hotseatIndex = tmpHotseatIndex % 100;
            hotseatIndex = hotseatIndex % 10;
        }
        if (hasVerticalHotseat()) {
            return layout.getCountY() - (hotseatIndex + 1);
        } else {
            return 0;
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is kept only in gesture modes; determineGestureStart measures the
        // swipe angle from it.
        if (Launcher.isGuesturesDock || Launcher.isGuesturesMakeCover) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mXDown = ev.getX();
                    mYDown = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // In the fling gesture touch state, every event goes to the fling detector and is consumed,
        // so the paging logic never sees it.
        if (mTouchState == TOUCH_STATE_FLING_GESTURE) {
            if (Launcher.isSideBar && !Launcher.isEnableAllowSwipeLeft) {
                mLauncher.getSlidingMenu().setEnabled(true);
            }
            mFlingGesture.ForwardTouchEvent(ev);
            // In IS_IOS_LAUNCHER mode the same event is forwarded a second time through the
            // overload that also takes a context.
            if (Utilities.IS_IOS_LAUNCHER) {
                mFlingGesture.ForwardTouchEvent(ev, getContext());
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public final void syncPageItems(int screen) {
        // Clears the page at that child index; no items are added back here.
        resetLayout(screen);
    }

    /**
     * Removes all views from the page at the given index.
     */
    final void resetLayout(int replaceScreen) {
        // replaceScreen is a child index, not a page id.
        CellLayout cell = (CellLayout) getChildAt(replaceScreen);
        cell.removeAllViewsInLayout();
    }

    /**
     * Walks every page's ShortcutAndWidgetContainer children and resets each folder icon's preview
     * background from its folder info.
     */
    final void refreshFolderIcon() {
        int childCount = getChildCount();
        for (int pageId = 0; pageId < childCount; pageId++) {
            CellLayout pageLayout = (CellLayout) getChildAt(pageId);
            int gridChildCount = pageLayout.getChildCount();
            for (int childId = 0; childId < gridChildCount; childId++) {
                View child = pageLayout.getChildAt(childId);
                if (child instanceof ShortcutAndWidgetContainer) {
                    ShortcutAndWidgetContainer layout = (ShortcutAndWidgetContainer) child;
                    int iconLayoutCount = layout.getChildCount();
                    for (int iconId = 0; iconId < iconLayoutCount; iconId++) {
                        child = layout.getChildAt(iconId);
                        if (child instanceof FolderIcon) {
                            FolderIcon folderIcon = (FolderIcon) child;
                            folderIcon.setPreviewBackground(folderIcon.getFolderInfo());
                            child.requestLayout();
                        }
                    }
                }
            }
        }
    }

    public final CellLayout getLayout() {
        return getCurLayout();
    }

    /**
     * index is a child index, which differs from the page id because of the interleaved order:
     * with two or more pages, child 0 is page 1.
     */
    final CellLayout getLayout(int index) {
        return (CellLayout) getChildAt(index);
    }

    /**
     * Inverse of the cell helpers: in a vertical dock with 5 rows, row y = 4 gives rank 0.
     */
    final int getOrderInHotseat(int x, int y) {
        int rank;
        mContent = getCurLayout();
        if (hasVerticalHotseat()) {
            rank = mContent.getCountY() - y - 1;
        } else {
            rank = x;
        }

        return rank;
    }

    /**
     * Same decoding as the static helper, but it counts rows on the current page.
     */
    final int getCellYFromOrder(int rank) {
        int hotseatIndex = rank;
        if (rank >= 1000) {
            int tmpHotseatIndex = rank % 1000;
            hotseatIndex = tmpHotseatIndex % 100;
            hotseatIndex = hotseatIndex % 10;
        }

        mContent = getCurLayout();
        if (hasVerticalHotseat()) {
            return mContent.getCountY() - (hotseatIndex + 1);
        } else {
            return 0;
        }
    }

    /**
     * Matches (mHotseatScreenId − 1000) / 100 against id, so id 2 finds the page created with
     * 1200. Returns null when no page matches.
     */
    final CellLayout getLayoutByPageId(int id) {
        int screenCount = getChildCount();
        for (int pageIndex = 0; pageIndex < screenCount; pageIndex++) {
            CellLayout layout = (CellLayout) getChildAt(pageIndex);
            if ((layout.mHotseatScreenId - 1000L) / 100L == id) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Rebuilds setScreenNum's insertion order to map the current child index to a page id. With
     * four pages the list is [3, 1, 0, 2], so current page 0 resolves to page id 3. The current
     * page must be a valid index into that list.
     */
    final CellLayout getCurLayout() {
        int curPageId = getCurrentPage();
        int screenCount = getChildCount();
        List<Integer> insertInterval = new ArrayList<Integer>();
        for (int i = 0; i < screenCount; ++i) {
            int rank = (i % 2 == 1) ? 0 : i;
            insertInterval.add(rank, i);
        }
        return getLayoutByPageId(insertInterval.get(curPageId));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only the page current at this call gets the listener; other pages and this view are not
        // given it.
        CellLayout cell = getCurLayout();
        cell.setOnLongClickListener(l);
    }

    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        // Long press is turned off while a page scrolls and back on in onPageEndMoving.
        setAllowLongPress(false);
        setLongClickable(false);
    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        setAllowLongPress(true);
        setLongClickable(true);
    }

    /**
     * Returns the item's id if any record exists for it, whatever its direction or action. Returns
     * -1 when the cell has no id or no record matches.
     */
    public static long getIsHaveGuesturesInfoId(Launcher launcher,
                                         CellLayout.CellInfo cellInfo) {
        long id = getInfoId(cellInfo);
        if (id == -1) {
            return -1;
        }
        String[] allGuesturestringData = GestureActionUtil.initStringDataFirst(SettingData
                .getDockAppUpAndDown(launcher));
        if (allGuesturestringData != null) {
            for (int i = 0; i < allGuesturestringData.length; i += 5) {
                if (allGuesturestringData[i].equals(String.valueOf(id))) {
                    return id;
                }
            }
        }
        return -1;
    }

    @Override
    public void setTranslationY(float translationY) {
        // Mirrors vertical moves onto the drag-layer search bar; setTranslationX below does not
        // forward to it.
        super.setTranslationY(translationY);
        if (mSearchContainer != null) {
            mSearchContainer.setTranslationY(translationY);
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (mSearchContainer != null) {
            mSearchContainer.setAlpha(alpha);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mSearchContainer != null) {
            mSearchContainer.setVisibility(visibility);
        }
    }

    /**
     * Splits an encoded screen id in place: 1203 gives combine 203, page 2 and cell 3, so screenId
     * becomes 3 and mCurrentHotseatPageId 2. Ids below 1000 are left unchanged.
     */
    public static void decodeScreenIdAndPageId(ItemInfo info) {
        if (info.screenId >= 1000) {
            int combine = (int) info.screenId % 1000;
            int pageId = combine / 100;
            int cellIndex = combine % 100;
            info.screenId = cellIndex % 10;
            info.mCurrentHotseatPageId = pageId;
        }
    }

    /**
     * Returns false on both branches.
     */
    public static boolean isAllAppsButtonRank() {
        if (AppsCustomizePagedView.DISABLE_ALL_APPS) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Touch-down position from onInterceptTouchEvent, used for the gesture angle.
     */
    private float mXDown;
    private float mYDown;

    @Override
    protected final void determineGestureStart(MotionEvent ev) {
        // A move mostly along the dock's pages starts paging through PagedView's own check; the
        // gesture modes below decide only the moves across them (the vertical flings).
        float along = Math.abs(mVertical ? ev.getY() - mDownMotionY : ev.getX() - mDownMotionX);
        float across = Math.abs(mVertical ? ev.getX() - mDownMotionX : ev.getY() - mDownMotionY);
        if (along >= across) {
            super.determineGestureStart(ev);
            return;
        }
        // Only the dock gesture modes look at moves across the strip; otherwise those moves start
        // nothing here.
        if (Launcher.isGuesturesDock || Launcher.isGuesturesMakeCover) {
            if (mLauncher.mWorkspace != null){
                // Ignores the move while the workspace is still switching state.
                if (!mLauncher.mWorkspace.isFinishedSwitchingState()){
                    return;
                }
            }
            float mXMove = 0;
            float mYMove = 0;
            // π/6 radians, which is 30°.
            float angle = 0.523598776f;
            mXMove = ev.getX();
            mYMove = ev.getY();
            float differenceX = mXMove - mXDown;
            final float absX = Math.abs(differenceX);
            final float absY = Math.abs(mYMove - mYDown);

            // A move with no vertical change has no angle here and is ignored.
            if (Float.compare(absY, 0) == 0) {
                return;
            }
            float gesturesAngle;
            // Angle from the vertical: 0 for a straight up or down move, approaching π/2 as the
            // move turns sideways.
            gesturesAngle = (float) Math.atan(absX / absY);

            // Once either axis passes the touch slop, the page's pending long press is cancelled,
            // even if no gesture starts.
            if (absX > mTouchSlop || absY > mTouchSlop) {
                cancelCurrentPageLongPress();
            }

            // Moves more than 60° from vertical start nothing.
            if (gesturesAngle > (2 * angle)) {
                return;
            }

            // Between 30° and 60° the threshold grows from 0.1: at 45°, c = √0.5 × 4 + 1 ≈ 3.83,
            // giving about 0.38, and at 60° it reaches 0.5. Below 30° the difference is negative
            // and the root is NaN, but that value is unused because that branch passes 0.1.
            float largeBarAbsY = 0.1f;
            float difference = gesturesAngle - angle;
            float c = (float) ((Math.sqrt(difference / angle) * 4.0f) + 1);
            largeBarAbsY = largeBarAbsY * c;

            if (gesturesAngle > angle) {
                super.determineGestureStart(ev, largeBarAbsY);
            } else {
                super.determineGestureStart(ev, 0.1f);
            }
        }
    }

    /**
     * Acts only in the fling gesture touch state and uses the cell recorded in the current page's
     * tag. In cover mode a folder not marked isMakefolder opens instead of running a gesture. Any
     * exception ends the fling silently.
     */
    @Override
    public final void OnFling(int direction) {
        if (mTouchState == TOUCH_STATE_FLING_GESTURE) {
            try {
                CellLayout layout = getCurLayout();
                if (layout != null && layout.getTag() != null &&
                        layout.getTag() instanceof CellLayout.CellInfo) {
                    CellLayout.CellInfo cellInfo =
                            (CellLayout.CellInfo) layout.getTag();
                    View clickedIcon = cellInfo.cell;
                    if (clickedIcon instanceof FolderIcon
                            && Launcher.isGuesturesMakeCover) {
                        FolderInfo folderInfo =
                                ((FolderIcon) clickedIcon).mFolder.mInfo;
                        if (!folderInfo.isMakefolder) {
                            FolderIcon folderIcon = (FolderIcon) clickedIcon;
                            mLauncher.handleFolderClick(folderIcon, true);
                            return;
                        }
                    }

                    long infoId = getInfoId(cellInfo);

                    if (infoId == -1) {
                        return;
                    }
                    getAnbleAndIsAction(direction, cellInfo,
                            mLauncher, infoId, null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs the first record whose id and direction match and whose action is not "0": it plays the
     * swipe animation, then starts the action through GestureActionUtil with the record's two
     * extra fields and the bundle, and returns true. Otherwise direction 3 opens all apps unless
     * ALL_APPS_PULL_UP or IS_IOS_LAUNCHER is set, and the result is false.
     */
    public static boolean getAnbleAndIsAction(int gesturesDir,
                                              CellLayout.CellInfo cellInfo, Launcher launcher, long infoId,
                                              Bundle bundle) {
        String saveGesturesString = SettingData
                .getDockAppUpAndDown(launcher);
        String[] allGuesturestringData = GestureActionUtil
                .initStringDataFirst(saveGesturesString);
        if (allGuesturestringData != null) {
            for (int i = 0; i < allGuesturestringData.length; i += 5) {
                if (allGuesturestringData[i].equals(String.valueOf(infoId))) {
                    if (allGuesturestringData[i + 1].equals(String
                            .valueOf(gesturesDir))) {
                        if (!allGuesturestringData[i + 2].equals("0")) {
                            showDockSwipeAnimation(cellInfo, gesturesDir, launcher);
                            GestureActionUtil.startGestureAction(9, launcher,
                                    GestureActionUtil.switchGuestureStringToInt(allGuesturestringData[i + 2]), allGuesturestringData[i + 3],
                                    allGuesturestringData[i + 4], bundle);
                            return true;
                        }
                    }
                }
            }
            if (gesturesDir == 3 && !Launcher.ALL_APPS_PULL_UP && !Utilities.IS_IOS_LAUNCHER) {
                launcher.showAllApps(true, true);
            }
            return false;
        } else {
            if (gesturesDir == 3 && !Launcher.ALL_APPS_PULL_UP && !Utilities.IS_IOS_LAUNCHER) {
                launcher.showAllApps(true, true);
            }
            return false;
        }

    }

    /**
     * Direction 3 plays the up animation and 4 the down one; any other value, a null cellInfo or a
     * null cell does nothing.
     */
    private static void showDockSwipeAnimation(final CellLayout.CellInfo cellInfo, int gestureType, final Launcher launcher) {
        if (cellInfo == null) {
            return;
        }
        Animation animation = null;
        switch (gestureType) {
            case 3:
                animation = AnimationUtils
                        .loadAnimation(launcher, R.anim.guestures_dock_up);
                break;
            case 4:
                animation = AnimationUtils
                        .loadAnimation(launcher, R.anim.guestures_dock_down);
                break;
        }
        if (animation == null || cellInfo.cell == null) {
            return;
        }

        // Restores the icon once the swipe animation has played
        final Runnable animChangeBackRun = new Runnable() {
            public void run() {
                View icon = cellInfo.cell;
                if (icon != null) {
                    icon.clearAnimation();
                }
            }
        };

        cellInfo.cell.startAnimation(animation);
        // The icon's animation is cleared 130 ms after it starts, through the window's handler.
        launcher.getWindow().getDecorView().getHandler()
                .removeCallbacks(animChangeBackRun);
        launcher.getWindow().getDecorView().getHandler()
                .postDelayed(animChangeBackRun, 130l);
    }

}
