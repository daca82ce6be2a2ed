/*
 * Renders a launcher icon as a TextView, with the icon as the top compound drawable and a single
 * ellipsized label line. Sizes come from the device profile and, through getPlaceScales, from the
 * settings for the drawer, folder, dock or desktop. onMeasure pads the top so that icon and label
 * are centred vertically. onDraw adds the notification badge and the edit-mode check on top of the
 * normal text drawing, both placed from the position the centred compound drawable gets.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.creative.launcher.notificationbadge.badge.BadgeInfo;
import com.model.creative.launcher.notificationbadge.badge.BadgeRenderer;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * An app icon: the icon on top and the label, one line of white text with a shadow, below it,
 * the pair centred in the cell.
 */
public class BubbleTextView extends TextView {

    private static final int SHADOW_COLOR = 0x8C000000;

    /**
     * Icon edge in pixels, set from the profile and rescaled by applyPlaceSizes; the badge, the
     * check and onMeasure's centring all use it.
     */
    private int mIconSize;

    /** The notification count shown as the icon's badge, 0 for none. */
    int mBadgeCount;
    /**
     * Badge size factor, 0 to 1; it grows during the appear animation.
     */
    private float mBadgeScale;
    /**
     * Made when the first badge is shown and kept for later ones.
     */
    private BadgeRenderer mBadgeRenderer;
    /** Draws the check mark of an icon selected in edit mode. */
    private Paint mCheckPaint;
    private final Path mCheckPath = new Path();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mIconSize = grid.iconSizePx;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setCompoundDrawablePadding(Utilities.pxFromDp(4, getResources().getDisplayMetrics()));
        applyLabelStyle();
    }

    /**
     * The icon and label scales the settings give the place an item shows in: a drawer page, a
     * folder's grid, the dock or the desktop.
     */
    static float[] getPlaceScales(ViewGroup parent, ItemInfo info) {
        Context context = parent.getContext();
        // Order matters: a drawer page is tested before the folder grid and the dock, so its
        // scales win. The second value scales the label, and in the dock the label keeps its base
        // size.
        if (parent.getParent() instanceof AppsCustomizePagedView) {
            return new float[] {SettingData.getDrawerIconScale(context), SettingData.getDrawerTextSize(context)};
        } else if (parent.getId() == R.id.folder_content) {
            return new float[] {SettingData.getFolderIconScale(context), SettingData.getFolderTextSize(context)};
        } else if (info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
            return new float[] {SettingData.getDockIconSize(context), 1f};
        }
        return new float[] {SettingData.getDesktopIconScale(context), SettingData.getDesktopTextSize(context)};
    }

    /**
     * Sizes the icon and the label for the place the item shows in (getPlaceScales), also again
     * when it moved between the desktop and the dock.
     */
    void applyPlaceSizes(ViewGroup parent, ItemInfo info) {
        float[] scales = getPlaceScales(parent, info);
        DeviceProfile grid = Launcher.getDeviceProfile();
        // E.g. an icon size of 96 with scale 0.9 gives round(86.4) = 86.
        mIconSize = Math.round(grid.iconSizePx * scales[0]);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx * scales[1]);
        // The current drawable is reused with new bounds, so the icon image itself isn't reloaded.
        if (getIcon() != null) {
            setIcon(getIcon(), mIconSize);
        }
    }

    /** Whether labels have their shadow: off while they are dark over a light wallpaper. */
    private static boolean sLabelShadow = true;

    /** Set on a wallpaper change (Launcher$40): shadowed labels over a dark wallpaper. */
    static void updateDimmedColor(Context context, boolean dimmed) {
        // Only stored; labels take it up the next time applyLabelStyle runs.
        sLabelShadow = dimmed;
    }

    /** The desktop's label colour (SettingData), with or without the shadow. */
    void applyLabelStyle() {
        float density = getResources().getDisplayMetrics().density;
        setTextColor(SettingData.getDesktopIconLabelColor(getContext()));
        // A shadow of 2 dp blur shifted 1 dp down, or no shadow when it is off.
        setShadowLayer(sLabelShadow ? 2 * density : 0, 0, sLabelShadow ? density : 0, SHADOW_COLOR);
    }

    /** Set on an icon that never shows the edit mode's selection. */
    public boolean mNoSelectedState;

    /** As applyFromShortcutInfo(info, iconCache); the icon's scale is the desktop's. */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache, int scale) {
        applyFromShortcutInfo(info, iconCache);
    }

    public Drawable getIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Falls back to the left drawable when there is no top one.
        return drawables[1] != null ? drawables[1] : drawables[0];
    }

    public void setIcon(Drawable icon, int size) {
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first.
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    public void setTextVisibility(boolean visible) {
        // A transparent colour hides the label but keeps its space, so the icon doesn't move.
        setTextColor(visible ? SettingData.getDesktopIconLabelColor(getContext()) : Color.TRANSPARENT);
    }

    public void setShadowsEnabled(boolean enabled) {
        float density = getResources().getDisplayMetrics().density;
        setShadowLayer(enabled ? 2 * density : 0, 0, enabled ? density : 0, SHADOW_COLOR);
    }

    public void setDrawablePadding(DeviceProfile grid) {
        setCompoundDrawablePadding(Utilities.pxFromDp(4, getResources().getDisplayMetrics()));
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        setIcon(info.getIcon(iconCache));
        setText(info.title);
        setTag(info);
    }

    /**
     * Shows the launcher's kept badge for the item's app: its notification count in a red circle
     * at the icon's top-right, nothing for 0. With animate a badge that appears grows in.
     */
    public void applyBadgeState(ItemInfo info, boolean animate) {
        // Outside the launcher activity there is no provider, so the badge is cleared.
        BadgeInfo badgeInfo = getContext() instanceof Launcher
                ? ((Launcher) getContext()).getBadgeDataProvider().getBadgeInfoForItem(info) : null;
        int count = badgeInfo != null ? badgeInfo.getNotificationCount() : 0;
        boolean wasBadged = mBadgeCount > 0;
        mBadgeCount = count;
        if (count > 0 && mBadgeRenderer == null) {
            mBadgeRenderer = new BadgeRenderer(mIconSize);
        }
        // The grow animation runs only when a badge appears; a count that changes while shown, or
        // drops to 0, jumps straight to its scale.
        if (animate && count > 0 && !wasBadged) {
            ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f);
            grow.addUpdateListener(animation -> {
                mBadgeScale = (float) animation.getAnimatedValue();
                invalidate();
            });
            grow.start();
        } else {
            mBadgeScale = count > 0 ? 1f : 0f;
        }
        invalidate();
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
            // E.g. a height of 200 with a 96 icon, 8 padding and a 30 line height gives content
            // 134 and a top padding of 33; it never goes below 0 when the content overflows.
            int top = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - content) / 2);
            // setPadding asks for a new layout, so it is only called when the value changes.
            if (top != getPaddingTop()) {
                setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            drawSelectedCheck(canvas);
        }
        if (mBadgeCount > 0 && mBadgeRenderer != null) {
            // The icon is centred between the compound paddings, at the top padding.
            int left = getCompoundPaddingLeft();
            // The right edge of the centred icon: e.g. width 200, compound paddings of 10 each and
            // icon 96 give 10 + (180 + 96) / 2 = 148.
            float iconRight = left + (getWidth() - left - getCompoundPaddingRight() + mIconSize) / 2f;
            canvas.save();
            // Undoes the scroll offset of the canvas, so the badge stays put when the text
            // scrolls.
            canvas.translate(getScrollX(), getScrollY());
            mBadgeRenderer.draw(canvas, mBadgeCount, iconRight, getPaddingTop(), getWidth(), mBadgeScale);
            canvas.restore();
        }
    }

    /** A white tick in a blue circle at the icon's top-left: the icon is selected in edit mode. */
    private void drawSelectedCheck(Canvas canvas) {
        if (mCheckPaint == null) {
            mCheckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        int left = getCompoundPaddingLeft();
        float iconLeft = left + (getWidth() - left - getCompoundPaddingRight() - mIconSize) / 2f;
        // The circle's radius is 16% of the icon and its centre sits half a radius in from the
        // icon's top-left corner; for a 100 icon that is a radius of 16 centred 8 in, overhanging
        // the corner by 8.
        float radius = mIconSize * 0.16f;
        float cx = getScrollX() + iconLeft + radius * 0.5f;
        float cy = getScrollY() + getPaddingTop() + radius * 0.5f;
        mCheckPaint.setStyle(Paint.Style.FILL);
        mCheckPaint.setColor(0xFF1E88E5);
        canvas.drawCircle(cx, cy, radius, mCheckPaint);
        // The tick is rebuilt on each draw from the circle's centre: a short stroke down-right,
        // then a longer one up-right.
        mCheckPath.reset();
        mCheckPath.moveTo(cx - radius * 0.5f, cy);
        mCheckPath.lineTo(cx - radius * 0.12f, cy + radius * 0.4f);
        mCheckPath.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
        mCheckPaint.setStyle(Paint.Style.STROKE);
        // The stroke is a quarter of the radius wide.
        mCheckPaint.setStrokeWidth(radius * 0.25f);
        mCheckPaint.setColor(Color.WHITE);
        canvas.drawPath(mCheckPath, mCheckPaint);
    }
}
