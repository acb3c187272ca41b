/*
 * Click listener that asks the question-list activity to reload its current tab on every click,
 * whichever view raised the event.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.connections.IMListQuestionCommonRefreshListActivity;

public final class QuestionRefreshClickListener2 implements View.OnClickListener {
    private IMListQuestionCommonRefreshListActivity activity;

    public QuestionRefreshClickListener2(final IMListQuestionCommonRefreshListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.reloadCurrentTab();
    }
}
