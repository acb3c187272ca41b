/*
 * Links the account to a mobile number and then logs in, blocking for many seconds, so it must not
 * run on the UI thread. It asks the controller for the bind mode, binds the returned mobile with
 * the device id, waits, and polls the server status. On confirmation it either hands the mobile to
 * loginWithWeibo or fills accountData and posts a UiLoginRunnable to the UI thread. Failures go to
 * the callback as "1" or "-2". It shares retryLimit and progressDialog with the controller.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.ralreno.oncon.activity.RegisterActivity2;
import com.ralreno.oncon.data.AccountData;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCheckRunnable implements Runnable {
	final AccountSyncManager controller;
    private final boolean bindOnly;
    private final AccountData accountData;
    private final RegisterActivity2.StatusListener callback;
    private final boolean autoLogin;
    
    BindCheckRunnable(AccountSyncManager manager, boolean bindOnly, AccountData data, RegisterActivity2.StatusListener callback, boolean autoLogin) {
    	controller = manager;
    	this.bindOnly = bindOnly;
    	accountData = data;
    	this.callback = callback;
    	this.autoLogin = autoLogin;
    }

    public final void run() {
    	// Resets the poll count so it starts fresh each run; it is raised to 15 only when the
    	// first status check fails.
    	this.controller.retryLimit = 0;
    	ApiResult result = this.controller.requestBindMode("key_mode_bind");
        // With no listener on the controller nothing is reported, and only the dialog is dismissed
        // at the end.
        if(this.controller.getListener() != null){
        	// Only status "0" counts as success; any other bind-mode status reports "-2" through
        	// the else branch below.
        	if ("0".equals(result.status)) {		
                JSONObject json = (JSONObject) result.getData();
                int ret = 0;
                try {
                		// An absent or JSON-null "mobile", or an empty one, reports "1" and skips
                		// binding.
                		if(json.isNull("mobile")==false){
                			String mobile = json.getString("mobile");
                			if(mobile!=null&&mobile.length()>0){
                			this.controller.bindMobileOrEmail(mobile,StringUtils2.getDeviceId2(controller.context2));
                			try {
                				// Fixed 5-second wait before the first status check, which gives
                				// the bind time to register.
                				Thread.sleep(5000);
                			} catch (InterruptedException e) {
                				e.printStackTrace();
                			}
                			result = this.controller.fetchServerStatus();
                			ret = "0".equals(result.status)?0:1;			
                			if (ret != 0) {
                				// poll the server until the binding is confirmed
                				this.controller.retryLimit = 15;
                				// Worst case is the first 5-second wait plus 15 more of 5 seconds
                				// each, 80 seconds in all, before the last status is used.
                				for (int idx = 0; idx < this.controller.retryLimit; idx++) {
                					try {
                						Thread.sleep(5000);
                					} catch (InterruptedException e) {
                						e.printStackTrace();
                					}
                					result = this.controller.fetchServerStatus();
                					ret = "0".equals(result.status)?0:1;
                					if (ret == 0) {
                						break;
                					}
                				}		 
                			}
                			
                			// The status of the last check decides the outcome: "0" logs in, "-2"
                			// clears the current account and reports "-2", and anything else
                			// clears it and reports "1".
                			if ("0".equals(result.status)) {
                				JSONObject body = (JSONObject) result.getData();
                				if(body!=null){
                					String bdmobile = body.getString("mobile");
                					// The dialog is closed before login starts; the check at the
                					// end of run then finds it already hidden.
                					if(this.controller.progressDialog.isShowing()) {
                						this.controller.progressDialog.dismiss();
                					}
                					// bindOnly passes only the bound mobile on; otherwise the
                					// stored account is replaced with the mobile and password from
                					// the server.
                					if(bindOnly){
                						controller.loginWithWeibo(bdmobile);
                					}else{
                						accountData.clearCurrAcc();
                						accountData.setUsername(bdmobile);
                						accountData.setPassword(body.getString("password"));						
                						accountData.setNationalNumber("0086");
                						// The login is posted only when context2 is an Activity,
                						// because runOnUiThread needs one.
                						if(controller.context2 instanceof Activity){
                							((Activity)controller.context2).runOnUiThread(
                									new UiLoginRunnable(this, accountData, autoLogin));
                						}
                					}
                				}
                			}else if("-2".equals(result.status)){
                				AccountData.getInstance().clearCurrAcc();
                				callback.onSyncStatus("-2","");
                			}else{
                				AccountData.getInstance().clearCurrAcc();		
                				callback.onSyncStatus("1","");
                			}
                			}else{
                				callback.onSyncStatus("1","");
                			}
                		}else{
                			callback.onSyncStatus("1","");
                		}
                	} catch (JSONException e) {
                		// A JSONException, for example from a missing "password", is only logged
                		// and the callback is not called.
                		Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                	}
           		} else {
           			callback.onSyncStatus("-2","");
           		}
        }	
        // Runs on every path, so the dialog never stays open after run returns.
        if(this.controller.progressDialog.isShowing()) {
            this.controller.progressDialog.dismiss();
        }
    }
}
