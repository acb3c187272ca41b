/*
 * Applies an expert online-status result. On "0" it marks the returned ids online and sends 1020,
 * with arg1 set to 1 when the caller asked to show the result. Any other status sends 1021.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.FindExpertActivity;

import java.util.ArrayList;

public final class ExpertOnlineCallback implements ProgressTaskRunner.ResultCallback {

    private FindExpertActivity activity;
    private final boolean showResult;

    public ExpertOnlineCallback(FindExpertActivity activity, boolean showResult) {
        this.activity = activity;
        this.showResult = showResult;
    }

    @Override
    public final void onResult(ApiResult result) {
        if ("0".equals(result.status)) {
            // Every stored online state is cleared first. An empty id list therefore leaves no
            // expert online, and a null list clears the states but sends no message.
            FindExpertActivity.getExpertsHelper(activity).clearYiwenExpertOnlineState();

            ArrayList<String> expertIdList = (ArrayList<String>) result.getData();
            if (expertIdList != null) {
                if (expertIdList != null && expertIdList.size() > 0) {
                    FindExpertActivity.getExpertsHelper(activity).setExpertOnline(expertIdList);
                }
                Message msg = new Message();
                msg.what = 1020;
                if (showResult) {
                    msg.arg1 = 1;
                }
                FindExpertActivity.getUiHandler(activity).sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 1021;
            FindExpertActivity.getUiHandler(activity).sendMessage(msg);
        }
    }
}
