package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.model.creative.launcher.notificationbadge.badge.BadgeRenderer;
import com.model.creative.launcher.notificationbadge.badge.FolderBadgeInfo;

/**
 * A folder on the home screen: the icons of its first four apps, two by two on a rounded
 * translucent square, with the folder's title below.
 */
public class FolderIcon extends FrameLayout {

    private static final int PREVIEW_BACKGROUND_COLOR = 0x59FFFFFF;
    private static final int PREVIEW_COLUMNS = 2;
    private static final int PREVIEW_ITEMS = 4;

    public Folder mFolder;
    public Object mPreviewProvider;
    public int mPreViewStyle;

    private FolderInfo mInfo;
    private ImageView mPreviewView;
    private BubbleTextView mFolderName;
    private int mIconSize;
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
        DeviceProfile grid = Launcher.getDeviceProfile();
        icon.mIconSize = grid.iconSizePx;
        icon.mInfo = folderInfo;
        icon.setTag(folderInfo);
        icon.setContentDescription(folderInfo.title);

        icon.mPreviewView = new ImageView(launcher);
        icon.mPreviewView.setImageBitmap(icon.createPreview(iconCache));
        icon.addView(icon.mPreviewView, new LayoutParams(icon.mIconSize, icon.mIconSize,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        icon.mFolderName = new BubbleTextView(launcher);
        icon.mFolderName.setText(folderInfo.title);
        LayoutParams nameLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        nameLp.topMargin = icon.mIconSize + icon.mFolderName.getCompoundDrawablePadding();
        icon.addView(icon.mFolderName, nameLp);

        icon.setPreviewBackground(folderInfo);

        Folder folder = new Folder(launcher, null);
        folder.mInfo = folderInfo;
        icon.mFolder = folder;
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** Shows the folder's badge, the sum of its apps' counts, at the preview's top-right. */
    public void setBadgeInfo(FolderBadgeInfo badgeInfo) {
        mBadgeInfo = badgeInfo;
        if (mBadgeRenderer == null) {
            mBadgeRenderer = new BadgeRenderer(mIconSize);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBadgeInfo != null && mBadgeInfo.hasBadge() && mPreviewView != null) {
            mBadgeRenderer.draw(canvas, mBadgeInfo.getNotificationCount(), mPreviewView.getRight(),
                    mPreviewView.getTop(), getWidth(), 1f);
        }
    }

    /** Puts the rounded translucent square behind the preview icons. */
    public void setPreviewBackground(FolderInfo info) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(mIconSize * 0.22f);
        background.setColor(PREVIEW_BACKGROUND_COLOR);
        mPreviewView.setBackground(background);
    }

    /** Draws the first four apps' icons, two by two, into one icon-sized bitmap. */
    private Bitmap createPreview(IconCache iconCache) {
        Bitmap preview = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        float padding = mIconSize * 0.12f;
        float gap = mIconSize * 0.06f;
        float itemSize = (mIconSize - 2 * padding - gap) / PREVIEW_COLUMNS;
        RectF bounds = new RectF();
        int count = Math.min(PREVIEW_ITEMS, mInfo.contents.size());
        for (int i = 0; i < count; i++) {
            Bitmap icon = mInfo.contents.get(i).getIcon(iconCache);
            if (icon == null) {
                continue;
            }
            float left = padding + (i % PREVIEW_COLUMNS) * (itemSize + gap);
            float top = padding + (i / PREVIEW_COLUMNS) * (itemSize + gap);
            bounds.set(left, top, left + itemSize, top + itemSize);
            canvas.drawBitmap(icon, null, bounds, paint);
        }
        return preview;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && mFolderName != null) {
            // Centres the preview and the title together in the given height.
            int content = mIconSize + mFolderName.getCompoundDrawablePadding()
                    + mFolderName.getLineHeight();
            int top = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - content) / 2);
            if (top != getPaddingTop()) {
                setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
