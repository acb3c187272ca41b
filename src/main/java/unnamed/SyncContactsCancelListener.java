/*
 * Skipping contact sync closes the dialog, logs an analytics event under a fixed key and moves the
 * registration flow to its next step without syncing.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity4;
import com.umeng.analytics.MobclickAgent;

public final class SyncContactsCancelListener implements DialogInterface.OnClickListener {
        private RegisterActivity4 activity;

        public SyncContactsCancelListener(RegisterActivity4 activity) {
            this.activity = activity;
        }

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			MobclickAgent.onEvent(activity,
					"oncon_register_cancel_syncentercontacts");
			RegisterActivity4.goToNextStep(activity);
		}
	}
