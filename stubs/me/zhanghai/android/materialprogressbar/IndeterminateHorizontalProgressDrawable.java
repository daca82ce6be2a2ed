package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for MaterialProgressBar's IndeterminateHorizontalProgressDrawable (material-dialogs' progress bars): a plain bar in the tint colour.
 */
public class IndeterminateHorizontalProgressDrawable extends ColorDrawable {
    public IndeterminateHorizontalProgressDrawable(Context context) {
        // Never animates, unlike the library's drawable.
        super(0xFF9E9E9E);
    }
}
