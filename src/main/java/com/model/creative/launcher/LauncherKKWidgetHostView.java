// TEMP placeholder, owned by #9
package com.model.creative.launcher;

import android.content.Context;
import android.widget.FrameLayout;

public class LauncherKKWidgetHostView extends FrameLayout {

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }
}
