/*
 * Works out the home screen's pixel sizes once, from the configuration, the display and the saved
 * settings. The constructor reads the display sizes and grid counts first. It then computes the
 * workspace padding, which needs the margin and bar heights already loaded, and from that the cell
 * and icon sizes. layout later applies the same padding, plus an optional search bar under the
 * dock, to the workspace, dock and page indicator views. Landscape on a phone moves the dock to a
 * bar at the right edge; tablets keep it at the bottom.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * The sizes of the home screen on this device: the desktop grid, the dock and the icons.
 */
public class DeviceProfile {
    /**
     * These are floats so the cell size divisions below are done in floating point before the
     * result is cut to int.
     */
    public float numRows;
    public float numColumns;
    public int numHotseatIcons;
    /** The folder and drawer grids as the settings chose them. */
    public int folderNumRows, folderNumColumns, allAppsPortraitGridNumRows, allAppsPortraitGridNumCols,
            allAppsLandscapeGridNumRows, allAppsLandscapeGridNumCols;
    public int iconSizePx;
    public int iconTextSizePx;
    public int cellWidthPx;
    public int cellHeightPx;
    public int hotseatBarHeightPx;
    public int hotseatAllAppsRank;
    public int edgeMarginPx;
    /** The height of the status bar the desktop leaves free at its top. */
    public int showTransparentStatusBarH;
    /** The whole display. */
    public int widthPx;
    public int heightPx;
    /** The part of the display the launcher's window gets. */
    public int availableWidthPx;
    public int availableHeightPx;
    /** Scales the margins of the dock's cells. */
    public float hotseatWidthMarginScale;
    public boolean isLandscape;

    private final boolean mIsTablet;
    private final int mPageIndicatorHeightPx;

    public DeviceProfile(Context context) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 600dp as the smallest width is the standard Android boundary between phone and tablet
        // layouts.
        mIsTablet = config.smallestScreenWidthDp >= 600;

        // The real size includes the system bars, while the DisplayMetrics sizes below cover only
        // the window's area.
        Point realSize = new Point();
        ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY)
                .getRealSize(realSize);
        widthPx = realSize.x;
        heightPx = realSize.y;
        availableWidthPx = dm.widthPixels;
        availableHeightPx = dm.heightPixels;

        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);
        numHotseatIcons = SettingData.getDockIconNum(context, 1000);
        // Integer division puts the rank in the middle: 5 icons give 2 and 4 icons give 2.
        hotseatAllAppsRank = numHotseatIcons / 2;
        hotseatWidthMarginScale = 1f;

        // The padding computed below uses these four sizes, so they must be loaded before
        // getWorkspacePadding is called.
        edgeMarginPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        hotseatBarHeightPx = res.getDimensionPixelSize(R.dimen.hotseat_height);
        mPageIndicatorHeightPx = res.getDimensionPixelSize(R.dimen.page_indicator_height);
        showTransparentStatusBarH = res.getDimensionPixelSize(R.dimen.status_bar_height);

        Rect padding = getWorkspacePadding(isLandscape ? 0 : 1);
        // For example, with a portrait window 1080px wide, edge margins of 16px and 4 columns,
        // each cell is (1080 - 32) / 4 = 262px wide.
        cellWidthPx = (int) ((availableWidthPx - padding.left - padding.right) / numColumns);
        int pageCellHeightPx = (int) ((availableHeightPx - padding.top - padding.bottom) / numRows);
        iconTextSizePx = res.getDimensionPixelSize(R.dimen.dynamic_grid_icon_text_size);
        // A cell holds the icon and a line of label under it; cellHeightPx is that content's height,
        // which the page's taller cells centre.
        iconSizePx = Math.min(res.getDimensionPixelSize(R.dimen.dynamic_grid_icon_size),
                Math.min(cellWidthPx, pageCellHeightPx - 2 * iconTextSizePx));
        // Continuing the example, a page cell 300px high with 28px text leaves 300 - 56 = 244px.
        // With a 144px icon dimen the icon is min(144, min(262, 244)) = 144, and cellHeightPx is
        // 144 + 56 = 200.
        cellHeightPx = iconSizePx + 2 * iconTextSizePx;
    }

    /** In landscape a phone shows the dock as a bar at the right edge. */
    public boolean isVerticalBarLayout() {
        return isLandscape && !mIsTablet;
    }

    /**
     * What the desktop's pages leave free at each edge of the window: the status bar at the top,
     * the dock and the page indicator at the bottom (or the dock at the right in a vertical bar
     * layout) and the edge margins.
     *
     * @param orientation 0 for landscape, 1 for portrait
     */
    public Rect getWorkspacePadding(int orientation) {
        Rect padding = new Rect();
        // Only a phone in landscape gets the right-hand dock padding; a tablet in landscape falls
        // through to the portrait layout.
        if (orientation == 0 && !mIsTablet) {
            padding.set(edgeMarginPx, showTransparentStatusBarH, hotseatBarHeightPx, mPageIndicatorHeightPx);
        } else {
            padding.set(edgeMarginPx, showTransparentStatusBarH, edgeMarginPx,
                    hotseatBarHeightPx + mPageIndicatorHeightPx);
        }
        return padding;
    }

    /** Sizes and places the desktop, the dock and the page indicator of the launcher's layout. */
    public void layout(Launcher launcher) {
        boolean verticalBar = isVerticalBarLayout();
        Rect padding = getWorkspacePadding(isLandscape ? 0 : 1);
        // The dock's search bar sits under the dock, which moves up to make room for it.
        Resources res = launcher.getResources();
        // In the vertical bar layout the search bar is never reserved, so searchBar is 0 there.
        int searchBar = SettingData.isShowHotseatSearchBar(launcher) && !verticalBar
                ? res.getDimensionPixelSize(R.dimen.hotseat_search_bar_height)
                + res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bottom_gap) : 0;

        // The layout params are cast to margin and FrameLayout params, so these views must already
        // be inflated inside parents that produce such params.
        View workspace = launcher.findViewById(R.id.workspace);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) workspace.getLayoutParams();
        lp.topMargin = padding.top;
        lp.bottomMargin = padding.bottom + searchBar;
        // The side edge margins from the padding are not applied here; only the dock bar's width
        // is kept free on the right, and only in the vertical bar layout.
        lp.leftMargin = 0;
        lp.rightMargin = verticalBar ? padding.right : 0;
        workspace.setLayoutParams(lp);

        View hotseat = launcher.findViewById(R.id.hotseat);
        FrameLayout.LayoutParams hotseatLp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        if (verticalBar) {
            hotseatLp.gravity = Gravity.RIGHT;
            hotseatLp.width = hotseatBarHeightPx;
            hotseatLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            hotseatLp.gravity = Gravity.BOTTOM;
            hotseatLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatLp.height = hotseatBarHeightPx;
            // This bottom margin is only written in the bottom-dock case; in the vertical bar case
            // it is left as it was.
            hotseatLp.bottomMargin = searchBar;
        }
        hotseat.setLayoutParams(hotseatLp);

        View pageIndicator = launcher.findViewById(R.id.page_indicator);
        FrameLayout.LayoutParams indicatorLp = (FrameLayout.LayoutParams) pageIndicator.getLayoutParams();
        indicatorLp.gravity = Gravity.BOTTOM;
        indicatorLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        indicatorLp.height = mPageIndicatorHeightPx;
        // At the bottom the indicator sits above both the dock and the search bar. In the vertical
        // bar layout it rests on the bottom edge, kept left of the dock.
        indicatorLp.bottomMargin = verticalBar ? 0 : hotseatBarHeightPx + searchBar;
        indicatorLp.rightMargin = verticalBar ? hotseatBarHeightPx : 0;
        pageIndicator.setLayoutParams(indicatorLp);
    }
}
