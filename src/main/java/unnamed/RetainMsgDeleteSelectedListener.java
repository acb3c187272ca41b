/*
 * Confirming the three-month dialog dismisses it, shows a wait indicator and starts an inner
 * ClearMsgTask with the argument "1".
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.RetainMsgActivity;
import com.ralreno.yiwen_expert.R;

public final class RetainMsgDeleteSelectedListener implements
            View.OnClickListener {
        private RetainMsgActivity activity;

        public RetainMsgDeleteSelectedListener(
                RetainMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            RetainMsgActivity.getThreeMonthDialog(activity).dismiss();
            activity.showProgress(R.string.wait, false);
            activity.new ClearMsgTask().execute("1");
        }
    }
