/*
 * Turns a rankings API result into a message for the rankings activity's handler. Status "0" sends
 * what 1003 carrying the rankings data list; any other status sends 1004 carrying the result's
 * description text.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.PersonalRankingsActivity;
import com.ralreno.oncon.data.PersonalRankingsDataList;

public final class PersonalRankingsCallback implements
            ProgressTaskRunner.ResultCallback {
        private PersonalRankingsActivity activity;

        public PersonalRankingsCallback(PersonalRankingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResult(ApiResult res) {
            // Message.obtain takes a message from the shared pool rather than allocating a new
            // one.
            Message msg = Message.obtain();
            // Putting the literal first sends a null status to the failure branch instead of
            // throwing.
            if ("0".equals(res.status)) {
                PersonalRankingsDataList data = (PersonalRankingsDataList) res
                        .getData();
                msg.what = 1003;
                msg.obj = data;
                PersonalRankingsActivity.getHandler(activity).sendMessage(msg);
            } else {
                msg.what = 1004;
                msg.obj = res.desc;
                PersonalRankingsActivity.getHandler(activity).sendMessage(msg);
            }
        }
    }
