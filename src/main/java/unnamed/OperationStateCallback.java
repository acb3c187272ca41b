/*
 * Maps a task result to a handler message by type. On status "0" the anchor view goes out with
 * 315, 323 or 325 for types "6", "14" and "3". Otherwise 316, 324 or 326 is sent.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class OperationStateCallback implements ProgressTaskRunner.ResultCallback
{
	private IMMessageMoreBtnBar moreBar;
	private final View anchorView;
	private final String type;

	public OperationStateCallback(IMMessageMoreBtnBar moreBtnBar, View view, String type) {
		moreBar = moreBtnBar;
		anchorView = view;
		this.type = type;
	}
	
	@Override
	public final void onResult(ApiResult apiResult) {
		// 重定向至主线程
		if ("0".equals(apiResult.status)) {
			Message localMessage = Message.obtain();
			localMessage.obj = anchorView;
			if ("6".equals(type)){
				localMessage.what = 315;
			}else if ("14".equals(type)){
				localMessage.what = 323;
			}else if ("3".equals(type)){
				localMessage.what = 325;
			}
			
			moreBar.messageHandler.sendMessage(localMessage);
		} else {
			// No obj is set on failure, so the handler gets neither the view nor the result's
			// desc. Any type other than the three leaves what at 0.
			Message localMessage = Message.obtain();
			if ("6".equals(type)){
				localMessage.what = 316;
			}else if ("14".equals(type)){
				localMessage.what = 324;
			}else if ("3".equals(type)){
				localMessage.what = 326;
			}
			
			moreBar.messageHandler.sendMessage(localMessage);
		}
	}
}
