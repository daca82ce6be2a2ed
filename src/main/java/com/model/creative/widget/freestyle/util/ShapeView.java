/*
 * A FrameLayout that turns a ShapeRenderer's unit points into child positions. refresh rebuilds
 * the slot views from the renderer, and onLayout places child i at the renderer's point i, inside
 * a square of the smaller side times scale. A size change defers the rebuild through the holder,
 * while setting the renderer or the scale rebuilds at once.
 */
package com.model.creative.widget.freestyle.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Lays the app slots of a free style widget out on the shape of its renderer, scaled by the
 * widget size.
 */
public class ShapeView extends FrameLayout {

    public interface ShapeRenderer {
        int getStyleId();

        int getStyleConfig();

        void setWidgetId(int widgetId);

        void init();

        void setAppCount(int count);

        int getAppCount();

        int getMinCount();

        int getMaxCount();

        int getCountSteps();

        void setShowAppName(boolean show);

        void setAppInfos(List<FreeStyleAppInfo> infos);

        /** the slot view of the given index, size pixels wide */
        View createSlot(int index, int size);

        /** the slot centre on the shape, each coordinate from -1 to 1 */
        PointF getSlotPoint(int index);
    }

    /**
     * null means no slots: refresh leaves no children and onLayout does nothing.
     */
    private ShapeRenderer renderer;
    /**
     * 1 uses the whole smaller side; the setter rebuilds the slots.
     */
    private float scale = 1f;
    private final FreeStyleSettingsHolder holder = new FreeStyleSettingsHolder(this);

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(ShapeRenderer renderer) {
        this.renderer = renderer;
        refresh();
    }

    public void setScale(float scale) {
        this.scale = scale;
        refresh();
    }

    private float shapeSide() {
        // 0 before the first layout.
        return Math.min(getWidth(), getHeight()) * scale;
    }

    /**
     * Builds the slot views again from the renderer's count, apps and name flag.
     */
    public void refresh() {
        removeAllViews();
        if (renderer == null) return;
        // A slot is a fifth of the shape's side, e.g. 400 px gives 80; before the view has a size,
        // 48 dp times scale is used instead.
        int size = (int) (shapeSide() > 0 ? shapeSide() * 0.2f
                : 48 * getResources().getDisplayMetrics().density * scale);
        for (int i = 0; i < renderer.getAppCount(); i++) {
            // Children are added in index order, so child i in onLayout is slot i.
            addView(renderer.createSlot(i, size), new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The slot size follows the view size; views are not rebuilt inside a layout pass.
        holder.post();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (renderer == null) return;
        int w = right - left, h = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Leaving half a slot as margin keeps each slot inside the square; a side of 400 with
            // 80 px slots gives a radius of 160.
            float radius = (shapeSide() - child.getMeasuredWidth()) / 2;
            PointF p = renderer.getSlotPoint(i);
            // Example: in a 500×400 view with radius 160, point (1, 0) and an 80 px slot, cx = 250
            // + 160 - 40 = 370.
            int cx = (int) (w / 2f + p.x * radius) - child.getMeasuredWidth() / 2;
            int cy = (int) (h / 2f + p.y * radius) - child.getMeasuredHeight() / 2;
            // super.onLayout is never called, so FrameLayout gravity has no effect and only these
            // positions count.
            child.layout(cx, cy, cx + child.getMeasuredWidth(), cy + child.getMeasuredHeight());
        }
    }
}
