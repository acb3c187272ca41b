/*
 * On tap, calls requestReceive for the question shown in ImlistQuestionTabDetailActivity. It
 * passes the question id, the value "10", the question's create_phone_no and two empty strings,
 * then dismisses the activity's progress dialog.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;

public final class QuestionSendClickListener implements View.OnClickListener {
    private ImlistQuestionTabDetailActivity activity;

    public QuestionSendClickListener(ImlistQuestionTabDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        // The result of this check is not used; the request is always sent.
        "".equals(ImlistQuestionTabDetailActivity.getQuestionInputEt(this.activity).getText().toString().trim());
        // getQuestionData must be non-null here, because both its question_id and create_phone_no
        // are read.
        ImlistQuestionTabDetailActivity.requestReceive(this.activity, ImlistQuestionTabDetailActivity.getQuestionData(this.activity).question_id, "10", ImlistQuestionTabDetailActivity.getQuestionData(this.activity).create_phone_no, "", "");

        // getProgressDialog must not return null here, since dismiss is called on it directly.
        ImlistQuestionTabDetailActivity.getProgressDialog(this.activity).dismiss();
    }
}
