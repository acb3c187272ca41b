/*
 * Handles the result of a thread state request for the more-bar. The count given at construction
 * rides in arg1 of whichever message is sent.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

/**
 * Saves the returned state to the thread record and the session draft when the status is 0, then
 * sends 302 or 303.
 */
public final class ThreadUpdateCallback implements ProgressTaskRunner.ResultCallback
{
	private IMMessageMoreBtnBar moreBar;
	private final String threadId;
	private final String count;
	private final View view;

	/**
	 * threadUserId is stored as this.threadId and is the second key of the thread record, separate
	 * from moreBar.threadId, which is the first.
	 */
	public ThreadUpdateCallback(IMMessageMoreBtnBar moreBtnBar, String threadUserId,
			String count, View view) {

		moreBar = moreBtnBar;
		threadId = threadUserId;
		this.count = count;
		this.view = view;
	}
	
	@Override
	public final void onResult(ApiResult res)
	{
		String status = res.status;
		// On success, getData() must hold the state as a String for this cast to work.
		String state = (String) res.getData();

		// The database and session are updated only when the request succeeded.
		if ("0".equals(status))
		{
			IMDataDB.getInstance().updateThread(moreBar.threadId,
					"", SIXmppThreadInfo.Type.GROUP,
					state, threadId);
			// A session must already exist for moreBar.threadId. Its draft is set from the state
			// just written, read back from the database.
			MessageSessionManager.getInstance()
					.getSessions().get(moreBar.threadId).setDraft(IMDataDB
					.getInstance().queryThreadState(moreBar.threadId, threadId));
		}

		if ("0".equals(status))
		{
			Message localMessage = Message.obtain();
			localMessage.what = 302;
			// count must be a decimal integer string, or parseInt throws NumberFormatException;
			// for example, "3" gives arg1 3.
			localMessage.arg1 = Integer.parseInt(count);
			localMessage.obj = view;
			moreBar.messageHandler.sendMessage(localMessage);
		} else {
			Message localMessage = Message.obtain();
			localMessage.what = 303;
			localMessage.arg1 = Integer.parseInt(count);
			localMessage.obj = res.desc;
			moreBar.messageHandler.sendMessage(localMessage);
		}
	}
}
