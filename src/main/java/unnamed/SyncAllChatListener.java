/*
 * On tap, closes the settings screen's current dialog, shows a progress message for syncing all
 * chats, and then starts that sync through the activity.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;
import com.ralreno.yiwen_expert.R;

/**
 * 同步所有会话监听器
 */
public final class SyncAllChatListener implements View.OnClickListener {
    private IMP2PSettingActivity activity;

    public SyncAllChatListener(final IMP2PSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        IMP2PSettingActivity.getProgressDialog(activity).dismiss();

        activity.showProgress(R.string.sync_msg_for_all_now, false);

        activity.syncAllChat();
    }
}
