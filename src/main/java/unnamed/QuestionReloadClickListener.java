/*
 * Click listener that calls reloadCurrentTab on the question-list activity for any click; it
 * behaves the same as the other question refresh listener.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.connections.IMListQuestionCommonRefreshListActivity;

public final class QuestionReloadClickListener implements View.OnClickListener {
    private IMListQuestionCommonRefreshListActivity activity;

    public QuestionReloadClickListener(final IMListQuestionCommonRefreshListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.reloadCurrentTab();
    }
}
