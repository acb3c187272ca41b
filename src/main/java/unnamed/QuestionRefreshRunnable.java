/*
 * Runnable that, when run, calls fetchTabData on the question-list activity for the tab position
 * fixed at construction, so a fetch can be posted for later.
 */
package unnamed;

import com.ralreno.oncon.activity.connections.IMListQuestionCommonRefreshListActivity;

public final class QuestionRefreshRunnable implements Runnable {
    private IMListQuestionCommonRefreshListActivity activity;
    private final int position;

    public QuestionRefreshRunnable(final IMListQuestionCommonRefreshListActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.fetchTabData(position);
    }
}
