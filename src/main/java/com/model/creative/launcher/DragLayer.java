/*
 * Holds the launcher's content and the views that float over it, and converts points and
 * rectangles between any descendant's coordinates and its own. Touches go to the DragController
 * first, and only reach the normal FrameLayout handling when it declines them. setup must run
 * before drags work: until then mDragController is null and every touch falls straight through.
 * The coordinate helpers walk the parent chain up to this layer, applying or undoing each view's
 * position, transform and parent scroll in turn. Window insets arrive through onApplyWindowInsets
 * and are passed on to children, and custom-positioned children are placed after the usual gravity
 * layout.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The layer holding the workspace and the dock, and the views laid over them. It hands the
 * system bars' insets on to the children that take them, and the touch events to the
 * DragController first, so that a drag gets them. Children with customPosition layout params
 * sit at their x and y.
 */
public class DragLayer extends FrameLayout {

    private Launcher mLauncher;
    /**
     * Null until setup runs; both touch overrides check for null, so touches before setup get
     * plain FrameLayout handling.
     */
    private DragController mDragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher) {
        mLauncher = launcher;
        mDragController = launcher.getDragController();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here takes the gesture away from the children, and the rest of it is then
        // delivered to onTouchEvent of this layer.
        if (mDragController != null && mDragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragController != null && mDragController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Writes the descendant's bounds, as they show on screen (its own and its parents' moves,
     * scales and scrolls), in this layer's coordinates to r; returns the descendant's scale.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        int[] coord = new int[2];
        float scale = getDescendantCoordRelativeToSelf(descendant, coord);
        // Both sides are multiplied by the accumulated X scale. For example, a 100x80 descendant
        // at scale 0.5 whose corner maps to (40, 60) gives the rect (40, 60, 90, 100).
        r.set(coord[0], coord[1], (int) (coord[0] + scale * descendant.getWidth()),
                (int) (coord[1] + scale * descendant.getHeight()));
        return scale;
    }

    /**
     * Maps the point coord, given in the descendant's coordinates, to this layer's; returns the
     * descendant's scale on screen.
     */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1.0f;
        View v = descendant;
        // The loop stops at this layer or at the first parent that is not a View, so for a view
        // outside this layer the point is mapped only up to its root. This layer's own transform
        // is never applied.
        while (v != this && v != null) {
            // A view's own scroll moves its content, not the view: only the parents' counts.
            if (v != descendant) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            // The order turns a point in v's content into its parent's content: drop the
            // parent-relative scroll, apply v's transform, then add v's layout offset. For
            // example, (0, 0) in a descendant at left 10, inside a parent at left 100 with scrollX
            // 5, becomes 10, then 5, then 105.
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            // The product of getScaleX over the descendant and every ancestor below this layer; Y
            // scale is not tracked.
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // Rounded to whole pixels, so mapping a point there and back can be off by one.
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** Maps the point coord, given in this layer's coordinates, to the descendant's. */
    public void mapCoordInSelfToDescendent(View descendant, int[] coord) {
        // Collected bottom-up, then walked from the outermost view down, so each step undoes
        // exactly the step that getDescendantCoordRelativeToSelf applied last.
        ArrayList<View> chain = new ArrayList<View>();
        for (View v = descendant; v != this && v != null;
                v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            chain.add(v);
        }
        float[] pt = {coord[0], coord[1]};
        Matrix inverse = new Matrix();
        for (int i = chain.size() - 1; i >= 0; i--) {
            View v = chain.get(i);
            pt[0] -= v.getLeft();
            pt[1] -= v.getTop();
            // The inverse of v's transform maps a point from v's parent-relative space back to v's
            // untransformed local space.
            v.getMatrix().invert(inverse);
            inverse.mapPoints(pt);
            // As in the forward mapping, the descendant's own scroll is left out, so a round trip
            // returns the starting point up to rounding.
            if (v != descendant) {
                pt[0] += v.getScrollX();
                pt[1] += v.getScrollY();
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The super call first places every child by its gravity; children marked customPosition
        // are then placed again at x, y with their measured size. Any translation, such as
        // DragView's, still applies on top.
        super.onLayout(changed, left, top, right, bottom);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Only this class's LayoutParams carry x, y and customPosition; children using other
            // params keep their gravity placement.
            if (child.getLayoutParams() instanceof LayoutParams
                    && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(),
                        lp.y + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setInsets(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        // The insets are returned unconsumed, so the framework still dispatches them further down
        // the view tree.
        return insets;
    }

    public void setInsets(Rect insets) {
        // Only direct children are checked, and every Insettable child receives the same Rect
        // instance.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(insets);
            }
        }
    }

    /** With customPosition the child is laid out at x, y instead of by its gravity. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * The child's left and top edge in this layer's coordinates; they are read only when
         * customPosition is true.
         */
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
