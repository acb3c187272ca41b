/*
 * Applies log lists from what-500 messages to the activity's list view on the handler's thread;
 * every other message code falls through the switch with no effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.ProgressLogActivity;

import java.util.ArrayList;

public final class ProgressLogHandler extends Handler {
        private ProgressLogActivity activity;

        public ProgressLogHandler(ProgressLogActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    ArrayList logs = (ArrayList) msg.obj;
                    // The first list creates the adapter, using the activity's type, and attaches
                    // it to the list once. Later lists replace the adapter's data and ask it to
                    // redraw.
                    if (activity.adapter == null) {
                        activity.adapter = new ProgressLogAdapter(activity,
                                logs, activity.type);
                        activity.logList.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.setLogs(logs);
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
