/*
 * Shows a location message as white, vertically centered text. The text is the first field parsed
 * from the message's text content. If parsing yields null or a null first field, the view shows
 * the im_loc_error string instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.yiwen_expert.R;

public final class LocationMessageView extends LinearLayout {
    private TextView addressView;

	public LocationMessageView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_location, this);
		this.addressView = (TextView) findViewById(R.id.message_location_attr);
	}

	public final void bindMessage(SIXmppMessage msg) {
        setGravity(android.view.Gravity.CENTER_VERTICAL);
		this.addressView.setTextColor(Color.WHITE);

		// Only index 0 of the parsed fields is used by this view.
		String[] info = ChatMessageViews.parseLocationInfo(msg.getTextContent());
		if ((info == null) || (info[0] == null)) {
			this.addressView.setText(R.string.im_loc_error);
		} else {
			// Both branches set the same text, so the message direction does not change what is
			// shown.
			if (msg.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                this.addressView.setText(info[0]);
			} else {
				this.addressView.setText(info[0]);
			}
		}
	}
}
