/*
 * Downloads messages for the screen's current chat in the background and reports to its handler.
 * Status "0" with non-empty data sends 10000 with the sync state. Empty data or a null result
 * sends 10004. Status "1" sends 10003 with the description.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;

/**
 * 对话同步
 */
public final class SyncCurrentChatTask implements Runnable {
    private IMP2PSettingActivity activity;

    public SyncCurrentChatTask(final IMP2PSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ApiResult apiResult = new ApiResult();
        // Only the chat id is passed; the other three arguments are empty strings.
        apiResult = IMP2PSettingActivity.getSyncService(activity).downloadP2PMessages(IMP2PSettingActivity.getChatId(activity), "", "", "");

        if (apiResult != null) {
            if (apiResult.status.equals("0")) {
                String syncstate = (String) apiResult.getData();

                if (!TextUtils.isEmpty(syncstate)) {
                    Message msg = new Message();
                    // 10000 differs from the 10005 that the all-chat task sends, so the handler
                    // can tell which sync finished.
                    msg.what = 10000;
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
