/*
 * Confirming the seven-day dialog dismisses it, shows a wait indicator and starts an inner
 * ClearMsgTask from the activity instance with the argument "3".
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.RetainMsgActivity;
import com.ralreno.yiwen_expert.R;

public final class RetainMsgDeleteOtherListener implements
            View.OnClickListener {
        private RetainMsgActivity activity;

        public RetainMsgDeleteOtherListener(
                RetainMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            RetainMsgActivity.getSevenDayDialog(activity).dismiss();
            activity.showProgress(R.string.wait, false);
            activity.new ClearMsgTask().execute("3");
        }
    }
