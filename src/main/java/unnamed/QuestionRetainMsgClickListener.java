/*
 * A dialog button handler that starts RetainMsgActivity from the question activity; it ignores
 * which button was pressed and does not dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralreno.oncon.activity.QuestionActivity;
import com.ralreno.oncon.activity.RetainMsgActivity;

public final class QuestionRetainMsgClickListener implements
            DialogInterface.OnClickListener {
        private QuestionActivity activity;

        public QuestionRetainMsgClickListener(QuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface arg0, int arg1) {
            Intent intent = new Intent(activity, RetainMsgActivity.class);
            activity.startActivity(intent);
        }
    }
