/*
 * Shows a wait progress indicator, then starts a fresh CacheClearTask with the argument "3"; the
 * task is an inner class, so it is built on the activity instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.QuestionActivity;
import com.ralreno.yiwen_expert.R;

public final class QuestionRetryClickListener implements DialogInterface.OnClickListener {
        private QuestionActivity activity;

        public QuestionRetryClickListener(QuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface arg0, int arg1) {
            activity.showProgress(R.string.wait, false);
            activity.new CacheClearTask().execute("3");
        }
    }
