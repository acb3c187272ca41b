/*
 * Sends one text message through SmsManager and then records it in the device's sent-SMS content
 * provider. Failures are reported to the activity's handler as message 1 for a missing SEND_SMS
 * permission, or message 2 for any other exception.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.ralreno.oncon.app.im.ui.IMNewMessageActivity;

/**
 * 发送短信的任务。
 */

public final class SmsSendTask implements Runnable {

	private IMNewMessageActivity activity;

	/**
	 * 短信管理器。
	 */
	private final SmsManager smsManager;
	
	/**
	 * 收信人的手机号码。
	 */
	private final String phoneNumber;
	
	/**
	 * 短信内容。
	 */
	private final String content;
	
	/**
	 * 构造器。
	 * 
	 * @param sm
	 *            短信管理器
	 * @param pn
	 *            收信人的手机号码
	 * @param ct
	 *            短信内容
	 */
	public SmsSendTask(IMNewMessageActivity activity, final SmsManager sm, final String pn,
			final String ct) {
		super();
		this.activity = activity;
		this.smsManager = sm;
		this.phoneNumber = pn;
		this.content = ct;
	}
	
	@Override
	public void run() {
		try {
			// The sent intent is a broadcast of an empty Intent, and no delivery intent is passed.
			PendingIntent pi = PendingIntent.getBroadcast(activity, 0, new Intent(),  0);
			this.smsManager.sendTextMessage(this.phoneNumber, null, this.content, pi, null);
			
			// save the sms message to local database.
			ContentValues values = new ContentValues(); //创建一个内容对象   
			values.put("address", this.phoneNumber);//添加电话号码
			values.put("body", this.content);//添加短信内容   
			activity.getContentResolver().insert(Uri.parse("content://sms/sent"),
					values);// 写入sent 
		} catch (SecurityException e) {
			// 有可能没有发送短信的权限
			if (e.getMessage()
					.indexOf(
							"android.permission.SEND_SMS") >= 0) {
				IMNewMessageActivity.getHandler(activity).obtainMessage(1)
						.sendToTarget();
			}
		} catch (Exception e) {
			IMNewMessageActivity.getHandler(activity).obtainMessage(2)
					.sendToTarget();
		}
	}
}
