/*
 * Sends the typed question to the selected contacts through the activity's group request, using
 * the question id and creator number from the activity's question data, then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

import java.util.ArrayList;

/**
 * 提问区,发送按钮,显示发送到一问一答
 */

public final class GroupQuestionSendClickListener implements
		View.OnClickListener {
	private final EditText input;

	private final ArrayList selected;

	private final String type;

	private final CenteredProgressDialog dialog;

	private IMGroupMessageListActivity activity;

	/**
	 * 构造器。
	 * 
	 * @param i
	 *            文本输入框
	 * @param list
	 *            联系人表
	 * @param t
	 *            类型
	 * @param d
	 *            用于销毁对话框的引用
	 */
	public GroupQuestionSendClickListener(
			IMGroupMessageListActivity activity, final EditText i,
			final ArrayList list, final String t, final CenteredProgressDialog d) {
		super();
		this.activity = activity;
		this.input = i;
		this.selected = list;
		this.type = t;
		this.dialog = d;
	}

	@Override
	public void onClick(final View v) {
		// Empty or whitespace-only input falls back to the field's hint text, so an untouched
		// field sends its hint.
		String text = this.input.getText().toString().trim();
		if (StringUtils2.isNullOrEmpty(text)) {
			text = this.input.getHint().toString().trim();
		}

		// With no selected contacts nothing is sent, but the dialog below is still dismissed.
		if (this.selected != null && this.selected.size() > 0) {
			// For type "1" the first selected contact is passed as an extra argument; every other
			// type passes an empty string in that slot.
			if ("1".equals(this.type)) {
				IMGroupMessageListActivity.sendGroupRequest(activity,
						activity.questionData.question_id,
						activity.questionData.create_phone_no, "1",
						this.selected, this.type,
						(String) this.selected.get(0), text, "0");
			} else {
				IMGroupMessageListActivity
						.sendGroupRequest(activity,
								activity.questionData.question_id,
								activity.questionData.create_phone_no, "1",
								this.selected, this.type, "", text, "0");
			}
		}
		this.dialog.dismiss();
	}

}
