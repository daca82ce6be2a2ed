/*
 * Base for desktop widgets drawn as a single app shortcut: a BubbleTextView icon whose launcher
 * intent targets ClearAdDialogActivity, plus an optional overlay in clearIconView, which is left
 * null here and is sized and centred over the icon once set. The two-argument constructor builds
 * the shortcut, sizes the overlay and applies the desktop label settings, and refresh repeats the
 * last two. onMeasure fills the given space, pads the icon so the cell content sits centred
 * vertically, and loads the theme's icon background on the first pass. It then places the overlay,
 * drawing it at 80% of its size when a background was found.
 */
package com.model.creative.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.creative.launcher.BubbleTextView;
import com.model.creative.launcher.DeviceProfile;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.LauncherSettings;
import com.model.creative.launcher.R;
import com.model.creative.launcher.ShortcutInfo;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.graphics.IconNormalizer;
import com.model.creative.launcher.setting.data.SettingData;

public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {

    protected Context context;
    protected View clearIconView;
    public BubbleTextView iconView;
    private boolean iconInitialized = false;
    private DeviceProfile deviceProfile;
    private boolean hasIconBackground = false;

    public ShortcutStyleWidgetView(Context context) {
        this(context, null);
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Order matters: setupShortcut creates iconView, which both following calls use.
        setupShortcut();
        adjustClearIconSize(this.context);
        applyLabelSettings(this.context);
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void setupShortcut() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.application, this);
        // The layout's first child must be a BubbleTextView, or the cast fails.
        iconView = (BubbleTextView) getChildAt(0);
        ShortcutInfo item = new ShortcutInfo();
        item.title = getTitle();
        Bitmap brokenIcon;
        // The placeholder bitmap starts fully transparent; it takes the launcher's icon texture
        // size when that width is positive, and is 1 by 1 pixel otherwise.
        if (Utilities.sIconTextureWidth > 0) {
            brokenIcon = Bitmap.createBitmap(Utilities.sIconTextureWidth, Utilities.sIconTextureHeight,
                    Bitmap.Config.ARGB_4444);
        } else {
            brokenIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }
        item.setIcon(brokenIcon);
        // ComponentName with a context resolves ClearAdDialogActivity in this app's own package.
        item.intent = new Intent(Intent.ACTION_MAIN);
        item.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        item.intent.setComponent(new ComponentName(context, ClearAdDialogActivity.class.getName()));
        // desktop container
        item.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        iconView.setTag(item);
        iconView.applyFromShortcutInfo(item, null, 1);
        iconView.mNoSelectedState = true;
    }

    public void adjustClearIconSize(Context context) {
        // Does nothing until clearIconView has been set.
        if (clearIconView != null) {
            // Uses the top compound drawable and falls back to the left one.
            Drawable icon = iconView.getCompoundDrawables()[1] == null ? iconView.getCompoundDrawables()[0]
                    : iconView.getCompoundDrawables()[1];
            // Overlay side is the clear_icon_width dimension plus the icon's width: 10 px and 100
            // px give 110.
            int imgWidth = (int) (getContext().getResources()
                    .getDimension(R.dimen.clear_icon_width) + icon.getBounds().width());

            ViewGroup.LayoutParams params = clearIconView.getLayoutParams();

            // On the iOS build the overlay shrinks to 83% when there is no icon background and
            // icon scaling is on (110 gives 91), and to 93% otherwise (110 gives 102).
            if (Utilities.IS_IOS_LAUNCHER) {
                if (!hasIconBackground && IconNormalizer.getInstance(getContext()).isScaleEnable()) {
                    imgWidth = (int) (imgWidth * 0.83F);
                } else {
                    imgWidth = (int) (imgWidth * 0.93F);
                }
            }

            // On the S10 build, icon scaling shrinks it again to 90%, so both flags can apply one
            // after the other.
            if (Utilities.IS_S10_LAUNCHER) {
                if (IconNormalizer.getInstance(context).isScaleEnable()) {
                    imgWidth = (int) (imgWidth * 0.9F);
                }
            }

            params.width = imgWidth;
            params.height = imgWidth;

            // Before the first measure the width is 0 and the computed size is kept; after it, the
            // overlay is clamped to the view's width, so 91 becomes 80 in an 80 px wide view.
            int w = getMeasuredWidth();

            if (w > 0) {
                params.width = Math.min(w, imgWidth);
            } else {
                params.width = imgWidth;
            }
            // Height follows the clamped width, keeping the overlay square.
            params.height = params.width;

            clearIconView.setLayoutParams(params);
        }
    }

    /** Sizes the overlay to the icon again and applies the desktop's label settings. */
    public void refresh(Context context) {
        adjustClearIconSize(context);
        applyLabelSettings(context);
    }

    public final void applyLabelSettings(Context context) {
        boolean hideLabel = SettingData.getDesktopHideIconLabel(context);
        float iconSize = SettingData.getDesktopIconScale(context);
        // The label is hidden when the user hides labels or the icon scale is at least 1.3 (1.3
        // hides, 1.25 shows); otherwise its colour and shadows follow the desktop settings.
        final boolean isBigIcon = iconSize >= 1.3F;
        if (hideLabel || isBigIcon) {
            iconView.setTextVisibility(false);
        } else {
            iconView.setTextColor(SettingData.getDesktopIconLabelColor(context));
            iconView.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(context));
        }
    }

    /**
     * Subclasses override this to name the shortcut; the default gives a null title.
     */
    public String getTitle() {
        return null;
    }

    protected boolean loadIconBackground() {
        // The theme's icon background, when present, is cast to BitmapDrawable.
        BitmapDrawable iconBackgroundDrawable = (BitmapDrawable) LauncherAppState.getInstance().getIconCache()
                .getThemeUtil().getIconBackgroundDrawable(null);
        if (iconBackgroundDrawable != null) {
            Bitmap bottomBitmap = iconBackgroundDrawable.getBitmap();
            Bitmap backIcon;
            // The background bitmap is turned into a launcher icon bitmap and set on the icon at
            // the size Utilities.getIconSize gives for this context.
            backIcon = Utilities.createIconBitmap(new BitmapDrawable(this.getContext().getResources(), bottomBitmap), this.getContext());
            BitmapDrawable backIconDrawable = new BitmapDrawable(this.getContext().getResources(),
                    backIcon);
            int iconSize = Utilities.getIconSize(this.getContext(), 1);
            iconView.setIcon(backIconDrawable, iconSize);
            // The device profile is fetched once and kept for later calls.
            if (deviceProfile == null) {
                deviceProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            }
            iconView.setDrawablePadding(deviceProfile);
            hasIconBackground = true;
        }
        // Marked done even when no background exists, so onMeasure tries only once; the return
        // value tells whether a background was found.
        iconInitialized = true;
        return iconBackgroundDrawable != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the given sizes whatever the measure mode, so the view fills the space it is
        // given.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        int cellContentHeight = getMeasuredHeight();
        // Content height is capped at the grid's cell height, and any extra is split above and
        // below.
        cellContentHeight = Math.min(cellContentHeight, grid.cellHeightPx);

        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();

        layoutParams.width = w;
        layoutParams.height = h;

        // Top padding that centres the cell content: a view 300 px tall with 200 px cells gives
        // 50, and a view shorter than a cell gives 0.
        int offset = (int) Math.max(0, (layoutParams.height - cellContentHeight) / 2.0f);
        // Each side gets half of the grid's edge margin.
        int hPadding = (int) (grid.edgeMarginPx / 2.0f);
        int vPadding = offset;
        iconView.setPadding(hPadding, vPadding, hPadding, 0);
        // The background loads on the first measure, before the overlay is placed, because that
        // placement depends on hasIconBackground and on the icon's bounds.
        if (!iconInitialized) {
             loadIconBackground();
        }
        int iconMeasureSpecW = MeasureSpec
                .makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
        int iconMeasureSpecH = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        iconView.measure(iconMeasureSpecW, iconMeasureSpecH);

        if (clearIconView != null) {
            Drawable icon;

            // With a background the overlay is measured at 80% of its layout size and centred on
            // that: an icon of 100 and an overlay of 110 give 88, placed (100 - 88) / 2 = 6 px
            // past the padding. The cast needs clearIconView to have FrameLayout layout params.
            if (hasIconBackground) {
                FrameLayout.LayoutParams clearIconLp = (FrameLayout.LayoutParams) clearIconView
                        .getLayoutParams();
                if (iconView.getCompoundDrawables()[1] == null) {
                    icon = iconView.getCompoundDrawables()[0];
                } else {
                    icon = iconView.getCompoundDrawables()[1];
                }
                // In landscape, except on the iOS build, the overlay is centred vertically and
                // offset from the left; otherwise it is centred horizontally and offset from the
                // top.
                if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                    clearIconLp.gravity = Gravity.CENTER_VERTICAL;
                    clearIconLp.topMargin = 0;
                    clearIconLp.leftMargin = (int) (hPadding + (icon.getBounds().width()
                                    - clearIconLp.width * 0.8F) / 2.0F);
                } else {
                    clearIconLp.gravity = Gravity.CENTER_HORIZONTAL;
                    // The top offset uses the icon's width, which treats the icon as square.
                    clearIconLp.topMargin = (int) (vPadding + ((icon.getBounds().width()
                                    - clearIconLp.width * 0.8F) / 2.0F));
                }
                // The margins above use the width from before this clamp to the view's size.
                clearIconLp.width = Math.min(w, clearIconLp.width);
                clearIconLp.height = Math.min(h, clearIconLp.height);

                int clearWidthSpec = MeasureSpec
                        .makeMeasureSpec((int) (clearIconLp.width * 0.8F), MeasureSpec.EXACTLY);
                int clearHeightSpec = MeasureSpec
                        .makeMeasureSpec((int) (clearIconLp.height * 0.8F), MeasureSpec.EXACTLY);
                clearIconView.measure(clearWidthSpec, clearHeightSpec);
            } else {
                // Without a background the overlay keeps its full size, so a larger overlay gets a
                // negative offset: an icon of 100 and an overlay of 110 give (100 - 110) / 2 = -5,
                // and the overlay extends 5 px past the icon on each side.
                FrameLayout.LayoutParams clearIconLp = (FrameLayout.LayoutParams) clearIconView
                        .getLayoutParams();
                if (iconView.getCompoundDrawables()[1] == null) {
                    icon = iconView.getCompoundDrawables()[0];
                } else {
                    icon = iconView.getCompoundDrawables()[1];
                }
                if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                    clearIconLp.gravity = Gravity.CENTER_VERTICAL;
                    clearIconLp.topMargin = 0;
                    clearIconLp.leftMargin = hPadding + (icon.getBounds().width() - clearIconLp.width) / 2;
                } else{
                    clearIconLp.gravity = Gravity.CENTER_HORIZONTAL;
                    clearIconLp.topMargin = vPadding + (icon.getBounds().width() - clearIconLp.width) / 2;
                }
                clearIconLp.width = Math.min(w, clearIconLp.width);
                clearIconLp.height = Math.min(h, clearIconLp.height);

                int clearWidthSpec = MeasureSpec.makeMeasureSpec(clearIconLp.width,
                        MeasureSpec.EXACTLY);
                int clearHeightSpec = MeasureSpec.makeMeasureSpec(clearIconLp.height,
                        MeasureSpec.EXACTLY);
                clearIconView.measure(clearWidthSpec, clearHeightSpec);
            }
        }
    }
}
