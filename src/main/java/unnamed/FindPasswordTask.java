/*
 * ProgressTaskRunner that, on each requestPassword call, runs
 * ContactAccountApi.sendDynamicPassword for the given mobile through the runner's execute.
 */
package unnamed;

import android.content.Context;

/**
 * 找回密码: has a dynamic password sent by SMS to the account's mobile.
 */
public final class FindPasswordTask extends ProgressTaskRunner {
	private Context context;

	public FindPasswordTask(Context context, ResultCallback callback) {
		super(context, callback);
		this.context = context;
	}

	public final void requestPassword(final String mobile) {
		execute(new BackgroundTask() {
			@Override
			public ApiResult call() {
				// The api object is built inside call, so each request makes its own.
				return new ContactAccountApi(context).sendDynamicPassword(mobile);
			}
		});
	}
}
