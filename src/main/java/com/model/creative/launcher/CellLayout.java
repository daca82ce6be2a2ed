/*
 * Keeps a page's grid of cells: the count of columns and rows, the pixel size of a cell worked out
 * on each measure, and an occupancy table indexed [x][y]. Adding or removing through this class
 * keeps the table in step with the container's children. The search methods read only the table,
 * so an item added without markCells is invisible to them. Touches are not consumed; a down only
 * records, as the page's tag, which cell and item it landed on. onDraw paints an optional rounded
 * background and, under the items, the empty square left by an open folder.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * One page of icons: a grid of mCountX by mCountY cells, each the available size divided by the
 * count. The icons sit in a ShortcutAndWidgetContainer, its only child; which cells they cover is
 * tracked here so that free cells can be found.
 */
public class CellLayout extends ViewGroup {

    /** The white of the page background at full background alpha. */
    private static final int BACKGROUND_COLOR = 0x33FFFFFF;

    /** For a dock page: 1000 + 100 * its page. */
    public long mHotseatScreenId;
    /**
     * Makes touches on empty cells report the dock container and a screen id for each cell.
     */
    public boolean mIsHotseat;

    private int mCountX;
    private int mCountY;
    /**
     * Set in onMeasure from the padded size divided by the counts; 0 until the first measure.
     */
    private int mCellWidth;
    private int mCellHeight;
    /**
     * Indexed [column][row]; replaced, not resized, when the grid size changes.
     */
    private boolean[][] mOccupied;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;

    /**
     * 0 to 1; scales the background colour's own alpha.
     */
    private float mBackgroundAlpha;
    /**
     * Set when items were moved without a new layout; revertState clears it.
     */
    private boolean mItemPlacementDirty;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBackgroundRect = new RectF();
    private final float mBackgroundRadius;
    private final Rect mHitRect = new Rect();
    /** The cell of the icon of the folder open over the page, -1 when none is open. */
    private final int[] mFolderLeaveBehindCell = {-1, -1};

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and the background and the folder square need it.
        setWillNotDraw(false);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // The profile's counts are truncated to whole cells.
        mCountX = (int) grid.numColumns;
        mCountY = (int) grid.numRows;
        mOccupied = new boolean[mCountX][mCountY];
        mBackgroundRadius = 8 * getResources().getDisplayMetrics().density;
        mBackgroundPaint.setColor(BACKGROUND_COLOR);

        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // The cell size is still 0 here; onMeasure passes the real one before the first layout.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX, mCountY);
        addView(mShortcutsAndWidgets);
    }

    public void setIsHotseat() {
        mIsHotseat = true;
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // A fresh table, then every present child is marked again at its own cells; cells of a
        // child now off the grid are dropped by markCells' clamping.
        mOccupied = new boolean[mCountX][mCountY];
        int count = mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            markCellsAsOccupiedForView(mShortcutsAndWidgets.getChildAt(i));
        }
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /**
     * Adds the child at its cells, which must lie in the grid; with markCells the cells are
     * marked taken. Returns false when the cells are outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp,
            boolean markCells) {
        // Only the top-left cell is checked; a span running past the edge is accepted, and
        // markCells marks just the part inside.
        if (lp.cellX >= 0 && lp.cellX <= mCountX - 1 && lp.cellY >= 0 && lp.cellY <= mCountY - 1) {
            // A negative span stands for the whole row or column.
            if (lp.cellHSpan < 0) {
                lp.cellHSpan = mCountX;
            }
            if (lp.cellVSpan < 0) {
                lp.cellVSpan = mCountY;
            }
            child.setId(childId);
            // The child goes into the container, not this view, whose only child is the container.
            mShortcutsAndWidgets.addView(child, index, lp);
            if (markCells) {
                markCellsAsOccupiedForView(child);
            }
            return true;
        }
        return false;
    }

    @Override
    public void removeAllViews() {
        // The table is cleared along with the views so the searches see an empty page.
        clearOccupiedCells();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        // Nothing to clear when the page is already empty.
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            clearOccupiedCells();
            mShortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Cells must be freed first, because markCellsAsUnoccupiedForView ignores a view whose
        // parent is no longer the container.
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    public boolean existsEmptyCell() {
        // A single free cell is enough.
        return findCellForSpan(null, 1, 1);
    }

    /**
     * Finds the first place, in reading order, where spanX by spanY free cells fit and writes
     * its top-left cell to cellXY (when not null).
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Rows are the outer loop and columns the inner, so the first hit is the top-most, then
        // left-most; e.g. on a 4 by 4 grid a 2 by 2 span tries x 0 to 2 on rows 0 to 2.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isSpanFree(x, y, spanX, spanY)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the free cell right after the last taken one in reading order (to the right, then
     * down), so that a new item goes after the others rather than into a gap between them.
     */
    public boolean findCellForSpanRightDown(int[] cellXY) {
        // Stays 0 when nothing is taken, so an empty page gives cell 0, 0.
        int next = 0;
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (mOccupied[x][y]) {
                    // The last taken cell in reading order wins; e.g. on a 4 wide grid with (2, 1)
                    // last taken, next is 1 * 4 + 2 + 1 = 7, which is cell (3, 1).
                    next = y * mCountX + x + 1;
                }
            }
        }
        // The last cell itself is taken, so there is no cell after it even if gaps remain earlier.
        if (next >= mCountX * mCountY) {
            return false;
        }
        cellXY[0] = next % mCountX;
        cellXY[1] = next / mCountX;
        return true;
    }

    /** Whether every cell of the span is in the grid and free. */
    boolean isSpanFree(int cellX, int cellY, int spanX, int spanY) {
        // Spans past the edge are refused before the table is read, so the loops never index
        // outside it.
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Cells outside the grid count as taken. */
    public boolean isOccupied(int x, int y) {
        if (x >= 0 && x < mCountX && y >= 0 && y < mCountY) {
            return mOccupied[x][y];
        }
        return true;
    }

    /**
     * Finds the free area of spanX by spanY cells inside the grid whose middle is nearest the point
     * (in this layout's coordinates) and writes its top-left cell to result; false when none is free.
     */
    public boolean findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        double bestDistance = Double.MAX_VALUE;
        int[] center = new int[2];
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (!isSpanFree(x, y, spanX, spanY)) {
                    continue;
                }
                cellToPoint(x, y, center);
                // Moves to the middle of the span: e.g. cells of 100 by 80 and a 2 by 1 span at
                // (1, 0) with no padding give (200, 40).
                center[0] += spanX * mCellWidth / 2;
                center[1] += spanY * mCellHeight / 2;
                double distance = Math.hypot(center[0] - pixelX, center[1] - pixelY);
                // Strictly less keeps the first of equally near areas in reading order.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        // Stays MAX_VALUE only when no area was free.
        return bestDistance < Double.MAX_VALUE;
    }

    /** Writes the top-left of the cell, in this layout's coordinates, to result. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        result[0] = getPaddingLeft() + cellX * mCellWidth;
        result[1] = getPaddingTop() + cellY * mCellHeight;
    }

    public void markCellsAsOccupiedForView(View view) {
        // Views that aren't children of the container are ignored, which also guards the cast of
        // their layout params.
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
    }

    private void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        // Clamped to the grid on both sides, so a span partly outside marks only its inside cells.
        for (int x = Math.max(0, cellX); x < cellX + spanX && x < mCountX; x++) {
            for (int y = Math.max(0, cellY); y < cellY + spanY && y < mCountY; y++) {
                mOccupied[x][y] = value;
            }
        }
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    /** How much of the page background shows, 0 (none) to 1. */
    public void setBackgroundAlpha(float alpha) {
        // No redraw when the value is unchanged.
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /** Lays the items out again at their cells when their cells were changed in place. */
    public void revertState() {
        if (mItemPlacementDirty) {
            mItemPlacementDirty = false;
            mShortcutsAndWidgets.requestLayout();
        }
    }

    /**
     * Moves the child to the cell, sliding it there over duration ms after delay ms. With
     * permanent the item's own cell changes too; with adjustOccupied the taken cells follow it.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration,
            int delay, boolean permanent, boolean adjustOccupied) {
        // Only the container's children can be moved.
        if (child.getParent() != mShortcutsAndWidgets) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (adjustOccupied) {
            // The old cells are freed before the new ones are taken, so any overlap between them
            // ends up taken.
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
            markCells(cellX, cellY, lp.cellHSpan, lp.cellVSpan, true);
        }
        int oldX = lp.x;
        int oldY = lp.y;
        // Locking to the grid makes setup place the child from its new cells.
        lp.isLockedToGrid = true;
        lp.cellX = cellX;
        lp.cellY = cellY;
        if (permanent && child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            info.cellX = cellX;
            info.cellY = cellY;
        }
        // The new lp.x and lp.y are worked out here; the old ones were saved above for the slide.
        lp.setup(mCellWidth, mCellHeight);
        child.requestLayout();
        if (child.isLaidOut()) {
            child.animate().cancel();
            // The translation shows the child at its old place, then animates it to zero; a child
            // not yet laid out just appears at the new cell.
            child.setTranslationX(oldX - lp.x);
            child.setTranslationY(oldY - lp.y);
            child.animate().translationX(0).translationY(0)
                    .setDuration(duration).setStartDelay(delay).start();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down is recorded; returning false leaves all events to the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    /** Tags this page with the cell under the point and the icon there, if any. */
    private void setTagToCellInfoForPoint(int touchX, int touchY) {
        CellInfo cellInfo = new CellInfo();
        // Converts to the container's coordinates, taking this view's scroll and the container's
        // offset (the padding) into account.
        int x = touchX + getScrollX() - mShortcutsAndWidgets.getLeft();
        int y = touchY + getScrollY() - mShortcutsAndWidgets.getTop();
        // Goes from the last child down, so the one drawn on top is hit first.
        for (int i = mShortcutsAndWidgets.getChildCount() - 1; i >= 0; i--) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children placed by hand aren't hit-tested; an animating child counts even when it is
            // not visible.
            if ((child.getVisibility() == VISIBLE || child.getAnimation() != null)
                    && lp.isLockedToGrid) {
                child.getHitRect(mHitRect);
                if (mHitRect.contains(x, y)) {
                    cellInfo.cell = child;
                    cellInfo.cellX = lp.cellX;
                    cellInfo.cellY = lp.cellY;
                    cellInfo.spanX = lp.cellHSpan;
                    cellInfo.spanY = lp.cellVSpan;
                    break;
                }
            }
        }
        if (cellInfo.cell == null) {
            // An empty spot maps to the cell under it, clamped to the grid; the max with 1 avoids
            // dividing by zero before the first measure.
            cellInfo.cellX = Math.max(0, Math.min(x / Math.max(1, mCellWidth), mCountX - 1));
            cellInfo.cellY = Math.max(0, Math.min(y / Math.max(1, mCellHeight), mCountY - 1));
            cellInfo.spanX = 1;
            cellInfo.spanY = 1;
        }
        if (cellInfo.cell != null && cellInfo.cell.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) cellInfo.cell.getTag();
            cellInfo.screenId = info.screenId;
            cellInfo.container = info.container;
        } else if (mIsHotseat) {
            // Each dock cell has its own screen id; with a vertical dock the rows count from the
            // bottom, e.g. 5 rows and row 1 give an offset of 3.
            cellInfo.screenId = mHotseatScreenId + (Hotseat.hasVerticalHotseat()
                    ? mCountY - cellInfo.cellY - 1 : cellInfo.cellX);
            cellInfo.container = LauncherSettings.Favorites.CONTAINER_HOTSEAT;
        } else {
            // -1 when the page isn't in a Workspace.
            cellInfo.screenId = getParent() instanceof Workspace
                    ? ((Workspace) getParent()).getIdForScreen(this) : -1;
            cellInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        }
        setTag(cellInfo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Padding larger than the size gives 0 rather than a negative size.
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // Integer division, so leftover pixels stay unused at the right and bottom; e.g. 1000
        // across 3 gives cells of 333.
        mCellWidth = contentWidth / Math.max(1, mCountX);
        mCellHeight = contentHeight / Math.max(1, mCountY);
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX, mCountY);
        mShortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container fills the padded area, so child positions are relative to the padding.
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0) {
            // Scales the colour's own alpha, 0x33 = 51; e.g. 0.5 gives round(25.5) = 26.
            mBackgroundPaint.setAlpha(Math.round(mBackgroundAlpha * (BACKGROUND_COLOR >>> 24)));
            mBackgroundRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mBackgroundRect, mBackgroundRadius, mBackgroundRadius,
                    mBackgroundPaint);
        }
        if (mFolderLeaveBehindCell[0] >= 0) {
            // The folder's place shows an empty preview square while the folder is open.
            int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
            // The centre of the folder's cell; the square takes the profile's icon size without
            // any place scale.
            float cx = getPaddingLeft() + (mFolderLeaveBehindCell[0] + 0.5f) * mCellWidth;
            float cy = getPaddingTop() + (mFolderLeaveBehindCell[1] + 0.5f) * mCellHeight;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(SettingData.getFolderPreviewBackgroundColor(getContext()));
            canvas.drawRoundRect(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f,
                    size * 0.22f, size * 0.22f, paint);
        }
    }

    void setFolderLeaveBehindCell(int x, int y) {
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        // Redraws so the square appears or goes at once.
        invalidate();
    }

    void clearFolderLeaveBehind() {
        setFolderLeaveBehindCell(-1, -1);
    }

    /** A ring pulses out of the first cell to point it out, then goes. */
    void addRingViewToCellLayoutAndAnimation() {
        View ring = new View(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke((int) (3 * getResources().getDisplayMetrics().density), 0xFFFFFFFF);
        ring.setBackground(circle);
        ring.setScaleX(0.6f);
        ring.setScaleY(0.6f);
        // Added at cell 0, 0 without marking cells, so it never blocks a drop.
        addViewToCellLayout(ring, -1, View.NO_ID, new LayoutParams(0, 0, 1, 1), false);
        // Grows to 1.2 times its size while fading over 800 ms; it is then taken straight out of
        // the container, since no cells were marked for it.
        ring.animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(800)
                .withEndAction(() -> mShortcutsAndWidgets.removeView(ring)).start();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once rather than waiting to see whether the touch
        // becomes a scroll.
        return false;
    }

    /** What a touch went down on: the icon (or null for an empty cell) and its cells. */
    public static final class CellInfo {
        /**
         * Null when the touch missed every item.
         */
        public View cell;
        /**
         * -1 until filled.
         */
        public int cellX = -1;
        public int cellY = -1;
        public int spanX;
        public int spanY;
        public long screenId;
        public long container;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        /** False while the child is placed by hand rather than by its cells. */
        public boolean isLockedToGrid = true;
        /**
         * Pixel place inside the container, set by setup.
         */
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /** Works out the child's size and place from its cells. */
        void setup(int cellWidth, int cellHeight) {
            // Hand-placed children keep their size and place.
            if (isLockedToGrid) {
                // E.g. a cell width of 100, a span of 2 and margins of 8 each give a width of 184,
                // at x = cellX * 100 + 8.
                width = cellHSpan * cellWidth - leftMargin - rightMargin;
                height = cellVSpan * cellHeight - topMargin - bottomMargin;
                x = cellX * cellWidth + leftMargin;
                y = cellY * cellHeight + topMargin;
            }
        }
    }
}
