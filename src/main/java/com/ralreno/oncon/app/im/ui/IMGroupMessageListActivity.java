/*
 * Runs one group or question chat screen. It reads the group id, nickname, state and question
 * details from the launching intent, and loads stored messages into one list that the list view,
 * adapter and input bar share. It registers itself with the IM connection for received messages,
 * send status, group changes and intercom events. Those callbacks update the shared list and state
 * fields, then post numbered messages to handler51, whose cases refresh the list, rebuild the
 * input bar, show toasts or pop up an @-mention. Picker and editor results come back through
 * onActivityResult and become outgoing messages through groupChat and addMessage.
 */
package com.ralreno.oncon.app.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.GroupInfoActivity;
import com.ralreno.oncon.activity.ImageFilterActivity;
import com.ralreno.oncon.activity.ProgressLogActivity;
import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.api.SIXmppGroupChat;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.SIXmppIntercomManageListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.oncon.app.im.ui.common.IMMessageListView;
import com.ralreno.oncon.app.im.ui.common.IMMessageVideoConfStatusBar;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.oncon.data.Y_ImageTextViewData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AtMessagePopup;
import unnamed.CameraLauncher;
import unnamed.CenteredProgressDialog;
import unnamed.ChatLifecycleListener;
import unnamed.ChatMessageFormatter;
import unnamed.ChatSession;
import unnamed.ContactApi;
import unnamed.ContactNameResolver;
import unnamed.DesCipher;
import unnamed.DismissOnClickListener2;
import unnamed.EmptyCallback2;
import unnamed.EmptyGroupManagerListener;
import unnamed.ExtendedGroupInfo;
import unnamed.GroupInviteCallback;
import unnamed.GroupJoinCallback;
import unnamed.GroupMessageItemClickListener;
import unnamed.GroupMessageLoadTask;
import unnamed.GroupQuestionSendClickListener;
import unnamed.GroupReloadListenerA;
import unnamed.GroupReloadListenerB;
import unnamed.GroupReloadListenerC;
import unnamed.GroupReloadListenerD;
import unnamed.GroupZipSyncTask;
import unnamed.HideBarsOnTouchListener;
import unnamed.ImManager;
import unnamed.ImNotificationManager;
import unnamed.ImageItem;
import unnamed.ImageUtils;
import unnamed.MemberListHolder;
import unnamed.MessageListAdapter;
import unnamed.MessageLongClickListener;
import unnamed.MessageSessionManager;
import unnamed.MusicPlayerState;
import unnamed.MusicServiceManager;
import unnamed.MusicTaskQueue;
import unnamed.NetworkHelper;
import unnamed.PreviewImageList;
import unnamed.SelectionHolder;
import unnamed.SelectionPopup;
import unnamed.StringCache;
import unnamed.StringUtils2;
import unnamed.TimezoneChangeReceiver;
import unnamed.ZipUtils;

/**
 * Implements the connection's listener interfaces itself, so one instance is registered for all of
 * them. Its callbacks reach views through handler51 or runOnUiThread rather than touching them
 * directly.
 */
public class IMGroupMessageListActivity extends BaseActivity implements
	ViewTreeObserver.OnGlobalLayoutListener, SIXmppGroupManagerListener,
	SIXmppIntercomManageListener, SIXmppReceiveMessageListener,
	SIXmppSendMessageListener, HeadBitmapData.LoadHeadBitmapCallback,
	ChatLifecycleListener, SelectionPopup.SelectionCancelCallback {

	/**
	 * Key for this chat everywhere: the session map, group lookups, the draft cache, and the
	 * at-info and sync preferences. onCreate replaces it with the "data" extra, which may be null;
	 * the message load and the filter-screen launch check for that.
	 */
	private String groupId = "";
	/**
	 * The single list handed to the list view, adapter and input bar. It is changed in place with
	 * add and clear and is never reassigned, so all three always see the same messages.
	 */
	private ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
	private SIXmppGroupManagerListener groupManagerListener;
	private String nickName = "";
	/**
	 * String state code that decides whether the input bar is shown and how it is set up. onCreate
	 * overwrites it from the states, opr_type and isClose extras, and receiveMessage overwrites it
	 * from incoming state-change messages.
	 */
	private String groupState = "";
	/**
	 * "1" hides the input bar in non-question chats. receiveMessage sets it when a subtype 52 or
	 * 54 message arrives while the state is "1".
	 */
	private String isEvaluation = "0";
	private String dealPeople = "";
	private ContactNameResolver nameResolver;
	private AtMessagePopup atMessagePopup;
	private String channel = "";
	private String sessionId;
	public QueryQuestionData questionData;
	/**
	 * Root-view height gap seen on the previous layout pass. onGlobalLayout compares against it so
	 * it reacts only when the gap changes.
	 */
	private int lastKeyboardHeight = 0;
	/**
	 * "-999" marks a plain group chat with no question. Any other value makes sends use the
	 * question variants, which carry this id.
	 */
	private String questionId = "";
	/**
	 * This shares the value 1001 with a camera request code in onActivityResult. The two are told
	 * apart by resultCode: the camera branch needs RESULT_OK, while the detail branch needs
	 * messageDetailResultCode.
	 */
	public static int messageDetailRequestCode = 1001;
	public static int messageDetailResultCode = 2001;
	private String operationType = "";
	private int questionType;
	private ContactApi progressHelper;
	private String expertId;
	/**
	 * Set when the member popup is shown and cleared by onCancel. It stops the title tap from
	 * opening a second popup while one is already up.
	 */
	private boolean popupShowing = false;
	/**
	 * Makes the first-focus history load and @-mention check run only once per activity instance.
	 */
	private boolean firstFocus = true;
	/**
	 * Comes from the isClose extra. The default -1 means the extra was absent, and groupState is
	 * then left unchanged.
	 */
	private int closeState;
	private LinearLayout circlePostLayout;

	/**
	 * These static accessors give helper classes that are built with this activity read access to
	 * its private fields.
	 */
	public static String getGroupId(IMGroupMessageListActivity instance) {
		return instance.groupId;
	}

	public static String getNickName(IMGroupMessageListActivity instance) {
		return instance.nickName;
	}

	public static ContactNameResolver getNameResolver(
			IMGroupMessageListActivity instance) {
		return instance.nameResolver;
	}

	/**
	 * Null unless the first-focus path in onWindowFocusChanged created it, which happens only when
	 * no local history existed.
	 */
	public static ContactApi getProgressHelper(
			IMGroupMessageListActivity instance) {
		return instance.progressHelper;
	}

	/**
	 * Returns null until the first window focus, because synGroupPrefs is only assigned in
	 * onWindowFocusChanged.
	 */
	public static SharedPreferences getGroupSharedPrefs(
			IMGroupMessageListActivity instance) {
		return instance.synGroupPrefs;
	}

	/**
	 * Extras and the session lookup come first because the title, input bar and adapter all read
	 * nickName, groupState and questionId. The adapter is given the input bar only after the bar
	 * has been set up. Every listener, binding and receiver registered here is removed again in
	 * onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_im_message);
		// Paired with unbindService in onDestroy.
		MusicServiceManager.getInstance().bindService();
		// Always GROUP on this screen. The same value is passed to the session, input bar and
		// adapter.
		chatType = ChatSession.SessionType.GROUP;
		this.nameResolver = new ContactNameResolver(this);

		this.groupId = getIntent().getStringExtra("data");
		this.nickName = getIntent().getStringExtra("mNickNameString");
		this.groupState = getIntent().getStringExtra("states");
		questionType = getIntent().getIntExtra("questionType", 0);
		isEvaluation = getIntent().getStringExtra("isevaluation");
		closeState = getIntent().getIntExtra("isClose", -1);
		this.dealPeople = getIntent().getStringExtra("dealpeople");
		expertId = getIntent().getStringExtra("expertID");
		String expertName = getIntent().getStringExtra("expertName");
		sessionId = getIntent().getStringExtra("sid");
		this.channel = getIntent().getStringExtra("channel");
		operationType = getIntent().getStringExtra("opr_type");
		// Without the extra, an empty QueryQuestionData is used, so questionData is never null
		// when it is handed to the input bar.
		if (getIntent().hasExtra("questionData")) {
			questionData = (QueryQuestionData) getIntent().getSerializableExtra(
					"questionData");
		} else {
			questionData = new QueryQuestionData();
		}
		// An absent or empty questionId becomes "-999", the marker for a plain group chat that the
		// rest of the class tests against.
		questionId = TextUtils.isEmpty(getIntent().getStringExtra("questionId")) ? "-999"
				: getIntent().getStringExtra("questionId");
		// Stores, per group id, the id of a message to announce as an @-mention. Handler case 319
		// reads the entry and clears it once the notice is shown.
		atInfoSharedPrefs = getSharedPreferences("MSG_GROUP_AT_INFO",
				Context.MODE_PRIVATE);
		atInfoEditor = atInfoSharedPrefs.edit();
		// Reuses the existing session for this group if there is one. Otherwise one is created and
		// registered below, so other parts of the app share the same session object.
		this.conversation = MessageSessionManager.getInstance().getSessions()
				.get(this.groupId);
		this.groupInfo = MessageSessionManager.getInstance().getGroup(groupId);

		// A question chat without a nickname takes the group number stored for the question. If
		// that lookup is empty, the title becomes the user's own display name followed by the
		// bracketed lookup result, e.g. "Name[]" when it returns "".
		if (!"-999".equals(questionId)) {
			if (StringUtils2.isNullOrEmpty(nickName)) {

				String groupNo = IMDataDB.getInstance().group_queryGroupqNoById(
						questionId);
				if (!TextUtils.isEmpty(groupNo)) {
					nickName = groupNo;
				} else {
					nickName = nameResolver.getDisplayName(AccountData
							.getInstance().getBindphonenumber())
							+ "[" + groupNo + "]";
				}
			}
		} else {
			// Plain group chats fall back to the stored group name. They keep the extra's value,
			// possibly null, when there is no group info.
			if (StringUtils2.isNullOrEmpty(nickName)) {
				if (groupInfo != null) {
					nickName = groupInfo.getName();
				}
			}
		}
		if (this.conversation == null) {
			this.conversation = new ChatSession(this.groupId, this.nickName,
					new ArrayList(), chatType);
			MessageSessionManager.getInstance().addSession(this.groupId,
					this.conversation);
		}

		// 输入框
		inputBar = (IMMessageInputBar) findViewById(R.id.im_message__input_layout);
		// Question chats hide the input bar in states "3" and "5". Otherwise the bar is set up
		// with dealPeople as handler, and its chief expert is dealPeople, or the group id when
		// dealPeople is empty.
		if (!TextUtils.isEmpty(questionId) && !questionId.equals("-999")) {
			if ("3".equals(groupState)
					|| "5".equals(groupState)) {
				inputBar.setVisibility(View.GONE);
			} else {
				inputBar.setup(chatType, groupId, nickName, messages, false,
						questionId, groupState, dealPeople, this.channel, sessionId,
						closeState, questionData, inputBar.enabled, questionType);
				inputBar.moreBar.loadChiefExpertId(StringUtils2.isNullOrEmpty(dealPeople) ? groupId
						: dealPeople);
				inputBar.setFaceListener(new GroupReloadListenerC(this));
			}
		} else {
			// In non-question chats the input bar is hidden after an evaluation, or in the
			// shortflow channel while the state is "3" or "4".
			if ("1".equals(isEvaluation)) {
				inputBar.setVisibility(View.GONE);
			} else if ("shortflow".equals(this.channel)
					&& ("3".equals(groupState) || "4".equals(groupState))) {
				inputBar.setVisibility(View.GONE);
			} else {

				// Before setup, opr_type "7" forces state "7", and an isClose extra overrides even
				// that: 0 maps to "3", and any other value maps to its decimal string, e.g.
				// isClose 2 gives "2".
				if ("7".equals(operationType)) {
					groupState = "7";
				}
				if (closeState != -1) {
					if (closeState == 0) {
						groupState = "3";
					} else {
						groupState = String.valueOf(closeState);
					}
				}

				inputBar.setup(chatType, groupId, nickName, messages, false,
						questionId, groupState, "", this.channel, sessionId,
						closeState, questionData, inputBar.enabled,
						questionType);
				// The chief expert falls back to the group id when no expertID extra was given.
				expertId = StringUtils2.isNullOrEmpty(expertId) ? groupId : expertId;
				inputBar.moreBar.loadChiefExpertId(expertId);
				inputBar.setFaceListener(new GroupReloadListenerD(this));
			}
		}

		titleCenterLayout = (LinearLayout) findViewById(R.id.common_title_TV_center_linear);
		// 获取消息ListView
		messageListView = (IMMessageListView) findViewById(R.id.im_message__list);

		if (groupId != null) {
			// Fills the shared list with the stored messages for this group and questionId before
			// the adapter wraps it, so the first draw already shows history.
			messageListView.loadSessionMessages(this.groupId, questionId,
					this.messages);
			messageAdapter = new MessageListAdapter(this, groupId, nickName,
					messages, chatType);
			messageAdapter.setInputBar(inputBar);
			messageListView.setAdapter(messageAdapter);

			// 键盘的隐藏
			messageListView.setOnTouchListener(new HideBarsOnTouchListener(
					inputBar));
		}
		// Lets the application notify this screen after a message sync. It is removed in onDestroy
		// under the same key.
		MyApplication.getInstance().addListener(
				"LISTENER_UPDATE_LISTVIEW_AFTER_SYNC_MSG", this);

		// 成员变更
		groupManagerListener = new EmptyGroupManagerListener(this);
		ImManager.getInstance().connection.getGroupChatManager()
				.addGroupManagerListener(groupManagerListener);
		// Long-pressing the title is enabled only in the question channel.
		if ("question".equals(channel)) {
			titleCenterLayout
					.setOnLongClickListener(new MessageLongClickListener(this));
		}
		// 查询群组成员
		MembersQueryTask membersQueryTask = new MembersQueryTask();
		membersQueryTask.execute(new String[] {});
		// 顶部导航条
		titleView = (TitleView) findViewById(R.id.im_message__title_layout);
		titleView.setTitle(nickName);
		titleView.hideLeftTexts();
		TextView tv_right = (TextView) titleView
				.findViewById(R.id.common_title_TV_right);
		// In the question, shortflow and findexpert channels the right title keeps its layout text
		// and opens the progress log (see onClick). Every other channel relabels it as group info.
		if ("question".equals(channel)
				|| "shortflow".equals(channel)
				|| "findexpert".equals(channel)) {
			tv_right.setVisibility(View.VISIBLE);
		} else {
			// 群组信息
			tv_right.setText(R.string.imlist_groupinfo);
			tv_right.setVisibility(View.VISIBLE);
		}
		centerImage = (ImageView) findViewById(R.id.common_title_IV_center);
		centerImage.setVisibility(View.VISIBLE);

		circleLayout = (RelativeLayout) findViewById(R.id.im_message_circle);
		circlePostLayout = (LinearLayout) findViewById(R.id.im_message_circle_post);
		findViewById(R.id.im_message_circle_space);
		findViewById(R.id.im_message_circle_share);
		// The circle bar starts hidden through case 206.
		handler51.sendEmptyMessage(206);

		// groupChat is the sender for most outgoing messages built in onActivityResult.
		groupChat = ImManager.getInstance().connection.getGroupChatManager()
				.createChat(groupId);
		ImManager.getInstance().connection.addReceivedMessageListener(this);
		ImManager.getInstance().connection.addSendMessageListener(this);
		ImManager.getInstance().connection.getGroupChatManager()
				.addGroupManagerListener(this);
		if (ChatSession.SessionType.P2P.ordinal() == this.chatType.ordinal()) {
			HeadBitmapData.getInstance().loadHeadBitmap(groupId, true, this);
		}

		rootLayout = (RelativeLayout) findViewById(R.id.root);
		// Watches layout passes so onGlobalLayout can detect the soft keyboard.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
		videoConfStatusBar = (IMMessageVideoConfStatusBar) findViewById(R.id.im_message_videoconf_layout);
		videoConfStatusBar.setCallback(nameResolver);
		if (groupInfo != null) {
			videoConfStatusBar.bindGroup(groupInfo);
		}
		// 注册一个时区变化的广播
		IntentFilter timezoneChanged = new IntentFilter(
				Intent.ACTION_TIMEZONE_CHANGED);
		// Registered for timezone changes only, and unregistered in onDestroy.
		registerReceiver(networkReceiver, timezoneChanged);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Server history is fetched only on first focus, and only when nothing was loaded locally
		// and the MSG_SYN_GROUPID_INFO flag for this group is unset. Without network, case 318
		// shows a failure toast instead.
		if (hasFocus) {
			if (firstFocus) {
				firstFocus = false;
				synGroupPrefs = getSharedPreferences("MSG_SYN_GROUPID_INFO",
						Context.MODE_PRIVATE);
				if ((messages.size() == 0)
						&& (!synGroupPrefs.getBoolean(groupId, false))) {
					progressHelper = new ContactApi(
							IMGroupMessageListActivity.this);
					if (NetworkHelper.isNetworkAvailable(IMGroupMessageListActivity.this)) {
						new Thread(new GroupMessageLoadTask(
								IMGroupMessageListActivity.this)).start();
					} else {
						handler51.sendEmptyMessage(318);
					}
				}

				// The @-mention check runs on first focus whatever the load path did, against the
				// messages loaded so far.
				handler51.sendEmptyMessage(319);

			}
		}
	}

	/**
	 * Marks the group read, clears IM notifications and restores the draft that onPause saved in
	 * StringCache. Android calls onActivityResult before onResume, so names that branch appends to
	 * that draft also land in the input box here.
	 */
	@Override
	protected void onResume() {
		ImNotificationManager.getInstance().markGroupRead(groupId, "-999");
		ImNotificationManager.getInstance().cancelNotifications();
		inputBar.setText(StringCache.getInstance().get(groupId));
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			inputBar.hideKeyboard();
			finishWithAnimation();
			break;
		// Outside the question, shortflow and findexpert channels, the right title opens group
		// info, with details added only when the group is known. Those three channels instead open
		// the progress log.
		case R.id.common_title_TV_right:
			if (!"question".equals(channel) && !"shortflow".equals(channel)
					&& !"findexpert".equals(channel)) {
				ExtendedGroupInfo group = MessageSessionManager.getInstance().getGroup(groupId);
				Intent infoIntent = new Intent(this, GroupInfoActivity.class);
				infoIntent.putExtra("groupID", groupId);
				infoIntent.putExtra("groupName", nickName);
				if (group != null) {
					infoIntent.putStringArrayListExtra("groupMaster", group.getOwner());
					infoIntent.putExtra("groupType", group.category);
					infoIntent.putExtra("groupLoc", group.place);
					infoIntent.putExtra("groupDesc", group.introduct);
				}
				// The info screen decodes the icon it is handed; a group without one hands "".
				infoIntent.putExtra("groupIcon", group == null || group.groupImage == null ? "" : group.groupImage);
				startActivity(infoIntent);
				break;
			}
			Intent progressIntent = new Intent(this, ProgressLogActivity.class);
			// findexpert passes the group id, question passes the question id and shortflow passes
			// the session id. No other channel reaches this point, because of the break above.
			if (channel.equals("findexpert")) {
				progressIntent.putExtra("progressId", groupId);
			} else if (channel.equals("question")) {
				progressIntent.putExtra("progressId", questionId);
			} else if (channel.equals("shortflow")) {
				progressIntent.putExtra("progressId", sessionId);
			}
			progressIntent.putExtra("type", channel);
			startActivity(progressIntent);
			break;
		case R.id.common_title_TV_center_linear:
			// The member popup opens only when the group has members. popupShowing blocks a second
			// popup until onCancel clears it, and the popup is placed 74 dp from the top.
			ExtendedGroupInfo groupInfo = MessageSessionManager.getInstance()
					.getGroup(groupId);
			ArrayList<String> members = groupInfo == null ? null : groupInfo
					.getAllMembers();
			if (members != null && members.size() > 0) {
				new EmptyCallback2(IMGroupMessageListActivity.this);
				memberPopup = new SelectionPopup(this, this);
				memberPopup.showList(members);
				memberPopup.listView
						.setOnItemClickListener(new GroupMessageItemClickListener(
								this, members));
				if (memberPopup != null && !memberPopup.isShowing()
						&& !popupShowing) {
					popupShowing = true;
					View view = ((LayoutInflater) this
							.getSystemService("layout_inflater")).inflate(
							R.layout.message_news_top, null);
					memberPopup.showAtLocation(view, Gravity.TOP, 0,
							StringUtils2.dpToPx(this, 74));
				}
			}
			break;
		case R.id.im_message_circle_space:
			SIXmppGroupInfo groupInfo2 = MessageSessionManager.getInstance()
					.getGroup(groupId);
			String wSpaceUrl = groupInfo2.wspace_url;
			String mSpaceUrl = groupInfo2.mspace_url;
			// The space URL gets an encrypted credential appended. A stored password that already
			// starts with {md5}, in any case, is used as it is; otherwise it is digested and
			// prefixed with {MD5}. buildAuthString then combines it with the encoded app key,
			// bound number and public key, and DesCipher.encrypt encrypts the result.
			if (!StringUtils2.isNullOrEmpty(mSpaceUrl)) {
				String appkey = MyApplication.getInstance().settings.getAppKey();
				String appkey_temp = StringUtils2.encodeAppKey(appkey);
				String cno = AccountData.getInstance().getBindphonenumber();
				String pwd = AccountData.getInstance().getPassword();
				pwd = pwd.toLowerCase().startsWith("{md5}") ? DesCipher.encrypt(StringUtils2
						.buildAuthString(appkey_temp, cno, pwd, AppConstants.publicKey))
						: DesCipher.encrypt(StringUtils2.buildAuthString(appkey_temp, cno,
								"{MD5}" + StringUtils2.digestString(pwd),
								AppConstants.publicKey));

				Intent intent = new Intent(IMGroupMessageListActivity.this,
						WebViewActivity.class);
				intent.putExtra("title",
						getString(R.string.cicle_space));
				StringBuffer sb = new StringBuffer();
				sb.append(mSpaceUrl).append(pwd);
				intent.putExtra("url", sb.toString());
				startActivity(intent);
			} else {
				// A group without a space URL only gets a failure toast.
				showToast(R.string.cicle_space_open_fail);
			}
			break;
		}
	}

	private LinearLayout titleCenterLayout;
	private IMMessageListView messageListView;
	private TitleView titleView;
	private RelativeLayout rootLayout;
	private IMMessageInputBar inputBar;
	private IMMessageVideoConfStatusBar videoConfStatusBar;
	private MessageListAdapter messageAdapter;
	private RelativeLayout circleLayout;
	private ImageView centerImage;

	/**
	 * Used by both the left title button and the back key, so both exits use the same slide
	 * animation.
	 */
	private void finishWithAnimation() {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String thumPath = null;
		// Every branch in this block needs RESULT_OK. Each request code maps the returning
		// screen's extras to one send call. Plain group chats (questionId "-999") use the ordinary
		// sends, while question chats use the sendQuestion variants with the question id.
		if (resultCode == Activity.RESULT_OK) {
			if ((requestCode == 2 ||
					requestCode == 1002) && data != null) {
				if (Build.VERSION.SDK_INT >= 19) {
					thumPath = ImageUtils.getPathFromUri(
							IMGroupMessageListActivity.this, data.getData());
				} else { // 添加相册选择兼容
					Uri uri = data.getData();
					String path = "";
					if (uri.toString().startsWith("file:///")) {
						path = uri.toString().substring(7);
					} else if (uri.toString().startsWith(
							"content://com.alensw.PicFolder")) {
						path = uri.toString().substring(43);
					} else {
						path = ChatMessageFormatter.getDisplayNameFromUri(uri);
					}
					// A null path or a missing file ends the whole result handling with a toast.
					if (path == null) {
						showToast(R.string.read_photo_fail);
						return;
					}

					File file = new File(path);
					if (!file.exists()) {
						showToast(R.string.read_photo_fail);
						return;
					}					
					// Thumbnails are written as JPEG. A thumbnail path ending in .png is renamed
					// first, e.g. /t/a.png becomes /t/a.jpg, and the thumbnail is then built from
					// the picked file.
					thumPath = CameraLauncher.getThumbnailPath(path);					
					if (file.exists()) {
						if (thumPath.endsWith(".png")) {
							thumPath = thumPath.substring(0,thumPath.length() - 4)+ ".jpg";
						}
						ThumbnailUtils.createImageThumbnail(thumPath, path, 1, false);
					} else {
						thumPath = path;
					}
				}
			}
			// For camera results, the photo path comes from CameraLauncher and the thumbnail is
			// generated over the photo itself. A missing file ends with a camera-failure toast.
			if (requestCode == 1 || requestCode == 1001) {
				thumPath = CameraLauncher.getPhotoPath();
				File thumFile = new File(thumPath);
				if (thumFile.exists()) {
					ThumbnailUtils.createImageThumbnail(thumPath, thumPath, 1, false);
				}
				if (!thumFile.exists()) {
					showToastText(getString(R.string.camera)
							+ getString(R.string.fail));
					return;
				}
			}
			// Codes 1 and 2 then open the filter screen, whose result comes back under request
			// code 3 below.
			if (requestCode == 1 || requestCode == 2) {
				if (thumPath != null && groupId != null
						&& !groupId.equals("")) {
					Intent intent = new Intent(
							IMGroupMessageListActivity.this,
							ImageFilterActivity.class);
					intent.putExtra("image_path", thumPath);
					intent.putExtra("data", groupId);
					startActivityForResult(intent, 3);
				}
			} else if (requestCode == 3) {// 编辑完点击确认发送
				if (resultCode == RESULT_OK) {
					String imagepath = data.getStringExtra("imagepath");
					// The edited image path comes back in the imagepath extra. Question chats send
					// it with the question id and type "3".
					if ("-999".equals(questionId)) {
						SIXmppMessage message = groupChat.sendImageMessage(imagepath,
								SIXmppThreadInfo.Type.GROUP);
						addMessage(message);
					} else {
						SIXmppMessage message = groupChat.sendQuestionImageMessage(
								questionId, "3", imagepath,
								SIXmppThreadInfo.Type.GROUP);
						addMessage(message);
					}
				}
			} else if (requestCode == 10000) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String imagePath = bundle.getString("imagepath");
					String audioPath = bundle.getString("audiopath");
					SIXmppMessage message = groupChat.sendTalkPicMessage(
							imagePath, audioPath, SIXmppThreadInfo.Type.GROUP);
					addMessage(message);
				}
			} else if (requestCode == 100100) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String imagePath = bundle.getString("imagepath");
					int snapTime = bundle.getInt("snapTime");
					if (imagePath != null) {
						SIXmppMessage message = groupChat.sendSnapPicMessage(
								imagePath, snapTime, SIXmppThreadInfo.Type.GROUP);
						addMessage(message);
					}
				}
			} else if (requestCode == 101000) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					int snapTime = bundle.getInt("secondtime");
					int position = bundle.getInt("position");
					SIXmppMessage item = (SIXmppMessage) messageAdapter
							.getItem(position);
					if (item.getSourceType().ordinal() == SIXmppMessage.SourceType.RECEIVE_MESSAGE
							.ordinal()) {
						item.setSnapTime(snapTime);
						IMDataDB.getInstance().updateMessage(groupId, item);
						handler51.sendEmptyMessage(300);
					}
				}
			} else if (requestCode == 100900) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String songId = bundle.getString("songId");
					String songName = bundle.getString("songName");
					String singer = bundle.getString("singer");
					String songPath = bundle.getString("songPath");
					String bigImgPath = bundle.getString("bigImgPath");
					String smallImgPath = bundle.getString("smallImgPath");
					// An empty songId ends the handling without sending anything.
					if (StringUtils2.isNullOrEmpty(songId)) {
						return;
					}
					SIXmppMessage message = groupChat.sendMusicMessage(songId,
							songName, singer, songPath, bigImgPath,
							smallImgPath, SIXmppThreadInfo.Type.GROUP);
					addMessage(message);
				}
			} else if (requestCode == 200100) {

				List<ImageItem> pathList = PreviewImageList.getSelectedImages();
				if (pathList != null && pathList.size() > 0) {
					for (int i = 0; i < pathList.size(); i++) {
						ImageItem imageItem = pathList.get(i);
						if (imageItem != null
								&& !StringUtils2.isNullOrEmpty(imageItem.imagePath)
								&& new File(imageItem.imagePath).exists()) {
							if ("-999".equals(questionId)) {
								SIXmppMessage message = groupChat.sendImageMessage(
										imageItem.imagePath,
										SIXmppThreadInfo.Type.GROUP);
								addMessage(message);
							} else {
								SIXmppMessage message = groupChat
										.sendQuestionImageMessage(questionId,
												"3", imageItem.imagePath,
												SIXmppThreadInfo.Type.GROUP);
								addMessage(message);
							}
						}
					}
					MemberListHolder.selectedMembers.clear();
					PreviewImageList.selectedPaths.clear();
				}
			} else if (requestCode == 200101) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String y_localimagepath_s = bundle
							.getString("y_localimagepath_s");

					String y_localimagepath_b = bundle
							.getString("y_localimagepath_b");
					String y_remotebigimagepath = bundle
							.getString("y_remotebigimagepath");
					String y_remotesmallimagepath = bundle
							.getString("y_remotesmallimagepath");
					String y_text = bundle.getString("y_text");

					SIXmppMessage message = null;
					// Text takes priority over an image: when y_text is set, only a text message
					// is sent; otherwise the local small image is sent. With both the text and the
					// remote small path empty, nothing is sent.
					if (StringUtils2.isNullOrEmpty(y_text)
							&& StringUtils2.isNullOrEmpty(y_remotesmallimagepath)) {
						return;
					}
					if (!StringUtils2.isNullOrEmpty(y_text)) {
						if ("-999".equals(questionId)) {
							message = ImManager.getInstance().connection
									.getGroupChatManager()
									.createChat(groupId)
									.sendTextMessage(y_text,
											SIXmppThreadInfo.Type.GROUP);
						} else {
							message = ImManager.getInstance().connection
									.getGroupChatManager()
									.createChat(groupId)
									.sendQuestionTextMessage(questionId, "1",
											y_text, SIXmppThreadInfo.Type.GROUP);
						}
					} else {

						if ("-999".equals(questionId)) {
							message = ImManager.getInstance().connection
									.getGroupChatManager()
									.createChat(groupId)
									.sendImageMessage(y_localimagepath_s,
											SIXmppThreadInfo.Type.GROUP);
						} else {
							message = ImManager.getInstance().connection
									.getGroupChatManager()
									.createChat(groupId)
									.sendQuestionImageMessage(questionId, "3",
											y_localimagepath_s,
											SIXmppThreadInfo.Type.GROUP);
						}
					}
					addMessage(message);
				}
			} else if (requestCode == 100200) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String path = bundle.getString("path");
					SIXmppMessage message = groupChat.sendFileMessage(path,
							SIXmppThreadInfo.Type.GROUP);
					addMessage(message);
				}
			} else if (requestCode == 200102) {
				// The shared selection is read once and then set to null, so a repeated result
				// does not resend it. Only the first path is sent as a video.
				ArrayList<Y_ImageTextViewData> yVideoDataList = new ArrayList<Y_ImageTextViewData>();
				if (SelectionHolder.selectedPaths != null
						&& SelectionHolder.selectedPaths.size() > 0) {
					for (String path : SelectionHolder.selectedPaths) {
						Y_ImageTextViewData yVideoData = new Y_ImageTextViewData();
						yVideoData.image_localpath = path;
						yVideoData.type = 1;
						yVideoDataList.add(yVideoData);
					}
					SelectionHolder.selectedPaths = null;
				}

				if (yVideoDataList.size() > 0) {
					Y_ImageTextViewData videoData = yVideoDataList.get(0);
					String thumbnail_filePath = videoData.image_localpath;
					String video_filePath = "";
					// The video file is derived from the thumbnail path by swapping Thumbnail for
					// Video and .jpg for .mp4, e.g. /m/Thumbnail/v.jpg gives /m/Video/v.mp4. A
					// path that lacks either part sends an empty video path.
					if (!StringUtils2.isNullOrEmpty(thumbnail_filePath) // 不为空
							&& thumbnail_filePath.indexOf("Thumbnail") != -1 // 图片
							&& thumbnail_filePath.indexOf(".jpg") != -1) {
						video_filePath = thumbnail_filePath.replace("Thumbnail",
								"Video");
						video_filePath = video_filePath.replace(".jpg", ".mp4");
					}

					if (!StringUtils2.isNullOrEmpty(videoData.image_localpath)) {

						if ("-999".equals(questionId)) {
							SIXmppMessage message = groupChat
									.sendVideoMessage(videoData.image_localpath,
											video_filePath,
											SIXmppThreadInfo.Type.GROUP);
							addMessage(message);
						} else {
							SIXmppMessage message = groupChat
									.sendQuestionVideoMessage(
											questionId,
											"5",
											videoData.image_localpath,
											video_filePath,
											SIXmppThreadInfo.Type.GROUP);
							addMessage(message);
						}
					}
				}
			} else if (requestCode == 200104) {
				if (data != null) {
					ArrayList<String> expertIdlist = data.getExtras()
							.getStringArrayList("expertIds");
					// Expert ids are joined with commas, e.g. [a, b, c] gives "a,b,c". They are
					// then submitted with the current state and nickname through MusicTaskQueue,
					// and any exception ends quietly.
					String joinedIds = "";
					for (String id : expertIdlist) {
						if (joinedIds == "") {
							joinedIds = joinedIds + id;
							continue;
						}
						joinedIds = joinedIds + "," + id;
					}
					String cno = AccountData.getInstance().getBindphonenumber();
					String displayName = new ContactNameResolver(this)
							.getDisplayName(AccountData.getInstance()
									.getBindphonenumber());
					try {
						new MusicTaskQueue(this, new GroupJoinCallback(this))
								.submitEight(groupId, "4", cno, displayName,
										groupState, nickName, joinedIds, "");
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			} else if (requestCode == 200105) {

			} else if (requestCode == 200106) {
				// Shows a dialog for an accompanying note. The confirm listener receives the
				// chosen ids, the join type and the dialog; cancel only dismisses the dialog. A
				// cancelled picker shows a toast instead.
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						Bundle bundle = data.getExtras();
						ArrayList<String> expertIdlist = bundle
								.getStringArrayList("expertIds");
						String joinType = bundle.getString("selectMemberType");

						LayoutInflater dialogInflater = LayoutInflater
								.from(IMGroupMessageListActivity.this);
						View questionActionView = dialogInflater.inflate(
								R.layout.question_action_dialog_view, null);
						TextView tv_sure = (TextView) questionActionView
								.findViewById(R.id.tv_sure);
						TextView tv_cancel = (TextView) questionActionView
								.findViewById(R.id.tv_cancel);
						TextView questionBanjie_tips = (TextView) questionActionView
								.findViewById(R.id.question_banjie_tips);
						EditText et_question_input = (EditText) questionActionView
								.findViewById(R.id.et_question_input);
						et_question_input.setHint("请麻烦尽快处理！");
						questionBanjie_tips
								.setText(Html
										.fromHtml(IMGroupMessageListActivity.this
												.getResources()
												.getString(
														R.string.smssdk_make_sure_input_advice)));
						CenteredProgressDialog dialog = new CenteredProgressDialog(
								IMGroupMessageListActivity.this,
								R.style.CustomProgressDialog);
						dialog.showCentered(questionActionView, 0, 0, 0, false);
						tv_sure.setOnClickListener(new GroupQuestionSendClickListener(
								this, et_question_input, expertIdlist,
								joinType, dialog));
						tv_cancel.setOnClickListener(new DismissOnClickListener2(
								this, dialog));
					}
				} else if (resultCode == Activity.RESULT_CANCELED) {
					showToastText("获取用户信息失败");
				}
			} else if (requestCode == 200107) {

			} else if (requestCode == 200108) {
				// Appends the picked names to the draft in StringCache, not to the visible box.
				// The first name follows the current text directly and later names get " @" in
				// front, each with a trailing space. Input "hi @" with A and B gives "hi @A  @B ",
				// which onResume then copies into the input bar.
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						Bundle bundle = data.getExtras();
						ArrayList<String> expertIdlist = bundle
								.getStringArrayList("expertIds");
						for (int i = 0; i < expertIdlist.size(); i++) {
							String productName = new ContactNameResolver(this)
									.getDisplayName(expertIdlist.get(i));

							if (i == 0) {
								StringCache.getInstance().put(groupId,
										(inputBar.getText() + productName + " "));
								inputBar.editText.requestFocus();
								inputBar.editText.setSelection(inputBar
										.getText().length());
							} else {
								StringCache.getInstance().put(
										groupId,
										StringCache.getInstance().get(groupId) + " @"
												+ productName + " ");
								inputBar.editText.requestFocus();
								inputBar.editText.setSelection(inputBar
										.getText().length());
							}
						}
					}
				}
			}
		}
		// Runs after the block above, for any request, and needs the detail screen's own result
		// code. It copies status and unread count from the returned message onto the local one
		// with the same id, then refreshes the list.
		if (requestCode == IMGroupMessageListActivity.messageDetailRequestCode
				&& resultCode == IMGroupMessageListActivity.messageDetailResultCode) {

			SIXmppMessage msg = (SIXmppMessage) data.getSerializableExtra("msg");
			for (SIXmppMessage groupMessage : messages) {
				if (groupMessage.getId().equals(msg.getId())) {
					groupMessage.setStatus(msg.getStatus());
					groupMessage.noread_count = msg.noread_count;
					break;
				}
			}
			handler51.sendEmptyMessage(300);
		}
	}

	private SelectionPopup memberPopup;
	private SIXmppGroupChat groupChat;
	private SharedPreferences synGroupPrefs;
	private ChatSession conversation;

	private SharedPreferences atInfoSharedPrefs;

	private SharedPreferences.Editor atInfoEditor;
	/**
	 * Snapshot taken in onCreate. The click handlers look the group up again instead of using it.
	 */
	private ExtendedGroupInfo groupInfo;
	private ChatSession.SessionType chatType;

	/**
	 * Created by a field initializer together with the activity, so the no-argument Handler
	 * constructor binds it to the thread that builds the activity, the UI thread.
	 */
	public final class MessageHandler extends Handler {

		private IMGroupMessageListActivity activity;

		@Override
		public void handleMessage(Message msg) {
			// 处理接受到的message
			switch (msg.what) {
			// Shows the circle bar. The post area is white only when the group has a third-party
			// room id and its app id matches the constant, ignoring case; otherwise it is grey.
			case 205:
				SIXmppGroupInfo group = MessageSessionManager.getInstance()
						.getGroup(activity.groupId);
				if (group != null
						&& !TextUtils.isEmpty(group.thdroomid)
						&& "YOUR_THIRD_PARTY_APP_ID"
								.equalsIgnoreCase(group.thdappid)) {

					circlePostLayout
							.setBackgroundResource(R.color.white);
				} else {

					circlePostLayout
							.setBackgroundResource(R.color.bbbbbb);
				}
				circleLayout.setVisibility(View.VISIBLE);
				break;
			case 206:
				circleLayout.setVisibility(View.GONE);
				break;
			case 300:
				activity.messageListView.refreshMessages();
				break;
			// Full reload: the shared list is emptied and refilled from storage before the
			// refresh. dismissPopup posts this case.
			case 299:
				activity.messages.clear();
				activity.messageListView.loadSessionMessages(activity.groupId,
						activity.questionId, activity.messages);
				activity.messageListView.refreshMessages();
				break;
			case 313:
				activity.showToast(R.string.findexpert_circulation_success);
				break;
			case 314:
				activity.showToast(R.string.findexpert_circulation_fail);
				break;
			case 315:
				activity.showToast(R.string.forward_question_success);
				break;
			case 316:
				activity.showToast(R.string.forward_question_fail);
				break;
			case 317:
				// msg.obj carries the account number. The archive is all.zip under
				// ZipUtils.msgZipPath, and the sync runs on its own thread.
				String cno = (String) msg.obj;
				String path = ZipUtils.msgZipPath;
				path += "all.zip";
				File zip = new File(path);
				GroupZipSyncTask zipSyncTask = new GroupZipSyncTask(this, cno, zip);
				new Thread(zipSyncTask).start();
				break;

			case 318:
				activity.showToast(R.string.query_group_message_fail);
				break;
			// Shows the pending @-mention for this group once. When the stored message id is among
			// the loaded messages, the entry is cleared and committed first, any open member popup
			// is closed, and an AtMessagePopup for that message appears 74 dp from the top. An
			// empty stored value does nothing.
			case 319:
				String ATID2 = activity.atInfoSharedPrefs.getString(
						activity.groupId, "");
				if (!StringUtils2.isNullOrEmpty(ATID2)) {
					for (SIXmppMessage message2 : activity.messages) {
						if (ATID2.equals(message2.getId())) {
							activity.atInfoEditor.putString(activity.groupId,
									"");
							activity.atInfoEditor.commit();
							if (activity.memberPopup != null
									&& activity.memberPopup.isShowing()
									&& activity.popupShowing) {
								activity.memberPopup.dismiss();
							}
							activity.atMessagePopup = new AtMessagePopup(
									activity,
									message2,
									activity.messageListView);
							if (activity.atMessagePopup != null
									&& !activity.atMessagePopup.isShowing()) {
								View view = ((LayoutInflater) activity
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
										.inflate(
												R.layout.y_top_atmsg_popwindow,
												null);
								activity.atMessagePopup.showAtLocation(
										view,
										Gravity.TOP, 0,
										StringUtils2.dpToPx(activity, 74));
							}
						}
					}
				}
				break;
			// Refreshes the list, then rebuilds the input bar for the current groupState with the
			// same show and hide rules as onCreate. In state "92" the bar is left as it is.
			case 301:
				activity.messageListView.refreshMessages();
				if (!"92".equals(activity.groupState)) {
					if (!TextUtils.isEmpty(activity.questionId)
							&& !activity.questionId.equals("-999")) {
						if ("3".equals(activity.groupState)
								|| "5".equals(activity.groupState)) {
							activity.inputBar.setVisibility(View.GONE);
						} else {
							// Unlike onCreate, the question branch here passes an empty handler
							// instead of dealPeople to setup. It still loads dealPeople, or the
							// group id, as chief expert.
							activity.inputBar
									.setup(activity.chatType, activity.groupId,
											activity.nickName, activity.messages, false,
											activity.questionId, activity.groupState, "",
											activity.channel,
											activity.sessionId,
											activity.closeState,
											activity.questionData,
											activity.inputBar.enabled,
											activity.questionType);
							activity.inputBar
									.moreBar
									.loadChiefExpertId(StringUtils2
											.isNullOrEmpty(activity.dealPeople) ? activity.groupId
											: activity.dealPeople);
							activity.inputBar
									.setFaceListener(new GroupReloadListenerA(activity));
						}
					} else {
						if ("1".equals(activity.isEvaluation)) {
							activity.inputBar.setVisibility(View.GONE);
						} else if ("shortflow"
								.equals(activity.channel)
								&& ("3".equals(activity.groupState) || "4"
										.equals(activity.groupState))) {
							activity.inputBar.setVisibility(View.GONE);
						} else {
							activity.inputBar
									.setup(activity.chatType, activity.groupId,
											activity.nickName, activity.messages, false,
											activity.questionId, activity.groupState, "",
											activity.channel,
											activity.sessionId,
											activity.closeState,
											activity.questionData,
											activity.inputBar.enabled,
											activity.questionType);

							activity.expertId = StringUtils2.isNullOrEmpty(activity.expertId) ? activity.groupId
									: activity.expertId;
							// Unlike onCreate, the chief expert here becomes the group's first
							// member whenever group info has members, overriding expertId.
							if (activity.groupInfo != null
									&& activity.groupInfo.getMembers().size() > 0) {
								activity.expertId = activity.groupInfo
										.getMembers().get(0);
							}
							activity.inputBar.moreBar
									.loadChiefExpertId(activity.expertId);
							activity.inputBar
									.setFaceListener(new GroupReloadListenerB(
											activity));
						}

					}
				}

				break;
			case 312:
				// Question chats get a drop-down icon on the title.
				if (!StringUtils2.isNullOrEmpty(activity.questionId)
						&& !activity.questionId.equals("-999")) {
					activity.titleView
							.setTitleIcon(R.drawable.y_more_down);
				}
				break;

			}
		}

		public MessageHandler() {
			activity = IMGroupMessageListActivity.this;

		}

		public static IMGroupMessageListActivity getActivity(MessageHandler handler) {
			return handler.activity;
		}

	}

	/**
	 * The handler that listeners and helper classes use to post UI work.
	 */
	public MessageHandler handler51 = new MessageHandler();

	@Override
	protected void onPause() {
		// Saves the draft for onResume. MessageListAdapter.emptyText keys the adapter's audio
		// players; when it is non-empty, that player is stopped, and any error from stop is
		// ignored.
		StringCache.getInstance().put(groupId, inputBar.getText());
		if (!"".equals(MessageListAdapter.emptyText)) {
			MiniIlbcPlayerView player = this.messageAdapter
					.getAudioPlayers().get(MessageListAdapter.emptyText);
			if (player != null) {
				try {
					player.stop();
				} catch (Exception localException1) {
				}
			}
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // 4 is KeyEvent.KEYCODE_BACK. The input bar gets first chance to consume it, and the
	    // screen closes only if the bar did not. Returning true in both cases keeps the default
	    // back handling from also running.
	    if (keyCode == 4) {
            if (!inputBar.handleBackPressed()) {
                finishWithAnimation();
            }
            return true;
        }
	    
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All teardown sits in one try block, so an exception logs and skips the remaining
		// unregistrations.
		try {
			if (groupManagerListener != null) {
				ImManager.getInstance().connection.getGroupChatManager()
						.removeGroupManagerListener(groupManagerListener);
			}
			atInfoEditor.remove(groupId);
			ImNotificationManager.getInstance().markGroupRead(groupId,
					"-999");
			ImManager.getInstance().connection
					.removeReceivedMessageListener(this);
			ImManager.getInstance().connection.removeSendMessageListener(this);
			ImManager.getInstance().connection.getGroupChatManager()
					.removeGroupManagerListener(this);
			ImManager.getInstance().connection.removeIntercomManageListener(
					this);
			ImManager.getInstance().connection
					.removeVideoConfListener(videoConfStatusBar);
			if (messageListView != null) {
				messageListView.unregisterListener();
			}
			// Releases the shared music player only when its play list has entries.
			if (MusicPlayerState.getInstance().playList != null
					&& MusicPlayerState.getInstance().playList.size() > 0) {
				MusicPlayerState.getInstance().release(this);
			}
			if (networkReceiver != null) {
				unregisterReceiver(networkReceiver);
			}

			MyApplication.getInstance().removeListener(
					"LISTENER_UPDATE_LISTVIEW_AFTER_SYNC_MSG",
					this);
			MusicServiceManager.getInstance().unbindService();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/**
	 * Every locally sent message goes through here. It is stored in the shared session first,
	 * appended to the local list and scrolled into view, and then 301 is posted so the list
	 * refreshes and the input bar is rebuilt.
	 */
	public final void addMessage(SIXmppMessage message) {
		MessageSessionManager.getInstance().addMessage(groupId, message);
		messages.add(message);
		messageListView.scrollToBottom();

		handler51.obtainMessage(301, message).sendToTarget();
	}

	@Override
	public void headBitmapLoaded(String bundleId, Bitmap bitmap) {
		// The list is redrawn only when a bitmap actually loaded.
		if (bitmap != null) {
			handler51.sendEmptyMessage(300);
		}
	}

	@Override
	public void joinMember(String groupId, ArrayList<String> userId) {

	}

	@Override
	public void joinNewGroup(SIXmppGroupInfo groupInfo) {

	}

	@Override
	public void leaveGroup(String groupId, String userId) {
		// Closes the screen when the leave event is for this group. A null group id is ignored.
		if (groupId != null && this.groupId.equals(groupId)) {
			finish();
		}
	}

	@Override
	public void removeMember(String groupId, String userId) {

	}

	@Override
	public void updGroupName(String groupId, final String name) {
		// nickName changes at once, while the title view is updated through runOnUiThread so the
		// view is touched only on the UI thread.
		if (groupId != null && this.groupId.equals(groupId)) {
			nickName = name;
			runOnUiThread(new Runnable() {
				public void run() {
					titleView.setTitle(name);
				}
			});
		}
	}

	@Override
	public void updRoleType(String groupId, String userId,
			SIXmppGroupInfo.RoleType roleType) {

	}

	@Override
	public void queryMember(String groupId) {

	}

	@Override
	public void viewMessage(String threadId, ArrayList<SIXmppMessage> messages) {

	}

	@Override
	public void receiveMessage(String threadId, SIXmppMessage messages) {
		// Only messages for this thread are handled. They are marked read and appended, and
		// getYiwenMap supplies subtype, type and state. A state change posts 301 to rebuild the
		// input bar; anything else posts 300, which only refreshes.
		if (messages == null || threadId == null) {
			return;
		}
		if (threadId.equals(groupId)) {
			ImNotificationManager.getInstance().markGroupRead(groupId,
					"-999");
			this.messages.add(messages);
			String subtype = "";
			if (messages.getYiwenMap().containsKey("subtype")) {
				subtype = messages.getYiwenMap().get("subtype");
			}
			// type defaults to "1001" when the map has none, so only an explicit "1002" takes the
			// subtype "1" branch.
			String msgType = "1001";
			if (messages.getYiwenMap().containsKey("type")) {
				msgType = messages.getYiwenMap().get("type");
			}
			boolean isReload = true;
			// 状态变化
			if ("51".equals(subtype)) {
				String state = "";
				if (messages.getYiwenMap().containsKey("state")) {
					state = messages.getYiwenMap().get("state");
				}
				dealPeople = messages.getYiwenMap().containsKey("chiefexpert") == true ? messages
						.getYiwenMap().get("chiefexpert") : dealPeople;

				if ("1".equals(state)) {
					if (dealPeople.indexOf("dept_") != -1) {
						dealPeople = "";
						state = "6";
					}
				} else if ("2".equals(state)) {
					state = "2";
				} else if ("3".equals(state)) {
					state = "3";
				} else if ("4".equals(state)) {
					state = "4";
				} else if ("5".equals(state)) {
					state = "5";
				} else if ("92".equals(state)) {
					state = "92";
				} else if ("94".equals(state)) {
					state = "1";
				} else if ("95".equals(state)) {
					state = "1";
				} else if ("98".equals(state)) {
					state = "1";
				}
				// A changed state rebuilds the bar, and "92" always does. Example: groupState "2"
				// with state "94" gives "1", which differs, so groupState becomes "1" and 301 is
				// posted.
				if (!state.equals(groupState) || "92".equals(state)) {
					groupState = state;
					handler51.obtainMessage(301, messages)
							.sendToTarget();
					isReload = false;
				}

			} else if ("52".equals(subtype) || "54".equals(subtype)) {
				// State defaults to the current one. isEvaluation becomes "1" if the state is "1"
				// before or after the update, which hides the input bar in non-question chats on
				// the next rebuild. dealPeople changes only when the state changed.
				String state = groupState;
				if (messages.getYiwenMap().containsKey("state")) {
					state = messages.getYiwenMap().get("state");
				}
				if ("1".equals(groupState)) {
					isEvaluation = "1";
				}
				if (!state.equals(groupState)) {
					groupState = state;
					if ("1".equals(groupState)) {
						isEvaluation = "1";
					}
					dealPeople = messages.getYiwenMap().containsKey(
							"chiefexpert") == true ? messages.getYiwenMap()
							.get("chiefexpert") : dealPeople;
					handler51.obtainMessage(301, messages)
							.sendToTarget();
					isReload = false;
				}

			} else if ("1".equals(subtype) && "1002".equals(msgType)) {
				String state;
				if (messages.getYiwenMap().containsKey("state")) {
					state = messages.getYiwenMap().get("state");
				} else {
					state = groupState;
				}
				// When the group is in state "1" and the current user is not dealPeople, the state
				// is forced to "6". Example: groupState "1" with dealPeople another number gives
				// "6", and the bar is rebuilt.
				if (groupState.equals("1")
						&& !AccountData.getInstance().getBindphonenumber()
								.equals(dealPeople)) {
					state = "6";
				}
				if (!state.equals(groupState)) {
					groupState = state;
					dealPeople = messages.getYiwenMap().containsKey(
							"chiefexpert") == true ? messages.getYiwenMap()
							.get("chiefexpert") : dealPeople;
					handler51.obtainMessage(301, messages)
							.sendToTarget();
					isReload = false;
				}
			}
			if (isReload) {

				handler51.obtainMessage(300, messages).sendToTarget();

			}

			// The @-mention check runs after every accepted message, so a mention stored meanwhile
			// shows as soon as its message is in the list.
			handler51.sendEmptyMessage(319);

		}
	}

	@Override
	public void statusChanged(SIXmppMessage message) {
		try {
			// Copies time and status onto the first message with the same id, ignoring case, and
			// refreshes. No match means no refresh, and any exception is dropped silently.
			for (SIXmppMessage groupMessage : messages) {
				if (message.getId().equalsIgnoreCase(groupMessage.getId())) {
					groupMessage.setTime(message.getTime());
					groupMessage.setStatus(message.getStatus());
					handler51.sendEmptyMessage(300);
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void statusChanged(ArrayList<SIXmppMessage> messages) {
		try {

			// Every pair is compared, so n local and m updated messages cost n×m id checks. The
			// refresh is posted even when nothing matched.
			for (SIXmppMessage groupMessage : this.messages) {
				for (SIXmppMessage messageTemp : messages) {
					if (messageTemp.getId().equalsIgnoreCase(
							groupMessage.getId())) {
						groupMessage.setTime(messageTemp.getTime());
						groupMessage.setStatus(messageTemp.getStatus());
					}
				}

			}
			handler51.sendEmptyMessage(300);
		} catch (Exception e) {
		}
	}

	@Override
	public void destoryIntercom(SIXmppThreadInfo threadInfo) {
		SIXmppThreadInfo tempThreadInfo = threadInfo;
		// Reacts only when the intercom thread's username equals this group id.
		if (tempThreadInfo.getUsername().equals(groupId)) {
			this.handler51.sendEmptyMessage(307);
		}

	}

	@Override
	public void initIntercom(List<SIXmppThreadInfo> threadInfoList) {
		Message msg = new Message();
		msg.what = 308;
		msg.obj = threadInfoList;
		// The thread list is passed on unchanged as msg.obj.
		handler51.sendMessage(msg);
	}

	@Override
	public void newIntercom(SIXmppThreadInfo threadInfo, SIXmppMessage message) {
		SIXmppThreadInfo tempInfo = threadInfo;

		// For this group's intercom, appends the accompanying message to the shared list and posts
		// 301 so it is shown and the input bar is rebuilt.
		if (tempInfo.getUsername().equals(groupId)) {

			handler51.sendEmptyMessage(306);

			this.messages.add(message);
			handler51.obtainMessage(301, message)
					.sendToTarget();
		}
	}

	@Override
	public void updIntercomMems(SIXmppThreadInfo threadInfo) {
		SIXmppThreadInfo tempThreadInfo = threadInfo;
		if (tempThreadInfo.getUsername().equals(groupId)) {
			this.handler51.sendEmptyMessage(306);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity hides the circle bar through case 206.
		handler51.sendEmptyMessage(206);
		return super.onTouchEvent(event);
	}

	/**
	 * Static helper for other classes. It submits a group operation through MusicTaskQueue, with a
	 * GroupInviteCallback given the opr_type; exceptions are dropped.
	 */
	public static void sendGroupRequest(
			IMGroupMessageListActivity activity, String groupId, String type,
			String opr_type, ArrayList OperationObject, String state,
			String talk_type, String originName, String beInviter) {

		try {
			MusicTaskQueue worker = new MusicTaskQueue(activity,
					new GroupInviteCallback(activity, opr_type));
			worker.submitListEight(groupId, type, opr_type, OperationObject,
					state, talk_type, originName, beInviter);
		} catch (Exception ex) {
			ex.getStackTrace();
		}
	}

	@Override
	public void onGlobalLayout() {
		// Detects the soft keyboard from the gap between the root view's height and the layout's
		// height. With a 1920 px root and a 1180 px layout the gap is 740, above 100; if the
		// previous gap differed, the list scrolls to the bottom and the input bar's back handling
		// runs. The gap is stored on every pass, so the same gap twice does nothing.
		int heightDiff = rootLayout.getRootView().getHeight()
				- rootLayout.getHeight();
		if (heightDiff > 100) { // if more than 100 pixels, its probably a
								// keyboard...
			if (lastKeyboardHeight != heightDiff) {
				messageListView.scrollToBottom();
				inputBar.handleBackPressed();
			}
		}
		lastKeyboardHeight = heightDiff;
	}

	/**
	 * Runs the member query for groupInfo's id off the UI thread. queryMembers always returns ""
	 * and the progress and post hooks do nothing, so only the request itself has an effect; errors
	 * are logged.
	 */
	final class MembersQueryTask extends AsyncTask {
		private IMGroupMessageListActivity activity;

		@Override
		protected Object doInBackground(Object... arg0) {
			return queryMembers();
		}

		@Override
		protected void onProgressUpdate(Object... values) {
		}

		@Override
		protected void onPostExecute(Object result) {
		}

		MembersQueryTask() {
			activity = IMGroupMessageListActivity.this;
		}

		private String queryMembers() {
			try {
				if (activity.groupInfo != null
						&& activity.groupInfo.getGroupid() != null) {
					ImManager.getInstance().connection.getGroupChatManager()
							.chatroom_members_query(
									activity.groupInfo.getGroupid());
				}
			} catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
			return "";
		}

	}

	/**
	 * Built by a field initializer, so it exists before onCreate registers it for timezone
	 * changes.
	 */
	private BroadcastReceiver networkReceiver = new TimezoneChangeReceiver(this);

	/**
	 * Called when the popup is dismissed; triggers the full reload in case 299.
	 */
	@Override
	public final void dismissPopup() {
		handler51.sendEmptyMessage(299);
	}


    /**
     * Clears popupShowing so a title tap can open the member popup again.
     */
    @Override
    public final void onCancel() {
        popupShowing = false;
    }
}
