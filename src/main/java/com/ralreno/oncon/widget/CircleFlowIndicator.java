/*
 * Draws a row of three equal dots with one larger highlighted dot laid over them, for use as a
 * page or slide indicator. The constructor reads colours, paint styles and sizes from XML
 * attributes and turns them into two paints. onDraw places the dots from the padding, radius and
 * spacing, and onMeasure asks for just enough room for the three dots. The view also acts as an
 * animation listener that removes itself from layout when an animation it listens to ends.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.ralreno.yiwen_expert.R;

public class CircleFlowIndicator extends View implements Animation.AnimationListener {
	private float radius = 4f;
	/**
	 * Centre-to-centre distance between dots, three radii by default: with radius 4 that is 12,
	 * which leaves a gap of 4 between two circles. The XML constructor computes it again from the
	 * radius it resolves.
	 */
	private float spacing = radius * 2 + radius;
	private int count = 0;

	private int position = 0;
	private int mode = 0;
	/**
	 * Added to the radius of the active dot only, so it draws a little larger than the inactive
	 * dots under it.
	 */
	private float highlightExtra = 0.5f;

	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);

		int activeType = typedArray.getInt(
				R.styleable.CircleFlowIndicator_activeType,
				FILL);
		int activeColor = typedArray.getColor(
				R.styleable.CircleFlowIndicator_activeColor, Color.WHITE);
		int inactiveType = typedArray.getInt(
				R.styleable.CircleFlowIndicator_inactiveType,
				STROKE);
		int inactiveColor = typedArray.getColor(
				R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);
		// The radius is read before the spacing so that the spacing's default of three radii uses
		// the radius from XML and not the field's initial 4.
		radius = typedArray.getDimension(
				R.styleable.CircleFlowIndicator_radius, radius);
		spacing = typedArray.getDimension(
				R.styleable.CircleFlowIndicator_spacing, radius * 2 + radius);
		// Read as a dimension, so a value such as 1dp becomes pixels; without the attribute it is
		// 0.5 px.
		highlightExtra = typedArray.getDimension(
				R.styleable.CircleFlowIndicator_highlightExtra, 0.5f);
		mode = typedArray
				.getInt(R.styleable.CircleFlowIndicator_mode,
						MODE_LINEAR);
		typedArray.getBoolean(
				R.styleable.CircleFlowIndicator_fadeOut, false);
		setupPaints(activeType, activeColor, inactiveType, inactiveColor);
	}

	public CircleFlowIndicator(Context context) {
		super(context);
		// Without attributes, inactive dots are white outlines and the active dot is filled white.
		setupPaints(FILL, Color.WHITE, STROKE, Color.WHITE);
	}

	private void setupPaints(int activeType, int activeColor, int inactiveType,
			int inactiveColor) {
		// Unknown style values fall back to outline for inactive dots and to fill for the active
		// dot.
		switch (inactiveType) {
		case FILL:
			inactivePaint.setStyle(Paint.Style.FILL);
			break;
		case STROKE:
		default:
			inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		}
		inactivePaint.setColor(inactiveColor);
		switch (activeType) {
		case STROKE:
			activePaint.setStyle(Paint.Style.STROKE);
			break;
		case FILL:
		default:
			activePaint.setStyle(Paint.Style.FILL);
			break;
		}
		activePaint.setColor(activeColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int longOffset = getPaddingLeft();
		// Exactly three inactive dots, whatever count holds. Centres sit at paddingLeft + radius +
		// i * spacing, so with no padding, radius 4 and spacing 12 they fall at 4, 16 and 28.
		for (int iLoop = 0; iLoop < 3; iLoop++) {
			float dx = longOffset
					+ this.radius
					+ iLoop * this.spacing;
			float dy = getPaddingTop() + this.radius;
			canvas.drawCircle(dx, dy, this.radius, this.inactivePaint);
		}
		// The active dot moves by position * spacing / count; position 2, spacing 12 and count 3
		// give 8. A count of 0 yields 0 instead of dividing by zero.
		float cx = (this.count == 0) ? 0 : (position * this.spacing / this.count);

		float dx = cx + (longOffset + this.radius);
		float dy = getPaddingTop() + this.radius;
		// Drawn after the inactive dots so it covers them.
		canvas.drawCircle(dx, dy, this.radius + this.highlightExtra,
				this.activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode != View.MeasureSpec.EXACTLY) {
			// three circles plus the two gaps between them
			int desiredWidth = (int) ((this.spacing - this.radius * 2) * 2
					+ (getPaddingLeft() + getPaddingRight() + 6 * this.radius) + 1);
			// AT_MOST caps the desired size at the offered size, UNSPECIFIED takes the desired
			// size as it is, and EXACTLY keeps the given size.
			if (widthMode == View.MeasureSpec.AT_MOST) {
				measuredWidth = Math.min(desiredWidth, measuredWidth);
			} else {
				measuredWidth = desiredWidth;
			}
		}

		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != View.MeasureSpec.EXACTLY) {
			// One diameter plus vertical padding plus 1; radius 4 with no padding gives 9.
			int desiredHeight = (int) (this.radius * 2 + getPaddingTop()
					+ getPaddingBottom() + 1);
			if (heightMode == View.MeasureSpec.AT_MOST) {
				measuredHeight = Math.min(desiredHeight, measuredHeight);
			} else {
				measuredHeight = desiredHeight;
			}
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// GONE rather than INVISIBLE, so the view also stops taking space in its parent once the
		// animation ends.
		setVisibility(GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Lets callers hand this view to an animation as its listener.
	 */
	public Animation.AnimationListener animationListener = this;

	/**
	 * Compared against the integers read from the activeType and inactiveType attributes.
	 */
	private static final int STROKE = 0;
	private static final int FILL = 1;

	private static final int MODE_LINEAR = 0;
}
