/*
 * Supplies a grid of emoticons for a chat input field, with faces loaded once for one class name.
 * getView shows default faces from bundled resources, downloads the others through
 * FaceHelper.loadGifFaceNew, and sizes png cells by their role. onFaceClick handles a clicked face
 * by deleting text before the cursor, sending the typed message, or inserting a face image into
 * inputView. Sending relies on state set after construction: setChatTarget gives chatId and
 * chatType, setQuestionId picks plain or question messages, and the activity type of context
 * decides where the sent message is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppChat;
import com.ralreno.oncon.api.SIXmppGroupChat;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.GifFaceData;
import com.ralreno.oncon.data.db.FaceHelper;
import com.ralreno.oncon.widget.RoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import android.os.Handler;

import java.util.ArrayList;

public final class FaceAdapter extends BaseAdapter {
	private FaceHelper faceHelper = null;
	/**
	 * While this is empty, a send click with text does nothing, not even clearing the input.
	 */
	String chatId = "";
	ChatSession.SessionType chatType;
	SIXmppChat chat;
	SIXmppGroupChat groupChat;
	SIXmppThreadInfo.Type threadType;

	EditText inputView;
	ArrayList<SIXmppMessage> messages;
	Context context;
	/**
	 * Only the exact value "-999" sends plain text. Any other value, including this empty default,
	 * sends a question text message carrying the id.
	 */
	public String questionId = "";

	public final void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	FaceChangeListener listener;
	private ArrayList<GifFaceData> faces;
	/**
	 * Cell sizes are converted from dp once in the constructor: large is 50 by 50 dp, and small is
	 * 50 by 30 dp.
	 */
	private LayoutParams largeParams;
	private LayoutParams smallParams;
	int limit = 0;

	public FaceAdapter(Context context, String className,
			ArrayList<SIXmppMessage> messages, String chatId,
			SIXmppThreadInfo.Type threadType, EditText inputView, int limit) {
		new Handler();
		new AdapterRefreshRunnable(this);
		itemClickListener = new ClickListenerForExpression(this);
		this.messages = messages;
		this.context = context;
		this.threadType = threadType;
		this.inputView = inputView;
		this.limit = limit;
		faceHelper = FaceHelper.getInstance(AccountData.getInstance()
				.getUsername());
		// The face list is read once here from the current user's FaceHelper; getCount treats a
		// null result as empty.
		faces = faceHelper.findByClassNameAndNoClass(className);
		largeParams = new LayoutParams(StringUtils2.dpToPxRounded(context, 50.0F),
				StringUtils2.dpToPxRounded(context, 50.0F));

		smallParams = new LayoutParams(StringUtils2.dpToPxRounded(context, 50.0F),
				StringUtils2.dpToPxRounded(context, 30.0F));

	}

	@Override
	public final int getCount() {

		return faces == null ? 0 : faces.size();
	}

	@Override
	public final Object getItem(int position) {
		if (faces != null && position >= 0 && position < faces.size()) {
			return faces.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder = null;
		if (convertView == null) {
			holder = new FaceViewHolder();
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.message_gridview_face_listview_item,
							null);
			holder.faceImage = (RoundAngleImageView) convertView
					.findViewById(R.id.item_face_image);
			holder.faceName = (TextView) convertView
					.findViewById(R.id.item_face_image_name);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		GifFaceData gifdata = faces.get(position);
		// The name is cut at its first dot, so "smile.gif" becomes "smile"; a name without a dot
		// is kept whole.
		String name = gifdata.getDisplay();
		if (name != null && name.indexOf(".") != -1) {
			name = name.substring(0, name.indexOf("."));
		}
		// Faces with isdefault "0" come from bundled resources looked up by the trimmed name. A
		// failed lookup only prints the trace and leaves the image unchanged, which on a recycled
		// cell means the previous face.
		if (gifdata.getIsdefault() != null && gifdata.getIsdefault().equals("0")) {
			try {
				int faceResId = FaceResourceUtils.getResId(name);
				holder.faceImage.setImageResource(faceResId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// For example, display "smile.gif" with extension "gif" gives "smile.gif", stored
			// under AppDirs.facePicDir and fetched from getSuburl() plus that name.
			name = name.concat(".").concat(gifdata.getExtension_name());

			String filePath = AppDirs.facePicDir.concat(name);
			String url = gifdata.getSuburl().concat(name);
			FaceHelper.loadGifFaceNew(context, url, filePath, name,
					holder.faceImage, gifdata);
		}
		// Only png faces are resized. The delete and send keys, recognised by their description,
		// get the small size, and other png faces get the large one; none of them has a caption.
		// Other extensions keep their layout and show the description as caption.
		if (gifdata.getExtension_name().equals("png")) {
			if (context.getResources().getString(R.string.face_delete)
					.equals(gifdata.getImage_des())) {
				holder.faceImage.setLayoutParams(smallParams);
			} else if (context.getResources().getString(R.string.face_send)
					.equals(gifdata.getImage_des())) {
				holder.faceImage.setLayoutParams(smallParams);
			} else {
				holder.faceImage.setLayoutParams(largeParams);
			}
			holder.faceName.setText("");
		} else {
			holder.faceName.setText(gifdata.getImage_des());
		}
		holder.faceImage.setTag(gifdata);
		convertView.setOnClickListener(itemClickListener);

		return convertView;
	}

	private OnClickListener itemClickListener;

	final class FaceViewHolder {
		public RoundAngleImageView faceImage;
		public TextView faceName;
	}

	public final void setChat(SIXmppChat chat) {
		this.chat = chat;
	}

	public final void setGroupChat(SIXmppGroupChat groupChat) {
		this.groupChat = groupChat;
	}

	public final void setChatTarget(String chatId, ChatSession.SessionType chatType) {
		this.chatId = chatId;
		this.chatType = chatType;
	}

	public final void setListener(FaceChangeListener listener) {
		this.listener = listener;
	}

	// 表情点击：删除、发送或插入表情
	static void onFaceClick(FaceAdapter adapter, GifFaceData gifdata) {
		// Delete and send keys are recognised by comparing the face's description with the
		// face_delete and face_send strings; nothing else marks them.
		if (adapter.context.getResources().getString(R.string.face_delete)
				.equals(gifdata.getImage_des())) {
			int selectionStart = adapter.inputView.getSelectionStart();
			String text = adapter.inputView.getText().toString();
			if (selectionStart > 0 && !StringUtils2.isNullOrEmpty(text)) {
				try {
					String faceDes;
					String before = text.substring(0, selectionStart);
					// Brackets are found only in the text ending at the cursor; for "hi[smile]"
					// with the cursor at 9, desc "smile" gives a delete from 2 to 9.
					if (before.endsWith("]") && before.lastIndexOf("[") != -1) {
						faceDes = before.substring(before.lastIndexOf("[") + 1,
								before.length() - 1);
					} else {
						faceDes = "";
					}
					// A found description is removed together with its two brackets as one unit,
					// matching the span inserted below. Otherwise only one character goes, for
					// example "b" in "ab" with the cursor at 2.
					if (!StringUtils2.isNullOrEmpty(faceDes) && MyApplication.getInstance() != null) {
						adapter.inputView.getText().delete(
								selectionStart - (faceDes.length() + 2), selectionStart);
					} else {
						adapter.inputView.getText().delete(selectionStart - 1, selectionStart);
					}
				} catch (Exception e) {
				}
			}
		} else if (adapter.context.getResources().getString(R.string.face_send)
				.equals(gifdata.getImage_des())) {
			String text = adapter.inputView.getText().toString().trim();
			// The text is trimmed, so input of only spaces counts as empty and shows a toast; the
			// context must be a BaseActivity here.
			if (adapter.inputView != null && StringUtils2.isNullOrEmpty(text)) {
				((BaseActivity) adapter.context).showToastText("\u6d88\u606f\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (adapter.chatId != null && !adapter.chatId.equals("")) {
				// chatType is a ChatSession.SessionType matched by ordinal against
				// SIXmppThreadInfo.Type, so the constant orders of the two enums must line up, and
				// setChatTarget must have been called. The group branch needs context to be an
				// IMGroupMessageListActivity, and the P2P branch an IMMessageListActivity, because
				// the sent message is handed to them.
				if (SIXmppThreadInfo.Type.GROUP.ordinal() == adapter.chatType.ordinal()) {
					SIXmppMessage message;
					if ("-999".equals(adapter.questionId)) {
						message = ImManager.getInstance().connection.getGroupChatManager()
								.createChat(adapter.chatId)
								.sendTextMessage(text, SIXmppThreadInfo.Type.GROUP);
					} else {
						message = ImManager.getInstance().connection.getGroupChatManager()
								.createChat(adapter.chatId)
								.sendQuestionTextMessage(adapter.questionId, "1", text,
										SIXmppThreadInfo.Type.GROUP);
					}
					((IMGroupMessageListActivity) adapter.context).addMessage(message);
				} else if (SIXmppThreadInfo.Type.P2P.ordinal() == adapter.chatType.ordinal()) {
					SIXmppMessage message;
					if ("-999".equals(adapter.questionId)) {
						message = ImManager.getInstance().connection.getChatManager()
								.createChat(adapter.chatId)
								.sendTextMessage(text, SIXmppThreadInfo.Type.P2P);
					} else {
						message = ImManager.getInstance().connection.getChatManager()
								.createChat(adapter.chatId)
								.sendQuestionTextMessage(adapter.questionId, "1", text,
										SIXmppThreadInfo.Type.P2P);
					}
					((IMMessageListActivity) adapter.context).appendMessage(message);
				} else if (SIXmppThreadInfo.Type.BATCH.ordinal() == adapter.chatType.ordinal()) {
					SIXmppMessage message = ImManager.getInstance().connection.sendBatchMsg(
							adapter.chatId, text, SIXmppMessage.ContentType.TYPE_TEXT);
					// Batch sends accept any context. Outside the batch list screen, the message
					// goes to MessageSessionManager, which first gets a BATCH session keyed and
					// named by chatId if none exists yet.
					if (adapter.context instanceof IMBatchMessageListActivity) {
						((IMBatchMessageListActivity) adapter.context).addMessage(message);
					} else {
						if (MessageSessionManager.getInstance().getSessions().get(adapter.chatId) == null) {
							ChatSession session = new ChatSession(adapter.chatId, adapter.chatId,
									new ArrayList<>(), ChatSession.SessionType.BATCH);
							MessageSessionManager.getInstance().addSession(adapter.chatId, session);
						}
						MessageSessionManager.getInstance().addMessage(adapter.chatId, message);
					}
				}
				// The input is cleared whenever chatId is set, even when chatType matched none of
				// the branches.
				adapter.inputView.setText("");
			}
		} else {
			String display = gifdata.getDisplay();
			String name = display != null && display.indexOf(".") != -1
					? display.substring(0, display.indexOf(".")) : display;
			try {
				int faceResId = FaceResourceUtils.getResId(name);
				// The span covers the whole "[description]" text. The field shows a 60 by 60 pixel
				// image, while its text keeps the bracketed description that the delete key parses
				// and that a send transmits.
				String faceText = "[" + gifdata.getImage_des() + "]";
				int length = faceText.length();
				SpannableString spannable = new SpannableString(faceText);
				Drawable drawable = adapter.context.getResources().getDrawable(faceResId);
				drawable.setBounds(0, 0, 60, 60);
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (adapter.inputView != null) {
					adapter.inputView.getText().insert(adapter.inputView.getSelectionStart(), spannable);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static void playMessageSound(FaceAdapter adapter) {
		// Each call creates and starts a new player for the msg3 sound.
		MediaPlayer.create(adapter.context, R.raw.msg3).start();
	}

	public interface FaceChangeListener {
		abstract void onChanged();
	}
}
