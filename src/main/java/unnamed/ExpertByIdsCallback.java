/*
 * On a "0" status, looks up the returned expert ids in the local database, stores the matching
 * members on the find-expert activity, marks tips as shown, and sends UI message 1001. Other
 * statuses do nothing, so the screen gets no message on failure.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.application.MyApplication;

import java.util.List;

public final class ExpertByIdsCallback implements ProgressTaskRunner.ResultCallback {

    private FindExpertActivity activity;

    public ExpertByIdsCallback(FindExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        if ("0".equals(result.status)) {
            FindExpertActivity.setDepartmentMembers(activity,
                            FindExpertActivity.getExpertsHelper(activity).findExpertsByIds(
                                    MyApplication.dbName, (List<String>) result.getData()));

            FindExpertActivity.markTipsShown(activity, true);

            Message msg = new Message();
            msg.what = 1001;
            FindExpertActivity.getUiHandler(activity).sendMessage(msg);
        }
    }
}
