/*
 * Opens the group chat for the current short-flow item. It resolves the detail activity from the
 * message handler, dismisses the progress indicator and starts the group message screen. The
 * extras carry the item's im_group_id, sid, handle status, operation type and a title built from
 * creator name and serial number. The channel extra is "shortflow", where the find-expert
 * listeners send "findexpert".
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class ShortFlowOpenChatRunnable implements Runnable {
    private ShortFlowTabDetailActivity.MessageHandler activity;

    public ShortFlowOpenChatRunnable(final ShortFlowTabDetailActivity.MessageHandler activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Progress is closed first, so it is gone before the new screen starts.
        ShortFlowTabDetailActivity.MessageHandler.getActivity(activity).dismissProgress();
        // 打开群聊
        Intent message_list = new Intent(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity), IMGroupMessageListActivity.class);
        message_list.putExtra("data", ShortFlowTabDetailActivity.getSpInfo(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)).im_group_id);
        // The item's sid is sent under both expertID and sid.
        message_list.putExtra("expertID", ShortFlowTabDetailActivity.getSpInfo(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)).sid);
        message_list.putExtra("sid", ShortFlowTabDetailActivity.getSpInfo(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)).sid);
        message_list.putExtra("states", ShortFlowTabDetailActivity.getHandleStatus(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)));
        message_list.putExtra("opr_type", ShortFlowTabDetailActivity.getOprType(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)));
        message_list.putExtra("channel", "shortflow");
        // The title is the creator name followed by the serial number in brackets, so creator
        // "Tester" with serial "S7" gives "Tester[S7]"; a null field appears as the text null.
        message_list.putExtra("mNickNameString", ShortFlowTabDetailActivity.getSpInfo(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)).creator_name + "[" + ShortFlowTabDetailActivity.getSpInfo(ShortFlowTabDetailActivity.MessageHandler.getActivity(activity)).serial_no + "]");
        ShortFlowTabDetailActivity.MessageHandler.getActivity(activity).startActivity(message_list);
    }
}
