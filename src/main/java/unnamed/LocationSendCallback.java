/*
 * Receives a location fix and sends it as a location message in the more-bar's current thread. A
 * null or empty longitude shows an error toast instead. Code 301 goes to the handler at the end
 * whether or not anything was sent.
 */
package unnamed;

import android.text.TextUtils;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.yiwen_expert.R;

public final class LocationSendCallback implements LocationManager.LocationListener2
{
	private IMMessageMoreBtnBar moreBar;

	public LocationSendCallback(IMMessageMoreBtnBar moreBar)
	{
		this.moreBar = moreBar;
	}
	
	@Override
	public final void onLocation(String geoLng, String geoLat, String numAdress, String strAddress)
	{
		// Only the longitude is checked; latitude and both address strings are passed on as given.
		if (null != geoLng && geoLng.length() > 0)
		{
			// stop() is called only on this path; the error toast path does not call it.
			LocationManager.getInstance().stop();
			SIXmppMessage tempMsg = null;

			// Thread types are compared by ordinal. A type other than GROUP, P2P or BATCH sends
			// nothing but still reaches the 301 message.
			if (SIXmppThreadInfo.Type.GROUP.ordinal() == moreBar.threadType.ordinal())
			{
				// An empty group id or "-999" sends a plain location message. Any other id sends a
				// question location message tagged "6" with that id.
				if (TextUtils.isEmpty(IMMessageMoreBtnBar.getGroupId(moreBar))
						|| ("-999").equals(IMMessageMoreBtnBar.getGroupId(moreBar)))
				{
					tempMsg = ImManager
							.getInstance()
							.connection
							.getGroupChatManager()
							.createChat(moreBar.threadId)
							.sendLocMessage(strAddress, geoLng, geoLat, numAdress, SIXmppThreadInfo.Type.GROUP);
				}
				else
				{
					tempMsg = ImManager
							.getInstance()
							.connection
							.getGroupChatManager()
							.createChat(moreBar.threadId)
							.sendQuestionLocMessage(IMMessageMoreBtnBar.getGroupId(moreBar),
									"6", strAddress, geoLng, geoLat, numAdress, SIXmppThreadInfo.Type.GROUP);
				}

				((IMGroupMessageListActivity) moreBar.getContext())
						.addMessage(tempMsg);
			}
			else if (SIXmppThreadInfo.Type.P2P.ordinal() == moreBar.threadType
					.ordinal())
			{
				// Same group id rule as the group branch, sent through the P2P chat manager and
				// appended to the P2P activity.
				if (TextUtils.isEmpty(IMMessageMoreBtnBar.getGroupId(moreBar))
						|| ("-999").equals(IMMessageMoreBtnBar.getGroupId(moreBar)))
				{
					tempMsg = ImManager.getInstance().connection
							.getChatManager()
							.createChat(moreBar.threadId)
							.sendLocMessage(strAddress, geoLng, geoLat, numAdress, SIXmppThreadInfo.Type.P2P);
				}
				else
				{
					tempMsg = ImManager
							.getInstance()
							.connection
							.getChatManager()
							.createChat(moreBar.threadId)
							.sendQuestionLocMessage(IMMessageMoreBtnBar.getGroupId(moreBar),
									"6", strAddress, geoLng, geoLat, numAdress, SIXmppThreadInfo.Type.P2P);
				}

				((IMMessageListActivity) moreBar.getContext())
						.appendMessage(tempMsg);
			}
			else if (SIXmppThreadInfo.Type.BATCH.ordinal() == moreBar.threadType.ordinal())
			{

				tempMsg = OnconIMCore.getInstance().sendLocMessage(moreBar.threadId,
						strAddress, geoLng, geoLat, numAdress, SIXmppThreadInfo.Type.BATCH);
				// Batch messages are added to the list only when the context is a batch activity.
				// The group and P2P branches cast the context directly, so it must be the matching
				// activity.
				if (moreBar.getContext() instanceof IMBatchMessageListActivity) {
					((IMBatchMessageListActivity) moreBar.getContext())
						.addMessage(tempMsg);
				}

			}
		}
		else
		{
			((BaseActivity) moreBar.getContext()).showToast(R.string.im_loc_error);
		}

		moreBar.messageHandler.sendEmptyMessage(301);
	}
}
