/*
 * Handles the result of a password change. Status "0" writes the new password to the local account
 * record and to AccountData, turns off auto-login and sends message 9 to the controller's handler.
 * Any other status sends 10.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;

final class PasswordUpdateCallback implements ProgressTaskRunner.ResultCallback {
    private AccountSyncManager controller;
    private final String newPassword;
    
    PasswordUpdateCallback(AccountSyncManager manager, String password) {
    	controller = manager;
    	newPassword = password;
    }

    public final void onResult(ApiResult result) {
    	if ("0".equals(result.status)) {
     		// The username and the formatted bound number are passed along with the new password.
     		controller.accountHelper.updatePassword(
            		newPassword,
            		AccountData.getInstance().getUsername(),
            		StringUtils2.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()));
            AccountData.getInstance().setPassword(newPassword);
            MyApplication.getInstance().settings.setAutoLogin(false);
            
            Message msg = new Message();
    		msg.what = 9;
    		controller.handler.sendMessage(msg);
    	} else {
    		Message msg = new Message();
    		msg.what = 10;
    		controller.handler.sendMessage(msg);
    	} 
    }
}
