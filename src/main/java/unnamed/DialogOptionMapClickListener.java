/*
 * Forwards a dialog choice to MessageLongClickListener2.handleDialogOption with the stored option
 * id, shifting the clicked index so that indices 0 to 3 arrive as 0, 1, 3 and 4.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogOptionMapClickListener implements DialogInterface.OnClickListener {
    private MessageLongClickListener2 host;

    private final int optionId;

    DialogOptionMapClickListener(MessageLongClickListener2 host, int id){
        this.host = host;
        optionId = id;
    }

    @Override
    public final void onClick(DialogInterface temp, int checkId){
        if(checkId == 2){
            checkId = 3;
        }else if(checkId == 3){
            checkId = 4;
        }
        MessageLongClickListener2.handleDialogOption(host, checkId, optionId, 0);
    }
}
