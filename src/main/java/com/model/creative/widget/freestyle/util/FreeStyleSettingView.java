/*
 * Heart-shaped layout: curve maps the classic heart equation into -1..1 on both axes, and
 * getSlotPoint places the slots at equal arc lengths along it.
 */
package com.model.creative.widget.freestyle.util;

import android.content.Context;
import android.graphics.PointF;

/**
 * The heart style (102): the app slots sit on a heart curve, starting at its top dip.
 */
public class FreeStyleSettingView extends FreeStyleWidgetView implements MaxCountShapeRenderer {

    public FreeStyleSettingView(Context context) {
        super(context);
    }

    @Override
    public int getStyleId() {
        return 102;
    }

    @Override
    public int getMinCount() {
        return 6;
    }

    @Override
    public int getMaxCount() {
        return 14;
    }

    private static PointF curve(double t) {
        double x = 16 * Math.pow(Math.sin(t), 3);
        // At t = 0, y is 13 - 5 - 2 - 1 = 5, which maps to -(5 + 2.5) / 14.5 ≈ -0.52, the top dip;
        // y is negated because screen y grows downward.
        double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
        // x runs from -16 to 16 and y from -17 to 12
        return new PointF((float) (x / 16), (float) (-(y + 2.5) / 14.5));
    }

    /** the slots are spread at equal distances along the curve */
    @Override
    public PointF getSlotPoint(int index) {
        final int n = 360;
        // length[i] is the polyline length up to sample i of 360, and length[0] is 0.
        float[] length = new float[n + 1];
        PointF last = curve(0);
        for (int i = 1; i <= n; i++) {
            PointF p = curve(2 * Math.PI * i / n);
            length[i] = length[i - 1] + (float) Math.hypot(p.x - last.x, p.y - last.y);
            last = p;
        }
        // Example: with 6 apps, index 3 targets half the length, which by symmetry is t = π, the
        // bottom tip (0, 1); Math.max guards a count of 0.
        float target = length[n] * index / Math.max(1, getAppCount());
        int i = 0;
        while (i < n && length[i] < target) i++;
        return curve(2 * Math.PI * i / n);
    }
}
