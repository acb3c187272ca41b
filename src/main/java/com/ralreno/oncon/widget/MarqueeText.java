/*
 * TextView that always reports itself as focused, so a marquee set on it keeps scrolling without
 * real focus, and it skips the TextView handling of focus changes.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 对TextView进行扩展，实现文字滚动显示的效果
 */
public class MarqueeText extends TextView {
	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
