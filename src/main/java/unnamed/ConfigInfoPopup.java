/*
 * Builds a popup from the shortflow_config_popup layout showing the config's sp_desc text, at full
 * screen width and wrapped height.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreno.oncon.data.ShortFlowConfigData;
import com.ralreno.yiwen_expert.R;

/**
 * Drops down under the title and shows the description of a short flow; back closes it.
 */
public final class ConfigInfoPopup extends PopupWindow {

	public ConfigInfoPopup(final Activity context, ShortFlowConfigData config,
			final QuestionPopupWindow.PreviewCallback back) {
		super(context);
		View rootView = LayoutInflater.from(context).inflate(R.layout.shortflow_config_popup, null);
		((TextView) rootView.findViewById(R.id.desc)).setText(config.sp_desc);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup takes key events, and a root view that is focusable in touch mode
		// receives them, which the key listener below needs.
		setFocusable(true);
		setOutsideTouchable(true);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		// BackKeyDismissListener gets this popup together with the caller's PreviewCallback.
		rootView.setOnKeyListener(new BackKeyDismissListener(this, back));
	}
}
