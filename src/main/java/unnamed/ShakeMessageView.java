/*
 * Shows a shake message as a label whose background depends on direction. Received messages get
 * the receive drawable and sent ones the send drawable. Any other source type keeps the background
 * already set, and unreadCount is not read.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.yiwen_expert.R;

public final class ShakeMessageView extends LinearLayout {

	private TextView statusLabel;

	public ShakeMessageView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_shake, this);
		statusLabel = (TextView) findViewById(R.id.head_image_tv);
	}

	public final void bind(SIXmppMessage unreadMessage, int unreadCount) {
		if (unreadMessage.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
			statusLabel.setBackgroundResource(R.drawable.m_receive_shake);
		} else if (unreadMessage.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
			statusLabel.setBackgroundResource(R.drawable.m_send_shake);
		}
	}

}
