/*
 * Turns a progress task result into a message for the more-bar's handler. A status of "0" sends
 * the anchor view with code 319 for type "6" or 321 for type "9". Any other status sends the
 * result's desc with 320 or 322.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class ActionResultCallback implements ProgressTaskRunner.ResultCallback
{
	private IMMessageMoreBtnBar moreBar;
	private final View anchorView;
	private final String type;

	public ActionResultCallback(IMMessageMoreBtnBar moreBtnBar, View view, String type) {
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
			// Only types "6" and "9" set a code. Any other type leaves what at 0, the value
			// Message.obtain() gives.
			if("6".equals(type)){
				localMessage.what = 319;
			}else if("9".equals(type)){
				localMessage.what = 321;
			}
			moreBar.messageHandler.sendMessage(localMessage);
		} else {
			Message localMessage = Message.obtain();
			localMessage.obj = apiResult.desc;
			if("6".equals(type)){
				localMessage.what = 320;
			}else if("9".equals(type)){
				localMessage.what = 322;
			}
			moreBar.messageHandler.sendMessage(localMessage);
		}
	}
}
