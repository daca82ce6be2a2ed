/*
 * Owns one drag at a time, together with the edit-mode selection of icons. startDrag snapshots the
 * view into a DragView and hides the view. The drag layer's touch events then arrive through
 * onInterceptTouchEvent and onTouchEvent. Each move updates the shared DragObject and the enter,
 * over and exit calls to the target under the finger. A release runs drop, and a cancel runs
 * cancelDrag. Either way the source gets onDropCompleted and then endDrag notifies the listeners.
 * Drop targets are kept in registration order, and the latest registered wins where targets
 * overlap.
 */
package com.model.creative.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Runs a drag: the DragLayer hands it the touch events, it moves the DragView with the finger and
 * tells the drop targets under it, and on release drops the item on the target or cancels. It
 * also keeps the icons selected in edit mode for making a folder of them.
 */
public class DragController {

    /** Hears when a drag starts and ends. */
    public interface DragListener {
        void onDragStart(DragSource source, Object info);

        void onDragEnd();
    }

    private final Launcher mLauncher;
    /**
     * The order matters: findDropTarget scans from the end, so later targets hit first.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragListener> mListeners = new ArrayList<DragListener>();
    /**
     * An icon appears here at most once, because toggleSelected removes before it adds.
     */
    private final ArrayList<View> mSelectedViews = new ArrayList<View>();
    private final Rect mRectTemp = new Rect();
    /**
     * The touch slop is the system distance a finger may wander before it counts as moving.
     */
    private final int mTouchSlop;

    private boolean mDragging;
    private DropTarget.DragObject mDragObject;
    /**
     * This is the target that last got onDragEnter; it must get onDragExit before another target
     * is entered or the drag ends.
     */
    private DropTarget mLastDropTarget;
    /** Whether a finger is down, and where it went down, in drag layer coordinates. */
    private boolean mTouchDown;
    private int mMotionDownX;
    private int mMotionDownY;
    /**
     * This is reset for each drag and set once the finger moves past the slop, so the menu
     * dismissal below runs at most once per drag.
     */
    private boolean mMovedPastSlop;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
        mTouchSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
    }

    /**
     * Starts dragging the view: a picture of it follows the finger (held where the finger went
     * down on it, else at its middle) and the view itself is hidden.
     */
    public void startDrag(View v, DragSource source, Object dragInfo) {
        // Cancelling first makes the earlier drag's source get onDropCompleted before its
        // DragObject is replaced.
        if (mDragging) {
            cancelDrag();
        }
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.getDescendantRectRelativeToSelf(v, mRectTemp);
        // The registration point keeps the touched spot of the view under the finger. For a view
        // at left 100, top 200 touched at (130, 260), the registration is (30, 60).
        int touchX = mTouchDown ? mMotionDownX : mRectTemp.centerX();
        int touchY = mTouchDown ? mMotionDownY : mRectTemp.centerY();
        if (!mTouchDown) {
            mMotionDownX = touchX;
            mMotionDownY = touchY;
        }
        // Bitmap.createBitmap rejects zero sizes, so a view not laid out yet still gets a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // As its parent would: a text view draws its content at its scroll.
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        int registrationX = touchX - mRectTemp.left;
        int registrationY = touchY - mRectTemp.top;

        DropTarget.DragObject dragObject = new DropTarget.DragObject();
        dragObject.x = touchX;
        dragObject.y = touchY;
        dragObject.xOffset = registrationX;
        dragObject.yOffset = registrationY;
        dragObject.dragInfo = dragInfo;
        dragObject.dragSource = source;
        dragObject.dragView = new DragView(mLauncher, bitmap, registrationX, registrationY);
        mDragObject = dragObject;
        mDragging = true;
        mMovedPastSlop = false;

        // The view is made invisible here, and nothing in this class makes it visible again.
        v.setVisibility(View.INVISIBLE);
        // The listeners are iterated over a copy, so a listener may add or remove listeners from
        // inside its callback.
        for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
            listener.onDragStart(source, dragInfo);
        }
        dragObject.dragView.show(touchX, touchY);
        // The first move at the start point lets a target already under the finger get onDragEnter
        // straight away.
        handleMoveEvent(touchX, touchY);
    }

    public boolean isDragging() {
        return mDragging;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public void addDragListener(DragListener listener) {
        mListeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        mListeners.remove(listener);
    }

    /** Ends the drag with no drop: the item goes back where it came from. */
    public void cancelDrag() {
        if (!mDragging) {
            return;
        }
        // The hovered target is told the drag left it before the source learns of the cancel.
        if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        mDragObject.cancelled = true;
        mDragObject.dragComplete = true;
        // The source gets a null target and false for the accepted flag.
        mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
        endDrag();
    }

    /**
     * Sees every touch event over the drag layer first: keeps where a finger went down and, while
     * dragging, takes the events for the drag. A release before any move drops at once.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag still running from an earlier touch is left behind by the new one.
                cancelDrag();
                mTouchDown = true;
                mMotionDownX = x;
                mMotionDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The move that makes the layer take the events reaches no onTouchEvent.
                if (mDragging) {
                    handleMoveEvent(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                mTouchDown = false;
                // A release that arrives here, before the layer has taken the events, drops at the
                // last point with no final move step.
                if (mDragging) {
                    drop(x, y);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchDown = false;
                cancelDrag();
                break;
        }
        // Returning true while dragging makes the drag layer steal the rest of the gesture and
        // send it to onTouchEvent.
        return mDragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mTouchDown = false;
                // The final move step updates the enter, over and exit state at the release point
                // before the drop is decided.
                handleMoveEvent(x, y);
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchDown = false;
                cancelDrag();
                break;
        }
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.dragView.move(x, y);
        mDragObject.x = x;
        mDragObject.y = y;
        // The distance is measured from where the finger went down, or from the view's centre when
        // startDrag ran without a touch.
        if (!mMovedPastSlop && Math.hypot(x - mMotionDownX, y - mMotionDownY) > mTouchSlop) {
            // The finger moves the item: the menu the long press opened goes.
            mMovedPastSlop = true;
            Workspace workspace = mLauncher.mWorkspace;
            if (workspace != null && workspace.mQuickAction != null) {
                workspace.mQuickAction.dismiss();
                workspace.mQuickAction = null;
            }
        }
        DropTarget target = findDropTarget(x, y);
        // Entering a new target first exits the old one. Staying over the same target only sends
        // onDragOver.
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (target != null) {
                target.onDragEnter(mDragObject);
            }
        }
        if (target != null) {
            target.onDragOver(mDragObject);
        }
        mLastDropTarget = target;
    }

    private void drop(int x, int y) {
        mDragObject.x = x;
        mDragObject.y = y;
        DropTarget target = findDropTarget(x, y);
        // If the release point is off the last hovered target, that target is exited so it does
        // not stay highlighted.
        if (target != mLastDropTarget && mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
            mLastDropTarget = null;
        }
        mDragObject.dragComplete = true;
        boolean accepted = false;
        if (target != null) {
            // The target under the release is exited before acceptDrop, so hover feedback is
            // undone whether or not it takes the drop.
            target.onDragExit(mDragObject);
            if (target.acceptDrop(mDragObject)) {
                target.onDrop(mDragObject);
                accepted = true;
            }
        }
        // The target is cast to View, so every registered DropTarget is expected to be a View.
        // With no target under the point the source gets null.
        mDragObject.dragSource.onDropCompleted((View) target, mDragObject, false, accepted);
        endDrag();
    }

    private void endDrag() {
        mDragging = false;
        // The DragObject is kept after the drag ends, but mDragging being false stops every later
        // move and drop from touching it.
        mLastDropTarget = null;
        for (DragListener listener : new ArrayList<DragListener>(mListeners)) {
            listener.onDragEnd();
        }
    }

    /** The target under the point; the later a target was added, the more it is on top. */
    private DropTarget findDropTarget(int x, int y) {
        // Targets that report drop disabled are skipped before their hit rect is asked for, so a
        // hidden target never catches a drop.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(mRectTemp);
            if (mRectTemp.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** Selects the icon, or lets it go when it was selected. */
    public void toggleSelected(View icon) {
        // ArrayList.remove returns whether the icon was present, so a present icon is unselected
        // and an absent one is added.
        boolean selected = !mSelectedViews.remove(icon);
        if (selected) {
            mSelectedViews.add(icon);
        }
        icon.setSelected(selected);
    }

    public ArrayList<View> getSelectedViews() {
        return mSelectedViews;
    }

    /**
     * Whether a folder can be made of the selected icons: two or more are selected. The
     * arguments are the callers' (-1, true); the answer rests on the selection alone.
     */
    public boolean isEnableCreateFolder(int index, boolean inEditMode) {
        // For example, with one icon selected the answer is false; once a second icon is toggled
        // on it becomes true.
        return mSelectedViews.size() >= 2;
    }

    public void clearSelected() {
        // Each icon's selected state is cleared before the list is emptied, so no view stays drawn
        // as selected.
        for (View icon : mSelectedViews) {
            icon.setSelected(false);
        }
        mSelectedViews.clear();
    }
}
