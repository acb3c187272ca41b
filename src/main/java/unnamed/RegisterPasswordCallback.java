/*
 * Handles the password-update result during registration and always clears the password-submitted
 * flag. On status "0" it saves the new password locally together with the bind phone number passed
 * through DesCipher.encrypt. It then updates the in-memory account, turns off the relogin
 * requirement, and sends message 2 once the nickname request is no longer pending.
 */
package unnamed;

import com.ralreno.oncon.activity.RegisterActivity3;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.AccountHelper;

public final class RegisterPasswordCallback implements
            ProgressTaskRunner.ResultCallback {
        private RegisterActivity3 activity;
        private final String password;

        public RegisterPasswordCallback(RegisterActivity3 activity, String password) {
            this.activity = activity;
            this.password = password;
        }

        @Override
        public final void onResult(ApiResult res) {
            // Both answers come back on worker threads; the lock lets only the later one send message 2.
            synchronized (activity) {
            RegisterActivity3.resetPasswordSubmitted(activity, false);
            // Unlike the nickname callback, a non-zero status sends no message at all.
            if ("0".equals(res.status)) {
				final AccountHelper helper = new AccountHelper();
				helper.updatePassword(password,
                        AccountData.getInstance().getUsername(), DesCipher
                                .encrypt(AccountData.getInstance()
                                        .getBindphonenumber()));
                // The in-memory password changes only after the local store has been written.
                AccountData.getInstance().setPassword(password);
				// 刚注册过的不需要重新登录了
                MyApplication.getInstance().settings.setNeedRelogin(false);
                if (!RegisterActivity3.isNicknameSubmitted(activity)) {
                    RegisterActivity3.getHandler(activity).sendEmptyMessage(2);
				}
			}
            }
        }
	}
