package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity4;
import com.umeng.analytics.MobclickAgent;

/**
 * Confirming turns on contact sync, sends an analytics event and starts the sync as the login
 * does; its result moves the screen on to the next step.
 */
public final class SyncContactsConfirmListener implements DialogInterface.OnClickListener {
        private RegisterActivity4 activity;

        public SyncContactsConfirmListener(RegisterActivity4 activity) {
            this.activity = activity;
        }

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			MobclickAgent.onEvent(activity, "oncon_register_syncentercontacts");
			StringUtils2.setContactSyncEnabled(true);
			StringUtils2.restartSynService(false);
		}
	}
