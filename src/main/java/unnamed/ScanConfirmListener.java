/*
 * Dialog button listener built with the popup and the text to copy; a click closes the dialog,
 * then puts that text on the clipboard.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

/**
 * Copies the scanned text of a question to the clipboard and dismisses the dialog.
 */
public final class ScanConfirmListener implements DialogInterface.OnClickListener {
	private QuestionPopupWindow popup;
	private final String result;

	public ScanConfirmListener(QuestionPopupWindow popup, String result) {
		this.popup = popup;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The clipboard service comes from the popup's context, so that context must still be
		// there at click time.
		ClipboardManager cmb = (ClipboardManager) popup.context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(result);
	}
}
