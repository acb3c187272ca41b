/*
 * Creates a chat group for a new question, stores its first message and invites members, then
 * signals the question screen. run builds a group record from the bound phone number and the
 * nickname and registers it natively under the activity's source id. It then saves a message built
 * by the activity to the local database and to the session manager under that same id. Last, it
 * posts message 110 to the activity's handler so the screen can react.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

public final class CreateGroupTask2 implements Runnable {
	private final String inviteMembers;
	private final String nickname;
	private RaiseQuestionAcitvity activity;
	
	public CreateGroupTask2(RaiseQuestionAcitvity activity, String str1, String str2) {
		this.activity = activity;
		this.nickname = str1;
		this.inviteMembers = str2;
	}
	
    public final void run() {
        StringBuffer groupName = new StringBuffer();
        // The display name for the bound number is used here, e.g. display name D and nickname N
        // give "D[N]".
        groupName.append(new StringBuilder(String.valueOf(RaiseQuestionAcitvity.getResourceLoader(activity).getDisplayName(AccountData.getInstance().getBindphonenumber()))).append("[").append(nickname).append("]").toString());
        String[] groupKinds = MyApplication.getInstance().getResources().getStringArray(R.array.group_kinds);
        String[] groupKindIds = MyApplication.getInstance().getResources().getStringArray(R.array.group_kindsid);
        // The category and its id are both taken from index 0 of the two resource arrays, so each
        // array needs at least one entry.
        String category = groupKinds[0];
        String sys_target = groupKindIds[0];
        
        SIXmppGroupInfo si = new SIXmppGroupInfo();
        // The stored group name is the raw bound number plus the nickname in brackets, e.g. number
        // 138 and nickname N give "138[N]". The same string names the thread in insertMessage
        // below.
        si.setName(new StringBuilder(String.valueOf(AccountData.getInstance().getBindphonenumber())).append("[").append(nickname).append("]").toString());
        si.size = 0;
        si.category = category;
        si.sys_target = sys_target;
        si.place = "";
        si.creator = AccountData.getInstance().getBindphonenumber();
        si.group_question_id = RaiseQuestionAcitvity.getBizId(activity);
        si.group_qNo = nickname;
        // The group is added under the activity's source id, and the message insert and session
        // update below reuse that id, so all three refer to one group.
        si.group_add_native(RaiseQuestionAcitvity.getSourceId(activity));
        
        SIXmppMessage msg = RaiseQuestionAcitvity.buildYiwenMessage(activity, RaiseQuestionAcitvity.getSourceId(activity), nickname);
        IMDataDB.getInstance().insertMessage(RaiseQuestionAcitvity.getSourceId(activity), 
        		new StringBuilder(String.valueOf(AccountData.getInstance().getBindphonenumber())).append("[").append(nickname).append("]").toString(), 
        		msg, 
        		SIXmppThreadInfo.Type.GROUP);
        MessageSessionManager.getInstance().addMessage(RaiseQuestionAcitvity.getSourceId(activity), msg);
        // Invitations are sent only when the member string is non-empty; without them the group
        // still exists.
        if (!TextUtils.isEmpty(inviteMembers)) {
        	si.inviteMember(inviteMembers);
        }
        // Message 110 is posted whether or not anyone was invited.
        Message invitemsg = new Message();
        invitemsg.what = 110;
        RaiseQuestionAcitvity.getHandler(activity).sendMessage(invitemsg);
    }
    
}
