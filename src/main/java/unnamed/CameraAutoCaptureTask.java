/*
 * Runs on a timer and starts one background capture thread when the camera activity is not already
 * processing and has pending work, passing it the preview data, scan mode and overlay edge
 * setting.
 */
package unnamed;

import com.ralreno.oncon.app.scanidcard.CameraActivity;

import java.util.TimerTask;

public final class CameraAutoCaptureTask extends TimerTask{
	private CameraActivity activity;

	public CameraAutoCaptureTask(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Processing is set before the thread starts, so later timer ticks skip until
		// CameraHandler clears it.
		if (!CameraActivity.isProcessing(activity) && CameraActivity.getPendingCount(activity)>0){
			CameraActivity.setProcessing(activity, true);

			CameraActivity.CaptureThread thread = activity.new CaptureThread(CameraActivity.getMessageHandler(activity),
				activity.previewData,CameraActivity.getScanMode(activity),CameraActivity.getOverlayView(activity).drawEdges);
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		}
	}
}
