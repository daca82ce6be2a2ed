/*
 * Displays a message with an icon in its own full-screen system-alert window, animating the
 * content in and out. A caller sets the text with setMessage and calls attachToWindow, which
 * removes any earlier attachment, adds the view to the window manager and queues handler message
 * 1. show reveals the parts and runs the enter animation, and hide runs the exit animation,
 * leaving completion to listener classes. isShowing is set by show and cleared on removal, and it
 * decides whether removeFromWindow and attachToWindow take the view out first. Each effect is
 * built once in the constructor: as view animations below API 17 and as property animators from
 * API 17.
 */
package com.model.creative.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;

public class CleanToastView extends FrameLayout {
	/**
	 * Property animators used from API 17; both last one second and act on the root layout and the
	 * message text together.
	 */
	private AnimatorSet enterAnimator;
	private AnimatorSet exitAnimator;
	/**
	 * Handler bound to this view; attachToWindow queues its message 1, and each removal drops a
	 * still-pending one.
	 */
	Handler handler = new CleanToastHandler(this);
	boolean isShowing;
	private View contentView;
	ImageView iconView;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * View animations loaded from resources below API 17 only; from API 17 they stay null.
	 */
	private Animation enterAnimation;
	private Animation exitAnimation;
	TextView messageView;
	LinearLayout rootLayout;
	WindowManager windowManager;

	public CleanToastView(Context context) {
		this(context, null);
	}

	public CleanToastView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CleanToastView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.contentView =
				LayoutInflater.from(context).inflate(R.layout.clean_toast_layout, this);
		this.messageView = contentView.findViewById(R.id.message_textview);
		this.rootLayout = contentView.findViewById(R.id.root_layout);
		this.iconView = contentView.findViewById(R.id.toast_iv);
		// All three parts stay hidden until show makes them visible.
		this.messageView.setVisibility(View.GONE);
		this.rootLayout.setVisibility(View.GONE);
		this.iconView.setVisibility(View.GONE);
		this.enterAnimator = new AnimatorSet();
		this.exitAnimator = new AnimatorSet();
		this.enterAnimator.setDuration(1000L);
		this.exitAnimator.setDuration(1000L);
		// Below API 17 the effects come from XML animations. From API 17, enter scales the content
		// from half to full size while fading in, and exit does the reverse.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.enterAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.cleaner_toast_enter);
			this.exitAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.cleaner_toast_exit);
		} else {
			this.enterAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.rootLayout, "alpha",
					new float[]{0.0F, 1.0F}),
					ObjectAnimator.ofFloat(this.rootLayout, "scaleX", new float[]{0.5F, 1.0F}),
					ObjectAnimator.ofFloat(this.rootLayout, "scaleY", new float[]{0.5F, 1.0F}),
					ObjectAnimator.ofFloat(this.messageView,
							"alpha",
							new float[]{0.0F, 1.0F}),
					ObjectAnimator.ofFloat(this.messageView, "scaleX", new float[]{0.5F, 1.0F}),
					ObjectAnimator.ofFloat(this.messageView, "scaleY", new float[]{0.5F, 1.0F})});
			this.exitAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.rootLayout,
					"alpha",
					new float[]{1.0F, 0.0F}),
					ObjectAnimator.ofFloat(this.rootLayout, "scaleX", new float[]{1.0F, 0.5F}),
					ObjectAnimator.ofFloat(this.rootLayout, "scaleY", new float[]{1.0F, 0.5F}),
					ObjectAnimator.ofFloat(this.messageView,
							"alpha",
							new float[]{1.0F, 0.0F}),
					ObjectAnimator.ofFloat(this.messageView, "scaleX", new float[]{1.0F, 0.5F}),
					ObjectAnimator.ofFloat(this.messageView, "scaleY", new float[]{1.0F, 0.5F})});
		}
		this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		this.layoutParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT puts the view above other apps. The three flags keep it from taking
		// focus or touches, so input passes to what lies beneath while the window covers the whole
		// screen.
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		this.layoutParams.format = PixelFormat.TRANSPARENT;
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		this.layoutParams.gravity = Gravity.TOP;
		this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
	}

	// Removes the toast from the window if it is currently shown
	void removeFromWindow() {
		if (this.isShowing) {
			this.windowManager.removeView(this);
			// Drops a queued message 1 so it is not handled after the view has left the window.
			this.handler.removeMessages(1);
			this.isShowing = false;
		}
	}

	public final void show() {
		this.messageView.setVisibility(View.VISIBLE);
		this.rootLayout.setVisibility(View.VISIBLE);
		this.iconView.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.rootLayout.startAnimation(this.enterAnimation);
			this.enterAnimation.setAnimationListener(new MessageAnimationListener(this));
		} else {
			this.enterAnimator.start();
			// One listener at a time, however often the toast is shown.
			this.enterAnimator.removeAllListeners();
			this.enterAnimator.addListener(new CleanToastShowListener(this));
		}
		// isShowing turns true as soon as the enter animation starts, not when it finishes.
		this.isShowing = true;
	}

	public final void setMessage(String message) {
		this.messageView.setText(message);
	}

	/**
	 * hide only starts the exit animation; it neither clears isShowing nor removes the view, so a
	 * listener or removeFromWindow has to do that.
	 */
	public final void hide() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.rootLayout.startAnimation(this.exitAnimation);
			this.exitAnimation.setAnimationListener(new CleanToastExitListener(this));
			return;
		}
		this.exitAnimator.start();
		this.exitAnimator.removeAllListeners();
		this.exitAnimator.addListener(new CleanToastHideListener(this));
	}

	public final void attachToWindow() {
		if (this.isShowing) {
			// The window manager throws if the same view is added twice, so any earlier attachment
			// is removed first.
			this.windowManager.removeView(this);
			this.handler.removeMessages(1);
			this.isShowing = false;
		}
		// Message 1 shows the toast only once addView has put it in the window.
		try {
			// If addView throws, for example without overlay permission, the exception is
			// swallowed and message 1 is never sent.
			this.windowManager.addView(this, this.layoutParams);
			this.handler.sendEmptyMessage(1);
		} catch (Exception exception) {
		}

	}

}
