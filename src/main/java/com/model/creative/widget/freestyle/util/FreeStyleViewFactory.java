/*
 * Maps a mode to a shape renderer: 0 gives the widget view, 1 gives the settings view, and any
 * other value gives null.
 */
package com.model.creative.widget.freestyle.util;

import android.content.Context;

/**
 * FreeStyle视图工厂
 * 
 */
public final class FreeStyleViewFactory {


    public static ShapeView.ShapeRenderer create(Context context, int mode) {

        switch(mode) {
        case 0:
            return new FreeStyleWidgetView(context); 
        case 1:
            return new FreeStyleSettingView(context);
        }

        return null;
    }
}
