/*
 * Confirming the clear-record dialog dismisses it, shows a clearing-in-progress indicator and
 * starts an inner ClearMsgTask with an empty string argument.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.RetainMsgActivity;
import com.ralreno.yiwen_expert.R;

public final class RetainMsgClearRecordListener implements
            View.OnClickListener {
        private RetainMsgActivity activity;

        public RetainMsgClearRecordListener(
                RetainMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            RetainMsgActivity.getClearRecordDialog(activity).dismiss();
            activity.showProgress(R.string.clear_msg_record_ing, false);
            activity.new ClearMsgTask().execute("");
        }
    }
