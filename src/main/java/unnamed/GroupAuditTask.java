/*
 * Runs a group join audit off the UI thread and posts the result code to the detail activity's
 * handler as message 1, with arg1 set to the code and the request as obj.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.app.im.ui.IMSysMessageDetailActivity;

/**
 * 群组审核
 */
public final class GroupAuditTask implements Runnable {
    private IMSysMessageDetailActivity activity;
    private final SIXmppGroupJoinInfo info;

    public GroupAuditTask(final IMSysMessageDetailActivity activity, SIXmppGroupJoinInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        int res = info.group_audit();

        IMSysMessageDetailActivity.getHandler(activity).obtainMessage(1, res, 0, info).sendToTarget();
    }
}
