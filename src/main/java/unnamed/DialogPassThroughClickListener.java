/*
 * Passes the clicked dialog index to MessageLongClickListener2.handleDialogOption without change,
 * together with the option id from construction and a final 0.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogPassThroughClickListener implements DialogInterface.OnClickListener {
    private MessageLongClickListener2 host;

    /**
     * Set once in the constructor and sent with every click.
     */
    private final int optionId;

    DialogPassThroughClickListener(MessageLongClickListener2 host, int id){
        this.host = host;
        optionId = id;
    }

    @Override
    public final void onClick(DialogInterface temp, int id){
        MessageLongClickListener2.handleDialogOption(host, id, optionId, 0);
    }
}
