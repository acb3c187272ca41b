/*
 * Clears the question activity's cache, reaching it through the owning CacheClearTask, and prints
 * then swallows any exception so the caller carries on.
 */
package unnamed;

import com.ralreno.oncon.activity.QuestionActivity;

public final class QuestionLoadRunnable implements Runnable {
        private QuestionActivity.CacheClearTask task;

        public QuestionLoadRunnable(QuestionActivity.CacheClearTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                QuestionActivity.CacheClearTask.getActivity(task).clearCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
