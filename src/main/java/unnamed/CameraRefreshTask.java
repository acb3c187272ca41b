/*
 * On each run, posts a message with what 2 to the camera activity's handler, which CameraHandler
 * answers by calling retryCapture.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.app.scanidcard.CameraActivity;

import java.util.TimerTask;

public final class CameraRefreshTask extends TimerTask{
	private CameraActivity activity;

	public CameraRefreshTask(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		android.os.Message msg = new android.os.Message();
		msg.what = 2;
		CameraActivity.getMessageHandler(activity).sendMessage(msg);
	}
}
