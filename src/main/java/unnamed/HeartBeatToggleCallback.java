/*
 * Turns a request result into a loading-screen message. Status "0" sends 6, which makes
 * LoadingMessageHandler start the heartbeat service. Any other status sends 7 with the result
 * description, which stops the service.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.LoadingActivity;

public final class HeartBeatToggleCallback implements ProgressTaskRunner.ResultCallback {
	private LoadingActivity activity;

	public HeartBeatToggleCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ApiResult result) {
		if ("0".equals(result.status)) {
			LoadingActivity.getHandler(activity).sendEmptyMessage(6);
		} else {
			Message message = Message.obtain();
			message.obj = result.desc;
			message.what = 7;
			LoadingActivity.getHandler(activity).sendMessage(message);
		}
	}
}
