/*
 * Runnable wrapper that, when run, passes its stored activity to
 * AskQuestionIndexActivity.refreshCounts.
 */
package unnamed;

import com.ralreno.oncon.activity.AskQuestionIndexActivity;

public final class AskQuestionLoadTask implements Runnable {

    private AskQuestionIndexActivity activity;

    public AskQuestionLoadTask(AskQuestionIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AskQuestionIndexActivity.refreshCounts(activity);
    }
}
