/*
 * Dismisses the send dialog and passes the recipient's phone number to the activity's send handler
 * with false. It is the counterpart of SendConfirmClickListener, which passes true.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.ui.IMNewMessageActivity;

/**
 * 当点击了取消发送按钮的监听器
 */

public final class SendCancelClickListener implements
		DialogInterface.OnClickListener {
	private final String phoneNumber;

	private IMNewMessageActivity activity;

	/**
	 * 构造器。
	 * 
	 * @param pn
	 *            收信人的手机号码
	 */
	public SendCancelClickListener(IMNewMessageActivity activity, final String pn) {
		super();
		this.activity = activity;
		this.phoneNumber = pn;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		IMNewMessageActivity.handleSendChoice(activity, this.phoneNumber, false);
	}
}
