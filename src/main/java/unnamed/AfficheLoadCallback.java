/*
 * Turns the announcement load result into a handler message for the activity. A "0" status sends
 * code 601 with the result data cast to an announcement list. Any other status sends 602 with no
 * payload, so the handler gets only the code.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.AfficheActivity;
import com.ralreno.oncon.data.AfficheData;

import java.util.ArrayList;

/**
 * 后台线程结果回调 - 公告列表加载
 */
public final class AfficheLoadCallback implements ProgressTaskRunner.ResultCallback {

    private AfficheActivity activity;

    public AfficheLoadCallback(AfficheActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {

        if ("0".equals(result.status)) {
            ArrayList<AfficheData> listData = (ArrayList<AfficheData>) result
                    .getData();
            Message msg = new Message();
            msg.what = 601;
            msg.obj = listData;
            AfficheActivity.getHandler(activity).sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = 602;
            AfficheActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
