/*
 * Submits the typed reply for the current question thread and then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class QuestionReplyClickListener implements View.OnClickListener
{
	private IMMessageMoreBtnBar moreBar;
	private final EditText editText;
	private final View anchorView;
	private final CenteredProgressDialog dialog;

	public QuestionReplyClickListener(IMMessageMoreBtnBar moreBtnBar, EditText text, View view, CenteredProgressDialog dialog) {
		this.moreBar = moreBtnBar;
		this.editText = text;
		this.anchorView = view;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View paramView) {
		
		// The text is trimmed, so whitespace-only input counts as empty and is replaced by a fixed
		// default reply.
		String replyString = editText.getText().toString().trim();
		if ("".equals(replyString)) {
			replyString = "该问题无需处理，请确认并撤单。";
		}
		
		// The request uses operation "10", the more-bar's group id and the anchor view. The dialog
		// is dismissed right after the call, without waiting for the result.
		IMMessageMoreBtnBar.requestGetBackThread(moreBar, IMMessageMoreBtnBar.getGroupId(moreBar),
				"10", replyString, anchorView);
		dialog.dismiss();
	}
}
