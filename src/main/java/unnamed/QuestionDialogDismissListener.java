/*
 * Any button on the dialog closes the activity's garbage dialog, whichever dialog raised the
 * click, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.QuestionActivity;

public final class QuestionDialogDismissListener implements
            DialogInterface.OnClickListener {
        private QuestionActivity activity;

        public QuestionDialogDismissListener(QuestionActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface arg0, int arg1) {
            activity.garbageDialog.dismiss();
        }
    }
