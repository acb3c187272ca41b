/*
 * Checks each selected contact's IM registration. A registered contact gets a one-to-one chat
 * opened; an unregistered one causes message 3026 to be sent to the workHandler. Each check builds
 * an ImRegistrationChecker with the logged-in username and sends message 9999 once it returns.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.data.AccountData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OpenSingleChatsRunnable implements Runnable {
    private ContactMsgCenterActivity activity;

    public OpenSingleChatsRunnable(ContactMsgCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        HashMap selected = SelectionManager.getInstance().getSelected();

        if (selected != null) {
            Iterator iterator = selected.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();

                String str = new ImRegistrationChecker(this.activity, AccountData.getInstance().getUsername()).checkRegStatus(key);
                this.activity.workHandler.sendEmptyMessage(9999);
                // A registered key opens IMMessageListActivity with launch mode 11 and the key as
                // data. The selection is then reset, which also drops its listeners, and the
                // activity finishes.
                if (str.equals(ImRegistrationChecker.REGISTERED)) {
                    if (key != null) {
                        Intent innerIntent = new Intent(this.activity, IMMessageListActivity.class);
                        innerIntent.putExtra("mLaunchMode", 11);
                        innerIntent.putExtra("data", key);
                        this.activity.startActivity(innerIntent);
                        SelectionManager.getInstance().reset();
                        this.activity.finish();
                    }
                } else {
                    this.activity.workHandler.sendEmptyMessage(3026);
                }
            }
        }
    }
}
