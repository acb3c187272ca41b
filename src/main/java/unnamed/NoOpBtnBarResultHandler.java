/*
 * Applies the same status check as BtnBarResultHandler but takes no action in either branch, so
 * each result is read and dropped.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class NoOpBtnBarResultHandler implements
		ProgressTaskRunner.ResultCallback {
	
	public NoOpBtnBarResultHandler(IMMessageMoreBtnBar moreBtnBar) {
		super();
	}

	@Override
	public final void onResult(ApiResult result) {
		String status = result.status;
		result.getData();

		if ("0".equals(status)) {
			// 成功
		} else {
			// 失败
		}
	}
}
