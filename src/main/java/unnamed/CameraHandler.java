/*
 * Routes messages for the camera activity: what 1 is a capture outcome chosen by arg1, and what 2,
 * sent by CameraRefreshTask, calls retryCapture.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.app.scanidcard.CameraActivity;
import com.ralreno.yiwen_expert.R;

public final class CameraHandler extends Handler{
	private CameraActivity activity;
	public CameraHandler(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For arg1, 0 clears processing and shows the placement hint, 1 redraws and restarts
			// the scan without clearing processing, and 2 clears processing and counts down
			// retries.
			switch (msg.arg1) {
			case 0:
				CameraActivity.setProcessing(activity, false);
				CameraActivity.getHintView(activity).setText(R.string.put_idcard_in_correct_place);
				CameraActivity.getOverlayView(activity).invalidate();
				break;

			case 1:
				CameraActivity.getOverlayView(activity).invalidate();
				CameraActivity.restartScan(activity);
				break;
			case 2:
				CameraActivity.setProcessing(activity, false);
				// 次数用完时重置为3并重新识别
				if (CameraActivity.getRetryCount(activity)==0){
					CameraActivity.setRemaining(activity, 3);
					CameraActivity.retryCapture(activity);
				}else{
					CameraActivity.setRemaining(activity, CameraActivity.getRetryCount(activity)-1);
				}
				CameraActivity.getOverlayView(activity).invalidate();
				break;
			default:
				break;
			}
			break;
		case 2:
			CameraActivity.retryCapture(activity);
			break;
		}
	}
}
