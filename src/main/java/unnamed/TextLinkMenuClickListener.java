/*
 * Acts on the three-item menu shown for video-conference link texts. The picked index deletes the
 * message at a stored position, clears the conversation or copies the text. The message is re-read
 * from the owner's list at click time. Deletes and clears use MessageSessionManager with the
 * owner's threadId, and collecting uses the owner's static collHelper.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.data.MyCollData;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;
import java.util.List;

final class TextLinkMenuClickListener implements
		DialogInterface.OnClickListener {

	/**
	 * Position captured at long-press time; it must still match the message when an item is
	 * clicked.
	 */
	private final int position;
	private MessageLongClickListener2 owner;
	
	TextLinkMenuClickListener(MessageLongClickListener2 outerInstance,
			int position) {
		this.owner = outerInstance;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		SIXmppMessage msg = owner.messages.get(position);
		// A missing bizid or "-999" leaves this empty, so the id-only delete and clear calls are
		// chosen.
		String bizid = "";
		if (msg.getYiwenMap().get("bizid") != null && !msg.getYiwenMap().get("bizid").equals("-999")) {
			bizid = msg.getYiwenMap().get("bizid");
		}
		// The index is used unchanged. With three items, 0 deletes, 1 clears and 2 copies; case 3
		// collects only when a caller passes 3.
		switch (which) {
		case 0:// 删除当前消息
			if (TextUtils.isEmpty(bizid)) {
				MessageSessionManager.getInstance()
				.deleteMessageById(owner.threadId, msg.getId());
			} else {
				MessageSessionManager.getInstance()
				.deleteMessageAndRefresh(owner.threadId, bizid , msg.getId());
			}
			break;
		case 1:// 清空消息
			if (TextUtils.isEmpty(bizid)) {
				MessageSessionManager.getInstance()
						.deleteAllMessagesOfUser(
								owner.threadId);
			} else {
				MessageSessionManager.getInstance()
						.deleteUserMessagesOfType(owner.threadId , bizid);
			}
			break;

		

			

			
		case 2:// 复制
			String text = "";
			// TYPE_YINWEN_MSG content is parsed and only its "text" entry is copied; other types
			// copy the raw content, so the link text reaches the clipboard as sent.
			if (msg.getContentType() == ContentType.TYPE_YINWEN_MSG) {
				HashMap<String, String> extMap = OnconIMMessage
						.parseExtMsg(msg.getTextContent());
				text = extMap.get("text");
			} else {
				text = msg.getTextContent();
			}
			StringUtils2.copyToClipboard(owner.context,text);
			break;
			
		case 3:// 收藏
			boolean isGroupSession = MessageSessionManager
					.getInstance().isGroupSession(
							owner.threadId);
			List<MyCollData> messages = MessageLongClickListener2.collHelper
					.queryAllMessageOfThread();
			// Collecting scans stored items by id; a duplicate is neither inserted again nor
			// announced with a toast.
			boolean exist = false;
			for (MyCollData messageOne : messages) {

				if (messageOne.getId().equals(
						msg.getId())) {
					exist = true;
					break;
				}

			}
			if (!exist) {
				MessageLongClickListener2.collHelper.insertMessage(owner.threadId,
						isGroupSession, msg);
				Toast.makeText(
						owner.context,
						owner.context.getResources()
								.getString(
										R.string.coll_success),
						Toast.LENGTH_LONG).show();

			}
			
			break;
		
			
		}

	}

}
