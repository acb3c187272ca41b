/*
 * Shows a system message as plain text, rewriting it through ChatMessageFormatter when it starts
 * with the group-chat event prefix or the extended-message prefix. Any other text is shown
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.yiwen_expert.R;

public final class SystemMessageView extends LinearLayout {

	private TextView messageText;

	public SystemMessageView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_system, this);
		messageText = (TextView) findViewById(R.id.message_system);
	}

	public final void bind(SIXmppMessage message, ContactNameResolver contactNameHelper) {
		// Mapping null to empty keeps startsWith from throwing and shows a blank line.
		String txt = message.getTextContent() == null ? "" : message.getTextContent();
		if (txt.startsWith("m1_chatroom_msg@@@ralreno-oncon@@@v1.0")) {
			txt = ChatMessageFormatter.getGroupEventText(message, contactNameHelper);
		} else if (txt.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
			txt = ChatMessageFormatter.getExtendMessageText(message, contactNameHelper);
		}
		messageText.setText(txt);
	}

}
