/*
 * Turns a request result into a handler message for the controller: status "0" sends what 7, and
 * any other status sends what 8.
 */
package unnamed;

import android.os.Message;

final class SendResultCallback implements ProgressTaskRunner.ResultCallback {
    private AccountSyncManager controller;
    
    SendResultCallback(AccountSyncManager manager) {
    	controller = manager;
    }

    public final void onResult(ApiResult result) {
    	if ("0".equals(result.status)) { 
    		Message msg = new Message();
    		msg.what = 7;
    		controller.handler.sendMessage(msg);
    	} else {
    		Message msg = new Message();
    		msg.what = 8;
    		// The failing status string rides along as obj.
    		msg.obj = result.status;
    		controller.handler.sendMessage(msg);
    	}        
    }
}
