/*
 * Background step that calls the password login API with the given timeout and packs the JSON
 * reply into an ApiResult for the runner.
 */
package unnamed;

import com.ralreno.oncon.application.MyApplication;

import org.json.JSONObject;

/**
 * 登录请求. The reply's status and desc go into the result with the reply as its data; no reply
 * at all gives status "-1", which lets the caller fall back to the recent logins kept on the
 * device. The task that runs it needs nothing back from it.
 */
final class LoginRequest implements ProgressTaskRunner.BackgroundTask {
	private final int timeout;
	private final String username;
	private final String password;
	private final String timestamp;

	LoginRequest(ProgressTaskRunner task, int timeout, String username, String password, String timestamp) {
		this.timeout = timeout;
		this.username = username;
		this.password = password;
		this.timestamp = timestamp;
	}

	@Override
	public final ApiResult call() {
		ApiResult result = new ApiResult();
		JSONObject json = new ContactAccountApi(MyApplication.getInstance()).loginWithPassword(username, password,
				timestamp, timeout);
		// A reply without a status is handled like no reply at all, so desc and data stay unset.
		if (json == null || json.isNull("status")) {
			result.status = "-1";
		} else {
			result.status = json.optString("status");
			// desc defaults to an empty string when the reply lacks it.
			result.desc = json.optString("desc", "");
			// The whole reply is kept as data, so fields beyond status and desc can be read from
			// the result.
			result.setData(json);
		}
		return result;
	}
}
