/*
 * Wraps a ProgressBarAtt with count and rate text views in one of six inflated layouts, chosen by
 * an integer style attribute that defaults to 1. The constructor inflates the layout, fixes the
 * bar's max at 100 and adds the content as the first child; onLayout then pushes the count text
 * down once, by a margin derived from the screen width. animateProgress hands the value to a
 * separate thread class, and getProgressBar gives outside code access to the inner bar.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.CircleProgressThread;
import unnamed.StringUtils2;

public class QuestionImageCircle extends RelativeLayout {
	private LayoutInflater inflater;
	private View contentView;
	private ProgressBarAtt progressBar;
	private TextView countView;
	private TextView rateView;
	
	private boolean inited = false;
	/** 样式类型,默认为大的绿色风格 */
	private int style = 1;
	private Context context;
	private int size;

	public static ProgressBarAtt getProgressBar(QuestionImageCircle circle) {
		return circle.progressBar;
	}

	public QuestionImageCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Initcircletype);
		style = ta.getInt(0, 1);
		inflater = LayoutInflater.from(context);
		size = StringUtils2.getScreenWidth(context);
		// Only styles 1 to 6 select a layout, and each chosen layout must contain
		// circleProgressBar, tv_count and tv_rate views.
		if (style == 1) {
			contentView = inflater.inflate(R.layout.green_big, null, true);
		} else if (style == 2) {
			contentView = inflater.inflate(R.layout.blue_small, null, true);
		} else if (style == 3) {
			contentView = inflater.inflate(R.layout.yellow_small, null, true);
		} else if (style == 4) {
			contentView = inflater.inflate(R.layout.green_small, null, true);
		} else if (style == 5) {
			contentView = inflater.inflate(R.layout.blue_big, null, true);
		} else if (style == 6) {
			contentView = inflater.inflate(R.layout.yellow_big, null, true);
		}
		progressBar = (ProgressBarAtt) contentView.findViewById(R.id.circleProgressBar);
		progressBar.setMaxProgress(100);
		countView = (TextView) contentView.findViewById(R.id.tv_count);
		rateView = (TextView) contentView.findViewById(R.id.tv_rate);
		
		ViewConfiguration configuration = ViewConfiguration.get(context);;
				configuration.getScaledTouchSlop();
		// Index 0 puts the content behind any children declared in XML.
		addView(contentView, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// setLayoutParams triggers another layout pass, so the inited flag keeps the margin from
		// being applied on every onLayout.
		if(!inited) {
			LayoutParams lp = (RelativeLayout.LayoutParams)countView.getLayoutParams();
			// size is the screen width in pixels and size / 30 is integer division then treated as
			// dp: a 1080-pixel screen gives 36, converted to pixels for the top margin.
			lp.topMargin = StringUtils2.dpToPxRounded(context, size / 30);
			countView.setLayoutParams(lp);
			inited = true;
		}
	}

	public final void animateProgress(float progress) {
		new CircleProgressThread(this, progress).start();
	}

	public final void setCount(String count) {
		countView.setText(count);
	}
	
	public final void setRate(String rate) {
		rateView.setText(rate);
	}
}
