/*
 * Edits the settings of one free-style widget against a live preview. onCreate loads the stored
 * style, app list, count, size, columns, rows and name flag for the widget id, puts them on the
 * controls and renders them through a ShapeView. Listener classes in this package change the
 * package-private fields and call updateShapeView, setWidgetWidth and setWidgetHeight. OK calls
 * saveSettings and then either returns RESULT_OK to the caller (returnResult) or broadcasts a
 * widget change. A receiver registered in onCreate reloads the app list when a setting-change
 * broadcast names this widget.
 */
package com.model.creative.widget.freestyle;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.model.creative.launcher.R;
import com.model.creative.widget.freestyle.util.FreeStyleAppInfo;
import com.model.creative.widget.freestyle.util.FreeStyleViewFactory;
import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;
import com.model.creative.widget.freestyle.util.MaxCountShapeRenderer;
import com.model.creative.widget.freestyle.util.ShapeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {

    /*package*/ ShapeView.ShapeRenderer shapeStyle;
    /*package*/ ShapeView shapeView;
    private ToggleButton showAppNameToggle;
    private SeekBar applicationCountBar;
    private SeekBar widgetSizeBar;
    private SeekBar columnSizeBar;
    private SeekBar rowSizeBar;

    private View widgetView;
    /*package*/ float widgetScale;
    /**
     * Both limits are 65% of the screen and are set in onCreate before the first setWidgetWidth or
     * setWidgetHeight call, which divide them.
     */
    private int widgetMaxWidth;
    private int widgetMaxHeight;
    boolean showAppName;

    /*package*/ int appWidgetId;
    /*package*/ boolean returnResult;

    /*package*/ ArrayList<FreeStyleAppInfo> appInfos;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new ShowNameCheckListener(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new WidgetSeekBarListener(this);

    private View.OnClickListener clickListener = new SettingButtonListener(this);

    private BroadcastReceiver settingChangeReceiver = new SettingChangeReceiver(this);

    /**
     * Opens the screen for an existing widget; with no result requested, OK broadcasts a widget
     * change instead.
     */
    public static void start(Context context, int widgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra(FreeStyleWidgetKeys.EXTRA_RETURN_RESULT, false);
        context.startActivity(intent);
    }

    /**
     * Maps the clicked view to a factory style (ring 0, heart 1). For any other id no extras are
     * put, so onCreate reads -1 and stops. The context must be an Activity, and the widget id is
     * used as the request code.
     */
    public static void startWithStyle(Context context, int widgetId, int view) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        switch (view) {
            case R.id.ring_style:
                intent.putExtra("appWidgetId", widgetId);
                intent.putExtra("widget_style", 0);
                intent.putExtra(FreeStyleWidgetKeys.EXTRA_RETURN_RESULT, true);
                break;

            case R.id.heart_style:
                intent.putExtra("appWidgetId", widgetId);
                intent.putExtra("widget_style", 1);
                intent.putExtra(FreeStyleWidgetKeys.EXTRA_RETURN_RESULT, true);
                break;
        }
        ((Activity) context).startActivityForResult(intent, widgetId);
    }

    /**
     * This method is call when setting changed to set new scale value into {@link ShapeView}.
     */
    final void updateShapeView() {
        // Setting the same layout params again requests a fresh layout after the scale change.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shapeView.getLayoutParams();
        shapeView.setScale(widgetScale);
        shapeView.setLayoutParams(lp);
    }

    /**
     * Resizes the preview widget to the given number of columns.
     */
    /*package*/
    final void setWidgetWidth(int selItem) {
        int widgetWidth = 0;
        RelativeLayout.LayoutParams wlp = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        // Divides before multiplying, so integer rounding applies, e.g. 702 / 4 = 175, and 175 * 3
        // = 525 for 3 columns. The column bar gives 2 to 4.
        widgetWidth = widgetMaxWidth / 4 * selItem;
        wlp.width = widgetWidth;
        widgetView.setLayoutParams(wlp);
        updateShapeView();
        widgetView.invalidate();
    }

    /*package*/
    final void setWidgetHeight(int selItem) {
        int widgetHeight = 0;
        RelativeLayout.LayoutParams wlp = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        // Same scheme with fifths, so the row bar's 2 to 4 rows never reach the full maximum
        // height, e.g. 4 / 5 of it.
        widgetHeight = widgetMaxHeight / 5 * selItem;
        wlp.height = widgetHeight;
        widgetView.setLayoutParams(wlp);
        updateShapeView();
        widgetView.invalidate();
    }

    /**
     * Save all settings.
     */
    public final void saveSettings() {
        // Every value is keyed by appWidgetId. The size is stored as a percent, undoing the -30
        // shift that onCreate applies to the bar.
        int styleId = shapeStyle.getStyleId();
        // save style id
        FreeStyleWidgetKeys.saveStyle(this, appWidgetId, styleId);
        // save application infos
        FreeStyleWidgetKeys.saveAppInfos(this, appWidgetId, appInfos, false);
        // save style config
        FreeStyleWidgetKeys.saveStyleConfig(this, appWidgetId,
                shapeStyle.getStyleConfig());
        // save widget scale
        FreeStyleWidgetKeys.saveWidgetSize(this, appWidgetId, widgetSizeBar.getProgress() + 30);
        // save show app name value
        FreeStyleWidgetKeys.saveShowAppName(this, appWidgetId, showAppName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_widget_setting);
        appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        // get weight configuration values
        if (appWidgetId < 0) {
            return;
        }
        returnResult = getIntent().getBooleanExtra(FreeStyleWidgetKeys.EXTRA_RETURN_RESULT, false);
        // Registered before the style check, so the early return below still leaves a receiver for
        // onDestroy to remove.
        IntentFilter iFilter = new IntentFilter("com.model.creative..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        registerReceiver(settingChangeReceiver, iFilter);
        int selectStyle = FreeStyleWidgetKeys.getStyle(this, appWidgetId);
        // Stored code 102 maps to factory style 1 and 101 to style 0. Any other stored value
        // leaves shapeStyle null, so the intent's widget_style is used instead.
        switch (selectStyle) {
            case 102:
                shapeStyle = FreeStyleViewFactory.create(this, 1);
                break;

            case 101:
                shapeStyle = FreeStyleViewFactory.create(this, 0);
                break;
        }
        // A stored style takes priority over the style chosen on the select screen.
        if (shapeStyle == null) {
            shapeStyle = FreeStyleViewFactory.create(this,
                    getIntent().getIntExtra("widget_style", -1));
        }
        if (shapeStyle != null) {
            shapeStyle.setWidgetId(appWidgetId);
        } else {
            return;
        }
        appInfos = FreeStyleWidgetKeys.getAppInfos(this, appWidgetId, false);
        if (appInfos == null) {
            appInfos = new ArrayList<FreeStyleAppInfo>();
        }
        final ImageView bgImageView = (ImageView) findViewById(R.id.bg);
        boolean hasStoragePermission = true;
        // Below Android M the permission is granted at install, so the check is skipped and the
        // wallpaper is always shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        // Without the permission the background image view stays empty.
        if (hasStoragePermission) {
            bgImageView.setImageDrawable(getWallpaper());
        }
        shapeView = (ShapeView) findViewById(R.id.shape);
        showAppNameToggle = (ToggleButton) findViewById(R.id.show_applicationname);
        applicationCountBar = (SeekBar) findViewById(R.id.application_count);
        widgetSizeBar = (SeekBar) findViewById(R.id.widget_size);
        columnSizeBar = (SeekBar) findViewById(R.id.column_size);
        rowSizeBar = (SeekBar) findViewById(R.id.row_size);
        widgetView = findViewById(R.id.widget);
        Button okBtn = (Button) findViewById(R.id.ok);
        Button cancelBtn = (Button) findViewById(R.id.cancel);
        okBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        // The count bar's positions are steps between min and max, not app counts.
        applicationCountBar.setMax(shapeStyle.getCountSteps());
        // Progress 0 to 70 plus 30 gives a size of 30 to 100 percent.
        widgetSizeBar.setMax(70);
        // initialization of column/row size bars
        columnSizeBar.setMax(2);
        rowSizeBar.setMax(2);
        TextView appMin = (TextView) findViewById(R.id.count_min);
        TextView appMax = (TextView) findViewById(R.id.count_max);
        appMin.setText(shapeStyle.getMinCount() + "");
        appMax.setText(shapeStyle.getMaxCount() + "");
        int appCount = 0;
        appCount = FreeStyleWidgetKeys.getAppCount(this, appWidgetId);
        // A stored count outside the renderer's range (e.g. a widget with no saved count) is
        // replaced. When returning a result with a MaxCountShapeRenderer it starts at the maximum,
        // otherwise at the minimum.
        if (shapeStyle.getMinCount() > appCount || appCount > shapeStyle.getMaxCount()) {
            if (returnResult && shapeStyle instanceof MaxCountShapeRenderer) {
                applicationCountBar.setProgress(shapeStyle.getCountSteps());
                shapeStyle.setAppCount(shapeStyle.getMaxCount());
            } else {
                applicationCountBar.setProgress(0);
                shapeStyle.setAppCount(shapeStyle.getMinCount());
            }
        } else {
            // Example: min 4, max 12 and 4 steps give a step of 2, so a count of 8 gives progress
            // 2. A count between steps rounds the bar down but keeps its exact value in
            // setAppCount.
            int step = (shapeStyle.getMaxCount() - shapeStyle.getMinCount())
                    / shapeStyle.getCountSteps();
            int progress = (appCount - shapeStyle.getMinCount()) / step;
            applicationCountBar.setProgress(progress);
            shapeStyle.setAppCount(appCount);
        }
        int widgetScale = 0;
        widgetScale = FreeStyleWidgetKeys.getWidgetSize(this, appWidgetId);
        // These setProgress calls run before the listeners are attached below, so they don't fire
        // WidgetSeekBarListener.
        widgetSizeBar.setProgress(widgetScale - 30);
        this.widgetScale = widgetScale / 100.0f;
        widgetMaxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
        widgetMaxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
        // Needs widgetMaxWidth, widgetScale and shapeView to be set already, because
        // setWidgetWidth calls updateShapeView.
        setWidgetWidth(FreeStyleWidgetKeys.getColumnSize(this, appWidgetId));
        setWidgetHeight(FreeStyleWidgetKeys.getRowSize(this, appWidgetId));
        // setup show application name
        showAppName = FreeStyleWidgetKeys.isShowAppName(this, appWidgetId);
        showAppNameToggle.setChecked(showAppName);
        shapeStyle.setShowAppName(showAppName);
        shapeStyle.setAppInfos(appInfos);
        // Listeners are attached only after every initial value is set, so loading doesn't count
        // as user changes.
        showAppNameToggle.setOnCheckedChangeListener(checkedChangeListener);
        applicationCountBar.setOnSeekBarChangeListener(seekBarListener);
        widgetSizeBar.setOnSeekBarChangeListener(seekBarListener);
        columnSizeBar.setOnSeekBarChangeListener(seekBarListener);
        rowSizeBar.setOnSeekBarChangeListener(seekBarListener);
        shapeView.setRenderer(shapeStyle);
    }

    @Override
    protected void onDestroy() {
        // Same condition that guarded registration in onCreate, so the receiver is only
        // unregistered when it was registered.
        if (appWidgetId >= 0) {
            unregisterReceiver(settingChangeReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
