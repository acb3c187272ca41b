/*
 * For message 0, gives the department adapter the activity's displayDepts and notifies it so the
 * list redraws; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

public final class ContactMsgCenterHandler extends Handler {

    private ContactMsgCenterActivity activity;

    public ContactMsgCenterHandler(ContactMsgCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            ContactMsgCenterActivity.getDepAdapter(this.activity).setDepartments(this.activity.displayDepts);
            ContactMsgCenterActivity.getDepAdapter(this.activity).notifyDataSetChanged();
            return;
        }
    }
}
