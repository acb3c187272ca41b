/*
 * Builds, in code and without a layout file, a white vertical list of three label-value text
 * views, and sizes the popup to full width and wrapped height.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drops down under the title of a question and shows its creator's position, department and the
 * creation date; the title arrow is turned while it shows.
 */
public final class CreatorInfoPopup extends PopupWindow {

	public CreatorInfoPopup(final Activity context, String position, String dept, String createDate,
			final ImageView arrow) {
		super(context);
		LinearLayout rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setBackgroundColor(0xFFFFFFFF);
		// Padding is in raw pixels, not scaled by screen density.
		rootView.setPadding(20, 10, 20, 10);
		addLine(context, rootView, "职位：", position);
		addLine(context, rootView, "部门：", dept);
		addLine(context, rootView, "创建时间：", createDate);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// The arrow is turned when the popup is built, not when it is shown, and turned back on
		// any dismissal; with a null arrow nothing rotates.
		if (arrow != null) {
			arrow.setRotation(180);
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					arrow.setRotation(0);
				}
			});
		}
	}

	/**
	 * A null value shows the label alone instead of the text "null".
	 */
	private static void addLine(Activity context, LinearLayout rootView, String label, String value) {
		TextView line = new TextView(context);
		line.setTextColor(0xFF333333);
		line.setText(label + (value == null ? "" : value));
		rootView.addView(line);
	}
}
