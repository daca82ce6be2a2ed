// TEMP placeholder, owned by #9
package com.model.creative.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class OSWidgetContainer extends FrameLayout {
    public OSWidgetContainer(Context context) {
        super(context);
    }

    public void setContentWidth(int w) {
    }

    public void setContentHeight(int h) {
    }

    public void setPrimaryColor(int c) {
        setBackgroundColor(c);
    }

    public void setSecondaryColor(int c) {
    }
}
