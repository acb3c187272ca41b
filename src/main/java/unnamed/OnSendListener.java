/*
 * Passes a department-room lookup result to MemberActivity through its relation helper and its
 * handler.
 */
package unnamed;

import com.ralreno.oncon.activity.MemberActivity;
import com.ralreno.oncon.data.DepRoomRelationData;

import java.util.ArrayList;

/**
 * Result of the department room query started from MemberActivity: status "0" with a non-empty
 * list stores the relations under the enter code and sends message 0 with the first room id; any
 * other result sends message 1.
 */
public final class OnSendListener implements ProgressTaskRunner.ResultCallback {

    private MemberActivity context;
    private final String enterCode;

    public OnSendListener(MemberActivity activity, String enterCode) {
        context = activity;
        this.enterCode = enterCode;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        ArrayList<DepRoomRelationData> datas = (ArrayList<DepRoomRelationData>) apiResult
                .getData();
        // Empty or null data counts as failure even when status is "0", so datas.get(0) below
        // never fails.
        if ("0".equals(apiResult.status) && datas != null && datas.size() > 0) {
            // The relations are saved before the message is sent, so whatever handles message 0
            // already finds them stored.
            MemberActivity.getDepRelationHelper(context).add(datas, enterCode, false);
            // obtainMessage reuses a pooled message, and sendToTarget posts it to that handler's
            // queue.
            MemberActivity.getHandler(context).obtainMessage(0, datas.get(0).roomid).sendToTarget();
        } else {
            MemberActivity.getHandler(context).obtainMessage(1).sendToTarget();
        }
    }
}
