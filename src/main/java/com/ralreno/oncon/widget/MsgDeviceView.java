/*
 * Plain TextView subclass that adds no behavior and offers only the constructors that take an
 * attribute set, as layout inflation supplies.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本消息
 */
public class MsgDeviceView extends TextView {

	public MsgDeviceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgDeviceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
