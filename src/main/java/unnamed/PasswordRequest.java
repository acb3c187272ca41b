/*
 * Runs the password change through ContactAccountApi and wraps the returned status in an ApiResult
 * for the task runner's callback.
 */
package unnamed;

import com.ralreno.oncon.application.MyApplication;

/**
 * 修改密码请求: the result carries the status of the server's reply ("0" on success).
 */
final class PasswordRequest implements ProgressTaskRunner.BackgroundTask {
	private final String username;
	private final String oldPassword;
	private final String newPassword;
	private final String sessionId;

	PasswordRequest(ProgressTaskRunner task, String username, String oldPassword, String newPassword, String sessionId) {
		this.username = username;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.sessionId = sessionId;
	}

	@Override
	public final ApiResult call() {
		ApiResult result = new ApiResult();
		// A new ContactAccountApi is built on each call from the application instance. Only status
		// is set on the result; its data keeps its default.
		result.status = new ContactAccountApi(MyApplication.getInstance()).updatePassword(username, oldPassword,
				newPassword, sessionId);
		return result;
	}
}
