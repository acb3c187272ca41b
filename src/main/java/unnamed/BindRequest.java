/*
 * ProgressTaskRunner calls call and receives the ApiResult of registering the stored mobile and
 * code, made through a ContactAccountApi on the application context.
 */
package unnamed;

import com.ralreno.oncon.application.MyApplication;

/**
 * 绑定手机: registers the mobile with its verification code.
 */
final class BindRequest implements ProgressTaskRunner.BackgroundTask {
	private final String mobile;
	private final String code;

	BindRequest(ProgressTaskRunner task, String mobile, String code) {
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	public final ApiResult call() {
		return new ContactAccountApi(MyApplication.getInstance()).registerByMobile(mobile, code);
	}
}
