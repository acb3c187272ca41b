/*
 * Handles taps on rows of the closed question list. It takes the row at the tapped position from
 * the activity's closed-data list and opens the question detail screen. Question id, group id,
 * asker, status, handler, handler phone and serial number are passed as string extras. A null row
 * shows a toast instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.activity.connections.IMListQuestionCommonRefreshListActivity;
import com.ralreno.oncon.data.ImlistQuestionTabListData;

public final class QuestionListAltItemClickListener implements AdapterView.OnItemClickListener {
    private IMListQuestionCommonRefreshListActivity activity;

    public QuestionListAltItemClickListener(final IMListQuestionCommonRefreshListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter position is used as a direct index into the closed-data list, so that list
        // must follow the same order as the displayed rows.
        ImlistQuestionTabListData info = (ImlistQuestionTabListData) IMListQuestionCommonRefreshListActivity.getClosedData(activity).get(position);
        if (info != null) {
            Intent list_question_detail = new Intent(activity, ImlistQuestionTabDetailActivity.class);
            // Every field passes through nullToEmpty before being put; note the asker is sent
            // under the title_string key, not under its own name.
            list_question_detail.putExtra("question_id", StringUtils2.nullToEmpty(info.question_id));
            list_question_detail.putExtra("group_id", StringUtils2.nullToEmpty(info.group_id));
            list_question_detail.putExtra("title_string", StringUtils2.nullToEmpty(info.asker));
            list_question_detail.putExtra("status", StringUtils2.nullToEmpty(info.question_status));
            list_question_detail.putExtra("handler", StringUtils2.nullToEmpty(info.handler));
            list_question_detail.putExtra("handler_phone", StringUtils2.nullToEmpty(info.handler_phone));
            list_question_detail.putExtra("serial_no", StringUtils2.nullToEmpty(info.serial_no));
            activity.startActivity(list_question_detail);
        } else {
            activity.showToast(com.ralreno.yiwen_expert.R.string.not_find_expert_group);
        }
    }
}
