/*
 * Answers the question list's pull-to-refresh request by calling refresh on the list view that the
 * activity returns.
 */
package unnamed;

import com.ralreno.oncon.activity.QuestionActivity;
import com.ralreno.oncon.app.im.ui.IMListView;

public final class QuestionRefreshListener implements IMListView.OnRefreshListener {
        private QuestionActivity activity;

        public QuestionRefreshListener(QuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onRefresh() {
            QuestionActivity.getListView(activity).refresh();
        }
    }
