/*
 * Turns a request result into a message for the button bar's handler: status "0" sends the result
 * data with what 0x130, and any other status sends the description with what 0x131.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

/**
 * 按钮栏请求结果的处理类
 * 
 */
public final class BtnBarResultHandler implements
		ProgressTaskRunner.ResultCallback {
	private IMMessageMoreBtnBar moreBtnBar;
	
	public BtnBarResultHandler(IMMessageMoreBtnBar moreBtnBar) {
		super();
		this.moreBtnBar = moreBtnBar;
	}

	@Override
	public final void onResult(ApiResult result) {
		String status = result.status;
		result.getData();

		// A null status also takes the failure branch.
		if ("0".equals(status)) {
			// 成功
			Message msg = new Message();
			msg.what = 0x130;
			msg.obj = result.getData();

			moreBtnBar.messageHandler.sendMessage(msg);
		} else {
			// 失败
			Message msg = new Message();
			msg.what = 0x131;
			msg.obj = result.desc;

			moreBtnBar.messageHandler.sendMessage(msg);
		}
	}
}
