/*
 * Shows a launcher widget host view with a BubbleTextView label strip and an OSWidgetContainer,
 * both taken from one inflated layout and sized by hand in onMeasure. The label icon carries a
 * desktop ShortcutInfo that is titled by getTitle() and whose intent starts ClearAdDialogActivity.
 * Subclasses can override setupViews(), getTitle() and refresh(), and they read nightMode, which
 * is refreshed from settings each time the view attaches. The CellLayout span of the view decides
 * what share of the height the label strip takes and how wide the container is.
 */
package com.model.creative.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.creative.launcher.BubbleTextView;
import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.DeviceProfile;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.LauncherSettings;
import com.model.creative.launcher.R;
import com.model.creative.launcher.ShortcutInfo;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.setting.data.SettingData;

public class BaseOsWidget extends LauncherKKWidgetHostView {
    protected OSWidgetContainer widgetContainer;
    protected BubbleTextView bubbleIcon;
    public Launcher launcher;
    protected boolean nightMode;

    public BaseOsWidget(Context context) {
        super(context);
        // The context is cast straight to Launcher, so building this view with any other kind of
        // context throws ClassCastException.
        launcher = (Launcher) context;
        // setupViews runs inside the constructor, so a subclass override, and any getTitle
        // override it calls, runs before that subclass's own field initialisers.
        setupViews();
    }

    protected void setupViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.os_widget_layout, this);
        // The layout must have the BubbleTextView as its first child, because getChildAt(0) is
        // cast without a check.
        bubbleIcon = (BubbleTextView) getChildAt(0);
        bubbleIcon.setVisibility(VISIBLE);
        widgetContainer = (OSWidgetContainer) findViewById(R.id.widget_container);

        final ShortcutInfo info = new ShortcutInfo();info.title = getTitle();
        final Bitmap iconBitmap;
        // The shared icon texture size is used once it is known; otherwise a 1x1 bitmap stands in,
        // because Bitmap.createBitmap rejects a zero width or height.
        if (Utilities.sIconTextureWidth > 0) {
            iconBitmap = Bitmap.createBitmap(Utilities.sIconTextureWidth, Utilities.sIconTextureHeight, Bitmap.Config.ARGB_4444);
        } else {
            iconBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }
        info.setIcon(iconBitmap);
        info.intent = new Intent(Intent.ACTION_MAIN);
        info.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        info.intent.setComponent(new ComponentName(launcher, ClearAdDialogActivity.class.getName()));
        info.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        bubbleIcon.setTag(info);
        bubbleIcon.applyFromShortcutInfo(info, null, 1);
    }

    public String getTitle() {
        return "Basic Widget";
    }

    public void refresh(){

    }

    public void updateNightMode(){
        nightMode = SettingData.getNightModeEnable(launcher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateNightMode();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final LauncherAppState app = LauncherAppState.getInstance();
        final DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        // A height of 0, or an unspecified one (inside a ScrollView), falls back to two cell heights.
        if(height == 0 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED){
            height = grid.cellHeightPx*2;
        }
        setMeasuredDimension(width, height);

        int cellVSpan = 4;
        int cellHSpan = 2;
        // The icon cell height is capped at this view's measured height, so a short widget never
        // asks for more than it has.
        final int cellHeight = Math.min(getMeasuredHeight(), grid.cellHeightPx);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubbleIcon.getLayoutParams();
        final ViewGroup.LayoutParams icLp = this.getLayoutParams();
        // Outside a CellLayout the defaults of 4 rows by 2 columns are used.
        if (icLp instanceof CellLayout.LayoutParams) {
            cellVSpan = ((CellLayout.LayoutParams) icLp).cellVSpan;
            cellHSpan = ((CellLayout.LayoutParams) icLp).cellHSpan;
        }
        lp.width = width;
        // Example: measured height 400 with cellVSpan 4 gives a 100 px strip; with cellHeightPx
        // 90, vPadding is (100 - 90) / 2 = 5, and topMargin is 300 minus the top padding, which
        // puts the strip at the bottom.
        lp.height = height / cellVSpan;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        final int vPadding = Math.max(0, (lp.height - cellHeight) / 2 );
        final int hPadding = (int) (grid.edgeMarginPx / 2.0F);
        lp.topMargin = Math.max(0, height - lp.height) - this.getPaddingTop();
        bubbleIcon.setPadding(hPadding, vPadding, hPadding, 0);
        final int widthMeasure = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        final int heightMeasure = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        // The children are measured again at exact sizes after super.onMeasure, so the margins set
        // above decide where they sit.
        bubbleIcon.measure(widthMeasure, heightMeasure);

        if(widgetContainer != null){
            FrameLayout.LayoutParams clLp = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
            final int iconSize = bubbleIcon.getIcon().getBounds().width();
            // Example: height 400, strip 100 and icon 60 give 400 - 40 = 360; width 300 with
            // cellHSpan 2 gives 300 - (150 - 60) * 0.9 = 219.
            clLp.height = height - (lp.height - iconSize);
            clLp.width = (int)(width - (lp.width / cellHSpan - iconSize) * 0.9F);
            clLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            clLp.topMargin = vPadding - this.getPaddingTop();

            final int sWidthMeasure = MeasureSpec.makeMeasureSpec(clLp.width, MeasureSpec.EXACTLY);
            final int sHeightMeasure = MeasureSpec.makeMeasureSpec(clLp.height, MeasureSpec.EXACTLY);
            widgetContainer.measure(sWidthMeasure, sHeightMeasure);
        }
    }
}
