/*
 * Dialog button handler that closes the dialog first and then copies the message given at
 * construction to the system clipboard, using the activity's clipboard service.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class CopyToClipboardListener implements DialogInterface.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;
	private final String msg;

	public CopyToClipboardListener(ImlistQuestionTabDetailActivity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The text-only ClipboardManager is used here, which takes plain text through setText.
		ClipboardManager cmb = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(msg);
	}
}
