/*
 * Stores a returned thread state and notifies the more-bar handler. On status "0" it writes the
 * state to the thread record and the session draft, then sends 306 and then 302. Otherwise it
 * sends 303 with count and the result's desc.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class ThreadUpdateRefreshCallback implements ProgressTaskRunner.ResultCallback
{
	private IMMessageMoreBtnBar moreBar;
	private final String threadId;
	private final String count;
	private final View view;

	/**
	 * This constructor takes the view before count. threadUserId is the second key of the thread
	 * record.
	 */
	public ThreadUpdateRefreshCallback(IMMessageMoreBtnBar moreBtnBar, String threadUserId,
			View view, String count) {

		moreBar = moreBtnBar;
		threadId = threadUserId;
		this.view = view;
		this.count = count;
	}
	
	@Override
	public final void onResult(ApiResult res)
	{
		String status = res.status;
		String state = (String) res.getData();

		// The state is stored only when the status is zero.
		if ("0".equals(status))
		{
			IMDataDB.getInstance().updateThread(moreBar.threadId,
					"", SIXmppThreadInfo.Type.GROUP,
					state, threadId);
			// A session must already exist for moreBar.threadId; its draft becomes the state read
			// back from the database.
			MessageSessionManager.getInstance()
					.getSessions().get(moreBar.threadId).setDraft(IMDataDB
					.getInstance().queryThreadState(moreBar.threadId, threadId));
		}

		if ("0".equals(status))
		{
			Message localMessage = Message.obtain();
			localMessage.obj = view;
			// The state must also be a decimal integer string; for example, "2" gives arg1 2. 306
			// is sent before 302, so the handler receives them in that order.
			localMessage.arg1 = Integer.parseInt((String)res.getData());
			localMessage.what = 306;
			moreBar.messageHandler.sendMessage(localMessage);

			Message localMessage1 = Message.obtain();
			localMessage1.what = 302;
			// count must parse as an integer here and in the failure branch, or parseInt throws.
			localMessage1.arg1 = Integer.parseInt(count);
			localMessage1.obj = view;
			moreBar.messageHandler.sendMessage(localMessage1);
		}
		else
		{
			Message localMessage = Message.obtain();
			localMessage.what = 303;
			localMessage.arg1 = Integer.parseInt(count);
			localMessage.obj = res.desc;
			moreBar.messageHandler.sendMessage(localMessage);
		}
	}
}
