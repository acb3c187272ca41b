/*
 * Forwards a progress-log API result to the activity's handler. Status "0" sends what 500 with the
 * result data cast to a list; any other status sends 501 with no payload.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ProgressLogActivity;

import java.util.ArrayList;

public final class ProgressLogCallback implements
            ProgressTaskRunner.ResultCallback {
        private ProgressLogActivity activity;

        public ProgressLogCallback(ProgressLogActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResult(ApiResult res) {
            // Putting the literal first sends a null status to the failure branch.
            if("0".equals(res.status)){
                final ArrayList logs = (ArrayList) res.getData();
                final Message msg = new Message();
                msg.what = 500;
                msg.obj = logs;
                ProgressLogActivity.getHandler(activity).sendMessage(msg);
            } else {
                Message msg = new Message();
                // The failure message carries nothing, and ProgressLogHandler has no case for 501,
                // so it has no effect there.
                msg.what = 501;
                ProgressLogActivity.getHandler(activity).sendMessage(msg);
            }
        }
    }
