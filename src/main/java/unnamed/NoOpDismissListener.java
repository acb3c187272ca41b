/*
 * Dialog button handler whose only action is to dismiss the dialog that raised the click,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class NoOpDismissListener implements DialogInterface.OnClickListener {
	public NoOpDismissListener(ImlistQuestionTabDetailActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
