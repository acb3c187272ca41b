/*
 * Dialog button listener that closes the dialog, then forwards the message's text content and
 * recipient through StringUtils2, using the owning listener's context.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.api.SIXmppMessage;

final class ForwardClickListener implements DialogInterface.OnClickListener {
	private MessageResendClickListener owner;
	private final SIXmppMessage message;

	ForwardClickListener(MessageResendClickListener owner, SIXmppMessage message) {
		this.owner = owner;
		this.message = message;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		StringUtils2.forwardMessage(this.owner.context, this.message.getTo(), this.message.getTextContent());
	}
}
