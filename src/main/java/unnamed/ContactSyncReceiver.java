/*
 * Turns contact sync off when a named broadcast arrives and the current account has a bound phone
 * number. Any exception raised during the check is swallowed, so a failed lookup leaves the
 * setting unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.activity.LockPatternActivity;
import com.ralreno.oncon.data.AccountData;

public final class ContactSyncReceiver extends BroadcastReceiver {
	public ContactSyncReceiver(LockPatternActivity activity) {
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ONCON_SYN_CONTACT_RECV")) {
			try {
				if (!StringUtils2.isNullOrEmpty(AccountData.getInstance()
						.getBindphonenumber())) {
					StringUtils2.setContactSyncEnabled(false);
				}
			} catch (final Exception e) {
			}
		}
	}
}
