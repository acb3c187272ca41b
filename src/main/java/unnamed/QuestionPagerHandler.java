/*
 * Handles the question pager's UI messages on the handler's thread. It drives two thread lists,
 * one for closed and one for not-closed questions, and each message acts only on the tab that is
 * current. Codes 0, 2 and 6 reload that tab's threads and redraw its adapter; 2 and 6 also build
 * and attach the adapter the first time, while 0 does nothing until one exists. Code 4 wakes the
 * IM connection's heartbeat when a phone number is bound, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.QuestionPagerActivity;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.data.AccountData;

public final class QuestionPagerHandler extends Handler{
	private QuestionPagerActivity activity;
	
	public QuestionPagerHandler(QuestionPagerActivity activity){
		super();
		this.activity = activity;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:// 消息数据更新
        	
        	// Only the current tab is refreshed; the other tab keeps its old data until a message
        	// arrives while it is shown.
        	if (QuestionPagerActivity.isClosedTab(this.activity)) {
        		if (QuestionPagerActivity.getClosedAdapter(this.activity) != null) {
    				QuestionPagerActivity.refreshClosedThreads(this.activity);
        			// Unlike codes 2 and 6, this hands the adapter the activity's thread list and
        			// map again after the reload, so the adapter follows them even if the reload
        			// replaced those objects.
        			QuestionPagerActivity.getClosedAdapter(this.activity)
    					.setThreads(QuestionPagerActivity.getThreadIds(this.activity));
        			QuestionPagerActivity.getClosedAdapter(this.activity)
    					.setThreadMap(QuestionPagerActivity.getThreadMap(this.activity));
        			QuestionPagerActivity.getClosedAdapter(this.activity)
    					.notifyDataSetChanged();
        		}
        	} else {
        		if (QuestionPagerActivity.getNotClosedAdapter(this.activity) != null) {
    				QuestionPagerActivity.refreshNotClosedThreads(this.activity);
        			QuestionPagerActivity.getNotClosedAdapter(this.activity)
    					.setThreads(QuestionPagerActivity.getThreadIds(this.activity));
        			QuestionPagerActivity.getNotClosedAdapter(this.activity)
    					.setThreadMap(QuestionPagerActivity.getThreadMap(this.activity));
        			QuestionPagerActivity.getNotClosedAdapter(this.activity)
    					.notifyDataSetChanged();
        		}
        	}
            break;
        // Codes 2 and 6 run exactly the same steps.
        case 2:
        	if (QuestionPagerActivity.isClosedTab(this.activity)) {
        		if (QuestionPagerActivity.getClosedAdapter(this.activity) != null) {
        			QuestionPagerActivity.refreshClosedThreads(this.activity);
        			QuestionPagerActivity.getClosedAdapter(this.activity)
    					.notifyDataSetChanged();
        		} else {
        			// First message for this tab: threads are loaded before the adapter is built,
        			// so the new ThreadListAdapter starts from the reloaded ids and map, and the
        			// list view is then bound to it.
        			QuestionPagerActivity.refreshClosedThreads(this.activity);
        			QuestionPagerActivity
    					.setClosedAdapter(this.activity, new ThreadListAdapter(
    						this.activity, QuestionPagerActivity.getThreadIds(this.activity), 
    						QuestionPagerActivity.getThreadMap(this.activity)));
        			QuestionPagerActivity.getClosedList(this.activity).setAdapter(
        					QuestionPagerActivity.getClosedAdapter(this.activity));
        		}
        	} else {
        		if (QuestionPagerActivity.getNotClosedAdapter(this.activity) != null) {
        			QuestionPagerActivity.refreshNotClosedThreads(this.activity);
        			QuestionPagerActivity.getNotClosedAdapter(this.activity)
    					.notifyDataSetChanged();
        		} else {
        			QuestionPagerActivity.refreshNotClosedThreads(this.activity);
        			QuestionPagerActivity
    					.setNotClosedAdapter(this.activity, new ThreadListAdapter(
    						this.activity, QuestionPagerActivity.getThreadIds(this.activity), 
    						QuestionPagerActivity.getThreadMap(this.activity)));
        			QuestionPagerActivity.getNotClosedList(this.activity).setAdapter(
        					QuestionPagerActivity.getNotClosedAdapter(this.activity));
        		}
        	}
            break;
                
        case 4:
            // Nothing happens when the bound phone number is null or empty.
            String bindNumber = AccountData.getInstance().getBindphonenumber();
            if (!StringUtils2.isNullOrEmpty(bindNumber)) {
                // account holds the reference read before updateAccount, and that same reference
                // is what wakeupHeartBeat receives below.
                SIXmppAccout account = ImManager.getInstance().account;
                // A null or empty username makes the account update run before the heartbeat is
                // woken.
                if (StringUtils2.isNullOrEmpty(account.getUsername())) {
                    ImManager.getInstance().updateAccount();
                }
                
                ImNotificationManager.getInstance();
                MessageSessionManager.getInstance();
                StringCache.getInstance();
                ImManager.getInstance().connection.wakeupHeartBeat(account);
            }
            break;
        case 6:
        	if (QuestionPagerActivity.isClosedTab(this.activity)) {
        		if (QuestionPagerActivity.getClosedAdapter(this.activity) != null) {
        			QuestionPagerActivity.refreshClosedThreads(this.activity);
        			QuestionPagerActivity.getClosedAdapter(this.activity)
    					.notifyDataSetChanged();
        		} else {
        			QuestionPagerActivity.refreshClosedThreads(this.activity);
        			QuestionPagerActivity
    					.setClosedAdapter(this.activity, new ThreadListAdapter(
    						this.activity, QuestionPagerActivity.getThreadIds(this.activity), 
    						QuestionPagerActivity.getThreadMap(this.activity)));
        			QuestionPagerActivity.getClosedList(this.activity).setAdapter(
        					QuestionPagerActivity.getClosedAdapter(this.activity));
        		}
        	} else {
        		if (QuestionPagerActivity.getNotClosedAdapter(this.activity) != null) {
        			QuestionPagerActivity.refreshNotClosedThreads(this.activity);
        			QuestionPagerActivity.getNotClosedAdapter(this.activity)
    					.notifyDataSetChanged();
        		} else {
        			QuestionPagerActivity.refreshNotClosedThreads(this.activity);
        			QuestionPagerActivity
    					.setNotClosedAdapter(this.activity, new ThreadListAdapter(
    						this.activity, QuestionPagerActivity.getThreadIds(this.activity), 
    						QuestionPagerActivity.getThreadMap(this.activity)));
        			QuestionPagerActivity.getNotClosedList(this.activity).setAdapter(
        					QuestionPagerActivity.getNotClosedAdapter(this.activity));
        		}
        	}
            break;
        default:
            break;
        }
    }
}
