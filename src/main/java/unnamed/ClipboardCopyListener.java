/*
 * Dialog button handler that closes the dialog and then puts the given text on the system
 * clipboard through the text-only ClipboardManager.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

public final class ClipboardCopyListener implements DialogInterface.OnClickListener {
	private final String text;
	private RaiseQuestionAcitvity activity;
	
	public ClipboardCopyListener(RaiseQuestionAcitvity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public final void onClick(DialogInterface xdialog, int which) {
		// The dialog is dismissed first, so it closes before the clipboard call runs.
		xdialog.dismiss();
		((ClipboardManager) activity.getSystemService("clipboard")).setText(text);
	}
	
}
