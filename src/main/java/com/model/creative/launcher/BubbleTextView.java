package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon: the icon on top and the label, one line of white text with a shadow, below it,
 * the pair centred in the cell.
 */
public class BubbleTextView extends TextView {

    private static final int SHADOW_COLOR = 0x8C000000;

    private final int mIconSize;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mIconSize = grid.iconSizePx;
        float density = getResources().getDisplayMetrics().density;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setCompoundDrawablePadding(Utilities.pxFromDp(4, getResources().getDisplayMetrics()));
        setTextColor(Color.WHITE);
        setShadowLayer(2 * density, 0, density, SHADOW_COLOR);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        setIcon(info.getIcon(iconCache));
        setText(info.title);
        setTag(info);
    }

    private void setIcon(Bitmap icon) {
        Drawable drawable = new BitmapDrawable(getResources(), icon);
        drawable.setBounds(0, 0, mIconSize, mIconSize);
        setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // Centres the icon and the label together in the given height.
            int content = mIconSize + getCompoundDrawablePadding() + getLineHeight();
            int top = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - content) / 2);
            if (top != getPaddingTop()) {
                setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
