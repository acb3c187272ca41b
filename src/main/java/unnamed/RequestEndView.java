/*
 * Shows the end-of-request notice for a chat message. The text is the "message" value parsed from
 * the message's extension content, or, when the content is null or empty, the given name followed
 * by the request_end_tip string. The constructor also keeps the group id and the message's bizid.
 * EndHandler reads these outer fields: code 301 deletes this message from the session and
 * refreshes, 302 shows a success toast and 303 shows a failure toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;

public final class RequestEndView extends LinearLayout {

	public RequestEndView(Context context, SIXmppMessage message,
			String groupId2, IMMessageInputBar inputBar, String name) {
		super(context);
		new EndHandler();
		this.message = message;
		groupId = groupId2;
		LayoutInflater.from(getContext()).inflate(
				R.layout.message_request_end_text, this);
		briefView = (TextView) findViewById(R.id.brief);
		findViewById(R.id.brief_ll);
		String content = message.getTextContent();
		if (content != null && !"".equals(content)) {
			HashMap<String, String> extMap = OnconIMMessage.parseExtMsg(content);

			String m = "";
			// A null map or missing key yields empty text, not null.
			if (extMap != null){
				m = extMap.get("message") == null ? "" : extMap.get("message").toString();
			}
			briefView.setText(StringUtils2.nullToEmpty(m));
		} else {
			briefView.setText(name.concat(
					getResources().getString(R.string.request_end_tip)));
		}
		// Throws NullPointerException if the message has no yiwen map. A missing "bizid" entry
		// leaves bizId null.
		bizId = message.getYiwenMap().get("bizid");
		IMDataDB.getInstance().group_queryGroupChiefExpertById(bizId);
	}

	public final class EndHandler extends Handler {
		public EndHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 301:
				MessageSessionManager.getInstance()
						.deleteMessageAndRefresh(groupId, bizId, message.getId());
				break;
			case 302:
				StringUtils2.makeResultToast(
						getContext(),
						getContext().getString(
								R.string.success), Gravity.CENTER,
						0, 0, 0).show();
				break;
			case 303:
				StringUtils2.makeResultToast(
						getContext(),
						getContext().getString(
								R.string.fail), Gravity.CENTER,
						0, 0, 0).show();
				break;
			default:
				break;
			}
		}
	}

	public SIXmppMessage message;

	private TextView briefView;
	String groupId;
	String bizId;

}
