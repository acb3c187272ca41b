/*
 * Creates a group from the create-group screen's inputs. It stops at once if checkGroupName fails.
 * Otherwise it fills a SIXmppGroupInfo with the name, member count, category name and id, place
 * and the bound phone number as creator. It then calls group_add and sends the returned string to
 * the activity's handler as message 0.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.CreateGroupActivity;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.data.AccountData;

public final class GroupCreateTask implements Runnable {

    private  CreateGroupActivity context;

    public GroupCreateTask(CreateGroupActivity activity) {
        context = activity;
    }

    public final void run() {
        // 检查组名
        if(!com.ralreno.oncon.activity.CreateGroupActivity.checkGroupName(context)) {
            // No message is sent on this path, so the handler gets nothing when the name check
            // fails.
            return;
        }
        SIXmppGroupInfo mGroupInfo = new SIXmppGroupInfo();
        mGroupInfo.setName(com.ralreno.oncon.activity.CreateGroupActivity.getGroupName(context));
        // Count, category name and id are the values last stored by CreateGroupSizeClickListener
        // and CreateGroupCategoryClickListener.
        mGroupInfo.size = com.ralreno.oncon.activity.CreateGroupActivity.getMemberCount(context);
        mGroupInfo.category = com.ralreno.oncon.activity.CreateGroupActivity.getKindName(context);
        mGroupInfo.sys_target = com.ralreno.oncon.activity.CreateGroupActivity.getKindId(context);
        mGroupInfo.place = com.ralreno.oncon.activity.CreateGroupActivity.getLocalName(context);
        mGroupInfo.creator = AccountData.getInstance().getBindphonenumber();
        String message = mGroupInfo.group_add();
        Message msg = new Message();
        msg.obj = message;
        msg.what = 0;
        com.ralreno.oncon.activity.CreateGroupActivity.getHandler(context).sendMessage(msg);
    }
}
