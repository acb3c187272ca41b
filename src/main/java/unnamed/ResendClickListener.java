/*
 * Closes the dialog and resends the message on a new thread through ResendRunnable, so the send
 * runs off the thread that handled the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.api.SIXmppMessage;

final class ResendClickListener implements DialogInterface.OnClickListener {
	private final SIXmppMessage message;
	MessageResendClickListener owner;

	ResendClickListener(MessageResendClickListener owner, SIXmppMessage message) {
		this.owner = owner;
		this.message = message;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new Thread(new ResendRunnable(this, this.message)).start();
	}
}
