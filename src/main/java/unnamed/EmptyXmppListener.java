/*
 * Sync callback whose start and completion hooks both do nothing; the completed message map is
 * received and discarded.
 */
package unnamed;

import com.ralreno.oncon.activity.IMListFindExpertTabActivity;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

public final class EmptyXmppListener implements DelayedMessageSync.SyncCallback {
	public EmptyXmppListener(IMListFindExpertTabActivity activity) {
	}

	@Override
	public final void onSyncStart() {
	}

	@Override
	public final void onSyncComplete(HashMap<String, SIXmppMessage> map) {
	}
}
