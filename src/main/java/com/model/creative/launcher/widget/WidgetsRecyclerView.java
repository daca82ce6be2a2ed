/*
 * Shows a scrolling list of widget packages and works out its own scroll position and
 * fast-scroller thumb by summing the item heights the adapter returns, not by asking the layout
 * manager. getCurrentScrollY and getAvailableScrollHeight feed onUpdateScrollbar, and
 * scrollToPositionAtProgress turns a thumb fraction into a pixel offset plus a section title.
 * setAdapter must receive a WidgetsListAdapter, and setWidgets must supply a model with packages,
 * before the scroll methods do more than return early.
 */
package com.model.creative.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.BaseRecyclerView;
import com.model.creative.launcher.mode.WidgetsModel;

/**
 * A {@link RecyclerView} that shows widgets feature.
 */
public class WidgetsRecyclerView extends BaseRecyclerView {
    private WidgetsListAdapter mAdapter;
    private WidgetsModel mWidgets;

    public WidgetsRecyclerView(Context context) {
        this(context, null);
    }

    public WidgetsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WidgetsRecyclerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, attrs, defStyle);
    }

    /**
     * True when no model was set or it has no packages; the scroll methods return early or report
     * no position in that case.
     */
    private boolean isModelNotReady() {
        return mWidgets == null || mWidgets.getPackageSize() == 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are clipped to the area inside the background padding, so rows scrolled under
        // the padded edges are not drawn there.
        canvas.clipRect(mBackgroundPadding.left, mBackgroundPadding.top,
                getWidth() - mBackgroundPadding.right, getHeight() - mBackgroundPadding.bottom);
        super.dispatchDraw(canvas);
    }

    @Override
    protected final int getAvailableScrollHeight(int paddingTopOverride,
                                                 int paddingBottomOverride) {
        // Total content height minus what is visible; the override arguments are not used.
        // Example: three rows of 100 px, 10 px top and bottom padding and a 200 px visible height
        // give 10 + 300 + 10 - 200 = 120.
        int scrollHeight = 0;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            scrollHeight += mAdapter.getItemHeight(i);
        }
        return getPaddingTop() + scrollHeight + getPaddingBottom() - getVisibleHeight();
    }

    @Override
    public final int getCurrentScrollY() {
        if (isModelNotReady() || getChildCount() == 0) {
            return -1;
        }

        // Heights of the rows above the first attached child, plus how far that child's decorated
        // top sits above the list. Example: first child at position 2, 100 px rows and a decorated
        // top of -30 give 200 + 30 plus the top padding.
        View child = getChildAt(0);
        int adapterPosition = getChildPosition(child);
        int scrollHeight = 0;
        for (int i = 0; i < adapterPosition; i++) {
            scrollHeight += mAdapter.getItemHeight(i);
        }
        int offset = getLayoutManager().getDecoratedTop(child);
        return scrollHeight - offset + getPaddingTop();
    }

    @Override
    public final int getFastScrollerTrackColor() {
        return Color.WHITE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addOnItemTouchListener(this);

        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public final void onUpdateScrollbar() {
        if (isModelNotReady()) {
            return;
        }

        // Hide the thumb when there is no scroll position.
        int scrollY = getCurrentScrollY();
        if (scrollY < 0) {
            mScrollbar.setScrollbarThumbOffset(-1, -1);
            return;
        }

        int scrollHeight = 0;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            scrollHeight += mAdapter.getItemHeight(i);
        }
        int availableScrollHeight =
                getPaddingTop() + scrollHeight + getPaddingBottom() - getVisibleHeight();
        synchronizeScrollBarThumbOffsetToViewScroll(scrollY, availableScrollHeight);
    }

    @Override
    public final String scrollToPositionAtProgress(float touchFraction) {
        if (isModelNotReady()) {
            return "";
        }

        stopScroll();
        // Example: 10 packages and a fraction of 0.35 give 3.5, so package 3's title is returned;
        // a fraction of exactly 1 gives 10, which is moved back to the last index, 9.
        float rawPos = mWidgets.getPackageSize() * touchFraction;
        int availableScrollHeight = getAvailableScrollHeight(0, 0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // Scrolls by pixels, not by row: position 0 is pinned and shifted up by that share of the
        // scrollable height, so rows of different heights still track the thumb.
        layoutManager.scrollToPositionWithOffset(0, (int) -(availableScrollHeight * touchFraction));

        int pos = (int) ((touchFraction == 1f) ? rawPos - 1.0f : rawPos);
        return mWidgets.getPackageItemInfo(pos).titleSectionName;
    }

    @Override
    public final void setAdapter(RecyclerView.Adapter swapAdapter) {
        super.setAdapter(swapAdapter);
        // Any other adapter type throws ClassCastException here; the height sums read this
        // reference.
        mAdapter = (WidgetsListAdapter) swapAdapter;
    }

    /**
     * Sets the widgets model.
     */
    public final void setWidgets(WidgetsModel widgets) {
        mWidgets = widgets;
    }
}
