/*
 * Opens the batch message screen for the selected contacts, or sends message 3026 to the
 * activity's workHandler instead. Message 9999 is always sent first.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;

import java.util.ArrayList;

public final class OpenBatchMessageRunnable implements Runnable {
    private ContactMsgCenterActivity activity;

    public OpenBatchMessageRunnable(ContactMsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        ArrayList selectedKeys = ContactMsgCenterActivity.getSelectedKeys(this.activity);

        this.activity.workHandler.sendEmptyMessage(9999);
        // Message 3026 is chosen when the activity's key list is non-empty and exactly as long as
        // the shared selection. For example, three of three sends 3026, while two of three opens
        // IMBatchMessageListActivity with the comma-joined selection.
        if (selectedKeys != null && selectedKeys.size() > 0 && SelectionManager.getInstance().getSelected() != null
                && selectedKeys.size() == SelectionManager.getInstance().getSelected().size()) {
            this.activity.workHandler.sendEmptyMessage(3026);
        } else {
            String str = ContactMsgCenterActivity.joinSelected(this.activity, ",");
            Intent intent_msg_send_more = new Intent(this.activity, IMBatchMessageListActivity.class);
            intent_msg_send_more.putExtra("data", str);
            this.activity.startActivity(intent_msg_send_more);
            this.activity.finish();
        }
    }
}
