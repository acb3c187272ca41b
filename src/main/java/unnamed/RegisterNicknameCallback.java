/*
 * Handles the nickname-update result during registration. It clears the activity's
 * nickname-submitted flag. On status "0" it stores the nickname and sends message 2 if the
 * password request is no longer pending; any other status sends message 1.
 */
package unnamed;

import com.ralreno.oncon.activity.RegisterActivity3;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.NickNameHelper;

public final class RegisterNicknameCallback implements
            ProgressTaskRunner.ResultCallback {
        private RegisterActivity3 activity;
        private final String nickname;

        public RegisterNicknameCallback(RegisterActivity3 activity, String nickname) {
            this.activity = activity;
            this.nickname = nickname;
        }

        @Override
        public final void onResult(ApiResult res) {
            // Both answers come back on worker threads; the lock lets only the later one send message 2.
            synchronized (activity) {
            RegisterActivity3.resetNicknameSubmitted(activity, false);
            if ("0".equals(res.status)) {
				final NickNameHelper helper = new NickNameHelper(
                        AccountData.getInstance().getUsername());
                // The helper is opened for the account username, and the entry is keyed by the
                // activity's bind phone number.
                helper.add(activity.bindPhoneNumber, nickname);
                if (!RegisterActivity3.isPasswordSubmitted(activity)) {
                    RegisterActivity3.getHandler(activity).sendEmptyMessage(2);
				}
			} else {

                RegisterActivity3.getHandler(activity).sendEmptyMessage(1);
			}
            }
		}
	}
