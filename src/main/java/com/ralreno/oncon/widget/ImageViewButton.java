/*
 * Image view whose setImageResource swaps the plain image for a state list, so the view shows a
 * darkened copy of the image while pressed and enabled and the plain image otherwise.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.ImageUtils;

/**
 * 按下时显示着色效果的ImageView
 */
public class ImageViewButton extends ImageView {
	private Context hostContext;

	public ImageViewButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hostContext=context;
	}

	public ImageViewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		hostContext=context;
	}

	public ImageViewButton(Context context) {
		super(context);
		hostContext=context;
	}

	/**
	 *设置IMG
	 */
	@Override
	public void setImageResource(int iconResId) {
		Context context = hostContext;
		Drawable img = getResources().getDrawable(iconResId);
		// StateListDrawable uses the first state set that matches, so the pressed entry must be
		// added before the enabled one; the empty set catches every remaining state, such as
		// disabled.
		StateListDrawable drawable = new StateListDrawable();
		Paint paint = new Paint();
		paint.setColor(0x40222222);
		Drawable pressed = ImageUtils.drawWithPaint(img, paint);
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		drawable.addState(View.ENABLED_STATE_SET, img);
		drawable.addState(View.EMPTY_STATE_SET, img);
		setImageDrawable(drawable);
	}
}
