/*
 * Looks up the pulldown customization string for the bound phone number and the current language,
 * then posts work to the UI thread. A non-empty string posts an avatar update; an empty one posts
 * a no-op task. Nothing is posted when no customization helper exists for the number.
 */
package unnamed;

import android.text.TextUtils;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.QuestionActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.TerminalCstmHelper;

public final class QuestionPullDownLoader implements Runnable {
		/**
		 * Package-visible so that the posted tasks can read the activity.
		 */
		final QuestionActivity activity;

        public QuestionPullDownLoader(QuestionActivity activity) {
            this.activity = activity;
        }

		@Override
		public final void run() {
            final TerminalCstmHelper cstmHelper = TerminalCstmHelper
                    .getInstance(AccountData.getInstance()
                            .getBindphonenumber());
            if (cstmHelper != null) {
                final String pulldownInfo = cstmHelper.findCstmInfoByKey(
                        "pulldown", BaseActivity.getLanguageCode());
                // TextUtils.isEmpty treats null and a zero-length string alike, so both take the
                // no-op branch.
                if (!TextUtils.isEmpty(pulldownInfo)) {
                    activity.runOnUiThread(new QuestionAvatarUpdater(
                            QuestionPullDownLoader.this, pulldownInfo));

                } else {
				    activity.runOnUiThread(new EmptyRunnable(
							QuestionPullDownLoader.this));
                }
			}
		}
	}
