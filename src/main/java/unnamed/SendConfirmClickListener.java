/*
 * Dismisses the dialog and passes the recipient's number to the activity's send handler with true.
 * SendCancelClickListener does the same with false.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.ui.IMNewMessageActivity;

/**
 * 当点击了确定发送按钮
 */
public final class SendConfirmClickListener implements
		DialogInterface.OnClickListener {
	private final String phoneNumber;

	private IMNewMessageActivity activity;

	/**
	 * 构造器。
	 * 
	 * @param pn
	 *            收信人的手机号码
	 */
	public SendConfirmClickListener(IMNewMessageActivity activity, final String pn) {
		super();
		this.activity = activity;
		this.phoneNumber = pn;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		IMNewMessageActivity.handleSendChoice(activity, this.phoneNumber, true);
	}
}
