/*
 * Calls the mobile-number update API for RegisterActivity2 and reports the outcome to the
 * activity's handler. The old number is the account's bound phone number, and the new one is built
 * from the activity's country code and mobile. The returned status string picks the message code,
 * and the ApiResult always travels as msg.obj.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RegisterActivity2;
import com.ralreno.oncon.data.AccountData;

public final class BindTask implements Runnable{
	private RegisterActivity2 activity;
	private final String verifyCode;
	public BindTask(RegisterActivity2 activity, String verifyCode) {
		this.activity = activity;
		this.verifyCode = verifyCode;
	}
	@Override
	public final void run() {
		// Plain concatenation with no separator: country code 86 and mobile 13800000000 give
		// "8613800000000".
		String num = String.valueOf(activity.countryCode)+ activity.mobile;
		// Synchronous network call that runs on whatever thread calls run(); results reach the UI
		// only through the handler.
		ApiResult staus = new ContactApi(activity).updateMobile(AccountData.getInstance().getBindphonenumber(), 
				num, verifyCode, activity.countryCode);
		// "01" and "02" both map to what 11; "2", "3", "4" and "5" map to 13, 14, 15 and 16. Any
		// other status, null included, maps to 12.
		if("01".equals(staus.status)) {
			Message msg = Message.obtain();
			msg.obj = staus;
			msg.what = 11;
			RegisterActivity2.getHandler(activity).sendMessage(msg);
		} else if("02".equals(staus.status)) {
			Message msg = Message.obtain();
			msg.obj = staus;
			msg.what = 11;
			RegisterActivity2.getHandler(activity).sendMessage(msg);
		}else if("2".equals(staus.status)) {
			Message msg = Message.obtain();
			msg.obj = staus;
			msg.what = 13;
			RegisterActivity2.getHandler(activity).sendMessage(msg);
		}else if("3".equals(staus.status)) {
			Message msg = Message.obtain();
			msg.obj = staus;
			msg.what = 14;
			RegisterActivity2.getHandler(activity).sendMessage(msg);
		}else if("4".equals(staus.status)) {
			Message msg = Message.obtain();
			msg.obj = staus;
			msg.what = 15;
			RegisterActivity2.getHandler(activity).sendMessage(msg);
		}else if("5".equals(staus.status)) {
			Message msg = Message.obtain();
			msg.obj = staus;
			msg.what = 16;
			RegisterActivity2.getHandler(activity).sendMessage(msg);
		}else {
			Message msg = Message.obtain();
			msg.obj = staus;
			msg.what = 12;
			RegisterActivity2.getHandler(activity).sendMessage(msg);
		}
	}
}
