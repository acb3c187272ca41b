/*
 * Sends a dialog choice to MessageLongClickListener2.handleDialogOption. Before sending, it maps
 * index 2 to 3 and index 3 to 4, so indices 0, 1, 2, 3 reach the handler as 0, 1, 3, 4.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogOptionMapClickListener2 implements DialogInterface.OnClickListener {
    private MessageLongClickListener2 host;

    private final int optionId;

    DialogOptionMapClickListener2(MessageLongClickListener2 host, int id){
        this.host = host;
        optionId = id;
    }
    @Override
    public final void onClick(DialogInterface temp, int id){
        if(id == 2){
            id = 3;
        }else if(id == 3){
            id = 4;
        }

        MessageLongClickListener2.handleDialogOption(host, id, optionId, 0);
    }
}
