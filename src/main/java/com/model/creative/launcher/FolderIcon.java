/*
 * Builds and draws a folder's home-screen icon. fromXml reads the folder's cover setting into
 * isMakefolder, creates the preview ImageView and the title view in code, sizes them through
 * applyPlaceSizes, and binds a Folder. The ImageView only carries the rounded background.
 * dispatchDraw then paints the app icons over it through a FolderPreviewStyleProvider, or one
 * cover bitmap, and the badge after that. mIconSize, set by applyPlaceSizes, is the single size
 * that drawing, the background radius and measuring all depend on, so it has to be set before the
 * first draw or measure.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.model.creative.launcher.notificationbadge.badge.BadgeRenderer;
import com.model.creative.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * A folder on the home screen: its first apps' icons in the preview style's grid (two by two by
 * default) on a rounded square of the preview colour, with the folder's title below. A folder in
 * cover mode (isMakefolder off) shows its first app's icon filling the square instead.
 */
public class FolderIcon extends FrameLayout {

    public Folder mFolder;
    /** Draws the preview; made again from mPreViewStyle when null. */
    public FolderPreviewStyleProvider mPreviewProvider;
    /**
     * Picks the provider that drawPreview creates: 1 gives 3x3, 2 gives 2x3 and any other value
     * 2x2. The provider is only created while mPreviewProvider is null, so a new style shows only
     * after that field is cleared.
     */
    public int mPreViewStyle;

    private FolderInfo mInfo;
    private ImageView mPreviewView;
    private BubbleTextView mFolderName;
    /**
     * Side of the preview square in pixels, the profile icon size times the place scale; it stays
     * 0 until applyPlaceSizes runs.
     */
    private int mIconSize;
    private IconCache mIconCache;
    /** The sum of the folder's apps' notification counts, shown on the preview. */
    FolderBadgeInfo mBadgeInfo;
    private BadgeRenderer mBadgeRenderer;

    public FolderIcon(Context context) {
        this(context, null);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the icon for the folder; the views are made in code. */
    static FolderIcon fromXml(Launcher launcher, ViewGroup group, FolderInfo folderInfo,
            IconCache iconCache) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.mIconCache = iconCache;
        icon.mInfo = folderInfo;
        // Cover mode is on when the key holds ":<id>;". The colon and semicolon bound each id, so
        // folder 2 does not match an entry ":12;".
        folderInfo.isMakefolder = !SettingData.getFolderMakeCoverKey(launcher)
                .contains(":" + folderInfo.id + ";");
        icon.setTag(folderInfo);
        icon.setContentDescription(folderInfo.title);

        icon.mPreviewView = new ImageView(launcher);
        // Added at 0 by 0; applyPlaceSizes gives it its real width and height before the first
        // layout.
        icon.addView(icon.mPreviewView, new LayoutParams(0, 0,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        icon.mFolderName = new BubbleTextView(launcher);
        icon.mFolderName.setText(folderInfo.title);
        LayoutParams nameLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        icon.addView(icon.mFolderName, nameLp);

        // Must come after both addView calls, since it writes both children's layout params and
        // builds the background from mInfo.
        icon.applyPlaceSizes(group);

        icon.mFolder = Folder.fromXml(launcher);
        // Bound after sizing, with this icon, so the folder can reach the icon and its info.
        icon.mFolder.bind(launcher, icon, folderInfo);
        return icon;
    }

    /**
     * Sizes the preview and the name for the place the folder shows in
     * (BubbleTextView.getPlaceScales), also again when it moved between the desktop and the dock.
     */
    void applyPlaceSizes(ViewGroup group) {
        DeviceProfile grid = Launcher.getDeviceProfile();
        float[] scales = BubbleTextView.getPlaceScales(group, mInfo);
        // For example, iconSizePx 144 at scale 0.8 gives 115.2, which rounds to 115.
        mIconSize = Math.round(grid.iconSizePx * scales[0]);
        mPreviewView.getLayoutParams().width = mIconSize;
        mPreviewView.getLayoutParams().height = mIconSize;
        mFolderName.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx * scales[1]);
        ((LayoutParams) mFolderName.getLayoutParams()).topMargin = mIconSize + mFolderName.getCompoundDrawablePadding();
        // Rebuilt here because the corner radius follows the new mIconSize.
        setPreviewBackground(mInfo);
        requestLayout();
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** Shows the folder's badge, the sum of its apps' counts, at the preview's top-right. */
    public void setBadgeInfo(FolderBadgeInfo badgeInfo) {
        mBadgeInfo = badgeInfo;
        if (mBadgeRenderer == null) {
            // Created only once, at the icon size of the first badge; later size changes keep the
            // same renderer.
            mBadgeRenderer = new BadgeRenderer(mIconSize);
        }
        invalidate();
    }

    /** Shows the folder's title and apps as they are now. */
    void updatePreview() {
        mFolderName.setText(mInfo.title);
        setContentDescription(mInfo.title);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, the background square and the title, so the icons and the badge
        // land on top of them.
        super.dispatchDraw(canvas);
        if (mPreviewView != null) {
            drawPreview(canvas);
        }
        if (mBadgeInfo != null && mBadgeInfo.hasBadge() && mPreviewView != null) {
            // The badge is placed from the preview's right and top edges.
            mBadgeRenderer.draw(canvas, mBadgeInfo.getNotificationCount(), mPreviewView.getRight(),
                    mPreviewView.getTop(), getWidth(), 1f);
        }
    }

    /** Puts the rounded square of the preview colour behind the preview icons; none for a cover. */
    public void setPreviewBackground(FolderInfo info) {
        if (!info.isMakefolder) {
            mPreviewView.setBackground(null);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // Corners are 22% of the side: a 115px square gets about 25.3px.
        background.setCornerRadius(mIconSize * 0.22f);
        background.setColor(SettingData.getFolderPreviewBackgroundColor(getContext()));
        mPreviewView.setBackground(background);
    }

    /** Draws the apps' icons over the preview square: the style's grid, or the cover. */
    private void drawPreview(Canvas canvas) {
        if (mPreviewProvider == null) {
            // Created on first draw, so a style set after construction is used.
            mPreviewProvider = FolderPreviewStyleProvider.forStyle(this, mPreViewStyle);
        }
        canvas.save();
        // Moves the origin to the preview's corner, because providers draw into a square that
        // starts at 0,0.
        canvas.translate(mPreviewView.getLeft(), mPreviewView.getTop());
        // A cover is drawn only for a non-make folder that has items. An empty cover folder falls
        // through to the grid, which then draws no icons.
        Bitmap cover = mInfo.isMakefolder || mInfo.contents.isEmpty() ? null
                : mInfo.contents.get(0).getIcon(mIconCache);
        if (cover != null) {
            canvas.drawBitmap(cover, null, new RectF(0, 0, mIconSize, mIconSize),
                    new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        } else {
            mPreviewProvider.drawPreview(canvas, mIconSize, mInfo.contents, mIconCache);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && mFolderName != null) {
            // Centres the preview and the title together in the given height.
            int content = mIconSize + mFolderName.getCompoundDrawablePadding()
                    + mFolderName.getLineHeight();
            // Example: height 300 and content 115 + 8 + 40 = 163 gives a top of 68. max keeps it
            // at 0 when the content is taller than the height.
            int top = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - content) / 2);
            // Compared first so an unchanged padding is not set again on every measure pass.
            if (top != getPaddingTop()) {
                setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
