package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for MaterialProgressBar's IndeterminateProgressDrawable (material-dialogs' progress bars): a plain bar in the tint colour.
 */
public class IndeterminateProgressDrawable extends ColorDrawable {
    public IndeterminateProgressDrawable(Context context) {
        // Never animates, unlike the library's drawable.
        super(0xFF9E9E9E);
    }
}
