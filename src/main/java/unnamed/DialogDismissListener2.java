/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {

    public DialogDismissListener2(RaiseQuestionAcitvity paramStationActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
