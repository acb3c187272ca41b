/*
 * Calls the service's contact upload when a message with code 1 arrives, and ignores every other
 * code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.service.SyncContactChangeService;

public final class ContactChangeHandler extends Handler {
    private SyncContactChangeService service = null;

    public ContactChangeHandler(final SyncContactChangeService service) {
		super();
		this.service = service;
	}
    
	public final void handleMessage(final Message msg) {
        switch (msg.what) {
        	case 1:
        		this.service.uploadContacts();
                break;
        	default:
        		break;
        }
        // Hands the message to the base Handler after the switch, whatever its code.
        super.handleMessage(msg);
    }
}
