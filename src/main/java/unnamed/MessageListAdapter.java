/*
 * Feeds a chat screen's list with one row per SIXmppMessage, reusing inflated rows through a
 * ViewHolder stored in each row's tag. getView decides whether a row shows its timestamp, which
 * avatar side and padding it uses, and whether a send-status icon appears. It then asks
 * ChatMessageViews.createMessageView for the content view and finishes it with a background, music
 * state, listeners and a department label. The messages list given to the constructor is the same
 * object handed to the long-click, click and resend listeners, which find their message through
 * the position tag that getView sets. Audio content views are registered in audioPlayers, which is
 * shared with the click listener. notifyDataSetChanged reloads the background bitmap before the
 * list rebinds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.music.MusicService;
import com.ralreno.oncon.widget.MsgMusicView;
import com.ralreno.oncon.widget.MsgRoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Final adapter with no view-type override, so every row inflates the same layout and getView must
 * reset every child it may have changed on a recycled row.
 */
public final class MessageListAdapter extends BaseAdapter {
	/**
	 * Set only through setInputBar, after construction. It is passed to createMessageView and used
	 * by MentionClickListener.onLongClick, so it must be set before an avatar can be long-pressed.
	 */
	private IMMessageInputBar inputBar;

	private LayoutInflater inflater;
	/**
	 * Each adapter keeps the context it was constructed with.
	 */
	private Context context;

	/**
	 * Not copied: the adapter and all three listeners hold this same list, so a change made
	 * through it is seen by each of them once notifyDataSetChanged is called.
	 */
	private ArrayList<SIXmppMessage> messages;

	public static String emptyText = "";

	/**
	 * Maps an audio file path to the player view currently showing it. The map is wrapped for
	 * synchronized access and has weak String keys, so an entry can drop out once nothing else
	 * holds its path string. The same map is given to MessageClickListener.
	 */
	private Map<String, MiniIlbcPlayerView> audioPlayers;
	
	/**
	 * Always compared by ordinal against ChatSession.SessionType constants; GROUP enables
	 * per-sender names, avatars and department lookup.
	 */
	private ChatSession.SessionType chatType;
	
	private View.OnLongClickListener messageLongClickListener;
	private View.OnClickListener messageClickListener;
	/**
	 * Tapping the error icon resends the message at the icon's position tag; the listener's thread
	 * type is chosen in the constructor from chatType.
	 */
	private View.OnClickListener retryClickListener;//点击发送出错的图标后重发

	private ContactNameResolver contactNameResolver;

	private String peerId = "";
	private String peerName;

	/**
	 * Vertical padding of the message background row, read in pixels from dimension resources.
	 */
	private int msgPaddingTop;
	private int msgPaddingBottom;
	/**
	 * The short horizontal padding goes on the avatar side and the long one on the far side. A
	 * received row gets short on the left and long on the right; a sent row is mirrored.
	 */
	private int msgPaddingShort;
	private int msgPaddingLong;
	
	private ImageLoader3 imageCache;
	private DisplayOptions displayOptions;
	
	/**
	 * Stays null when the account's head file is missing or unreadable, and is passed to every
	 * createMessageView call.
	 */
	private Bitmap backgroundBitmap;
	
	/**
	 * Stores the inputs, loads the background bitmap, then builds the listeners that share the
	 * messages list and peerId, and finally reads padding sizes and image-loading options. No null
	 * check is made on messages here, although getCount and getItem allow for one.
	 */
	public MessageListAdapter(Context c, String peerId, String peerName, ArrayList<SIXmppMessage> messages, ChatSession.SessionType chatType) {
		context = c;
		inflater = LayoutInflater.from(context);
		audioPlayers = Collections.synchronizedMap(
				new WeakHashMap<String, MiniIlbcPlayerView>());
		this.peerId = peerId;
		this.chatType = chatType;
		
		loadBackgroundImage();
		
		this.peerName = peerName;
		
		this.messages = messages;
		contactNameResolver = new ContactNameResolver(context);

		messageLongClickListener = new MessageLongClickListener2(context, messages, this.peerId);

		//发送失败，点击图片后，重新发送消息
		if (chatType.ordinal() == ChatSession.SessionType.GROUP.ordinal()) {
			retryClickListener = new MessageResendClickListener(context, messages, this.peerId, SIXmppThreadInfo.Type.GROUP);
		} else if (chatType.ordinal() == ChatSession.SessionType.BATCH.ordinal()) {
			retryClickListener = new MessageResendClickListener(context, messages, this.peerId, SIXmppThreadInfo.Type.BATCH);
		}
		else {
			retryClickListener = new MessageResendClickListener(context, messages, this.peerId, SIXmppThreadInfo.Type.P2P);
		}
		
		messageClickListener = new MessageClickListener(context, messages, audioPlayers, peerName, this.peerId);
		
		// getDimensionPixelSize converts each dp resource to whole pixels for the current screen
		// density.
		msgPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.app_im_msgbg_padding_top);
		msgPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.app_im_msgbg_padding_bottom);
		msgPaddingShort = context.getResources().getDimensionPixelSize(R.dimen.app_im_msgbg_padding_short);
		msgPaddingLong = context.getResources().getDimensionPixelSize(R.dimen.app_im_msgbg_padding_long);
		
		imageCache = ImageLoader3.getInstance();
		
		// A single placeholder drawable is used while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of
		// ARGB_8888's 4, with no alpha channel.
		DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
		builder.loadingRes = R.drawable.default_image_crack;
		builder.emptyUriRes = R.drawable.default_image_crack;
		builder.failRes = R.drawable.default_image_crack;
		builder.cacheOnDisk = true;
		displayOptions = builder.cacheInMemory(true).
				bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}
	
	public final Map<String, MiniIlbcPlayerView> getAudioPlayers() {
		return audioPlayers;
	}
	
	public final void setInputBar(IMMessageInputBar inputBar) {
		this.inputBar = inputBar;
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position itself, so ids move when messages are inserted or removed above a
		// row.
		return position;
	}

	/**
	 * Binds one row in a fixed order: timestamp, then avatars and status, then the content view
	 * with its background and listeners, then the department label. Every visibility is set on
	 * each pass because convertView may still hold another message's state.
	 */
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		final SIXmppMessage cm = messages.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout params from XML are not applied
			// against the list. The child views are looked up once and cached in the holder.
			convertView = inflater.inflate(R.layout.app_im_message_listitem, null);
			//"消息背景"层
			holder.messageBg = (LinearLayout) convertView.findViewById(R.id.im_message_listitem_Layout_messagebg);
			//消息内容容器
			holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.im_message_listitem_msg);
			
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.im_message_listitem_status);
			holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.im_message_listitem_loadingstatus);
			holder.leftAvatar = (MsgRoundAngleImageView) convertView.findViewById(R.id.im_message_listitem_lefthead);
			holder.rightAvatar = (MsgRoundAngleImageView) convertView.findViewById(R.id.im_message_listitem_righthead);
			holder.timeText = (TextView) convertView.findViewById(R.id.im_message_listitem_TextView_time);
			holder.departmentText = (TextView) convertView.findViewById(R.id.im_message_depname);
			
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/* =======  显示时间  ================================================ */

		String timeText = ChatMessageFormatter.formatMessageTime(context, 
				cm.getTime());
		// The time is hidden when the formatter returns null or empty text. It is also hidden when
		// the previous message has the same sender and isWithinFiveMinutes returns true for the
		// two times. The row at position 0 has no previous message, so its non-empty time always
		// shows.
		boolean showTime = true;
		if (StringUtils2.isNullOrEmpty(timeText)) {
			showTime = false;
		} else {
			if (position - 1 >= 0) {
				SIXmppMessage prevMessage = messages.get(position - 1);
				if (prevMessage != null 
						&& prevMessage.getFrom() != null 
						&& prevMessage.getFrom().equals(cm.getFrom())) {
					if (ChatMessageFormatter.isWithinFiveMinutes(cm.getTime(), 
							prevMessage.getTime())) {
						showTime = false;
					}
				}
			}
			// Text is only written when it is non-empty; in the other case a recycled row's stale
			// text stays but is hidden by the GONE below.
			holder.timeText.setText(timeText);
		}
		holder.timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);

		/* =======  显示头像 与 状态图标  =================================================== */
		
		holder.statusIcon.setVisibility(View.GONE);
		holder.loadingBar.setVisibility(View.GONE);
		
		// A call-error notice is recognised by its text content matching one of the two
		// ChatMessageViews strings exactly.
		boolean isSipError = ChatMessageViews.sipMsgInfo.equals(cm.getTextContent());
		boolean isMissedSipError = ChatMessageViews.missedSipMsgInfo.equals(cm.getTextContent());
		
		String senderName = "";
		
		// Marks rows that are drawn centred with no avatar. These are the call-error notices,
		// intercom, system, news and video-conference messages, yiwen expert and short messages,
		// and yiwen messages whose subtype is "51" with one of the listed state strings. Yiwen
		// subtype "51" messages with any other state keep an avatar.
		boolean removeAvatar = isSipError || isMissedSipError
				|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_INTERCOM
				|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_SYSTEM
				|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_NEWS
				|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_VIDEO_CONF
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
						&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("0"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
								&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("1"))
				||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
										&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("2"))
				||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
												&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("3"))
				||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
														&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("4"))
				||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("5"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																		&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("92"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																			&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("93"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																				&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("94"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																					&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("95"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																						&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("96"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																							&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("97"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																								&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("98"))
				|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																									&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("100"))
				||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																											&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("20150601")) 
				||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																												&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("20150601_true")) 
				|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_EXPERT
				|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_SHORT;

		if (removeAvatar) {

			// Both avatars hide, and the zero horizontal padding lets centred content use the full
			// width.
			holder.leftAvatar.setVisibility(View.GONE);
			holder.rightAvatar.setVisibility(View.GONE);
			holder.messageBg.setGravity(Gravity.CENTER);
			holder.messageBg.setPadding(0, msgPaddingTop, 0, msgPaddingBottom);
			
		} else {
			// For a received message in a group, the sender's display name is resolved from its
			// from-address. The left avatar shows that sender, and long-pressing it inserts a
			// mention of them. In any other chat type the avatar always shows the fixed peer.
			if (cm.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
				if (chatType.ordinal() == ChatSession.SessionType.GROUP.ordinal()) {
					senderName = contactNameResolver.getDisplayName(cm.getFrom());
				} 
				holder.leftAvatar.setVisibility(View.VISIBLE);
				holder.rightAvatar.setVisibility(View.GONE);
				
				
				if (chatType.ordinal() == ChatSession.SessionType.GROUP.ordinal()) {
					holder.leftAvatar.bindSource(cm.getFrom(), senderName);
					holder.leftAvatar.setOnLongClickListener(new MentionClickListener(cm.getFrom(), senderName));
				} else {
					holder.leftAvatar.bindSource(peerId, peerName);
					holder.leftAvatar.setOnLongClickListener(new MentionClickListener(peerId, peerName));
				}
				
				holder.messageBg.setGravity(Gravity.LEFT);
				holder.messageBg.setPadding(msgPaddingShort, msgPaddingTop, msgPaddingLong, msgPaddingBottom);

			} else if (cm.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
				holder.leftAvatar.setVisibility(View.GONE);
				holder.rightAvatar.setVisibility(View.VISIBLE);

				// The right avatar is the account's own bound phone number, named through the same
				// resolver used for contacts.
				holder.rightAvatar.bindSource(
						AccountData.getInstance().getBindphonenumber(),
						contactNameResolver.getDisplayName(AccountData.getInstance().getBindphonenumber())
						); 
		
				holder.messageBg.setGravity(Gravity.RIGHT);
				
				// Draft shows the progress spinner. Error shows the retry icon and tags it with
				// the row position so the shared resend listener can fetch the message from the
				// list. Other statuses keep both hidden.
				switch (cm.getStatus()) {
				
				case STATUS_DRAFT:
					holder.loadingBar.setVisibility(View.VISIBLE);
					break;
					
				case STATUS_ERROR:
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon.setTag(R.id.tag_position, position);
					holder.statusIcon.setOnClickListener(retryClickListener);
					break;
				}
				
				
				holder.messageBg.setPadding(msgPaddingLong, msgPaddingTop, msgPaddingShort, msgPaddingBottom);
			}
		}
		
		/* =================  创建消息内容  ========================================================== */

		holder.contentContainer.removeAllViews();
		
		
		View contentView;
		
		
		// The two branches differ only in the call-error flags: group chats always pass false for
		// both, while other chats pass the detected values.
		if (chatType.ordinal() == ChatSession.SessionType.GROUP.ordinal()) {
			contentView = ChatMessageViews.createMessageView(context, 
					cm, position, contactNameResolver, false, false, backgroundBitmap, imageCache, 
					displayOptions, peerId, inputBar, StringUtils2.nullToEmpty(peerName));
		} else {
		
			
			contentView = ChatMessageViews.createMessageView(context, 
				cm, position, contactNameResolver, isSipError, isMissedSipError, backgroundBitmap, imageCache, 
				displayOptions, peerId, inputBar, StringUtils2.nullToEmpty(peerName));
		
		}
		
		// When createMessageView returns null, nothing is added and the background, listener and
		// department steps are all skipped.
		if (contentView != null) {

			// 给消息视图设置背景
			
			if (isSipError || isMissedSipError
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_INTERCOM 
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_SYSTEM
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_NEWS
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_IMAGE_TEXT
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_HTML_TEXT_2
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_HTML_TEXT_GENERAL
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_LINK_MSG
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_VIDEO_CONF
					||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
							&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("0"))
					||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
									&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("1")) 
					||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
											&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("2"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
													&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("3"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
															&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("4"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																	&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("5"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																			&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("92"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																				&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("93"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																					&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("94"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																						&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("95"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																							&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("96"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																								&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("97"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																									&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("98"))
					|| ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																										&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("100"))
					||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																												&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("20150601")) 
					||((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG)
																													&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("20150601_true"))
					||cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_EXPERT
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_SHORT
							) {
				
				contentView.setBackgroundColor(0);
				// 设置消息背景颜色
				if ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
						&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
						.equals("1"))
						|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
														&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
														.equals("0"))
														|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																.equals("3"))
																|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																		&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																		.equals("4"))
																		|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																				&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																				.equals("5"))
																				|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																						&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																						.equals("92"))
																						|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																								&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																								.equals("93"))
																								|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																										&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																										.equals("94"))
																										|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																												&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																												.equals("95"))
																												|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																														&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																														.equals("96"))
																														|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																																&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																																.equals("97"))
																																|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																																		&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																																		.equals("98"))
																																		|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																																				&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
																																				.equals("100"))
																																				|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																																						&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("20150601")) 
																																						||(cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
																																								&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state").equals("20150601_true"))
																																								|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_EXPERT
																																								|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_SHORT
																																								) {
					
					contentView.setBackgroundColor(context.getResources().getColor(R.color.title_black_bg));
				}
				
				if ((cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
						&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
						.equals("3"))
						|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
								&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
								.equals("4"))
								|| (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
										&& cm.getYiwenMap().get("subtype").equals("51") && cm.getYiwenMap().get("state")
										.equals("5")))
						{
					contentView.setBackgroundColor(context.getResources().getColor(R.color.title_black_bg));

				}
			} else {
				
			
				// Ordinary messages get the incoming or outgoing bubble drawable by source type; a
				// message of any other source type keeps whatever background createMessageView
				// gave it.
				if (cm.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
					contentView.setBackgroundResource(R.drawable.bg_msg_incoming);
				} else if (cm.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
					contentView.setBackgroundResource(R.drawable.bg_msg_outgoing);
				}

			}
			
			
			
			// A music row shows as playing only when its id equals the id the player reports as
			// current and the service state is preparing, playing or buffering. Stopped or error
			// show it stopped, and any other state leaves the view unchanged. The casts assume
			// createMessageView returns a MsgMusicView for TYPE_MUSIC.
			if (cm.getContentType() == SIXmppMessage.ContentType.TYPE_MUSIC) {
				
				String playingId = MusicPlayerState.current().getPlayingId();
				if (playingId == null) {
					// A null playing id is turned into an empty string so equals can be called on
					// it.
					playingId = "";	
				}
				if (playingId.equals(cm.getId())) {
					MusicService.PlayerState state = MusicServiceManager.getInstance().musicService.state;
					switch (state) {
					case PREPARING:
					case PLAYING:
					case BUFFERING:
						((MsgMusicView)contentView).showPlaying();
						break;
					case STOPED:
					case ERROR:
						((MsgMusicView)contentView).showStopped();
						break;
					}
				} else {
					((MsgMusicView)contentView).showStopped();
				}
			}
			
			// Resets the background drawable to full opacity, 255 out of 255.
			contentView.getBackground().setAlpha(255);
			
			// The listeners receive only the view, so the position tag is how they index into the
			// shared messages list.
			contentView.setTag(R.id.tag_position, position);
			contentView.setOnLongClickListener(messageLongClickListener);
			contentView.setOnClickListener(messageClickListener);
			holder.contentContainer.addView(contentView);

			// Plain audio rows and yiwen subtype "4" rows are registered under their audio path,
			// so a later row with the same path replaces the earlier entry. DYN_EXP rows and yiwen
			// subtype "2" rows drop their background here, after the alpha reset, which overrides
			// the bubble or colour set above.
			if (cm.getContentType() == SIXmppMessage.ContentType.TYPE_AUDIO) {
				audioPlayers.put(cm.getAudioPath(), (MiniIlbcPlayerView) contentView);
			}else if(cm.getContentType() == SIXmppMessage.ContentType.TYPE_DYN_EXP){
				contentView.setBackgroundColor(0);
			} else if (cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG) {
				String subtype = cm.getYiwenMap().get("subtype");
				if ("2".equals(subtype)) {
					contentView.setBackgroundColor(0);
				} else if ("4".equals(subtype)) {
					audioPlayers.put(cm.getAudioPath(), (MiniIlbcPlayerView)contentView);
				}
			}
			// Hidden by default so a recycled row never carries another sender's department.
			holder.departmentText.setVisibility(View.GONE);
			
			
			// Centred notice and system-style kinds skip the department logic entirely; the empty
			// branch is what leaves the label hidden for them.
			if (isSipError || isMissedSipError || cm.getContentType() == SIXmppMessage.ContentType.TYPE_INTERCOM
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_SYSTEM
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_NEWS
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_VIDEO_CONF
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_EXPERT
					|| cm.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_SHORT

			) {
				
			} else {
				// For a received message, a group chat looks up the sender's department and a
				// one-to-one chat looks up the peer's. The label is shown only when the name is
				// non-empty and the message's yiwen map has no "state" entry.
				if (cm.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
					String depName = "";
					if (chatType.ordinal() == ChatSession.SessionType.GROUP.ordinal()) {
						depName = MyApplication.getDepartmentName(cm.getFrom(), senderName);
					} else {
						// P2P 聊天取联系人的科室
						depName = MyApplication.getDepartmentName(this.peerId, this.peerName);
					}
					
					if (!StringUtils2.isNullOrEmpty(depName)&&cm.getYiwenMap().get("state")==null) {
						holder.departmentText.setVisibility(View.VISIBLE);
						holder.departmentText.setText(depName);
					} else {
						holder.departmentText.setVisibility(View.GONE);
					}
				} else if (cm.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
					holder.departmentText.setVisibility(View.GONE);
					// The text is cleared as well as hidden, so no stale department remains on a
					// sent row.
					holder.departmentText.setText("");
				}
			}
		}
		

		return convertView;
	}
	
	/**
	 * Looks up the logged-in user's head file with a ".png" suffix. When the file is missing, or
	 * when reading throws, the previously loaded bitmap is kept unchanged rather than cleared.
	 */
	private void loadBackgroundImage() {
		File file = AccountSyncManager.getHeadFile(AccountData.getInstance().getUsername(), ".png");
		if (file.exists()) {
			try {
				BitmapFileReader.init();
				this.backgroundBitmap = BitmapFileReader.readBitmap(file.getAbsolutePath());
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 群聊拉人的监听 
	 */
	final class MentionClickListener implements View.OnLongClickListener {
		
		/**
		 * Captured so onLongClick can reach the adapter's current inputBar when it fires rather
		 * than when it is created.
		 */
		private MessageListAdapter adapter;
		private String mentionName;
		
		public MentionClickListener(String id, String name) {
			this.adapter = MessageListAdapter.this;
			this.mentionName = name;
		}
		
		/**
		 * Replaces the whole input text with "@ ", the name and a trailing space. It focuses the
		 * field, opens the keyboard and puts the cursor at the end. For the name "abc" the text is
		 * "@ abc ", six characters, with the cursor at 6. Returning true consumes the long-press
		 * so no click follows it.
		 */
		@Override
		public final boolean onLongClick(View v) {
			adapter.inputBar.editText.setText("@ " + mentionName + " ");
			adapter.inputBar.editText.requestFocus();
			adapter.inputBar.showKeyboard();
			adapter.inputBar.editText.setSelection(adapter.inputBar.editText.getText().length());
			return true;
		}
	}
	
	/**
	 * The bitmap is reloaded before the superclass call, so the rows rebound by that call get the
	 * current image.
	 */
	@Override
	public final void notifyDataSetChanged() {
		loadBackgroundImage();
		super.notifyDataSetChanged();
	}
	
	/**
	 * Holds each row's child views, looked up once at inflation and stored in the row's tag, so
	 * getView can reach them without a findViewById call on every bind.
	 */
	final static class ViewHolder {

		MsgRoundAngleImageView leftAvatar;
		MsgRoundAngleImageView rightAvatar;
		ImageView statusIcon;
		ProgressBar loadingBar;
		TextView timeText;
		LinearLayout messageBg;
		LinearLayout contentContainer;
		TextView departmentText;
	}

}
