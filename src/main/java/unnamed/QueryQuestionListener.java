/*
 * Result callback that stores a successful question query on the activity. Only status "0" with
 * non-null data replaces activity.questionData, so a failed query keeps the previous value.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.data.QueryQuestionData;

public final class QueryQuestionListener implements ProgressTaskRunner.ResultCallback {

    private IMMessageListActivity activity;

    public QueryQuestionListener(IMMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult rst) {
        if ("0".equals(rst.status)) {
            QueryQuestionData questionData1 = (QueryQuestionData) rst.getData();
            if (questionData1 != null) {
                activity.questionData = questionData1;
            }
        }
    }
}
