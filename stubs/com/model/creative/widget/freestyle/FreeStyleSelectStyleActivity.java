// TEMP placeholder, owned by #10
package com.model.creative.widget.freestyle;

import android.app.Activity;
import android.content.Context;

public class FreeStyleSelectStyleActivity extends Activity {
    public static void start(Context context, int widgetId, boolean isNewWidget, boolean restore) {
    }
}
