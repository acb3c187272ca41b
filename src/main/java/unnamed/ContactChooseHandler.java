/*
 * For message 0, gives the department adapter the activity's current display departments and
 * notifies it, so the list redraws on the handler's thread. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;

public final class ContactChooseHandler extends Handler {

    private ContactChooseActivity activity;

    public ContactChooseHandler(ContactChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            ContactChooseActivity.getDepartmentAdapter(activity).setDepartments(ContactChooseActivity.getDisplayDepartments(activity));
            ContactChooseActivity.getDepartmentAdapter(activity).notifyDataSetChanged();
            return;
        }
    }
}
