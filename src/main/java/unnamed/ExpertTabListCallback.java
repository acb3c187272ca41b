/*
 * On a "0" status, casts the result data to one expert tab list item and sends it to the list
 * activity's result handler with code 7. Other statuses send nothing, so the handler only hears of
 * successes.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.FindExpertListActivity;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;

public final class ExpertTabListCallback implements ProgressTaskRunner.ResultCallback {

    private FindExpertListActivity activity;

    public ExpertTabListCallback(FindExpertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        if ("0".equals(result.status)) {
            ImlistFindExpertTabListData data = (ImlistFindExpertTabListData) result
                    .getData();

            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = data;
            FindExpertListActivity.getResultHandler(activity).sendMessage(msg);
        }
    }
}
