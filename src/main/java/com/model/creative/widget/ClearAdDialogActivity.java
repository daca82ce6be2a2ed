/*
 * Activity shown as a dialog after a memory boost, with an animated circle icon, a message taken
 * from the launching intent and a deep clean prompt. The close button and the "more boost" view
 * stay hidden until the circle's callback fires when its animation ends. The circle starts when
 * the window attaches, which is after onCreate has set that callback. onDestroy reports how many
 * whole seconds the activity was open, and onPause and onResume forward to the analytics agent.
 */
package com.model.creative.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.ch.ChargingVersionService;
import com.model.creative.launcher.R;
import com.model.creative.launcher.ShortcutInfo;
import com.model.creative.net.EventReporter;
import com.umeng.analytics.MobclickAgent;

public class ClearAdDialogActivity extends Activity {

	private static final String className = ClearAdDialogActivity.class
			.getName();
	private TextView messageView;
	private ClearViewIconCircle circleIcon;
	private ViewGroup rootLayout;
	private ViewGroup container;
	private View closeButton;
	private View moreBoostView;
	/**
	 * Set in onCreate and read in onDestroy to work out the stay time.
	 */
	long startTime;

	@Override
	public void onAttachedToWindow() {
		// Hides close until the circle's callback shows it again. Starting the circle here means
		// the callback from onCreate is already in place.
		if (closeButton != null) {
			closeButton.setVisibility(View.GONE);
		}
		if (circleIcon != null) {
			circleIcon.start();
		}
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ChargingVersionService.isPopupClickBlankNotClose(getApplicationContext())) {
			this.setTheme(R.style.ClearAdDialog);
		}
		Intent startIntent = getIntent();
		setContentView(R.layout.clear_loading);
		circleIcon = findViewById(R.id.clear_circle_icon);
		// prepare runs before iconView is read below.
		circleIcon.prepare();
		// re-apply the shortcut bound to the icon view
		if (circleIcon.iconView != null) {
			ShortcutInfo info = (ShortcutInfo) circleIcon.iconView.getTag();
			if (info != null) {
				circleIcon.iconView.applyFromShortcutInfo(info, null, -1);
			}
			circleIcon.refresh(circleIcon.getContext());
		}
		moreBoostView=findViewById(R.id.more_boost);
		moreBoostView.setVisibility(View.GONE);
		TextView tryDeepClean=(TextView) findViewById(R.id.tv_try_deep_clean);
		
		String deepCleanString=getResources().getString(R.string.deep_clean_release_more);
		SpannableStringBuilder deepCleanBuilder=new SpannableStringBuilder(deepCleanString);
		Configuration config = getResources().getConfiguration();
		// Colors a fixed character range of the localized string: indices 2 to 6 for Chinese and 4
		// to 15 otherwise. The string must be at least that long, or setSpan throws.
		if ("zh".equals(config.locale.getLanguage())) {
			ForegroundColorSpan green=new ForegroundColorSpan(Color.parseColor("#76ff03"));
			deepCleanBuilder.setSpan(green, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			ForegroundColorSpan green=new ForegroundColorSpan(Color.parseColor("#76ff03"));
			deepCleanBuilder.setSpan(green, 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tryDeepClean.setText(deepCleanBuilder);
		messageView = (TextView) findViewById(R.id.clean_circle_message);
		
		findViewById(R.id.goto_clear).setOnClickListener(new ClearAdDeepCleanClickListener(this));
		// A null or empty extra leaves the message view with its layout text.
		String message = startIntent.getStringExtra("message");
		if (!TextUtils.isEmpty(message)) {
			SpannableStringBuilder builder = new SpannableStringBuilder(message);
			// Highlights from index 15 to the end for "Release memory", from index 3 for 释放 and
			// the whole text for "in the best". Any other message is shown without color.
			if (message.contains("Release memory")) {
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.parseColor("#229aff"));
				builder.setSpan(span, 15, message.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (message.contains("释放")) {
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.parseColor("#229aff"));
				builder.setSpan(span, 3, message.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if(message.contains("in the best")){
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.parseColor("#229aff"));
				builder.setSpan(span, 0, message.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			messageView.setText(builder);
		}
		rootLayout = (ViewGroup) findViewById(R.id.root_layout);
		container = (ViewGroup) findViewById(R.id.container);
		// Makes the window as wide as the screen and keeps the height from its current layout
		// attributes.
		DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);
		startTime = System.currentTimeMillis();
		closeButton = findViewById(R.id.close);
		if (closeButton != null) {
			closeButton.setOnClickListener(new ClearAdDismissClickListener(this));
		}
		// Close and "more boost" show when the boost's animation ends.
		circleIcon.callback = count -> {
			if (closeButton != null) {
				closeButton.setVisibility(View.VISIBLE);
			}
			moreBoostView.setVisibility(View.VISIBLE);
		};
	}

	@Override
	protected void onDestroy() {
		// Integer division drops partial seconds, so a stay of 4999 ms reports "4".
		int interval = (int) ((System.currentTimeMillis() - startTime) / 1000);
		EventReporter.reportEventWithType(getApplicationContext(), "boost_fbad_stay_time_para",
				String.valueOf(interval));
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
