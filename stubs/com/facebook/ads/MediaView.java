/*
 * Stand-in for the Facebook Audience Network SDK: MediaView, where a native ad's image or video plays. It
 * stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class MediaView extends RelativeLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
