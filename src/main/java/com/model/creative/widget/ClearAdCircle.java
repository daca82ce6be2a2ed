/*
 * Custom view that draws a circular progress ring with a percentage label in its center. progress
 * is measured in degrees from 0 to 360 and drawn clockwise from the top over a translucent grey
 * full-circle track. The label shows progress as a percent. animateTo sets the animator's range
 * toward a target, and then startAnimation or animateWithListener runs it. Each frame goes to an
 * update listener created with this view.
 */
package com.model.creative.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.model.creative.launcher.R;

public class ClearAdCircle extends View {

	private float radius;
	private float centerX;
	private float centerY;
	private float textHalfWidth;
	private Paint paint;

	// draw arc which starts at top of circle
	// that's why progress range from 0 to 360 degrees
	private float progress = 0;
	private float startProgress = 0;
	/**
	 * The degree value the animation ends at. It also sets the duration at 2000 ms per full
	 * circle, so a target of 180 gives 1000 ms.
	 */
	float targetProgress = 0;

	private float strokeWidth = 20;

	private float textSize = 70;
	Rect textBounds;
	private RectF arcBounds;

	private float margin;
	private float ringGap;
	private float outerRadius;
	private float innerRadius;

	private int ringColor = 0xFF757575;

	/**
	 * Label size in pixels. The attribute constructor overwrites it, and onDraw applies it to the
	 * paint on every frame.
	 */
	private int textPixelSize = 20;

	ValueAnimator animator;

	public ClearAdCircle(Context context) {
		super(context);
		this.ringGap = 0;
		this.outerRadius = 0;
		this.innerRadius = 0;
		this.margin = 0;
		textBounds = new Rect();
		this.initPaint();
	}

	public ClearAdCircle(Context context, AttributeSet attr) {
		super(context, attr);
		this.ringGap = 0;
		this.outerRadius = 0;
		this.innerRadius = 0;
		this.margin = 0;
		textBounds = new Rect();
		this.initPaint();
		TypedArray attributes = context.obtainStyledAttributes(attr,
				R.styleable.ClearAdCircle);
		// Text size comes from clearTextSize, defaulting to 25 px; onDraw uses it.
		textPixelSize = attributes.getDimensionPixelSize(R.styleable.ClearAdCircle_clearTextSize, 25);
		attributes.recycle();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		this.strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
		// Scales the stroke dimension by 1.5, so 8 px becomes 12 px.
		strokeWidth = strokeWidth / 2 * 3;
		this.margin = getResources().getDimension(R.dimen.clear_circle_margin);
		// The paint gets three times the dimension, and the field then keeps three quarters of it.
		// onDraw later replaces the paint's size with textPixelSize.
		this.textSize = getResources().getDimension(R.dimen.clear_textSize) * 3;
		this.paint.setTextSize(this.textSize);
		textSize = textSize / 4;

		// Runs from 0 to 270 until animateTo replaces the range. Linear interpolation keeps the
		// number of degrees per millisecond constant.
		animator = ValueAnimator.ofFloat(0, 270);
		animator.addUpdateListener(new ClearAdCircleUpdateListener(this));
		animator.setInterpolator(new LinearInterpolator());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Half the smaller side minus the left padding and margin. For example, w=200, h=300,
		// padding 10 and margin 5 give 100-10-5 = 85.
		radius = (Math.min(w / 2, h / 2) - getPaddingLeft()) - margin;
		this.outerRadius = this.radius;
		// ringGap stays 0, so innerRadius is outerRadius minus the stroke width.
		this.innerRadius = this.outerRadius - this.ringGap - this.strokeWidth;
		this.centerX = this.getMeasuredWidth() / 2;
		this.centerY = this.getMeasuredHeight() / 2;
		// Insets each side by padding, margin, half the gap and half the stroke, so the stroke
		// drawn on the arc's edge stays inside the view.
		arcBounds = new RectF(getPaddingLeft() + margin + (ringGap / 2)
				+ (strokeWidth / 2), getPaddingTop() + margin + (ringGap / 2)
				+ (strokeWidth / 2), w - getPaddingRight() - margin - (ringGap / 2)
				- (strokeWidth / 2), h - getPaddingBottom() - margin - (ringGap / 2)
				- (strokeWidth / 2));
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(0x80CCCCCC);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(this.strokeWidth);

		canvas.drawArc(arcBounds, -90F, 360, false, paint);

		// The arc is green below 180 degrees and yellow at 180 degrees and above.
		if (progress < 280 && progress < 180) {
			paint.setColor(0xFF80ED56);
		} else {
			paint.setColor(0xFFFFE373);
		}

		canvas.drawArc(arcBounds, -90F, progress, false, paint);
		// draw texts
		paint.setColor(ringColor);
		paint.setStrokeWidth(0);
		paint.setTextSize(textPixelSize);
		// The cast applies to progress before the arithmetic, and *10/36 turns degrees into
		// percent. For example, 270.9 degrees becomes 270, and 2700/36 gives "75%".
		String percentText = (int) progress * 10 / 36 + "%";
		textHalfWidth = paint.measureText(percentText) / 2;
		// Measures the text without its final '%'. Only the height of these bounds is used, to
		// center the baseline vertically.
		paint.getTextBounds(percentText, 0, percentText.length() - 1,
				textBounds);
		canvas.drawText(percentText, centerX - textHalfWidth, centerY
				+ (textBounds.height() / 2), paint);
	}

	/**
	 * Takes degrees in the 0 to 360 range used by onDraw and redraws at once.
	 */
	public void setProgress(float toProgress) {
		progress = toProgress;
		invalidate();
	}

	/**
	 * Restarts from the beginning of the range that animateTo set. The cast applies to
	 * targetProgress first, so 90.7 degrees gives 90*2000/360 = 500 ms.
	 */
	public void startAnimation() {
		this.animator.cancel();
		this.animator.setDuration((long) targetProgress * 2000 / 360);
		this.animator.start();
	}

	public void animateTo(float toProgress) {
		startProgress = progress;
		targetProgress = toProgress;
		// The range runs from the current value down to 0 and then up to the target, so the ring
		// empties before it fills.
		animator.setFloatValues(startProgress, 0, targetProgress);
	}

	public void setRingColor(int color) {
		this.ringColor = color;
	}

	/**
	 * Each call adds the listener without removing earlier ones, so listeners pile up on the
	 * shared animator across calls.
	 */
	public void animateWithListener(AnimatorListenerAdapter listener) {
		this.animator.cancel();
		this.animator.addListener(listener);
		this.animator.setDuration((long) targetProgress * 2000 / 360);
		this.animator.start();
	}

}
