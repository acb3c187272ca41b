/*
 * Relays delayed message sync progress to the question activity's handler. The start of a sync
 * sends what 3001; completion sends 3002 carrying the map of messages keyed by string.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.QuestionActivity;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.HashMap;

public final class QuestionCallback implements DelayedMessageSync.SyncCallback {
        private QuestionActivity activity;

        public QuestionCallback(QuestionActivity activity) {
            this.activity = activity;
        }

		@Override
		public final void onSyncStart() {
            QuestionActivity.getHandler(activity).sendEmptyMessage(3001);
		}

		@Override
		public final void onSyncComplete(final HashMap<String, SIXmppMessage> messages) {
            final Message msg = new Message();
            msg.what = 3002;
			// The handler receives the same map reference that the sync produced, not a copy.
			msg.obj = messages;
            QuestionActivity.getHandler(activity).sendMessage(msg);
		}
	}
