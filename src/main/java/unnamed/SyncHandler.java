/*
 * Runs account sync for SynService from messages. Code 1 starts an AccountSyncTask on a new
 * thread, unless MyApplication.syncing is already set, in which case the request is dropped. Code
 * 2 first asks the user to confirm, using the message's string array for the prompt and for the
 * confirm listener. The dialog's listeners either post code 1 or clear SynService.syncing and stop
 * the service.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.service.SynService;
import com.ralreno.yiwen_expert.R;

public final class SyncHandler extends Handler {
    SynService service;
    
    public SyncHandler(SynService arg) {
		this.service = arg;
	}

	public final void handleMessage(Message msg) {
        switch(msg.what) {
        // 收到同步消息后
	    	case 1:
	    		// The flag is set here, before the thread starts, so a second code 1 arriving in
	    		// the meantime is ignored.
	    		if (! MyApplication.syncing) {
	    			MyApplication.syncing = true;
	    			Object object = msg.obj;
					SynService runnable = this.service;
					String str = (String)object;
		    		final SynService.AccountSyncTask syncTask = runnable.new AccountSyncTask(str);
		    		new Thread(syncTask).start();
	    		}
	    		break;
	    	// 请用户确认同步，最多尝试3次弹框
	    	case 2:
		    	// Needs at least three entries: entries 0 and 1 fill the prompt, and entry 2 is
		    	// passed on by the confirm listener.
		    	final String[] object = (String[])msg.obj;
		    	int i = 0;
                // If showing the dialog throws, the loop retries straight away, up to three tries
                // in all. After the third failure it clears the syncing flag and stops the
                // service.
                while (i < 3) {
                    try {
                    	final Activity activity = MyApplication.getInstance().activityStack.peek();
			            new AlertDialog.Builder(activity)
			            .setOnCancelListener(new SyncCancelListener(this))
			            .setMessage(this.service.getString(R.string.sync_contants_memo, object[0], object[1]))
			            .setPositiveButton(R.string.confirm, new SyncConfirmListener(this, object))
			            .setNegativeButton(R.string.cancel, new SyncNegativeListener(this))
			            .show();
                        // Stops retrying after the first dialog that shows successfully.
                        break;
                    } catch (final Exception ex) {
			            if (i == 2) {
			                SynService.syncing = false;
			                this.service.stopSelf();
			            }
                    }
                    ++i;
                }
                break;
	    	default:
	    		break;
        }
        super.handleMessage(msg);
    }
}
