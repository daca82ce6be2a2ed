/*
 * Acts as a drop target for removing items dragged from the desktop or the dock. DragController
 * finds it by its hit rect, which is the whole parent bar. It then sends it enter, over and exit
 * calls, which only recolour the label, and calls onDrop if acceptDrop agrees. On a drop the
 * floating picture goes away and Workspace$26 takes over the dragged cell's view for the
 * confirmation.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "Remove" target in the SearchDropTargetBar. An item of the desktop or the dock dropped on it
 * stays hidden while the removal is confirmed (Workspace$26); it turns red while an item is over it.
 */
public class DeleteDropTarget extends TextView implements DropTarget {

    /**
     * The colour is packed as ARGB with full opacity.
     */
    private static final int HOVER_COLOR = 0xFFF44336;

    private Launcher mLauncher;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public boolean isDropEnabled() {
        // DragController checks this before asking for the hit rect, so a target whose launcher
        // was never set is skipped rather than dereferenced.
        return mLauncher != null && isShown();
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The whole bar takes the drop, not just the label.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf((View) getParent(), outRect);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Only a Workspace source carrying an ItemInfo is taken; drags from elsewhere get no
        // onDrop.
        return d.dragSource instanceof Workspace && d.dragInfo instanceof ItemInfo;
    }

    @Override
    public void onDragEnter(DragObject d) {
        setTextColor(HOVER_COLOR);
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        // DragController also calls this just before acceptDrop and onDrop, so the label is white
        // again by the time a drop is handled.
        setTextColor(Color.WHITE);
    }

    @Override
    public void onDrop(DragObject d) {
        // The floating picture is removed here on every drop, even when there is no cell to
        // confirm against.
        d.dragView.remove();
        Workspace workspace = (Workspace) d.dragSource;
        View anchorView = workspace.getDragCell();
        // With no drag cell nothing more happens here, and the drag source still gets
        // onDropCompleted from DragController.
        if (anchorView != null) {
            new Workspace$26(workspace, (ItemInfo) d.dragInfo).confirmRemove(anchorView, d);
        }
    }
}
