/*
 * Task that asks the account API to send a verification code; the request runs through
 * ProgressTaskRunner.execute as a background task.
 */
package unnamed;

import android.content.Context;

/**
 * 发送验证码 to the mobile being registered.
 */
public final class SendValCodeTask extends ProgressTaskRunner {
	private Context context;

	public SendValCodeTask(Context context, ResultCallback callback) {
		super(context, callback);
		this.context = context;
	}

	public final void sendCode(final String mobile) {
		execute(new BackgroundTask() {
			@Override
			public ApiResult call() {
				// A new API object is made from the stored context on each send.
				return new ContactAccountApi(context).sendVerifyCode(mobile);
			}
		});
	}
}
