/*
 * Lays the adapter's views out row by row in equal cells, each as tall as the tallest measured
 * cell. A delayed startDrag runnable arms the long press, and it is disarmed when the finger moves
 * past the touch slop or lifts. Once it fires, each move swaps the picked cell step by step toward
 * the cell under the finger, keeping the cells list and the adapter in the same order. A
 * translation keeps the picked cell under the finger. init must be called to set touchSlop, and
 * setupDragging to allow drags at all.
 */
package com.model.creative.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A grid of four columns whose cells are reordered by a long press and drag. The dragged cell
 * steps through its neighbours, and each step is reported to the adapter as moveItem(i, i +/- 1).
 */
public class DraggableGridView extends ViewGroup {
	private static final int COLUMNS = 4;
	/**
	 * Holds the item order; every swap in cells is mirrored by a moveItem call.
	 */
	private SwitchDataSource adapter;
	/** The cells in adapter order, which is also their place in the grid. */
	private final ArrayList<View> cells = new ArrayList<View>();
	/**
	 * Gaps in pixels; the cell sizes are recomputed in onMeasure and then used by onLayout and
	 * cellAt.
	 */
	private int columnGap, rowGap, cellWidth, cellHeight;
	private boolean dragEnabled;
	/**
	 * Index in cells of the dragged cell, -1 when none; it follows the cell as the cell moves.
	 */
	private int dragged = -1;
	/**
	 * Touch position at the down event, in this view's coordinates.
	 */
	private float downX, downY;
	/**
	 * startLeft and startTop are the dragged cell's laid-out position when the drag began;
	 * touchSlop stays 0 until init.
	 */
	private int startLeft, startTop, touchSlop;
	/**
	 * A single instance, so removeCallbacks can cancel the posted long press.
	 */
	private final Runnable startDrag = this::startDrag;

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setupDragging() {
		dragEnabled = true;
	}

	public void setColumnGap(int gap) {
		columnGap = gap;
		requestLayout();
	}

	public void setRowGap(int gap) {
		rowGap = gap;
		requestLayout();
	}

	public void setAdapter(SwitchDataSource adapter) {
		this.adapter = adapter;
		// Replaces every earlier view; the grid then holds exactly adapter.getCount() cells.
		removeAllViews();
		cells.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i);
			cells.add(view);
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width 1000, padding 20 on each side and a gap of 20 give (1000 - 40 - 60) / 4 = 225 per
		// cell; integer division drops any remainder.
		cellWidth = (width - getPaddingLeft() - getPaddingRight() - columnGap * (COLUMNS - 1)) / COLUMNS;
		cellHeight = 0;
		for (View cell : cells) {
			// An unspecified height lets each cell report its natural height, and every row then
			// takes the tallest.
			cell.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			cellHeight = Math.max(cellHeight, cell.getMeasuredHeight());
		}
		// Rounds up: 9 cells make 3 rows and 8 make 2.
		int rows = (cells.size() + COLUMNS - 1) / COLUMNS;
		// The measured width is the spec's size, whatever its mode.
		setMeasuredDimension(width, getPaddingTop() + getPaddingBottom()
				+ rows * cellHeight + Math.max(0, rows - 1) * rowGap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < cells.size(); i++) {
			// Cell i goes to column i % 4 and row i / 4, so list order is reading order.
			int left = getPaddingLeft() + (i % COLUMNS) * (cellWidth + columnGap);
			int top = getPaddingTop() + (i / COLUMNS) * (cellHeight + rowGap);
			cells.get(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	/** The cell under x, y; with clamp, the nearest cell; otherwise -1 outside the cells. */
	private int cellAt(float x, float y, boolean clamp) {
		// The division is truncated, so a point in the gap after a cell belongs to that cell.
		int col = (int) ((x - getPaddingLeft()) / (cellWidth + columnGap));
		int row = (int) ((y - getPaddingTop()) / (cellHeight + rowGap));
		int rows = (cells.size() + COLUMNS - 1) / COLUMNS;
		// Truncation turns a small negative value into column or row 0, so the explicit padding
		// checks catch points just left of or above the cells.
		if (!clamp && (x < getPaddingLeft() || y < getPaddingTop() || col >= COLUMNS || row >= rows))
			return -1;
		col = Math.max(0, Math.min(COLUMNS - 1, col));
		row = Math.max(0, Math.min(rows - 1, row));
		int index = row * COLUMNS + col;
		// The last row may be short: with 6 cells, row 1 column 3 is index 7, which clamps to 5 or
		// otherwise gives -1.
		return index < cells.size() ? index : (clamp ? cells.size() - 1 : -1);
	}

	private void startDrag() {
		// Uses the down position, so the cell picked is the one first pressed, even if the finger
		// drifted within the slop.
		dragged = cellAt(downX, downY, false);
		if (dragged < 0)
			return;
		View cell = cells.get(dragged);
		startLeft = cell.getLeft();
		startTop = cell.getTop();
		// Moves the view to the end of the child list so it draws over the others; cells keeps its
		// own order.
		cell.bringToFront();
		// Stops a parent from taking the gesture while a drag is under way.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	private void dragTo(float x, float y) {
		int target = cellAt(x, y, true);
		// Adjacent swaps keep the adapter and cells in step: dragging index 2 to 5 calls
		// moveItem(2, 3), then (3, 4), then (4, 5).
		while (dragged != target) {
			int next = dragged + (target > dragged ? 1 : -1);
			adapter.moveItem(dragged, next);
			Collections.swap(cells, dragged, next);
			dragged = next;
		}
		// Moves every cell to its new slot at once, without waiting for a layout pass.
		onLayout(false, getLeft(), getTop(), getRight(), getBottom());
		View cell = cells.get(dragged);
		// The offset is start position plus finger travel minus the new slot, so the cell stays
		// under the finger: start 0, travel 300, new slot at 245 gives 55.
		cell.setTranslationX(startLeft + x - downX - cell.getLeft());
		cell.setTranslationY(startTop + y - downY - cell.getTop());
	}

	/** Follows one touch event; true while a cell is being dragged. */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// A drag needs both setupDragging and an adapter.
				if (dragEnabled && adapter != null)
					postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
				return false;
			case MotionEvent.ACTION_MOVE:
				if (dragged >= 0) {
					dragTo(ev.getX(), ev.getY());
					return true;
				}
				// Moving too far before the long press fires cancels it, so scrolls and swipes
				// never start a drag.
				if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop)
					removeCallbacks(startDrag);
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cancels a pending long press after a short tap.
				removeCallbacks(startDrag);
				if (dragged < 0)
					return false;
				View cell = cells.get(dragged);
				// Clears the drag offset so the cell snaps into its final slot.
				cell.setTranslationX(0);
				cell.setTranslationY(0);
				dragged = -1;
				requestLayout();
				return true;
		}
		// Other actions, such as extra pointers, keep the current drag state.
		return dragged >= 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a drag has started, the next move returns true and the gesture is taken from the
		// child cells.
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		// Returning true when dragging is enabled keeps a gesture's later events coming here when
		// no child took the down event.
		return dragEnabled;
	}
}
