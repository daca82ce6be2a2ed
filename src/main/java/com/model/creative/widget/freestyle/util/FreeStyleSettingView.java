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

    @Override
    public PointF getSlotPoint(int index) {
        double t = 2 * Math.PI * index / Math.max(1, getAppCount());
        double x = 16 * Math.pow(Math.sin(t), 3);
        double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
        // x runs from -16 to 16 and y from -17 to 12
        return new PointF((float) (x / 16), (float) (-(y + 2.5) / 14.5));
    }
}
