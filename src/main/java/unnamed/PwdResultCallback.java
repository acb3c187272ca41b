/*
 * Handles the result of fetching the bound account's password. Status "0" stores the "pwd" value
 * on the activity and submits registration. "1" and "2" show failure toasts, while a null result
 * or any other status shows nothing.
 */
package unnamed;

import android.os.Looper;

import com.ralreno.oncon.activity.RegisterActivity2;

import org.json.JSONObject;

public final class PwdResultCallback implements ProgressTaskRunner.ResultCallback {
	private RegisterActivity2 activity;
	public PwdResultCallback(RegisterActivity2 activity) {
		this.activity = activity;
	}
	//绑定账号的密码结果
	@Override
	public final void onResult(ApiResult result) {
		// prepare throws if the calling thread already has a Looper, so this must not run on the
		// main thread. loop below then blocks this thread until the Looper is quit.
		Looper.prepare();
		if (result != null) {
			String status = result.status;
			if ("0".equals(status)) {
				JSONObject json = (JSONObject) result.getData();
				try{
				// getString throws JSONException when "pwd" is absent; the catch logs it and
				// registration is not submitted.
				if(json.getString("pwd") != null){
					activity.password = json.getString("pwd");
					RegisterActivity2.submitRegister(activity);
				}
				}catch(Exception e) {
					e.printStackTrace();
				}
			} else if ("1".equals(status)) {
				activity.showToast(com.ralreno.yiwen_expert.R.string.weibo_bind_fail);
			} else if ("2".equals(status)) {
				activity.showToast(com.ralreno.yiwen_expert.R.string.mobile_bindandupdate_2);
			}
		}
		Looper.loop();
	}
}
