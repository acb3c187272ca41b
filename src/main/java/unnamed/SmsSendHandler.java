/*
 * Turns the result codes posted by SmsSendRunnable into user feedback: 1 is success, 3 is failure
 * and 4 is a missing SMS permission. Each of these shows a centered toast, dismisses the owner's
 * dialog if it is visible, and calls the owner's callback with true only for 1. It runs on the
 * looper of the thread that built it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.ralreno.yiwen_expert.R;

final class SmsSendHandler extends Handler {
    private SmsInviteManager owner;
    
    SmsSendHandler(SmsInviteManager manager) {
        // The no-argument Handler binds to the current thread's looper, so the owning manager must
        // be constructed on a thread that has one, such as the UI thread.
        super();
        owner = manager;
    }

    public final void handleMessage(Message msg) {
    	super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                StringUtils2.makeResultToast(owner.context, owner.context.getString(R.string.send_sms_success),
                		Gravity.CENTER, 0, 0, 0).show();
                LoadingDialog progressDialog = owner.progressDialog;
                // Checked again here because the dialog may already have been closed, or may never
                // have been created.
                if (progressDialog != null && progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                if(owner.callback != null){
                	owner.callback.onSendResult(true);
                }
                break;
            case 3:
                StringUtils2.makeResultToast(owner.context, owner.context.getString(R.string.send_sms_fail),
                		Gravity.CENTER, 0, 0, 0).show();
                LoadingDialog waitDialog = owner.progressDialog;
                if (waitDialog != null && waitDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                if(owner.callback != null){
                	owner.callback.onSendResult(false);
                }
                break;
            case 4:
                StringUtils2.makeResultToast(owner.context, owner.context.getString(R.string.no_right_sendsms),
                		Gravity.CENTER, 0, 0, 0).show();
                waitDialog = owner.progressDialog;
                if (waitDialog != null && waitDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                if(owner.callback != null){
                	owner.callback.onSendResult(false);
                }
                break;
            // Any other code is ignored, leaving the dialog and the callback untouched.
            default:
                break;
        }
    }
}
