/*
 * A text view built in code that shows "+ " and the tag string in white on the login button
 * colour.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

/**
 * The "+" at the end of the tag row that opens the add-tag screen.
 */
public class AddTagTextView extends TextView {

	public AddTagTextView(Context context) {
		super(context);
		setText("+ " + context.getString(R.string.tag));
		setTextColor(Color.WHITE);
		setBackgroundColor(context.getResources().getColor(R.color.login_btn_bg_select));
		// Padding is in raw pixels, so it does not scale with screen density.
		setPadding(16, 8, 16, 8);
	}
}
