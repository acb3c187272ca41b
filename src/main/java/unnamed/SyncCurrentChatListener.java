/*
 * On tap, closes the settings screen's open dialog, shows a progress message for syncing the
 * current chat, and then starts that sync through the activity.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;
import com.ralreno.yiwen_expert.R;

/**
 * 对话同步监听
 */
public final class SyncCurrentChatListener implements View.OnClickListener {

    private IMP2PSettingActivity activity;

    public SyncCurrentChatListener(final IMP2PSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        IMP2PSettingActivity.getProgressDialog(activity).dismiss();

        activity.showProgress(R.string.sync_msg_for_current_now, false);

        activity.syncCurrentChat();
    }
}
