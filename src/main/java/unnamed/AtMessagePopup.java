/*
 * Fills a full-width popup with the message text. Tapping it closes the popup first, then asks the
 * list view to scroll to that message by id.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.common.IMMessageListView;
import com.ralreno.yiwen_expert.R;

/**
 * Tells that a group message mentions the user; a tap scrolls the list to it.
 */
public final class AtMessagePopup extends PopupWindow {

	public AtMessagePopup(Activity activity, final SIXmppMessage message, final IMMessageListView listView) {
		super(activity);
		View content = LayoutInflater.from(activity).inflate(R.layout.y_top_atmsg_popwindow, null);
		((TextView) content.findViewById(R.id.im_atmsg_text)).setText(message.getTextContent());
		content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				listView.scrollToMessage(message.getId());
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		// A transparent background drawable, together with outside touches, lets a tap outside
		// close the popup without drawing any frame of its own.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
