/*
 * Holds a view supplied by the caller and places it in the row's widget_frame each time the row is
 * bound. setWidgetLayout stores the view and calls notifyChanged, so the list rebinds and shows
 * it.
 */
package com.model.creative.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** The icon theme setting: shows the theme's icon (setWidgetLayout) at its end. */
public class IconThemePreference extends Preference {
    private View mWidget;

    public IconThemePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidgetLayout(View widget) {
        mWidget = widget;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame != null && mWidget != null) {
            // A view can have only one parent, and rows may be rebound into new frames, so the
            // view is detached from its last frame before it is added.
            if (mWidget.getParent() != null) {
                ((ViewGroup) mWidget.getParent()).removeView(mWidget);
            }
            frame.removeAllViews();
            frame.addView(mWidget);
            // The frame is made visible because it may have been set to gone when the row was
            // created without a widget layout.
            frame.setVisibility(View.VISIBLE);
        }
    }
}
