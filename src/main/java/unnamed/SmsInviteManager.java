/*
 * Sends one invitation text to a list of numbers. sendSms shows the loading dialog and starts a
 * thread running SmsSendRunnable, which reports back through SmsSendHandler. The handler dismisses
 * the dialog and calls InviteCallback, which clears the activity's input bar and closes it only on
 * success.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.ralreno.oncon.activity.SMSInviteActivity;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class SmsInviteManager extends BaseManager {
    public InviteCallback callback;
    public LoadingDialog progressDialog;
    /**
     * Set by a field initializer, so it exists only after super() and init have run; the
     * no-argument Handler also binds to the looper of the thread that constructs this manager.
     */
    Handler handler = new SmsSendHandler(this);
    
    public static class InviteCallback {
    	public final SMSInviteActivity activity;
    	
		public InviteCallback(SMSInviteActivity activity){
			this.activity = activity;
		}
		
		public void onSendResult(boolean result){
			if(result) {
				SMSInviteActivity.getInputBar(activity).setText("");
				activity.finish();
			}
		}
		
	}
    
    public SmsInviteManager(Context context) {
        super(context);
        // Created after super(), so it is not yet available inside init.
        this.progressDialog = new LoadingDialog(context);
    }

    @Override
    public void init() {
    	
    }

    @Override
    public void release() {
    	
    }

    public final void sendSms(ArrayList<String> arrayList, String str){
    	LoadingDialog progressDialog = this.progressDialog;
        // A dialog that is already showing is left as it is.
        if(progressDialog != null && !progressDialog.isShowing()){
        	progressDialog.setMessage(context.getString(R.string.send));
            progressDialog.show();
        }
        new Thread(new SmsSendRunnable(this, arrayList, str)).start();
    }
}
