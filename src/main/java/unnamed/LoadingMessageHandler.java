/*
 * Handler for the loading screen that acts on message codes sent by the loading callbacks and
 * threads. It shows login and error toasts, and it starts or stops the heartbeat service while
 * recording the enabled flag. It also copies login details into AccountData and moves the loading
 * activity on to its next step or its failure step. Codes with no case only reach the base
 * Handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralreno.oncon.activity.LoadingActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.service.HeartBeatService;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class LoadingMessageHandler extends Handler {
	private LoadingActivity activity;

	public LoadingMessageHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		String error;
		switch (message.what) {
		case 1:
			error = (String) message.obj;
			// A null or empty error falls back to the login and fail strings joined by a space.
			if (StringUtils2.isNullOrEmpty(error)) {
				error = activity.getString(R.string.login) + " "
						+ activity.getString(R.string.fail);
			}
			activity.showToastText(error);
			LoadingActivity.navigateNext(activity);
			break;
		case 9:
			Toast.makeText(activity, "获取用户权限失败，请稍后再试", Toast.LENGTH_SHORT)
					.show();
			break;
		case 18:
			Toast.makeText(activity, "哎呀，服务器出错啦。。。。。", Toast.LENGTH_LONG)
					.show();
			break;
		case 6:
			MyApplication.heartBeatEnabled = true;

			Intent starter = new Intent(MyApplication.getInstance(),
					HeartBeatService.class);

			// Stopping before starting means the service restarts, even if it is already running.
			MyApplication.getInstance().stopService(starter);
			MyApplication.getInstance().startService(starter);
			break;
		case 7:
			MyApplication.heartBeatEnabled = false;

			Intent httpheartService = new Intent(MyApplication.getInstance(),
					HeartBeatService.class);
			MyApplication.getInstance().stopService(httpheartService);
			break;
		case 8:
			AccountData.getInstance().setIsAdmin(
					LoadingActivity.getLoginInfo(activity).isAdmin);
			AccountData.getInstance().setCity_id(
					LoadingActivity.getLoginInfo(activity).city_id);
			AccountData.getInstance().setRegion_id(
					LoadingActivity.getLoginInfo(activity).region_id);

			ArrayList<String> roleList = AccountData.getInstance().getRoleList();
			// The app is entered with "0" only for role "1" or "2" when the default service is not
			// "1"; in every other case nothing more happens.
			if ((roleList.contains("1")) || (roleList.contains("2"))) {
				if (!"1".equals(LoadingActivity.getLoginInfo(activity).default_service)) {
					LoadingActivity.enterApp(activity, "0", ChatMessageFormatter
							.getAppVersionTag());
				}
			}
			break;
		case 3:
			// Codes 3 and 5 take the same failure path.
			LoadingActivity.onLoadFailed(activity);
			break;
		case 5:
			LoadingActivity.onLoadFailed(activity);
		}
		super.handleMessage(message);
	}
}
