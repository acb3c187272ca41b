/*
 * Draws a circular progress ring: a full circle in one colour, an arc in a second colour sweeping
 * clockwise from the top in proportion to progress over max, and a percentage label below the
 * centre. The style attribute picks the large variant or, for "2" and "3", a smaller radius,
 * thinner strokes and smaller text. startAnimation runs a worker thread that raises progress one
 * unit at a time up to the rounded targetProgress. Each setProgress call requests a redraw with
 * postInvalidate, which can be called from a non-UI thread. setMaxProgress is expected to run
 * before the first draw, since max is zero until then.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralreno.yiwen_expert.R;

import unnamed.StringUtils2;

public class ProgressBarAtt extends View {
	
	private float max;
	private String style;
	private float progress;
	private Context context;
	/** 动画结束时的进度 */
	private float targetProgress;
	private int circleColor;
	private int arcColor;
	private Paint paint;
	private RectF arcRect;
	private boolean running = false;
	
	public ProgressBarAtt(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by index from the Circlegrogress styleable: index 0 is the style
		// string, 1 the ring colour and 2 the arc colour, and each colour falls back to a resource
		// colour.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Circlegrogress);
		style = ta.getString(0);
		circleColor = ta.getColor(1, context.getResources().getColor(R.color.yellow_in));
		arcColor = ta.getColor(2, context.getResources().getColor(R.color.green_in));
		this.context = context;
		paint = new Paint();
		arcRect = new RectF();
	}

	public final void setTargetProgress(float targetProgress) {
		this.targetProgress = targetProgress;
	}
	
	public final void setMaxProgress(float max) {
		// max becomes 100 whatever is passed, so progress is read as a percentage.
		this.max = 100.0F;// 设置为百分百
	}

	public final void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}
	
	public final boolean isRunning() {
		return running;
	}

	public final void startAnimation() {
		new ProgressAnimThread().start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制圆圈
		int centre = getWidth() / 2;
		StringUtils2.getScreenWidth(context);
		int radius = StringUtils2.dpToPxRounded(context, 80.0F);
		if(("2".equals(style)) || ("3".equals(style))) {
			radius = StringUtils2.dpToPxRounded(context, 60.0F);
		}
		paint.setAntiAlias(true);
//		消除锯齿
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(circleColor);
		// 设置画笔颜色
		if(("2".equals(style)) || ("3".equals(style))) {
			paint.setStrokeWidth(StringUtils2.dpToPxRounded(context, 4.0F));
		} else {
			paint.setStrokeWidth(StringUtils2.dpToPxRounded(context, 6.0F));
		}
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(centre, centre, radius, paint);

		// The arc's bounding square matches the ring, so the thicker arc stroke lies centred over
		// the ring's stroke.
		arcRect.set(centre - radius, centre - radius, centre + radius, centre + radius);
		

		// 重新设置画笔
		paint.reset();
		paint.setColor(arcColor);
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// 设置线宽
		if(("2".equals(style)) || ("3".equals(style))) {
			paint.setStrokeWidth(StringUtils2.dpToPxRounded(context, 8.0F));
		} else {
			paint.setStrokeWidth(StringUtils2.dpToPxRounded(context, 10.0F));
		}
		paint.setStyle(Paint.Style.STROKE);
		// 用于定义的圆弧的形状和大小的界限，
		// startAngle-开始角度,sweepAngle-扇形区域,useCenter-如果为True时，在绘制圆弧时将圆心包括在内，通常用来绘制扇形
//在方法中的rest矩型中,顺时针（0——360）,正取值为顺时针,负值为逆时针
		canvas.drawArc(arcRect, -90F, 360F * (progress / max), false, paint);

		// 重新设置画笔
		paint.reset();
		paint.setStrokeWidth(StringUtils2.dpToPxRounded(context, 3.0F));
		// 设置字体大小
		if(("2".equals(style)) || ("3".equals(style))) {
			paint.setTextSize(StringUtils2.dpToPxRounded(context, 15.0F));
		} else {
			paint.setTextSize(StringUtils2.dpToPxRounded(context, 30.0F));
		}
		
		// Text colour follows the style; any other style keeps the colour left by paint.reset().
		if ("1".equals(style)) {
			paint.setColor(getResources().getColor(R.color.green_in));
		} else if ("2".equals(style)) {
			paint.setColor(getResources().getColor(R.color.blue_in));
		} else if ("3".equals(style)) {
			paint.setColor(getResources().getColor(R.color.yellow_cover));
		}
		if(("2".equals(style)) || ("3".equals(style))) {
			// Math.round returns an int and the division by 10 is integer, so the label is a whole
			// percent: 45.67 of 100 gives 456.7, rounds to 457, divides to 45, shown as "45%".
			String percent = Math.round(progress / max * 1000) / 10 + "%";
			canvas.drawText(percent, centre - StringUtils2.dpToPxRounded(context, 18.0F), centre + StringUtils2.dpToPxRounded(context, 42.0F), paint);
		} else {
			String percent = Math.round(progress / max * 1000) / 10 + "%";
			canvas.drawText(percent, centre - StringUtils2.dpToPxRounded(context, 30.0F), centre + StringUtils2.dpToPxRounded(context, 52.0F), paint);
		}
	}
	
	/**
	 * Counts progress up from zero on its own thread, pausing 25 ms per step, and keeps running
	 * true while it does.
	 */
	final class ProgressAnimThread extends Thread {
		private ProgressBarAtt owner;
		
		private ProgressAnimThread() {
			super();
			owner = ProgressBarAtt.this;
		}

		public final void run() {
			owner.running = true;
			// With a zero target the loop body never runs, so progress is reset here to clear any
			// earlier arc.
			if (targetProgress == 0.0F) {
				owner.setProgress(0.0F);
			}
			
			// The loop stops at Math.round(targetProgress): a target of 45.6 takes 46 steps, about
			// 1.15 seconds, and ends at 46; a target of zero or below adds no steps.
			for (float progress = 0.0F; progress < Math.round(targetProgress); ) {
				progress += 1.0F;
				try {
					sleep(25L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				owner.setProgress(progress);
			}
			owner.running = false;
		}
	}
}
