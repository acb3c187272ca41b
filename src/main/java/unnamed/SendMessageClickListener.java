/*
 * Sends the input bar's text as a chat message and then clears the field. Group and P2P chats send
 * through their chat managers and add the message to the open activity. Batch chats send through
 * the connection's batch sender; outside the batch screen, the message is stored in a batch
 * session instead.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;

import java.util.ArrayList;

public final class SendMessageClickListener implements
		android.view.View.OnClickListener {

	private IMMessageInputBar inputBar;

	public SendMessageClickListener(IMMessageInputBar bar) {
		this.inputBar = bar;
	}

	@Override
	public final void onClick(View paramView) {
		// 获取消息内容
		String msgContent = inputBar.editText.getText().toString().trim();
		// The text is trimmed, so whitespace-only input is refused with a toast and kept in the
		// field.
		if (msgContent == null || msgContent.equals("")) {
			((BaseActivity) inputBar.getContext()).showToastText("消息不能为空");
			return;
		}
		// 判断消息发送的类型
		if (IMMessageInputBar.getThreadId(inputBar) == null
				|| IMMessageInputBar.getThreadId(inputBar).equals("")) {
			// With no thread id the method returns early, so the typed text stays in the field.
			return;
		} else {
			SIXmppMessage tempMsg = null;

			if (SIXmppThreadInfo.Type.GROUP.ordinal() == inputBar.getChatType(
					inputBar).ordinal()) {
				// 如果是-999表示普通群消息，否则就是互助问题
				if (("-999").equals(inputBar.extraInfo)) {
					// An extraInfo of "-999" sends a plain text message. Any other value,
					// including null, sends a question text message tagged "1" for that id.
					tempMsg = ImManager
							.getInstance()
							.connection
							.getGroupChatManager()
							.createChat(
									IMMessageInputBar
											.getThreadId(inputBar))
							.sendTextMessage(msgContent, SIXmppThreadInfo.Type.GROUP);
				} else {
					tempMsg = ImManager
							.getInstance()
							.connection
							.getGroupChatManager()
							.createChat(
									IMMessageInputBar
											.getThreadId(inputBar))
							.sendQuestionTextMessage(inputBar.extraInfo, "1", msgContent,
									SIXmppThreadInfo.Type.GROUP);
				}
				// 将消息添加到群聊页面并将列表刷新
				((IMGroupMessageListActivity) inputBar.getContext()).addMessage(tempMsg);

			} else if (SIXmppThreadInfo.Type.P2P.ordinal() == inputBar
					.getChatType(inputBar).ordinal()) {
				// Same "-999" rule as the group branch, sent through the P2P chat manager.
				if (("-999").equals(inputBar.extraInfo)) {
					// 如果是-999表示普通消息，否则就是互助问题
					tempMsg = ImManager
							.getInstance()
							.connection
							.getChatManager()
							.createChat(
									IMMessageInputBar
											.getThreadId(inputBar))
							.sendTextMessage(msgContent, SIXmppThreadInfo.Type.P2P);
				} else {
					tempMsg = ImManager
							.getInstance()
							.connection
							.getChatManager()
							.createChat(
									IMMessageInputBar
											.getThreadId(inputBar))
							.sendQuestionTextMessage(inputBar.extraInfo, "1", msgContent,
									SIXmppThreadInfo.Type.P2P);
				}
				// 将消息添加到点对点页面并将列表刷新
				((IMMessageListActivity) inputBar.getContext())
						.appendMessage(tempMsg);
			} else if (SIXmppThreadInfo.Type.BATCH.ordinal() == inputBar
					.getChatType(inputBar).ordinal()) {

				tempMsg = ImManager
						.getInstance()
						.connection
						.sendBatchMsg(
								IMMessageInputBar
										.getThreadId(inputBar),
								msgContent, SIXmppMessage.ContentType.TYPE_TEXT);

				// When the context is not the batch screen, the message goes to the session
				// manager instead of a list.
				if (inputBar.getContext() instanceof IMBatchMessageListActivity) {
					// 将消息添加到批量页面并将列表刷新
					((IMBatchMessageListActivity) inputBar.getContext())
							.addMessage(tempMsg);
				} else {
					
					// 添加群发会话
					if (MessageSessionManager.getInstance().getSessions()
							.get(IMMessageInputBar.getThreadId(inputBar)) == null) {
						// If no batch session exists yet, one is created and registered before the
						// message is added. Its key and name are both the thread id, and its
						// message list starts empty.
						ChatSession session = new ChatSession(
								IMMessageInputBar.getThreadId(inputBar),
								IMMessageInputBar.getThreadId(inputBar), new ArrayList(),
								ChatSession.SessionType.BATCH);
						MessageSessionManager.getInstance().addSession(IMMessageInputBar.getThreadId(inputBar),
								session);
					}
					
					// 添加群发消息
					MessageSessionManager.getInstance().addMessage(
							IMMessageInputBar.getThreadId(inputBar), tempMsg);
				}

			}
		}
		// Reached after every send branch, and also when the chat type matches none of the three,
		// which clears the text without sending.
		inputBar.editText.setText("");
	}
	
}
