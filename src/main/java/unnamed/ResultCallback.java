/*
 * Turns a close-thread API result into a message for the more-button bar's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

/**
 * Reports a close-thread result: 315 with the clicked view on status "0", otherwise 316.
 */
public final class ResultCallback implements ProgressTaskRunner.ResultCallback
{
	private IMMessageMoreBtnBar moreBar;
	private final View anchorView;

	public ResultCallback(IMMessageMoreBtnBar moreBtnBar, View view) {
		moreBar = moreBtnBar;
		anchorView = view;
	}

	@Override
	public final void onResult(ApiResult apiResult) {
		// A pooled message is taken; obj holds the clicked view only on success, and stays null on
		// failure.
		Message localMessage = Message.obtain();
		if ("0".equals(apiResult.status)) {
			localMessage.obj = anchorView;
			localMessage.what = 315;
		} else {
			localMessage.what = 316;
		}
		moreBar.messageHandler.sendMessage(localMessage);
	}
}
