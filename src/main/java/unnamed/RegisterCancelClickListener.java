/*
 * Cancelling the extra-info step closes the dialog, records an analytics event under a fixed key
 * and finishes the registration activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity3;
import com.umeng.analytics.MobclickAgent;

public final class RegisterCancelClickListener implements DialogInterface.OnClickListener {
        private RegisterActivity3 activity;

        public RegisterCancelClickListener(RegisterActivity3 activity) {
            this.activity = activity;
        }

		@Override
		public final void onClick(DialogInterface arg0, int arg1) {
			arg0.dismiss();
			MobclickAgent.onEvent(activity, "oncon_register_cancel_additionalinfo");
            activity.finish();
		}
	}
