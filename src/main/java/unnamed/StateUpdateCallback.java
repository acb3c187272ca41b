/*
 * Reports a task result to the more-bar handler. Status "0" sends code 317 with the anchor view;
 * any other status sends 318 with the result's desc.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class StateUpdateCallback implements ProgressTaskRunner.ResultCallback
{
	private IMMessageMoreBtnBar moreBar;
	private final View anchorView;

	public StateUpdateCallback(IMMessageMoreBtnBar moreBtnBar, View view) {
		moreBar = moreBtnBar;
		anchorView = view;
	}
	
	@Override
	public final void onResult(ApiResult apiResult) {
		// 重定向至主线程
		if ("0".equals(apiResult.status)) {
			Message localMessage = Message.obtain();
			localMessage.obj = anchorView;
			localMessage.what = 317;
			moreBar.messageHandler.sendMessage(localMessage);
		} else {
			Message localMessage = Message.obtain();
			localMessage.obj = apiResult.desc;
			localMessage.what = 318;
			moreBar.messageHandler.sendMessage(localMessage);
		}
	}
}
