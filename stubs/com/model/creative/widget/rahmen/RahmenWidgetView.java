// TEMP placeholder, owned by #10
package com.model.creative.widget.rahmen;

import android.content.Context;

public class RahmenWidgetView {
    public static String selectAction = "com.model.creative..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";
    public static String extraWidgetId = "widget_id";
    public static String extraIsDropWidget = "is_drop_widget";
    public static int noWidgetId = -1;

    public static void launchSelectPhoto(Context context, int widgetId) {
    }
}
