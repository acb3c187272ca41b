/*
 * Pairs a tag text with a red "×" that starts hidden, on a light grey background. Callers wire in
 * the nested listeners through setTextClickListener and setCancelClickListener. TextClickListener
 * toggles the "×" when the text is tapped. CancelClickListener, on a tap of the "×", has the
 * activity's tag adapter remove the tag by its text and then takes this view out of the activity's
 * tag container.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.ShowTagActivity;

import unnamed.AccountSyncManager;

/**
 * One tag with an "×" behind it: touching the tag shows or hides the "×", touching the "×"
 * removes the tag.
 */
public class CancleableTextView extends LinearLayout {

	private TextView tagText;
	private TextView cancelText;

	public CancleableTextView(Context context) {
		super(context);
		tagText = new TextView(context);
		tagText.setPadding(16, 8, 8, 8);
		tagText.setTextColor(Color.BLACK);
		cancelText = new TextView(context);
		cancelText.setText("×");
		cancelText.setPadding(8, 8, 16, 8);
		cancelText.setTextColor(Color.RED);
		// GONE rather than INVISIBLE, so the hidden "×" takes no room and the tag is only as wide
		// as its text.
		cancelText.setVisibility(View.GONE);
		setBackgroundColor(Color.LTGRAY);
		addView(tagText);
		addView(cancelText);
	}

	public void setTagText(String text) {
		tagText.setText(text);
	}

	public String getTagText() {
		// CancelClickListener removes the tag by this text.
		return tagText.getText().toString();
	}

	public void setCancelClickListener(View.OnClickListener listener) {
		cancelText.setOnClickListener(listener);
	}

	public void setTextClickListener(View.OnClickListener listener) {
		tagText.setOnClickListener(listener);
	}

	/** Removes the tag on the server and from the row. */
	public static final class CancelClickListener implements View.OnClickListener {
		private ShowTagActivity activity;
		private CancleableTextView view;

		public CancelClickListener(ShowTagActivity activity, CancleableTextView view) {
			this.activity = activity;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			((AccountSyncManager) activity.tagAdapter).removeTag(view.getTagText());
			// Runs after removeTag returns; tagAdapter must be an AccountSyncManager, or the cast
			// above throws before the view is removed.
			activity.tagContainer.removeView(view);
		}
	}

	/** Shows or hides the "×". */
	public static final class TextClickListener implements View.OnClickListener {
		private CancleableTextView view;

		public TextClickListener(ShowTagActivity activity, CancleableTextView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// Each tap flips the "×" between VISIBLE and GONE.
			view.cancelText.setVisibility(view.cancelText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}
}
