/*
 * Send button of the transfer dialog. It reads the reason, falling back to the input's hint when
 * the reason is blank, and asks the detail activity to transfer the question to the selected list.
 * It then closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

import java.util.ArrayList;

public final class SendTurnClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;
	private final EditText inputText;
	private final ArrayList selectedList;
	private final String type;
	private final CenteredProgressDialog popup;

	public SendTurnClickListener(ImlistQuestionTabDetailActivity activity, EditText inputText, ArrayList selectedList, String type, CenteredProgressDialog popup) {
		this.activity = activity;
		this.inputText = inputText;
		this.selectedList = selectedList;
		this.type = type;
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		String reason = inputText.getText().toString().trim();
		// Because of the trim, input made only of spaces also counts as empty, so the hint text is
		// sent instead.
		if (StringUtils2.isNullOrEmpty(reason)) {
			reason = inputText.getHint().toString().trim();
		}

		// With a null or empty selection no request is made, but the popup still closes.
		if (selectedList != null && selectedList.size() > 0) {
			// Only type "1" also passes the first selected entry as a separate argument; other
			// types pass an empty string in that position.
			if ("1".equals(type)) {
				ImlistQuestionTabDetailActivity.requestTransfer(activity,
						ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id,
						ImlistQuestionTabDetailActivity.getQuestionData(activity).create_phone_no, "1", selectedList, type,
						(String) selectedList.get(0), "", reason, "0");
			} else {
				ImlistQuestionTabDetailActivity.requestTransfer(activity,
						ImlistQuestionTabDetailActivity.getQuestionData(activity).question_id,
						ImlistQuestionTabDetailActivity.getQuestionData(activity).create_phone_no, "1", selectedList, type, "",
						"", reason, "0");
			}
		}
		popup.dismiss();
	}
}
