/*
 * Runs one chat screen for a single peer, optionally tied to a question thread, and keeps a single
 * message list that the input bar, the list view and the adapter all share. onCreate reads the
 * peer and question from the launching intent, finds or creates the session, builds the views,
 * registers this activity with the IM connection, and may send a message at once depending on the
 * launch mode. Connection callbacks, background threads and popups only change that shared list
 * and then post a numbered code to handler53, which reloads or redraws the list on the main
 * thread. onActivityResult turns picker, camera, filter and share results into outgoing messages
 * through appendMessage. onDestroy removes the listeners and the time-zone receiver and, if any
 * messages were shown, records the peer in a cached expert-tab list.
 */
package com.ralreno.oncon.app.im.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.IMListFindExpertTabActivity;
import com.ralreno.oncon.activity.ImageFilterActivity;
import com.ralreno.oncon.api.SIXmppChat;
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
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.ImlistFindExpertTabCacheListData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.oncon.data.Y_ImageTextViewData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatLifecycleListener;
import unnamed.ChatMessageFormatter;
import unnamed.ChatSession;
import unnamed.CameraLauncher;
import unnamed.ContactItemClickListener2;
import unnamed.ContactNameResolver;
import unnamed.DialogCallback;
import unnamed.DismissAndNotifyClickListener;
import unnamed.DismissClickListener;
import unnamed.EmptyMessageListListener;
import unnamed.HideBarsOnTouchListener;
import unnamed.ImNotificationManager;
import unnamed.ImManager;
import unnamed.ImRegistrationChecker;
import unnamed.ImageItem;
import unnamed.ImageTextShareThread;
import unnamed.ImageUtils;
import unnamed.LinkShareThread;
import unnamed.MemberListHolder;
import unnamed.MessageListAdapter;
import unnamed.MessageListReloadListener;
import unnamed.MessageListStatusListener;
import unnamed.MessageListUpdateListener;
import unnamed.MessageSessionManager;
import unnamed.MusicPlayerState;
import unnamed.MusicServiceManager;
import unnamed.NameCardSendThread;
import unnamed.PreviewImageList;
import unnamed.QueryQuestionListener;
import unnamed.MusicTaskQueue;
import unnamed.QuestionPopupWindow;
import unnamed.SelectionHolder;
import unnamed.SelectionManager;
import unnamed.SelectionPopup;
import unnamed.StringCache;
import unnamed.StringUtils2;
import unnamed.TimeZoneChangeReceiver;

public class IMMessageListActivity 
extends BaseActivity 
implements ViewTreeObserver.OnGlobalLayoutListener,
SIXmppIntercomManageListener,SIXmppReceiveMessageListener,SIXmppSendMessageListener,HeadBitmapData.LoadHeadBitmapCallback, MessageSessionManager.SessionChangeListener, ChatLifecycleListener, SelectionPopup.SelectionCancelCallback
{
    
	private IMMessageListView messageListView;
	private IMMessageInputBar inputBar;
	private MessageListAdapter adapter;
	/**
	 * Session looked up in MessageSessionManager by the country-code-stripped username; created
	 * and registered there when missing.
	 */
	private ChatSession conversation;
	private ImageView  centerImageView;
	private RelativeLayout rootLayout;
	private SIXmppChat chat;
	private SelectionPopup titlePopup;
	/**
	 * Set to P2P in onCreate before anything reads it, so every chat-type check in this class
	 * takes the P2P branch.
	 */
	private ChatSession.SessionType chatType;
	/**
	 * Assigned only when the input bar is set up, so it stays null when the question thread cannot
	 * chat and the bar is hidden.
	 */
	private String chatUsername;
	private  TitleView titleView;
	/**
	 * Comes from the "data" extra and then has its country code stripped; after that it is the key
	 * for the session, the database, the draft cache and notifications.
	 */
	private String username="";
	/**
	 * In launch mode 10 it holds the text to forward, and in mode 20 an image file path; onPause
	 * empties it.
	 */
	private String parseMessage = "";
	private QuestionPopupWindow questionPopup;
	/**
	 * Left null in this class; the right-title tap in a question chat does nothing until it is
	 * set.
	 */
	public QueryQuestionData questionData;
	/**
	 * "-999" means "no question". onCreate maps a null or empty extra to it, and every send branch
	 * tests equality with "-999" to pick a plain or a question message.
	 */
	private String questionId = "";
	private String states = "";
	/**
	 * Static accessors let helper classes built with this activity read its private resolver and
	 * chat.
	 */
	public static ContactNameResolver getNameResolver(IMMessageListActivity activity){
		return activity.nameResolver;
	}
	
	
	public static SIXmppChat getChat(IMMessageListActivity activity){
		return activity.chat;
	}
	
	/**
	 * The "qno" entry of the session's first question message; when present it is shown in the
	 * title.
	 */
	private String questionNo = "";
	/**
	 * Selects the send step at the end of onCreate; handler case 300 sets it back to 0 the first
	 * time it shows the share dialog.
	 */
	private int mLaunchMode = 0;
	private ContactNameResolver nameResolver;
	/**
	 * One list instance is passed to the input bar, the list view and the adapter. It must be
	 * cleared and refilled in place, never reassigned, or those views would keep showing the old
	 * list.
	 */
	private ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
	
	private String title="";
	/**
	 * When the "entrance" extra is given it replaces the title resolved from the session.
	 */
	private String entrance = "";
	
	/**
	 * Registered for ACTION_TIMEZONE_CHANGED at the end of onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mIntentReceiver = new TimeZoneChangeReceiver(IMMessageListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Binds the music service; onDestroy unbinds it, and the same pairing holds for each
		// listener added here.
		MusicServiceManager.getInstance().bindService();
		this.chatType = ChatSession.SessionType.P2P;
		this.nameResolver = new ContactNameResolver(this);
		MyApplication.getInstance().addListener("LISTENER_PUBLIC_ACCOUNT_SYN", this);

		this.username = this.getIntent().getStringExtra("data");
		entrance = this.getIntent().getStringExtra("entrance");

		this.parseMessage = getIntent().getStringExtra("parseMsg");
		// A null or empty extra becomes "-999", so a later comparison with "-999" also covers a
		// missing id.
		this.questionId =  TextUtils.isEmpty(getIntent().getStringExtra("questionId")) ? "-999" : getIntent().getStringExtra("questionId");
		this.states = getIntent().getStringExtra("states");
		// With a real question id, code 311 is queued; the handler runs it only after onCreate
		// returns, because the handler works on the main thread's queue.
		if(!StringUtils2.isNullOrEmpty(this.questionId)&&!this.questionId.equals("-999")){
			handler53.sendEmptyMessage(311);
		}
		// This lookup still uses the raw username, because the country code is stripped only
		// further down.
		SIXmppMessage yiwenMessage = MessageSessionManager.getInstance().firstMessage(this.username,this.questionId);
		if(yiwenMessage != null){
			// Comparing ordinals is the same as enum equality; only a question-type first message
			// supplies a question number.
			if(SIXmppMessage.ContentType.TYPE_YINWEN_MSG.ordinal() == yiwenMessage.getContentType().ordinal()){
				questionNo = yiwenMessage.getYiwenMap().get("qno");
			}
		}
	    mLaunchMode = this.getIntent().getIntExtra("mLaunchMode", 0);	    
		username = ChatMessageFormatter.stripCountryCode(username);
		
	    this.conversation = MessageSessionManager.getInstance().getSessions().get(username);
	    if(null==this.conversation) {
			// The title is still "" here because it is resolved just below, so a new session
			// starts with an empty name.
			this.conversation = new ChatSession(username, title,new ArrayList<>(), this.chatType);
			if(!StringUtils2.isNullOrEmpty(this.questionId)&&!this.questionId.equals("-999")){
			}
			MessageSessionManager.getInstance().addSession(username, this.conversation);
		}
	    // Title order: the entrance extra if set; otherwise the session name, or the resolver's
	    // display name when that name is empty or equal to the username.
	    if(TextUtils.isEmpty(entrance)){
	    	title = this.conversation.getName();
			if(StringUtils2.isNullOrEmpty(title) || username.equals(title)) {
				title = this.nameResolver.getDisplayName(username);
			}
	    }else{
	    	title = entrance;
	    }
	    
	    setContentView(R.layout.app_im_message);
	    this.inputBar = (IMMessageInputBar) findViewById(R.id.im_message__input_layout);
	    // Without a question the input bar is always set up. With one, it is set up only if the
	    // database says the thread can still chat, and hidden otherwise. Launch mode 11 passes
	    // true as the fifth setup argument.
	    if(TextUtils.isEmpty(questionId)||questionId.equals("-999")){
	    	if (11 == mLaunchMode) {
	    		inputBar.setupSimple(this.chatType, username, title, messages,true,this.questionId, states,"");
	    	} else {
	    		inputBar.setupSimple(this.chatType, username, title, messages,false,this.questionId, states,"");
	    	}
	    	this.chatUsername = username;
	    	inputBar.moreBar.loadChiefExpertId(chatUsername);
	    	inputBar.setFaceListener(new MessageListReloadListener(this));
	    }else{
	    	
	    	if(IMDataDB.getInstance().queryThreadStateCanChat(username, questionId)){
	    		if (11 == mLaunchMode) {
	    			inputBar.setupSimple(this.chatType, username, title, messages,true,this.questionId, states,"");
	    		} else {
	    			inputBar.setupSimple(this.chatType, username, title, messages,false,this.questionId, states,"");
	    		}
	    		this.chatUsername = username;
	    		inputBar.moreBar.loadChiefExpertId(chatUsername);
	    		inputBar.setFaceListener(new MessageListUpdateListener(this));
	    	}else{
	    		inputBar.setVisibility(View.GONE);
	    	}
	    }
	    this.messageListView = (IMMessageListView) findViewById(R.id.im_message__list);
	    if(null!=username) {
	    	
	    	// Fills the shared messages list for this user and question before the adapter is
	    	// built on that list.
	    	this.messageListView.loadSessionMessages(username, questionId,messages);
	    	
	    	this.adapter = new MessageListAdapter(this, username, title,messages, this.chatType);
	    	this.adapter.setInputBar(inputBar);
		    this.messageListView.setAdapter(adapter);
		    
		    this.messageListView.setOnTouchListener(new HideBarsOnTouchListener(inputBar));
		    
	    }
	    MyApplication.getInstance().addListener("LISTENER_UPDATE_LISTVIEW_AFTER_SYNC_MSG", this);
	    titleView = (TitleView)findViewById(R.id.im_message__title_layout);
		//文字处理
		if("-999".equals(questionId)||"".equals(questionId)){
			titleView.setTitle(title);
		}else{
			if(!TextUtils.isEmpty(questionNo)){
				titleView.setTitle(this.nameResolver.getDisplayName(AccountData.getInstance().getBindphonenumber())+"["+questionNo+"]");
			}else{
				titleView.setTitle(title);
			}
		}
		centerImageView = (ImageView)findViewById(R.id.common_title_IV_center);
		centerImageView.setVisibility(View.VISIBLE);
		// Question chats get the down-arrow icon, which onClick flips to up while the popup is
		// open. Other chats get a text label that opens the P2P settings.
		if(!StringUtils2.isNullOrEmpty(questionId)&&!questionId.equals("-999")){
			titleView.setRightBackground(R.drawable.y_more_down);
		}else if(ChatSession.SessionType.P2P == this.chatType){
			titleView.setRightTitleText(true, getString(R.string.sync_msg_p2p_group));
		}
		// The chat and both listeners are created before the launch-mode send branches below,
		// which use this.chat.
		this.chat = ImManager.getInstance().connection.getChatManager().createChat(this.username);
		ImManager.getInstance().connection.addReceivedMessageListener(this);
        ImManager.getInstance().connection.addSendMessageListener(this);
		
		if(ChatSession.SessionType.P2P == this.chatType) {
			HeadBitmapData.getInstance().loadHeadBitmap(username, true, this);
			// Usernames starting with "gz" skip the registration-status query.
			boolean group = StringUtils2.isNullOrEmpty(username)?false:username.startsWith("gz");
			if(!group) {
				new ImRegistrationChecker(this,AccountData.getInstance().getUsername()).queryRegStatus(username);
			}
		}
		
		rootLayout = (RelativeLayout)findViewById(R.id.root);
		// Every layout pass now calls onGlobalLayout, which detects the soft keyboard.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
		
		// forward the message passed in by the launching screen
		if(10 == mLaunchMode) {
			
			if(!StringUtils2.isNullOrEmpty(parseMessage)) {
				SIXmppMessage msg = this.chat.forwardMessage(parseMessage, username,SIXmppThreadInfo.Type.P2P,SIXmppMessage.ContentType.values()[this.getIntent().getIntExtra("contentType", 0)]);
				appendMessage(msg);
			} else {
				this.showToast(R.string.message_transmit_fail);
			}
			// Clears the shared selection once the forward attempt is done, whether it succeeded
			// or not.
			SelectionManager.getInstance().reset();		
		} else if(13 == mLaunchMode){
			this.showProgress(R.string.sending, false);
			new ImageTextShareThread(this).start();
		}  else if(16 == mLaunchMode){
			this.showProgress(R.string.sending, false);
			new NameCardSendThread(this).start();
		} else if(18 == mLaunchMode){
			this.showProgress(R.string.sending, false);
			new LinkShareThread(this).start();
		} else if (20 == mLaunchMode) {
			if(!StringUtils2.isNullOrEmpty(parseMessage)) {
				File file = new File(parseMessage);
				if(file.exists()){
					SIXmppMessage msg = this.chat.sendImageMessage(parseMessage,SIXmppThreadInfo.Type.P2P);
					appendMessage(msg);
				}
			} else {
				this.showToast(R.string.message_transmit_fail);
			}
			SelectionManager.getInstance().reset();
		} 
		 IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
		  this.registerReceiver(mIntentReceiver, mIntentFilter);
	}
	
	
	   @Override
	    protected void onResume() {
	    	// Marks this user and question as read and cancels the pending notifications each time
	    	// the screen comes to the front.
	    	ImNotificationManager.getInstance().markGroupRead(username,questionId);
	    	ImNotificationManager.getInstance().cancelNotifications();
	    	// Restores the draft that onPause saved under the same username key.
	    	inputBar.setText(StringCache.getInstance().get(username));
	        super.onResume();
	    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	    switch (v.getId()) {
	    case R.id.common_title_TV_left:
			 inputBar.hideKeyboard();
			 closeWithAnimation();
			 break;
		// Builds a one-entry target list holding the current peer and shows it in a selection
		// popup 74 dp below the top edge.
		case R.id.common_title_TV_center_linear: //title		
			ArrayList<String> targets = new ArrayList<String>();
			targets.add(username);
			if (targets.size()  > 0) {
				new EmptyMessageListListener(this);
				titlePopup = new SelectionPopup(this,this);
				titlePopup.showList(targets);
				titlePopup.listView.setOnItemClickListener(new ContactItemClickListener2(this,targets));
			}
			if(titlePopup != null && !titlePopup.isShowing()){
				View parent = LayoutInflater.from(this).inflate(R.layout.message_news_top, null);
				titlePopup.showAtLocation(parent,
				Gravity.TOP, 0, StringUtils2.dpToPx(IMMessageListActivity.this, 74));
			}
			break;
		// In a chat without a question this always opens the settings screen and returns; only
		// question chats reach the popup below.
		case R.id.common_title_TV_right: //menu
			
			// 单聊：打开消息同步设置
			if((StringUtils2.isNullOrEmpty(questionId)||questionId.equals("-999"))&&ChatSession.SessionType.P2P == this.chatType){
				startActivity(new Intent(this, IMP2PSettingActivity.class).putExtra("data", username));
				return;
			}
			if(questionData==null){
				return;
			}
			questionPopup = new QuestionPopupWindow(this,questionData,new MessageListStatusListener(this));
			if(questionPopup != null && !questionPopup.isShowing()){
				if(!StringUtils2.isNullOrEmpty(questionId)&&!questionId.equals("-999")){
					titleView.setRightBackground(R.drawable.y_more_up);
				}
				View parent = LayoutInflater.from(this).inflate(R.layout.message_news_top, null);
				questionPopup.showAtLocation(parent,
				Gravity.TOP, 0, StringUtils2.dpToPx(IMMessageListActivity.this, 74));
			}
			break;
		}
	}
	
	/**
	 * Both back paths, the title's left button and the back key, close the screen through this
	 * method.
	 */
	private void closeWithAnimation() {
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The gallery and camera branches put a local image path here. At the end it is sent to
		// ImageFilterActivity with request 3, and the request-3 branch then sends the filtered
		// image, so those picks go pick, filter, send.
		String tempCameraPath = null;
		SIXmppMessage msg = null;
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2 || requestCode == 1002) {	
				// On KitKat and later the path is resolved from the content URI; older versions
				// parse the URI string by hand.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
					if(data != null) {
						tempCameraPath = ImageUtils.getPathFromUri(this,data.getData());
					}
				}else {
					if (data != null) {
						Uri selectImageUri = data.getData();
						String displayName = null;
						if (selectImageUri.toString().startsWith("file:///")) {
							displayName = selectImageUri.toString().substring(7);
						} else if (selectImageUri.toString().startsWith("content://com.alensw.PicFolder")) {
							// For this one gallery prefix the path is taken by cutting at a fixed
							// offset.
							displayName = selectImageUri.toString().substring(43);
						} else {
							displayName = ChatMessageFormatter.getDisplayNameFromUri(selectImageUri);
						}
						
						if(displayName == null) {
							this.showToast(R.string.read_photo_fail);
							return;
						}
						File f = new File(displayName);
						if(!f.exists()) {
							this.showToast(R.string.read_photo_fail);
							return;
						}
						// A thumbnail path is derived from the picked file, and a ".png" ending is
						// changed to ".jpg", so "x.png" becomes "x.jpg", before the thumbnail is
						// written.
						tempCameraPath = CameraLauncher.getThumbnailPath(displayName);
						if(f.exists()) {
							if(tempCameraPath.endsWith(".png")) {
								tempCameraPath = tempCameraPath.substring(0,tempCameraPath.length()-4)+".jpg";
							}
							ThumbnailUtils.createImageThumbnail(tempCameraPath, displayName, 1, false);
						}else {
							tempCameraPath = displayName;
						}
					
					} 
				}
			
			} else if (requestCode == 1 	||
					   requestCode == 1001) {
				
				// The camera writes to a fixed path; the thumbnail call is given that same path
				// for both arguments. If no file was written, a "camera" plus "fail" toast is
				// shown and nothing is sent.
				tempCameraPath = CameraLauncher.getCameraImagePath();
				File f = new File(tempCameraPath);
				if(f.exists()) {
					ThumbnailUtils.createImageThumbnail(tempCameraPath, tempCameraPath, 1, false);
				}
				if(!f.exists()) {
					showToastText(getString(R.string.camera) + getString(R.string.fail));
					return;
				}
			} else if (requestCode == 3) {
				// image returned by the filter screen
				if (resultCode == Activity.RESULT_OK) {
					// Plain chats send an ordinary image; question chats send a question image
					// with type "3" and the question id.
					if ("-999".equals(questionId)) {
						msg = chat.sendImageMessage(data.getStringExtra("imagepath"), SIXmppThreadInfo.Type.P2P);
					} else {
						msg = chat.sendQuestionImageMessage(questionId, "3", data.getStringExtra("imagepath"), SIXmppThreadInfo.Type.P2P);
					}
					appendMessage(msg);
				}
			}else if(requestCode == 10000){   
					if(data!=null){		
					    Bundle b = data.getExtras();
					    String imagepath = b.getString("imagepath");
			            String audioPath = b.getString("audiopath");
			        	// Sends an image paired with an audio clip, both paths taken from the
			        	// result extras.
			        	msg = this.chat.sendTalkPicMessage(imagepath, audioPath,SIXmppThreadInfo.Type.P2P);
			        	appendMessage(msg);
				      }

		}else if (requestCode == 100100) {  ///发送阅后即焚的消息
			if(data!=null){
				Bundle b = data.getExtras();
				String imagepath = b.getString("imagepath");
				int secondTime = b.getInt("snapTime");
                if(imagepath!=null){
                	// Sends a timed image with the seconds chosen on the result screen.
                	msg =	this.chat.sendSnapPicMessage(imagepath, secondTime,SIXmppThreadInfo.Type.P2P);
                	appendMessage(msg);
                }
			}
		}else if (requestCode == 101000) {  // 更新已查看的阅后即焚消息
			if(data!=null){
				Bundle b = data.getExtras();
				int secondTime = b.getInt("secondtime");
				int position = b.getInt("position");
				// Updates the viewing time of the item at the returned adapter position. Only
				// received messages are changed and persisted, then code 300 redraws the list.
				SIXmppMessage m = (SIXmppMessage) this.adapter.getItem(position);
				if(m.getSourceType().ordinal() == SIXmppMessage.SourceType.RECEIVE_MESSAGE.ordinal()){
					m.setSnapTime(secondTime);
					IMDataDB.getInstance().updateMessage(username, m,questionId);
					handler53.sendEmptyMessage(300);
				}
			}
	}else if (100200 == requestCode) { //发送文件
		if (data != null) {
			Bundle b = data.getExtras();
			String   path = b.getString("path");
			msg = this.chat.sendFileMessage(path, SIXmppThreadInfo.Type.P2P);
			appendMessage(msg);
		}
	}
	
	// 发送歌曲
	else if (100900 == requestCode) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			String songId   =  bundle.getString("songId");	 			
			String songName =  bundle.getString("songName");	 			
			String songDesc =  bundle.getString("singer");	 
			String songPath =  bundle.getString("songPath");	
			String songBigImg = bundle.getString("bigImgPath");
			String songSmallImg = bundle.getString("smallImgPath");
			// A song result without a songId sends nothing.
			if (StringUtils2.isNullOrEmpty(songId)) {
				return;
			}
			msg = this.chat.sendMusicMessage(songId, songName, songDesc, songPath,songBigImg,songSmallImg ,SIXmppThreadInfo.Type.P2P);
			appendMessage(msg);
		}
		
	}
	// 发送一问一答
	else if (200101 == requestCode) {
		if (data != null) {
			Bundle b = data.getExtras();
			String yLocalimagepathS = b.getString("y_localimagepath_s");
			String yLocalimagepathB = b.getString("y_localimagepath_b");
			String yRemotebigimagepath = b.getString("y_remotebigimagepath");
			String yRemotesmallimagepath = b.getString("y_remotesmallimagepath");
			String message = b.getString("y_text");
			
			// Nothing is sent when both the text and the remote small image are empty. When text
			// is present it wins and the image is ignored.
			if (StringUtils2.isNullOrEmpty(message) && StringUtils2.isNullOrEmpty(yRemotesmallimagepath))
				return;

			if (!StringUtils2.isNullOrEmpty(message)) {	// 如果是文字
				if ("-999".equals(questionId)) {
					// This branch sends through the group chat manager's chat for the username,
					// not through this.chat.
					msg =  ImManager.getInstance().connection.getGroupChatManager().createChat(username).sendTextMessage( message, SIXmppThreadInfo.Type.P2P);
				} else {	// 一问一答多问
					msg =  ImManager.getInstance().connection.getGroupChatManager().createChat(username)
							.sendQuestionTextMessage(questionId,"1",message,SIXmppThreadInfo.Type.P2P);
				}
			} else {	// 不是文字，是图片
				if ("-999".equals(questionId)) {
					msg =  ImManager.getInstance().connection.getGroupChatManager().createChat(username).sendImageMessage( yLocalimagepathS, SIXmppThreadInfo.Type.P2P);
				} else {	// 一问一答多问
					msg =  ImManager.getInstance().connection.getGroupChatManager().createChat(username)
							.sendQuestionImageMessage(questionId,"3",yLocalimagepathS, SIXmppThreadInfo.Type.P2P);
				}
			}

			appendMessage(msg);
		}
	} else if(200102 == requestCode){
			ArrayList<Y_ImageTextViewData> imagelist = new ArrayList<Y_ImageTextViewData>();
				
		    	// Only the first selected path is used. The shared selection is set to null after
		    	// reading so it is not sent again.
		    	if(SelectionHolder.selectedPaths != null &&SelectionHolder.selectedPaths.size() > 0) {
		    		for (String thumbPath : SelectionHolder.selectedPaths) {
		    			Y_ImageTextViewData imgObj = new Y_ImageTextViewData();
		    			imgObj.image_localpath = thumbPath;
		    			imgObj.type = 1;
		    			imagelist.add(imgObj);
		    		}
		    		SelectionHolder.selectedPaths = null;
		    	}
		    	
		    	if (imagelist.size() >0) {
			    	String thumb = imagelist.get(0).image_localpath;//缩略图
			    	String movie = "";//视频
			    	if(!StringUtils2.isNullOrEmpty(thumb)){
			    		// The video path is derived from the thumbnail only when it contains both
			    		// "Thumbnail" and ".jpg". For example ".../Thumbnail/a.jpg" becomes
			    		// ".../Video/a.mp4"; otherwise the video path stays "".
			    		int index = thumb.indexOf("Thumbnail");
			    		int endindex = thumb.indexOf(".jpg");
			    	        if(index != -1&&endindex != -1){
			    	        	movie = thumb.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
			    	        }
			    	}
				    		//单聊
				    		if(!StringUtils2.isNullOrEmpty(thumb)){					    				
				    			if ("-999".equals(questionId)) {
									msg =  chat.sendVideoMessage(thumb,movie, SIXmppThreadInfo.Type.P2P);
								} else {	// 一问一答多问
									msg =  chat.sendVideoMessage(thumb,movie, SIXmppThreadInfo.Type.P2P);
								}
				    			appendMessage(msg);
						}
			    	}
		 }
		
	 	if(200100 == requestCode && tempCameraPath == null) {
			// Sends every previewed image whose file still exists, as a question image when a
			// question is set. The shared member and image selections are cleared only when the
			// list was not empty.
			List<ImageItem> imageClist = PreviewImageList.getSelectedImages();		
	    	 if(imageClist != null && imageClist.size() > 0) {
	    		 for (int i = 0; i < imageClist.size(); i++) {
	    		
	    			 ImageItem item = imageClist.get(i);
	    			 if(item != null && !StringUtils2.isNullOrEmpty(item.imagePath)) {
	    				 if((new File(item.imagePath).exists())) {
	    				if ("-999".equals(questionId)) {
		    				 msg = this.chat.sendImageMessage(item.imagePath, SIXmppThreadInfo.Type.P2P);
	    				}else{
	    					  msg = this.chat.sendQuestionImageMessage(questionId,"3",item.imagePath,SIXmppThreadInfo.Type.P2P);
	    				}
	    				appendMessage(msg);
	    				}
	    			}
	    		 }
	    		 MemberListHolder.selectedMembers.clear();
	    		 PreviewImageList.images.clear();
	    	 }
	     }
	 	//图片预览修改
 		if ((requestCode== 2
 				||requestCode==1002
 				||requestCode==1001
 				||requestCode==1)
 				&&(tempCameraPath!=null
 				&&(username!=null&&!username.equals("")))) {
 			// Picked or captured images are only forwarded here; the send happens when request 3
 			// comes back.
 			Intent i = new Intent(this, ImageFilterActivity.class);
 			i.putExtra("image_path", tempCameraPath);
 			i.putExtra("data", username);
 			startActivityForResult(i, 3);
 			return;
 		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   if(KeyEvent.KEYCODE_BACK == keyCode) {
		   // The input bar gets the first chance to handle back, presumably closing an open panel.
		   // Only when it declines does the screen close, and the key is consumed either way.
		   if(!inputBar.handleBackPressed()) {
			   closeWithAnimation();
		   }
		   return true;
	  } else {
	    return super.onKeyDown(keyCode, event);
	  }
	}

	
	@Override
	protected void onPause() {
		parseMessage = "";
		// Saves the unsent draft under the username key so onResume can restore it.
		StringCache.getInstance().put(username, inputBar.getText());
		// Stops the audio player that the adapter keys by emptyText when that key is non-empty; a
		// failure while stopping is ignored.
		if(!"".equals(MessageListAdapter.emptyText)){
			MiniIlbcPlayerView iv = adapter.getAudioPlayers().get(MessageListAdapter.emptyText);
			if(iv!=null){
				try{
					iv.stop();
				}catch(Exception e){}
			}
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The whole teardown sits in one try block, so an exception logs and skips the remaining
		// steps.
		try {
			ImNotificationManager.getInstance().markGroupRead(username,questionId);
			ImManager.getInstance().connection.removeReceivedMessageListener(this);
	        ImManager.getInstance().connection.removeSendMessageListener(this);
	        ImManager.getInstance().connection.removeIntercomManageListener(this);
	        if(messageListView!=null){
	        	messageListView.unregisterListener();
	        }
			MyApplication.getInstance().removeListener("LISTENER_PUBLIC_ACCOUNT_SYN", this);

			super.onDestroy();
			if (mIntentReceiver != null) {
			     this.unregisterReceiver(mIntentReceiver);
			          }
			if(messages.size() > 0) {
      		 // Cache key is the prefix, "_2" and the bound phone number; for prefix "k" and number
      		 // "100" it is "k_2100".
      		 String userName = IMListFindExpertTabActivity.cacheKeyPrefix+"_"+"2"+AccountData.getInstance().getBindphonenumber();
      		  ImlistFindExpertTabCacheListData cacheListData = (ImlistFindExpertTabCacheListData) StringUtils2
			.readObject(userName, MyApplication.getInstance());
      		  if(cacheListData == null ) {
      			  cacheListData = new ImlistFindExpertTabCacheListData();
      		  }

    				// An entry is added and the cache saved only when this peer is not already
    				// listed, so repeated visits do not duplicate it.
    				if (!cacheListData.isExistsConnectionsList(username)) {
    					ImlistFindExpertTabListData listData = new ImlistFindExpertTabListData();
    					listData.group_id = username;
    					listData.title = new ContactNameResolver(MyApplication.getInstance())
    							.getDisplayName(username);
    					listData.create_time = StringUtils2.formatDateWithSeparators("-", ":");
    					listData.creator = username;
    					listData.creator_name = new ContactNameResolver(
    							MyApplication.getInstance()).getDisplayName(username);
    					listData.isClosed = 0;
    					listData.isInGroup = 1;
    					listData.isQueryDetail = 1;
    					cacheListData.addConnectionsList(listData);
    					StringUtils2.saveObject(cacheListData, userName, MyApplication.getInstance());
         
    				}
          
			}
			// Empties the shared list in place, which the adapter and list view also hold.
			messages.clear();
			
			// Music state is released only when its playlist has items.
			if(MusicPlayerState.getInstance().playList!=null && MusicPlayerState.getInstance().playList.size()>0 ) {
				MusicPlayerState.getInstance().release(this);
			}
			MyApplication.getInstance().removeListener("LISTENER_UPDATE_LISTVIEW_AFTER_SYNC_MSG", this);
			MusicServiceManager.getInstance().unbindService();
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	@Override
	public void receiveMessage(String paramString, SIXmppMessage paramMessage) {
		
		// Only messages from the open peer are handled; messages of type TYPE_APP_NOTI mark the
		// chat read but are not added to the list.
		if(paramMessage != null && paramString != null && paramString.equals(username)) {	
			ImNotificationManager.getInstance().markGroupRead(username,questionId);
			//收消息后刷listview
			boolean addToMsgList = true;
	    	if(paramMessage != null) {
				switch(paramMessage.getContentType()) {
				case TYPE_APP_NOTI:
					addToMsgList = false;
					break;
				default:
					break;
				}
	    	}
			
	    	if(addToMsgList) {
	    		messages.add(paramMessage);
				// Code 301 redraws the list on the main thread after the message was added.
				handler53.obtainMessage(301, paramMessage).sendToTarget();
	    	}
		}
	}

	@Override
	public void statusChanged(SIXmppMessage paramObject) {
		try {
			// Only the first message whose id matches, ignoring case, gets the new time and
			// status; a redraw is posted only on a match.
			for(SIXmppMessage newMessage: messages) {
				if(paramObject.getId().equalsIgnoreCase(newMessage.getId())) {
					newMessage.setTime(paramObject.getTime());
					newMessage.setStatus(paramObject.getStatus());
					handler53.sendEmptyMessage(300);
					return;
				}
			}
		}catch(Exception e){
			
		}
	}
	
	
	@Override
	public void destoryIntercom(SIXmppThreadInfo paramIntercomGroup) {
		// Only events for the current peer post a code; this handler has no case for 306, 307 or
		// 308, so those posts take the default branch.
		if(paramIntercomGroup.getUsername().equals(username)) {
			handler53.sendEmptyMessage(307);
		}
	}


	@Override
	public void initIntercom(List<SIXmppThreadInfo> paramList) {	
		Message message = new Message();
		message.what = 308;
		message.obj = paramList;
		handler53.sendMessage(message);
	}


	@Override
	public void newIntercom(SIXmppThreadInfo paramIntercomGroup,
			SIXmppMessage paramMessage) {	
		if(paramIntercomGroup.getUsername().equals(username)) {
			handler53.sendEmptyMessage(306);
			// The intercom's message is added like a received one and shown through code 301.
			messages.add(paramMessage);
			handler53.obtainMessage(301, paramMessage).sendToTarget();
		}
		
	}
	

	@Override
	public void updIntercomMems(SIXmppThreadInfo paramIntercomGroup) {	
		if(paramIntercomGroup.getUsername().equals(username)) {
			handler53.sendEmptyMessage(306);
		}
	}


	

	@Override
	public void onGlobalLayout() {
		  
		  // The gap between the root view height and this layout's height is taken as the keyboard
		  // height.
		  int heightDiff = rootLayout.getRootView().getHeight()-rootLayout.getHeight();
		  // Acts only when the gap is over 100 px and has changed. For example 0 then 800 scrolls
		  // once, a further 800 does nothing, and 700 acts again. The height is stored on every
		  // pass.
		  if (heightDiff > 100) {
			  if(lastKeyboardHeight != heightDiff) {
				  messageListView.scrollToBottom();
				  inputBar.handleBackPressed();
			  }
		  }
		  lastKeyboardHeight = heightDiff;
	}

	/**
	 * Starts at 0, so the first layout pass with the keyboard open counts as a change.
	 */
	private int lastKeyboardHeight  = 0;

	@Override
	public void headBitmapLoaded(String username,
			Bitmap bitmap) {
		// A null avatar causes no redraw; a loaded one redraws through code 300, which can also
		// show a pending share dialog.
		if(bitmap != null) {
			handler53.sendEmptyMessage(300);
		}
	}
	
	/**
	 * 插入消息
	 * @param message
	 */
	/**
	 * A shared card, link or article was sent: message 300 redraws the list and, for a share
	 * from another app, offers the way back.
	 */
	public final void onShareSent() {
		handler53.sendEmptyMessage(300);
	}

	public final void appendMessage(SIXmppMessage message) {
		// Adds the message to the session store and to the shared list, then queues a redraw
		// through code 301.
		MessageSessionManager.getInstance().addMessage(username,message);
		messages.add(message);
		this.messageListView.scrollToBottom();
		
		handler53.obtainMessage(301, message).sendToTarget();
	}

	
	@Override
	public final void onSessionChanged(String session) {
		try {
			// Only changes to the open session trigger a redraw; an exception from the comparison
			// is swallowed.
			if(this.username.equals(session)) {
				handler53.sendEmptyMessage(300);
			}
		}catch(Exception e) {}
	}

		@Override
		public final void onCancel() {
			
		}


		@Override
		public final void dismissPopup() {
			 // Code 299 clears the shared list and reloads it from storage.
			 handler53.sendEmptyMessage(299);
		}


		@Override
		public void statusChanged(ArrayList<SIXmppMessage> messageList) {
			
			try {
				// Every match by id, ignoring case, gets the new time and status. Code 300 is
				// posted even when nothing matched.
				for(SIXmppMessage newMessage: messages) {
					for(SIXmppMessage oldMessage : messageList) {
						if(oldMessage.getId().equalsIgnoreCase(newMessage.getId())) {
							newMessage.setTime(oldMessage.getTime());
							newMessage.setStatus(oldMessage.getStatus());
						}
					}
				}				
				handler53.sendEmptyMessage(300);
			}catch(Exception e){
				
			}
			
		}


		@Override
		public void viewMessage(String username,
				ArrayList<SIXmppMessage> messages) {
			
			// Clears every notification and sends the "ONCON_IM_RECVNEWMSG" broadcast across the
			// app.
			ImNotificationManager.getInstance().clearAll();
			Intent intentNew = new Intent("ONCON_IM_RECVNEWMSG");
			MyApplication.getInstance().sendBroadcast(intentNew);
		}
		/**
		 * Created when the activity is constructed on the main thread, so handleMessage runs there
		 * and may touch views.
		 */
		@SuppressLint("HandlerLeak") public  MessageHandler  handler53 =new MessageHandler(); 
		public final class MessageHandler extends Handler {
			  private IMMessageListActivity activity;
				public MessageHandler() {
					super();
					this.activity = IMMessageListActivity.this;
				}
				/**
				 * 299 reloads the list from storage, 300 and 301 redraw it, 311 submits the
				 * question query with QueryQuestionListener, and 312 puts the question arrow back
				 * to pointing down.
				 */
				public final void handleMessage(Message msg) {
					switch (msg.what) {
				 case 299:
					 activity.messages.clear();
					activity.messageListView.loadSessionMessages(activity.username, activity.questionId,activity.messages);
					activity.messageListView.refreshMessages();
					break;
				 case 300:
					 // The share dialog appears only for the share launch modes and only once,
					 // because the mode is reset to 0 before the dialog is built.
					 if (mLaunchMode == 10||mLaunchMode ==13
							 ||mLaunchMode ==	16
							 ||mLaunchMode== 18) {	
							mLaunchMode = 0;
							DialogCallback mDialogCallback=new DialogCallback(activity);
							       Dialog tipDialog = new Dialog(activity,R.style.TipDialog);
							       tipDialog.setContentView(R.layout.tip_dialog);
							       Window dialogWindow = tipDialog.getWindow();
							       WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							       DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕分辨率宽高
							       // The dialog takes 80% of the screen width; on a 1080 px screen
							       // that is 864 px.
							       lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
							       dialogWindow.setGravity(Gravity.CENTER);
							       dialogWindow.setAttributes(lp);
							       TextView shareTitle = (TextView) dialogWindow.findViewById(R.id.dialog_tip);
							       TextView shareOk = (TextView) dialogWindow.findViewById(R.id.dialog_positive);
							       TextView shareCancel = (TextView) dialogWindow.findViewById(R.id.dialog_negative);
							       shareTitle.setText(R.string.share_success);
							       shareOk.setText(R.string.dialog_bak);
							       // Both buttons dismiss the dialog through the shared callback;
							       // the positive one also notifies it.
							       shareOk.setOnClickListener(new DismissAndNotifyClickListener(tipDialog, mDialogCallback));
							       shareCancel.setText(R.string.dialog_stay);
							       shareCancel.setOnClickListener(new DismissClickListener(tipDialog, mDialogCallback));

							       tipDialog.setCancelable(true);
							       tipDialog.show();
					} 
					activity.messageListView.refreshMessages();
				break;
				 case 301:
					 activity.messageListView.refreshMessages();
					 break;
				case 311:
				// Failures while queueing the question query are caught here and do not reach the
				// handler's caller.
				try {
					new MusicTaskQueue(activity,new QueryQuestionListener(this.activity)).submitClear(activity.questionId);
				} catch (Exception e) {
				e.getStackTrace();
				}
				   break;
				case 312:
					if(!StringUtils2.isNullOrEmpty(questionId)&&!questionId.equals("-999")){
				titleView.setRightBackground(R.drawable.y_more_down);
					}
					break;
				default:
					break;
			  }
				
			}
		}
		
}
