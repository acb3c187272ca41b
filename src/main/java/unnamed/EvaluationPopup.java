/*
 * Builds its whole layout in code: a grey vertical root holding a hidden title, a container for
 * action buttons, and a cancel button that dismisses the sheet. addItem appends buttons to the
 * container, so actions appear in call order above cancel, and setTitle makes the title visible.
 * The sheet does not close itself after an action; the listener passed in decides that. Showing
 * the sheet, and where, is up to the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * An action sheet shown at the bottom of a screen: an optional title, one button per action,
 * and a cancel button. A tap on an action runs its listener; the listener dismisses the sheet.
 */
public class EvaluationPopup extends PopupWindow {

	private final Context context;
	private final LinearLayout items;
	private final TextView title;
	private final int pad;

	public EvaluationPopup(Context context) {
		super(context);
		this.context = context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
		// 8 dp in pixels, for example 16 px at density 2; it pads the root and the title and,
		// halved, spaces the buttons.
		pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.DKGRAY);
		title.setPadding(pad, pad, pad, pad);
		// Hidden until setTitle is called, so an untitled sheet leaves no gap for it.
		title.setVisibility(View.GONE);
		root.addView(title);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		root.addView(items);
		Button cancel = button(context.getString(android.R.string.cancel), Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(cancel);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A transparent popup background lets only the grey root show.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private Button button(String text, int color) {
		Button b = new Button(context);
		b.setText(text);
		b.setTextColor(color);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Half the padding above each button, 8 px at density 2.
		lp.topMargin = pad / 2;
		b.setLayoutParams(lp);
		return b;
	}

	public void setTitle(int resId) {
		title.setText(resId);
		title.setVisibility(View.VISIBLE);
	}

	public void addItem(int resId, View.OnClickListener listener) {
		// Resource-based actions are always unmarked, with black text.
		addItem(context.getString(resId), listener, false);
	}

	/** An action; a marked one is shown in red. */
	public void addItem(String text, View.OnClickListener listener, boolean marked) {
		Button b = button(text, marked ? Color.RED : Color.BLACK);
		b.setOnClickListener(listener);
		items.addView(b);
	}
}
