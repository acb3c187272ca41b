/*
 * Reports a list request to the more-bar handler. Status "0" with a non-empty list sends code 307
 * with the list as obj. A null or empty list, or any other status, sends 308 with no payload.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

import java.util.ArrayList;

public final class ListResultCallback implements ProgressTaskRunner.ResultCallback
{
	private IMMessageMoreBtnBar moreBar;

	public ListResultCallback(IMMessageMoreBtnBar moreBtnBar) {
		moreBar = moreBtnBar;
	}

	@Override
	public final void onResult(ApiResult apiResult){
		// 重定向至主线程
		if ("0".equals(apiResult.status)) {
			// On success, getData() must hold an ArrayList or null for this cast to work.
			ArrayList list = (ArrayList) apiResult.getData();
			if (list == null) {
				moreBar.messageHandler.obtainMessage(308)
						.sendToTarget();
			} else if (list.size() > 0) {
				Message localMessage = Message.obtain();
				localMessage.what = 307;
				localMessage.obj = list;
				moreBar.messageHandler.sendMessage(localMessage);
			} else {
				Message localMessage2 = Message.obtain();
				localMessage2.what = 308;
				moreBar.messageHandler.sendMessage(localMessage2);
			}
		} else {
			moreBar.messageHandler.obtainMessage(308)
					.sendToTarget();
		}
	}
}
