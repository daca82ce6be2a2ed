/*
 * Registers itself as a drag listener and its Remove target as a drop target with the
 * DragController, then shows on every drag start and hides on every drag end. setup must come
 * after inflation, since the target is only found in onFinishInflate.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bar at the top of the drag layer that holds the Remove target. It shows only while an item
 * is dragged, below the status bar.
 */
public class SearchDropTargetBar extends FrameLayout implements DragController.DragListener, Insettable {

    private DeleteDropTarget mDeleteDropTarget;
    private final Rect mInsets = new Rect();

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The Remove target is looked up once, here; setup reads this field.
        mDeleteDropTarget = (DeleteDropTarget) findViewById(R.id.delete_target_text);
    }

    public void setup(Launcher launcher, DragController dragController) {
        mDeleteDropTarget.setLauncher(launcher);
        dragController.addDragListener(this);
        dragController.addDropTarget(mDeleteDropTarget);
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onDragEnd() {
        setVisibility(GONE);
    }

    /** Hides the bar, as when the all-apps drawer has opened over it. */
    public void hideSearchBar() {
        setVisibility(GONE);
    }

    @Override
    public void setInsets(Rect insets) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Only the change in the top inset is applied, so the margin from the layout is kept.
        // Insets going 0, 63, 63, 0 add 63, then nothing, then take the 63 back.
        lp.topMargin += insets.top - mInsets.top;
        setLayoutParams(lp);
        mInsets.set(insets);
    }
}
