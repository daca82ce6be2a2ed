// TEMP placeholder, owned by #10
package com.model.creative.widget.rahmen;

import android.app.Activity;

public class SelectRahmenActivity extends Activity {
    public static void launch(Activity callingActivity, int widgetId, boolean isDropWidget, boolean showWidgetsOnExit) {
    }
}
