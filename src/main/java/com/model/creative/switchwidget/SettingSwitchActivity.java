/*
 * A settings screen for one switch widget. It reads the widget id from the launching intent and
 * loads that widget's saved switch order into switchNames. The order is shown in a draggable grid
 * backed by SwitchAdapter, next to ringtone, media and alarm seek bars. The adapter reads and
 * reorders that same list in place. onPause saves the list and broadcasts an update so the
 * matching host view reloads. The background is a blurred, downscaled copy of the wallpaper, and
 * onDestroy releases each grid cell's action and the seek bars.
 */
package com.model.creative.switchwidget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.blurfilter.BitmapBlur;
import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.data.UserFonts;
import com.model.creative.switchwidget.util.AlarmsSeekBar;
import com.model.creative.switchwidget.util.DraggableGridView;
import com.model.creative.switchwidget.util.MediaSeekBar;
import com.model.creative.switchwidget.util.MyScrollView;
import com.model.creative.switchwidget.util.RingtoneSeekBar;
import com.model.creative.switchwidget.util.SwitchOrderStore;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SettingSwitchActivity extends Activity
{

	/**
	 * This list is shared with SwitchAdapter and reordered in place by it. It stays null when no
	 * widget id arrives, which is the condition onPause checks.
	 */
	List<String> switchNames;
	private MyScrollView scrollView;
	private DraggableGridView gridView;
	private RingtoneSeekBar ringtoneSeekBar;
	private MediaSeekBar mediaSeekBar;
	private AlarmsSeekBar alarmsSeekBar;
	private TextView titleView;
	private int widgetId;
	private float density;
	private LinearLayout contentLayout;
	private View progressView;
	private View parentView;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switchwidget_settings);
		parentView = findViewById(R.id.parent);

		// 0 is both the extra's default and the "no widget" marker. Without an id, only the layout
		// is shown and none of the fields below are set.
		widgetId = getIntent().getIntExtra("WidgetId", 0);
		if (widgetId == 0)
			return;
		
		density = getResources().getDisplayMetrics().density;
		progressView = findViewById(R.id.progree);
		titleView = (TextView)findViewById(R.id.title);
		contentLayout = (LinearLayout) findViewById(R.id.switch_content);
		// The top padding is the status bar height plus a pxFromDp margin: 31 on devices Utilities
		// reports as all-screen, 21 otherwise.
		int topPadding = Utilities.getStatusBarHeight(this)
				+ Utilities.pxFromDp(Utilities.isAllScreenDevice(this) ? 31 : 21, getResources().getDisplayMetrics());
		contentLayout.setPadding(contentLayout.getPaddingLeft(),
				topPadding,
				contentLayout.getPaddingRight(),
				contentLayout.getPaddingBottom());
		
		// This local shadows the titleView field, so the font preference is applied both to the
		// settings title and to the field's title view.
		TextView titleView = (TextView) findViewById(R.id.settings_title);
		Typeface tf = UserFonts.getTypefaceFromPref(this);
		if(tf != null) {
			int style = UserFonts.getTypefaceStyleFromPref(this);
			titleView.setTypeface(tf, style);
			this.titleView.setTypeface(tf, style);
		}
		
		switchNames = SwitchOrderStore.loadOrder(this, widgetId);
		ringtoneSeekBar = (RingtoneSeekBar)findViewById(R.id.ringtone);
		mediaSeekBar = (MediaSeekBar)findViewById(R.id.media);
		alarmsSeekBar = (AlarmsSeekBar)findViewById(R.id.alarms);
		gridView = (DraggableGridView)findViewById(R.id.switch_draggable);
		scrollView = (MyScrollView)findViewById(R.id.scroll);
		// Both views are initialised before dragging is set up and before the adapter is attached.
		// The gaps are 3dp cast to int pixels; for example, density 2.75 gives 3 * 2.75 = 8.25,
		// truncated to 8.
		gridView.init();
		scrollView.init();
		gridView.setupDragging();
		gridView.setColumnGap((int)(3*density));
		gridView.setRowGap((int)(3*density));
		//设置数据适配器
		
		SwitchAdapter adapter = new SwitchAdapter(this);
		
		gridView.setAdapter(adapter);

		WallpaperManager wpm = WallpaperManager.getInstance(SettingSwitchActivity.this);
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(outMetrics);
		Drawable drawable = null;
		// Any failure while fetching the wallpaper leaves drawable null, and the blurred
		// background is then skipped.
		try
		{
			drawable = wpm.getDrawable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (drawable != null)
		{
			// The wallpaper drawable must be a BitmapDrawable for this cast to succeed.
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			if (bitmap != null)
			{
				// The wallpaper is cropped from the origin to the smaller of screen and bitmap in
				// each dimension. For example, a 1440x2560 screen over a 2880x2560 wallpaper keeps
				// the left 1440x2560.
				int width = outMetrics.widthPixels > bitmap.getWidth() ? bitmap.getWidth()
						: outMetrics.widthPixels;
				int height = outMetrics.heightPixels > bitmap.getHeight() ? bitmap.getHeight()
						: outMetrics.heightPixels;
				if (!bitmap.isRecycled())
				{ 
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
					// Drawing at 1/16 scale shrinks the blur input, with sizes truncated to ints.
					// A 1440x2560 crop becomes 90x160 pixels.
					float small = 1f / 16f;
					Bitmap scaled = Bitmap.createBitmap((int) (bitmap.getWidth() * small), (int) (bitmap.getHeight() * small), Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(scaled);
					// The canvas is shifted by the parent's scaled offset before scaling. Here in
					// onCreate no layout pass has run yet, so both offsets are still 0.
					mCanvas.translate(-parentView.getLeft() * small , -parentView.getTop() * small );
					mCanvas.scale(small, small);

					Paint mPaint = new Paint();                                                                                 
					// Bitmap filtering smooths the 16x reduction instead of sampling single source
					// pixels.
					mPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
					mCanvas.drawBitmap(bitmap, 0f, 0f, mPaint);
					 
					// The blurred small bitmap becomes the parent's background, and the drawable
					// stretches it to fill the parent.
					bitmap = BitmapBlur.blur(scaled);
					parentView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
					// The manager's loaded wallpaper is dropped once the blur exists. Any failure
					// here is ignored because the background is already set.
					try {
						wpm.forgetLoadedWallpaper();
					} catch(Exception e) {
					} 
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// onCreate returns early without a widget id, leaving the views unset
		if (gridView != null) {
			// Each child is an item inflated by SwitchAdapter whose switchview cell holds an
			// action. clearAction releases that action.
			for(int i=0;i<gridView.getChildCount();i++)
			{
				View view = gridView.getChildAt(i);
				SwitchViewImageView switchView = (SwitchViewImageView) view
						.findViewById(R.id.switchview);
				switchView.clearAction();
			}
			// The seek bars are released under the same check as the grid, because they are set
			// only on the path that sets gridView.
			ringtoneSeekBar.release();
			mediaSeekBar.release();
			alarmsSeekBar.release();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the order as it is now and tells this widget to show it.
		if (switchNames != null) {
			SwitchOrderStore.saveOrder(this, widgetId, switchNames);
			sendBroadcast(new Intent("com.model.creative..switchwidget.ACTION_SWITCH_WIDGET_UPDATE")
					.putExtra("WidgetId", widgetId));
		}
		// The analytics pause call follows the save and is paired with the onResume call below.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	

}
