/*
 * Forwards a dialog choice to MessageLongClickListener2.handleDialogOption with the stored option
 * id, remapping index 2 to 4 and passing every other index unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    private MessageLongClickListener2 host;

    private final int optionId;

    DialogOptionClickListener(MessageLongClickListener2 host, int id){
        this.host = host;
        optionId = id;
    }

    @Override
    public final void onClick(DialogInterface temp, int checkId) {
        // For example, a tap on index 2 reaches the handler as 4, while index 1 stays 1.
        if (checkId == 2) {
            checkId = 4;
        }
        MessageLongClickListener2.handleDialogOption(host, checkId, optionId, 0);
    }
}
