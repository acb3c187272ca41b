/*
 * Shows an intercom (walkie-talkie style) message as a single line of text. A received message
 * shows the sender's resolved display name followed by the im_intercom_msg string. Any other
 * source type shows the fixed im_intercom_init_msg string.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

public final class IntercomMessageView extends LinearLayout {
    private TextView nameView;

	public IntercomMessageView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_intercom, this);
		this.nameView = (TextView) findViewById(R.id.message_intercom_name);
	}

	public final void bindMessage(SIXmppMessage msg, ContactNameResolver contactNameResolver) {
		if (msg.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
			// String.valueOf turns a null display name into the text "null" instead of throwing.
			nameView.setText(new StringBuilder(String.valueOf(contactNameResolver.getDisplayName(msg.getFrom()))).append(MyApplication.getInstance().getString(R.string.im_intercom_msg)).toString());
		} else {
            nameView.setText(R.string.im_intercom_init_msg);
		}
	}
}
