/*
 * A TextView whose constructors set TruncateAt.END, so text cut off by the line limit ends in an
 * ellipsis.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that ends its last line with an ellipsis when the text is longer than its maximum
 * number of lines.
 */
public class EllipsizeTextView extends TextView {

	public EllipsizeTextView(Context context) {
		this(context, null);
	}

	public EllipsizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
