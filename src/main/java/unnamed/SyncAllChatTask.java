/*
 * Downloads all chat messages in the background and reports to the settings screen's handler.
 * Status "0" with non-empty data sends 10005 carrying the sync state. Empty data or a null result
 * sends 10004. Status "1" sends 10003 with the server description.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;

/**
 * 同步所有会话任务
 */
public final class SyncAllChatTask implements Runnable {
    private IMP2PSettingActivity activity;

    public SyncAllChatTask(final IMP2PSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApiResult apiResult = new ApiResult();

        // Both filter arguments are empty strings here, while the per-chat task passes the current
        // chat id.
        apiResult = IMP2PSettingActivity.getSyncService(activity).downloadMessages("", "");
        if (apiResult != null) {
            // A status other than "0" or "1" posts no message.
            if (apiResult.status.equals("0")) {
                String syncstate = (String) apiResult.getData();

                if (!TextUtils.isEmpty(syncstate)) {
                    Message msg = new Message();
                    msg.what = 10005;
                    msg.obj = syncstate;
                    IMP2PSettingActivity.getHandler(activity).sendMessage(msg);
                } else {
                    IMP2PSettingActivity.getHandler(activity).sendEmptyMessage(10004);
                }
            } else if (apiResult.status.equals("1")) {
                String desc = apiResult.desc;

                Message msg = new Message();
                msg.what = 10003;
                msg.obj = desc;
                IMP2PSettingActivity.getHandler(activity).sendMessage(msg);
            }
        } else {
            IMP2PSettingActivity.getHandler(activity).sendEmptyMessage(10004);
        }
    }
}
