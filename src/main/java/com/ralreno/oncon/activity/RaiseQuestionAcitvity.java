/*
 * Composes a question from free text plus five image or video slots, five voice slots and five
 * scan slots. Each group stores its contents in a map keyed by slot tag, such as image_btn1 or
 * scan_btn3. Tapping a filled slot previews or plays it, and tapping an empty one opens a chooser,
 * the recorder or the scanner. Results come back through onActivityResult under request codes
 * 200100, 200102 and 200101 and fill the tagged slot. Submit flattens the maps into lists and
 * either starts a file upload thread or posts the question directly. Static accessors that take
 * the activity as a parameter expose its private state to helper classes.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.core.util.js.GetRecord;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.barcode.core.CaptureActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImagesAndCameralist;
import com.ralreno.oncon.data.QuestionyurgentinfoData;
import com.ralreno.oncon.data.ScanBean;
import com.ralreno.oncon.data.Y_ImageTextViewData;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import unnamed.AppConstants;
import unnamed.SelectionHolder;
import unnamed.StringUtils2;
import unnamed.RaiseQuestionHandler;
import unnamed.SendFileFinishListener;
import unnamed.SubmitQuestionRunnable;
import unnamed.QuestionSubmitCallback;
import unnamed.QuestionReplyCallback;
import unnamed.FileUploadTask;
import unnamed.CreateGroupTask2;
import unnamed.MainTabJumper;
import unnamed.ClipboardCopyListener;
import unnamed.DialogDismissListener2;
import unnamed.RecordResultListener;
import unnamed.SelectImageClickListener;
import unnamed.AlbumClickListener;
import unnamed.ImageBackgroundCallback;
import unnamed.ImageItem;
import unnamed.PreviewImageList;
import unnamed.MessageSessionManager;
import unnamed.MemberListHolder;
import unnamed.ImageLoader2;
import unnamed.ContactNameResolver;
import unnamed.CachePaths;
import unnamed.MusicTaskQueue;
import unnamed.NetworkHelper;
import unnamed.EvaluationPopup;
import unnamed.DisplayOptions;
import unnamed.ImageLoader3;

/**
 * All per-slot state lives in the three tag-keyed maps below rather than in the views, so a view's
 * picture or text is only a display of that state. The static accessors take the activity as an
 * explicit parameter and return live references, not copies.
 */
public class RaiseQuestionAcitvity extends BaseActivity {

	/**
	 * Outer container that every tab makes visible; the tab handlers then show exactly one of the
	 * image, voice or scan lists inside it.
	 */
	private LinearLayout imageOrVoiceListLayout; // 图文

	/**
	 * Image and video slot list, visible only while the video tab is selected, which is also the
	 * initial state set in onCreate.
	 */
	private LinearLayout imageListLayout; // 图文

	private LinearLayout voiceListLayout; // 声音
	private LinearLayout scanListLayout; // 扫一扫
	
	private TextView titleView;  // 标题

	/**
	 * The five image slots; the view ids match the tags image_btn1 to image_btn5 used as imageMap
	 * keys and passed between the chooser, preview and onActivityResult.
	 */
	private HeadImageView imageBtn1;  // 图片区域1
	private HeadImageView imageBtn2;  // 图片区域2
	private HeadImageView imageBtn3; // 图片区域3
	private HeadImageView imageBtn4;  // 图片区域4
	private HeadImageView imageBtn5;  // 图片区域5
	
	/**
	 * Play marker over each image slot, made visible by setImageSlot only when the slot holds a
	 * video (type 1) and hidden again when the slot is deleted.
	 */
	private TextView playTv1; // 播放按钮1
	private TextView playTv2; // 播放按钮2
	private TextView playTv3;  // 播放按钮3
	private TextView playTv4; // 播放按钮4
	private TextView playTv5; // 播放按钮5

	/**
	 * Per-slot delete markers: setImageSlot shows one when its slot is filled, and the matching
	 * delete click hides it and resets the slot picture to the add icon.
	 */
	private TextView deleteImageBtn1;  // 图片1删除按钮
	private TextView deleteImageBtn2;  // 图片2删除按钮
	private TextView deleteImageBtn3;  // 图片3删除按钮
	private TextView deleteImageBtn4;  // 图片4删除按钮
	private TextView deleteImageBtn5;  // 图片5删除按钮

	/**
	 * Presence of a key means the slot is filled; the image click handlers test containsKey to
	 * choose between previewing and opening the chooser, and showImagePreview walks the keys in
	 * slot order 1 to 5.
	 */
	private HashMap<String, ImagesAndCameralist> imageMap = new HashMap<String, ImagesAndCameralist>();

	/**
	 * One player per voice slot. A tap on a filled slot stops any other player that is currently
	 * playing before starting its own.
	 */
	private Y_MiniIlbcPlayerView audioPlayer1;//声音
	private Y_MiniIlbcPlayerView audioPlayer2;
	private Y_MiniIlbcPlayerView audioPlayer3;
	private Y_MiniIlbcPlayerView audioPlayer4;
	private Y_MiniIlbcPlayerView audioPlayer5;

	private TextView deleteAudioBtn1;
	private TextView deleteAudioBtn2;
	private TextView deleteAudioBtn3;
	private TextView deleteAudioBtn4;
	private TextView deleteAudioBtn5;

	/**
	 * Voice slot contents keyed audio_btn1 to audio_btn5; a present key makes a tap play, an
	 * absent key makes it record. Values that are null or empty are skipped by collectVoicePaths
	 * at submit time.
	 */
	private HashMap<String, String> audioMap = new HashMap<String, String>();
	
	private TextView scanBtn1;//扫一扫
	private TextView scanBtn2;
	private TextView scanBtn3;
	private TextView scanBtn4;
	private TextView scanBtn5;

	/**
	 * Delete markers for the scan slots, shown by setScanSlot and hidden by the delete clicks and
	 * resetState.
	 */
	private TextView deleteScanBtn1;
	private TextView deleteScanBtn2;
	private TextView deleteScanBtn3;
	private TextView deleteScanBtn4;
	private TextView deleteScanBtn5;
	
	/**
	 * Scan slot contents keyed scan_btn1 to scan_btn5; setScanSlot fills each ScanBean with either
	 * scan_text or scan_imagepath, with the text taking priority when both are offered.
	 */
	private HashMap<String, ScanBean> scanMap = new HashMap<String, ScanBean>();
	
	/**
	 * Button whose background reflects urgentFlag: raise_btn_im_quick_urgent while it is "Y",
	 * raise_btn_im_quick_nor while it is "N".
	 */
	private TextView quickButton; // 加急
	private TextView videoTab; // 图文视频
	private TextView voiceTab; // 语音
	private TextView scanTab;//扫一扫
	private TextView quickTab;//极速问

	private EditText questionEdit;
	
	/**
	 * Set from outside through setBizId and read by buildYiwenMessage as the bizid entry of the
	 * message.
	 */
	private String bizId; // 业务id
	private String sourceId;//源sourceid
	/**
	 * Set through setTargetId and passed unchanged into both submit paths in onClick.
	 */
	private String targetId;//负责人id
	private ImageLoader3 imageLoader; //异步加载图片
	private DisplayOptions displayOptions;
	
	private EvaluationPopup actionSheet; // 图片选择框
	private NetworkHelper networkHelper;

	/**
	 * These three lists are exposed through raw-typed static getters only; the submit path builds
	 * its own lists from the maps instead.
	 */
	private ArrayList<ImagesAndCameralist> imageItems = new ArrayList<ImagesAndCameralist>();
	private ArrayList<String> videoPaths = new ArrayList<String>();
	private ArrayList<String> voicePaths = new ArrayList<String>();

	/**
	 * Holds "N" or "Y". The quick button toggles it, and onClick passes the value to the upload or
	 * post path when the question is submitted.
	 */
	private String urgentFlag = "N"; // 加急标志

	/**
	 * Static, so one value is shared by every instance of this screen. onDestroy resets both
	 * counts to -1 so that a later instance does not see them. While urgentFlag is "N" and either
	 * count is positive, the quick button opens the personnel screen instead of toggling urgency.
	 */
	public static int expertCount = -1; //会话中的专家列表，人数大于0可以进入人员详情列表
	public static int ruleCount = -1; //规则数，问题规则数大于0可以进入人员详情列表

	public static int minutes; // 加急倒计时分
	public static int seconds; // 加急倒计时秒
	
	/**
	 * Passed to the personnel screen under the "rule_des" extra; it starts empty until setRuleDesc
	 * stores a value.
	 */
	private String ruleDesc = "";//规则描述
	
	/**
	 * Created during field initialisation with this activity, so it exists before onCreate; other
	 * code reaches it through getHandler.
	 */
	private Handler handler31 = new RaiseQuestionHandler(this); // 界面处理

	/**
	 * Only stored and read through setPickedIndex and getPickedIndex; nothing inside the activity
	 * reads it.
	 */
	private int pickedIndex;
	
	/**
	 * Five getters, one per voice slot, each returning the live player view so outside code can
	 * update the same view the click handlers use.
	 */
	public static Y_MiniIlbcPlayerView getAudioPlayer1(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.audioPlayer1;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer2(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.audioPlayer2;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer3(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.audioPlayer3;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer4(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.audioPlayer4;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer5(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.audioPlayer5;
	}

	public static TextView getDeleteAudioBtn1(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.deleteAudioBtn1;
	}

	public static TextView getDeleteAudioBtn2(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.deleteAudioBtn2;
	}

	public static TextView getDeleteAudioBtn3(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.deleteAudioBtn3;
	}

	public static TextView getDeleteAudioBtn4(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.deleteAudioBtn4;
	}

	public static TextView getDeleteAudioBtn5(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.deleteAudioBtn5;
	}
	
	/**
	 * Returns the live EditText, so any text that outside code sets here is what the submit
	 * handler reads.
	 */
	public static EditText getQuestionEdit(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.questionEdit;
	}

	public static void setBizId(RaiseQuestionAcitvity raiseQuestionAcitvity, String bizId) {
		raiseQuestionAcitvity.bizId = bizId;
	}
	
	public static String getBizId(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.bizId;
	}

	public static TextView getQuickButton(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.quickButton;
	}

	public static void setSourceId(RaiseQuestionAcitvity raiseQuestionAcitvity, String sourceId) {
		raiseQuestionAcitvity.sourceId = sourceId;
	}

	public static String getSourceId(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.sourceId;
	}

	public static void setTargetId(RaiseQuestionAcitvity raiseQuestionAcitvity, String targetId) {
		raiseQuestionAcitvity.targetId = targetId;
	}
	
	/**
	 * Returns the map itself with a raw type, so entries that callers put in become voice slots
	 * that submit collects and that play and delete act on.
	 */
	public static HashMap getAudioMap(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.audioMap;
	}

	public static ArrayList getImageItems(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.imageItems;
	}

	public static ArrayList getVideoPaths(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.videoPaths;
	}

	public static ArrayList getVoicePaths(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.voicePaths;
	}
	
	public static NetworkHelper getNetworkHelper(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.networkHelper;
	}
	
	public static void setPickedIndex(RaiseQuestionAcitvity raiseQuestionAcitvity, int pickedIndex) {
		raiseQuestionAcitvity.pickedIndex = pickedIndex;
	}
	
	public static int getPickedIndex(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.pickedIndex;
	}

	/**
	 * Handed as the "yp" extra to the personnel screen opened from the quick button; it stays null
	 * until setQuestionInfos is called.
	 */
	private ArrayList<QuestionyurgentinfoData> questionInfos;

	public static void setQuestionInfos(RaiseQuestionAcitvity raiseQuestionAcitvity, ArrayList questionInfos) {
		raiseQuestionAcitvity.questionInfos = questionInfos;
	}

	public static void setRuleDesc(RaiseQuestionAcitvity raiseQuestionAcitvity, String ruleDesc) {
		raiseQuestionAcitvity.ruleDesc = ruleDesc;
	}
	
	/**
	 * Both are supplied from outside through the setters. onDestroy cancels the timer, which stops
	 * any scheduled task, and then drops both references.
	 */
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Created in onCreate with this activity as context and exposed through getResourceLoader.
	 */
	private ContactNameResolver resourceLoader;
	
	public static ContactNameResolver getResourceLoader(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.resourceLoader;
	}
	
	public static void setTimer(RaiseQuestionAcitvity raiseQuestionAcitvity, Timer timer) {
		raiseQuestionAcitvity.timer = timer;
	}

	public static Timer getTimer(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.timer;
	}

	public static void setTimerTask(RaiseQuestionAcitvity raiseQuestionAcitvity, TimerTask timerTask) {
		raiseQuestionAcitvity.timerTask = timerTask;
	}

	public static TimerTask getTimerTask(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.timerTask;
	}
	
	public static EvaluationPopup getActionSheet(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.actionSheet;
	}

/**
 * setContentView must run first, because every findViewById below returns null until the layout is
 * inflated, and later handlers dereference these fields without null checks.
 */
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raise_question);

		imageOrVoiceListLayout = (LinearLayout) findViewById(R.id.y_imageorvoicelist_ll);
		imageListLayout=(LinearLayout) findViewById(R.id.y_imagelist_ll);
		titleView=(TextView) findViewById(R.id.raise_func_title);
		// 图片1
		imageBtn1=(HeadImageView) findViewById(R.id.image_btn1);
		// 图片2
		imageBtn2=(HeadImageView) findViewById(R.id.image_btn2);
		// 图片3
		imageBtn3=(HeadImageView) findViewById(R.id.image_btn3);
		// 图片4
		imageBtn4=(HeadImageView) findViewById(R.id.image_btn4);
		// 图片5
		imageBtn5=(HeadImageView) findViewById(R.id.image_btn5);
		playTv1=(TextView) findViewById(R.id.play_tv1);
		playTv2=(TextView) findViewById(R.id.play_tv2);
		playTv3=(TextView) findViewById(R.id.play_tv3);
		playTv4=(TextView) findViewById(R.id.play_tv4);
		playTv5=(TextView) findViewById(R.id.play_tv5);
		// Play markers start hidden because no slot holds a video until setImageSlot fills one.
		playTv1.setVisibility(View.GONE);
		playTv2.setVisibility(View.GONE);
		playTv3.setVisibility(View.GONE);
		playTv4.setVisibility(View.GONE);
		playTv5.setVisibility(View.GONE);
		// 删除按钮1
		deleteImageBtn1=(TextView) findViewById(R.id.delete_image_btn1);
		deleteImageBtn2=(TextView) findViewById(R.id.delete_image_btn2);
		deleteImageBtn3=(TextView) findViewById(R.id.delete_image_btn3);
		deleteImageBtn4=(TextView) findViewById(R.id.delete_image_btn4);
		deleteImageBtn5=(TextView) findViewById(R.id.delete_image_btn5);

		voiceListLayout = (LinearLayout) findViewById(R.id.y_voicelist_ll);
		// 声音1
		audioPlayer1=(Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn1);
		// 声音2
		audioPlayer2=(Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn2);
		// 声音3
		audioPlayer3=(Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn3);
		// 声音4
		audioPlayer4=(Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn4);
		// 声音5
		audioPlayer5=(Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn5);
		// 声音1删除按钮
		deleteAudioBtn1=(TextView) findViewById(R.id.delete_audio_btn1);
		deleteAudioBtn2=(TextView) findViewById(R.id.delete_audio_btn2);
		deleteAudioBtn3=(TextView) findViewById(R.id.delete_audio_btn3);
		deleteAudioBtn4=(TextView) findViewById(R.id.delete_audio_btn4);
		deleteAudioBtn5=(TextView) findViewById(R.id.delete_audio_btn5);

		scanListLayout = (LinearLayout) findViewById(R.id.y_scanlist_ll);
		// 扫一扫1
		scanBtn1=(TextView) findViewById(R.id.scan_btn1);
		// 扫一扫2
		scanBtn2=(TextView) findViewById(R.id.scan_btn2);
		// 扫一扫3
		scanBtn3=(TextView) findViewById(R.id.scan_btn3);
		// 扫一扫4
		scanBtn4=(TextView) findViewById(R.id.scan_btn4);
		// 扫一扫5
		scanBtn5=(TextView) findViewById(R.id.scan_btn5);
		deleteScanBtn1=(TextView) findViewById(R.id.delete_scan_btn1);
		deleteScanBtn2=(TextView) findViewById(R.id.delete_scan_btn2);
		deleteScanBtn3=(TextView) findViewById(R.id.delete_scan_btn3);
		deleteScanBtn4=(TextView) findViewById(R.id.delete_scan_btn4);
		deleteScanBtn5=(TextView) findViewById(R.id.delete_scan_btn5);
		
		// 加急按钮
		quickButton=(TextView) findViewById(R.id.question_quick);
		// 编辑
		questionEdit=(EditText) findViewById(R.id.y_question_et);

		// 页签
		// 视频页签
		videoTab=(TextView) findViewById(R.id.y_imagetext_ll_video_tv);
		// 语音页签
		voiceTab=(TextView) findViewById(R.id.y_imagetext_ll_voice_tv);
		// 扫一扫页签
		scanTab=(TextView) findViewById(R.id.y_imagetext_ll_scan_tv);
		// 极速问页签
		quickTab=(TextView) findViewById(R.id.y_imagetext_ll_quick_tv);

		// Starting state matches the video tab branch of onClick: image slots visible, scan and
		// voice lists hidden, video tab text in the selected colour.
		titleView.setText(getResources().getText(R.string.raise_add_pic_vodie));
		videoTab.setTextColor(getResources().getColor(
				R.color.y_string_select_green));
		imageOrVoiceListLayout.setVisibility(View.VISIBLE);
		imageListLayout.setVisibility(View.VISIBLE);
		scanListLayout.setVisibility(View.GONE);
		voiceListLayout.setVisibility(View.GONE);
		
		// Slot pictures show icon_add both while loading and on failure, so a broken path leaves
		// the slot looking empty. Images are cached in memory but not on disk, and RGB_565 uses 2
		// bytes per pixel instead of the 4 that ARGB_8888 needs.
		imageLoader=ImageLoader3.getInstance();
		DisplayOptions.DisplayOptionsBuilder builder=new DisplayOptions.DisplayOptionsBuilder();
		builder.loadingRes=R.drawable.icon_add;
		builder.failRes=R.drawable.icon_add;
		builder.cacheInMemory=true;
		displayOptions=builder.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
	
		// Both helpers take this activity as context, so they are built here and not at field
		// initialisation.
		resourceLoader = new ContactNameResolver(this);
		networkHelper = new NetworkHelper(this);
}

/**
 * The refresh runs on every resume unless the fromViewName extra on this activity's own intent
 * holds text; showImagePreview writes that extra back before opening the preview.
 */
protected void onResume() {
	super.onResume();
	if (StringUtils2.isNullOrEmpty(getIntent().getStringExtra("fromViewName"))) {
		try {
			// A fresh MusicTaskQueue is built on each resume with a QuestionSubmitCallback bound
			// to this activity; an exception from building or submitting is caught and the resume
			// continues.
			MusicTaskQueue musicTaskQueue = new MusicTaskQueue(this, new QuestionSubmitCallback(this)); 
			musicTaskQueue.submitRefresh();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}

/**
 * Builds a message that looks received: from the session id to the account's bound phone number,
 * marked RECEIVE_MESSAGE and STATUS_ARRIVED. It takes bizid from the activity's bizId and qno from
 * the caller.
 */
public static SIXmppMessage buildYiwenMessage(RaiseQuestionAcitvity raiseQuestionAcitvity, String sessionId, String qno) {
	SIXmppMessage msg = new SIXmppMessage();
	msg.setId(UUID.randomUUID().toString());
	msg.setFrom(sessionId);
	msg.setTo(AccountData.getInstance().getBindphonenumber());

	msg.setContentType(SIXmppMessage.ContentType.TYPE_YINWEN_MSG);
	msg.setSourceType(SIXmppMessage.SourceType.RECEIVE_MESSAGE);
	msg.setStatus(SIXmppMessage.SendStatus.STATUS_ARRIVED);
	
	msg.setDevice(SIXmppMessage.Device.DEVICE_UNKNOWN);
	// The timestamp is set 15000 ms behind the current clock; for example a clock of 1,000,000 ms
	// gives 985,000 ms.
	msg.setTime(System.currentTimeMillis() - 15000);

	// LinkedHashMap keeps insertion order, so the entries come back in the same order as the
	// key=value sequence written into the text content below.
	Map<String, String> yiwenMap = new LinkedHashMap<String, String>();
	yiwenMap.put("type", "1001");
	yiwenMap.put("subtype", "51");
	yiwenMap.put("bizid", raiseQuestionAcitvity.bizId);
	yiwenMap.put("qno", qno);
	yiwenMap.put("qcname", "");
	yiwenMap.put("state", "20150601");
	yiwenMap.put("sid", "");
	yiwenMap.put("sname", "");
	yiwenMap.put("stype", "2");
	yiwenMap.put("operator", "");
	yiwenMap.put("optime", "");

	msg.setYiwenMap(yiwenMap);

	// The text content repeats the same pairs as yiwenMap, each joined with "|||" after a fixed
	// header, and with the same bizId and qno concatenated in.
	msg.setTextContent("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=1001|||subtype=51|||bizid="+ raiseQuestionAcitvity.bizId + "|||qno=" + qno+ "|||qcname=|||state=20150601|||sid=|||sname=|||stype=2|||operator=|||optime=");
	return msg;
}


/**
 * Shows a progress dialog and then runs CreateGroupTask2 with the topic name and member list on a
 * new thread, so the UI thread returns at once.
 */
public static void createQuestion(RaiseQuestionAcitvity raiseQuestionAcitvity, String memberList, String topicName) {
		raiseQuestionAcitvity.showProgress(R.string.createing, true); // 创建问答并打开聊天界面
		new Thread(new CreateGroupTask2(raiseQuestionAcitvity, topicName, memberList)).start(); // 创建问答
	}

	/**
	 * Cancelling here stops the timer thread from running its task after the activity is gone; the
	 * timerTask reference is simply dropped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(timerTask != null){
			timerTask = null;
		}
				
		// Without this reset the static counts would survive into the next instance and send its
		// first quick-button tap to the personnel screen.
		expertCount = -1;
		ruleCount = -1;
	}

	public static Handler getHandler(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		return raiseQuestionAcitvity.handler31;
	}

	/**
	 * Shows a network warning toast when no network is available; otherwise it shows the loading
	 * dialog and starts MainTabJumper on a new thread.
	 */
	public static void startUpload(RaiseQuestionAcitvity raiseQuestionAcitvity, String sessionId, String type) {

		MessageSessionManager.getInstance().getGroup(sessionId);
		final ContactNameResolver loader = new ContactNameResolver(MyApplication.getInstance().getApplicationContext());
		List<String> vps = new ArrayList<String>();
		List<String> pss = new ArrayList<String>();

		if (!NetworkHelper.isNetworkAvailable(raiseQuestionAcitvity)) {
            raiseQuestionAcitvity.showToast(R.string.im_warning_network_check2);
		} else {
			// The dialog is shown only when it exists and is not already visible, which avoids
			// calling show twice on the same dialog.
			if (raiseQuestionAcitvity.progressDialog != null && !raiseQuestionAcitvity.progressDialog.isShowing()) {
				raiseQuestionAcitvity.progressDialog.setMessage(raiseQuestionAcitvity.getString(R.string.loading));
				raiseQuestionAcitvity.progressDialog.show();
			}
			new Thread(new MainTabJumper(raiseQuestionAcitvity)).start();
		}
	}
	
	/**
	 * Rebuilds the shared preview list from the filled image slots in slot order and opens the
	 * preview at the tapped slot's position, for the result with request code 200100.
	 */
	private void showImagePreview(HashMap<String, ImagesAndCameralist> mapview, String viewNameTag) {
		int position = 0;
		// PreviewImageList.images is static and shared with the preview screen, so it is cleared
		// before every rebuild.
		PreviewImageList.images.clear();
		// Empty slots are skipped, so list positions are compacted. For example, with only slots 2
		// and 4 filled and image_btn4 tapped, the list holds two items and position becomes 1.
		if (mapview!=null && mapview.size()>0) { // 图片
			if (mapview.get("image_btn1")!=null) { // 第一张
				ImageItem imageItem = new ImageItem();	
				ImagesAndCameralist imgService = mapview.get("image_btn1");
				// Only video entries (type 1) get a remark, and only when the local path contains
				// both "Thumbnail" and ".jpg".
				if(1==imgService.type){
					String videoRemark = imgService.imageLocalUrl;
					if(!StringUtils2.isNullOrEmpty(videoRemark) && videoRemark.indexOf("Thumbnail")!=-1 && videoRemark.indexOf(".jpg")!=-1){
						String addstr = "Video";
						// replace acts on every occurrence, so /cache/Thumbnail12.jpg becomes
						// /cache/Video12.mp4 and is stored in remark, while imagePath keeps the
						// thumbnail path.
						imageItem.remark = videoRemark.replace("Thumbnail", addstr).replace(".jpg", ".mp4");
					}
				}
				imageItem.imagePath = imgService.imageLocalUrl;
				PreviewImageList.images.add(imageItem);
				// 根据传入的viewNameTag，找到应该从第几张开始滑动
				if (viewNameTag.equals("image_btn1")) {
					position = PreviewImageList.images.size() - 1;
				}
			}
			if (mapview.get("image_btn2")!=null) { // 第二张
				ImageItem imageItem = new ImageItem();
				ImagesAndCameralist imgService = mapview.get("image_btn2");
				if(1==imgService.type){
					String videoRemark = imgService.imageLocalUrl;
					if(!StringUtils2.isNullOrEmpty(videoRemark) && videoRemark.indexOf("Thumbnail")!=-1 && videoRemark.indexOf(".jpg")!=-1){
						String addstr = "Video";
						imageItem.remark = videoRemark.replace("Thumbnail", addstr).replace(".jpg", ".mp4");
					}
				}
				imageItem.imagePath = imgService.imageLocalUrl;
				PreviewImageList.images.add(imageItem);
				if (viewNameTag.equals("image_btn2")) {
					position = PreviewImageList.images.size() - 1;
				}
			}
			if (mapview.get("image_btn3")!=null) { // 第三张
				ImageItem imageItem = new ImageItem();
				ImagesAndCameralist imgService = mapview.get("image_btn3");
				if(1==imgService.type){
					String videoRemark = imgService.imageLocalUrl;
					if(!StringUtils2.isNullOrEmpty(videoRemark) && videoRemark.indexOf("Thumbnail")!=-1 && videoRemark.indexOf(".jpg")!=-1){
						String addstr = "Video";
						imageItem.remark = videoRemark.replace("Thumbnail", addstr).replace(".jpg", ".mp4");
					}
				}
				imageItem.imagePath = imgService.imageLocalUrl;
				PreviewImageList.images.add(imageItem);
				if (viewNameTag.equals("image_btn3")) {
					position = PreviewImageList.images.size() - 1;
				}
			}
			if (mapview.get("image_btn4")!=null) { // 第四张
				ImageItem imageItem = new ImageItem();
				ImagesAndCameralist imgService = mapview.get("image_btn4");
				if(1==imgService.type){
					String videoRemark = imgService.imageLocalUrl;
					if(!StringUtils2.isNullOrEmpty(videoRemark) && videoRemark.indexOf("Thumbnail")!=-1 && videoRemark.indexOf(".jpg")!=-1){
						String addstr = "Video";
						imageItem.remark = videoRemark.replace("Thumbnail", addstr).replace(".jpg", ".mp4");
					}
				}
				imageItem.imagePath = imgService.imageLocalUrl;
				PreviewImageList.images.add(imageItem);
				if (viewNameTag.equals("image_btn4")) {
					position = PreviewImageList.images.size() - 1;
				}
			}
			if (mapview.get("image_btn5")!=null) { // 第五张
				ImageItem imageItem = new ImageItem();
				ImagesAndCameralist imgService = mapview.get("image_btn5");
				if(1==imgService.type){
					String videoRemark = imgService.imageLocalUrl;
					if(!StringUtils2.isNullOrEmpty(videoRemark) && videoRemark.indexOf("Thumbnail")!=-1 && videoRemark.indexOf(".jpg")!=-1){
						String addstr = "Video";
						imageItem.remark = videoRemark.replace("Thumbnail", addstr).replace(".jpg", ".mp4");
					}
				}
				imageItem.imagePath = imgService.imageLocalUrl;
				PreviewImageList.images.add(imageItem);
				if (viewNameTag.equals("image_btn5")) {
					position = PreviewImageList.images.size() - 1;
				}
			}
		}
		//读取SD卡中文件进行查看。
		Intent intent = new Intent(RaiseQuestionAcitvity.this, Fc_PicPreviewOrDeleteActivity.class);
		// The preview opens only when at least one slot is filled; otherwise the method returns
		// without starting anything.
		if (PreviewImageList.images.size() > 0) {
			// Writes fromViewName back into this activity's own intent, which onActivityResult
			// reads to decide whether to map the returned imagePostion to a slot, and which
			// onResume reads to decide on a refresh.
			getIntent().putExtra("fromViewName", "");
			// The index is clamped to 0 when out of range; in the two-slot example, position 1 is
			// less than size 2 and is sent unchanged.
			intent.putExtra("position", position >= PreviewImageList.images.size() ? 0 : position);
			intent.putExtra("imagelist", PreviewImageList.images);
			// The "preview_edit" channel is used for images and videos; the matching return to
			// onActivityResult comes back with request code 200100.
			intent.putExtra("channel", "preview_edit");
			intent.putExtra("isShowDelete", "no");
			//进入浏览界面。
			startActivityForResult(intent, 200100);

		}
	
	}

	/**
	 * Shows the scanned text in a dialog built from a format string resource. The confirm button
	 * gets a ClipboardCopyListener holding the label, and the cancel button gets a
	 * DialogDismissListener2.
	 */
	private void showScanResultDialog(String labelInfo) {
        new AlertDialog.Builder(RaiseQuestionAcitvity.this).setTitle(getString(R.string.memo))
                .setMessage(String.format(getString(R.string.barcode_one_dimen_success2), labelInfo))
                .setPositiveButton(getString(R.string.confirm), new ClipboardCopyListener(RaiseQuestionAcitvity.this, labelInfo))
                .setNegativeButton(getString(R.string.cancel), new DialogDismissListener2(RaiseQuestionAcitvity.this)).show();
	}
	/**
	 * The five branches are the same apart from the slot key. The tag picks the branch, and a
	 * missing entry, or one with neither text nor image path, does nothing.
	 */
	private void previewScanItem(HashMap<String, ScanBean> mapview, String viewNameTag) {
		
		int position = 0;
		PreviewImageList.images.clear();
		if ("scan_btn1".equals(viewNameTag)) {
			ScanBean sb=mapview.get("scan_btn1");
			// Text takes priority: when scan_text is non-empty the dialog is shown and the image
			// path is ignored.
			if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_text)) {
				showScanResultDialog(sb.scan_text);
			}else if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_imagepath)) {
				ImageItem imageItem = new ImageItem();	
				imageItem.imagePath =sb.scan_imagepath;
				PreviewImageList.images.add(imageItem);
				// 根据传入的viewNameTag，找到应该从第几张开始滑动
				if (viewNameTag.equals("scan_btn1")) {
					position = PreviewImageList.images.size() - 1;
				}
				//读取SD卡中文件进行查看。
				Intent intent = new Intent(this, Fc_PicPreviewOrDeleteActivity.class);
				if (PreviewImageList.images.size() > 0) {
					// The list holds just this one item, so position is 0 in every branch.
					intent.putExtra("position", position >= PreviewImageList.images.size() ? 0 : position);
					intent.putExtra("imagelist", PreviewImageList.images);
					// Uses the plain "preview" channel and startActivity rather than
					// startActivityForResult, so closing this preview sends nothing back to
					// onActivityResult.
					intent.putExtra("channel", "preview");
					intent.putExtra("isShowDelete", "no");
					//进入浏览界面。
					startActivity(intent);
				}
			}
			
		}else if ("scan_btn2".equals(viewNameTag)) {
			ScanBean sb=mapview.get("scan_btn2");
			if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_text)) {
				showScanResultDialog(sb.scan_text);
			}else if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_imagepath)) {
				ImageItem imageItem = new ImageItem();	
				imageItem.imagePath =sb.scan_imagepath;
				PreviewImageList.images.add(imageItem);
				// 根据传入的viewNameTag，找到应该从第几张开始滑动
				if (viewNameTag.equals("scan_btn2")) {
					position = PreviewImageList.images.size() - 1;
				}
				//读取SD卡中文件进行查看。
				Intent intent = new Intent(this, Fc_PicPreviewOrDeleteActivity.class);
				if (PreviewImageList.images.size() > 0) {
					intent.putExtra("position", position >= PreviewImageList.images.size() ? 0 : position);
					intent.putExtra("imagelist", PreviewImageList.images);
					intent.putExtra("channel", "preview");
					intent.putExtra("isShowDelete", "no");
					//进入浏览界面。
					startActivity(intent);
				}
			}
			
		}else if ("scan_btn3".equals(viewNameTag)) {
			ScanBean sb=mapview.get("scan_btn3");
			if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_text)) {
				showScanResultDialog(sb.scan_text);
			}else if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_imagepath)) {
				ImageItem imageItem = new ImageItem();	
				imageItem.imagePath =sb.scan_imagepath;
				PreviewImageList.images.add(imageItem);
				// 根据传入的viewNameTag，找到应该从第几张开始滑动
				if (viewNameTag.equals("scan_btn3")) {
					position = PreviewImageList.images.size() - 1;
				}
				//读取SD卡中文件进行查看。
				Intent intent = new Intent(this, Fc_PicPreviewOrDeleteActivity.class);
				if (PreviewImageList.images.size() > 0) {
					intent.putExtra("position", position >= PreviewImageList.images.size() ? 0 : position);
					intent.putExtra("imagelist", PreviewImageList.images);
					intent.putExtra("channel", "preview");
					intent.putExtra("isShowDelete", "no");
					//进入浏览界面。
					startActivity(intent);
				}
			}
			
		}else if ("scan_btn4".equals(viewNameTag)) {
			ScanBean sb=mapview.get("scan_btn4");
			if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_text)) {
				showScanResultDialog(sb.scan_text);
			}else if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_imagepath)) {
				ImageItem imageItem = new ImageItem();	
				imageItem.imagePath =sb.scan_imagepath;
				PreviewImageList.images.add(imageItem);
				// 根据传入的viewNameTag，找到应该从第几张开始滑动
				if (viewNameTag.equals("scan_btn4")) {
					position = PreviewImageList.images.size() - 1;
				}
				//读取SD卡中文件进行查看。
				Intent intent = new Intent(this, Fc_PicPreviewOrDeleteActivity.class);
				if (PreviewImageList.images.size() > 0) {
					intent.putExtra("position", position >= PreviewImageList.images.size() ? 0 : position);
					intent.putExtra("imagelist", PreviewImageList.images);
					intent.putExtra("channel", "preview");
					intent.putExtra("isShowDelete", "no");
					//进入浏览界面。
					startActivity(intent);
				}
			}
			
		}else if ("scan_btn5".equals(viewNameTag)) {
			ScanBean sb=mapview.get("scan_btn5");
			if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_text)) {
				showScanResultDialog(sb.scan_text);
			}else if (sb!=null && !StringUtils2.isNullOrEmpty(sb.scan_imagepath)) {
				ImageItem imageItem = new ImageItem();	
				imageItem.imagePath =sb.scan_imagepath;
				PreviewImageList.images.add(imageItem);
				// 根据传入的viewNameTag，找到应该从第几张开始滑动
				if (viewNameTag.equals("scan_btn5")) {
					position = PreviewImageList.images.size() - 1;
				}
				//读取SD卡中文件进行查看。
				Intent intent = new Intent(this, Fc_PicPreviewOrDeleteActivity.class);
				if (PreviewImageList.images.size() > 0) {
					intent.putExtra("position", position >= PreviewImageList.images.size() ? 0 : position);
					intent.putExtra("imagelist", PreviewImageList.images);
					intent.putExtra("channel", "preview");
					intent.putExtra("isShowDelete", "no");
					//进入浏览界面。
					startActivity(intent);
				}
			}
			
		}
	}
	
	
	
	/**
	 * 录制声音
	 */
	private void recordAudio(String viewNameTag) {
		// The recorder result goes to a RecordResultListener bound to the tapped slot tag, so the
		// recording can be attached to that slot.
		GetRecord.getInstance(this,
				new RecordResultListener(this, viewNameTag)).getRecord(GetRecord.fromYIWEN);
	}
	
	// 显示图片/视频选择窗口
	private void showImageChooser(String viewNameTag) {
		// A new popup is built on every call with two entries: image, handled by
		// SelectImageClickListener, and video, handled by AlbumClickListener, each bound to the
		// tapped slot tag.
		actionSheet = new EvaluationPopup(this);
		actionSheet.addItem(R.string.image,
				new SelectImageClickListener(this, viewNameTag));
		actionSheet.addItem(R.string.incall_notif_video,new AlbumClickListener(this, viewNameTag));
		if (null != actionSheet && !actionSheet.isShowing()) {
			// Anchored at the bottom centre of the root layout with zero offsets.
			actionSheet.showAtLocation(
					(View) findViewById(R.id.yiwen_sendimagetxt_root),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	
	/**
	 * 扫一扫
	 */
	private void launchScan(String viewNameTag){
		// The scanner result is read back from these static AppConstants fields in
		// onActivityResult, so they are cleared first; otherwise values left by an earlier scan
		// would be taken as this scan's result.
		AppConstants.sessionToken="";
		AppConstants.sessionSecret="";
		AppConstants.deviceId="";
		AppConstants.userName="";
		AppConstants.userPhone="";
		AppConstants.userEmail="";
		// The slot tag travels to the scanner as the fromViewName extra. On return,
		// onActivityResult takes the slot from AppConstants.userEmail instead of this activity's
		// intent.
		Intent intent=new Intent(this, CaptureActivity.class);
		intent.putExtra("yiwen_scan","yiwen_scan");
		intent.putExtra("fromViewName", viewNameTag);
		startActivityForResult(intent, 200101);
	}


	// 设置图片
	private void setImageSlot(Y_ImageTextViewData y_ImageTextViewData) {
		// Returns early on a null entry or an empty path, so nothing in the slot changes.
		if (y_ImageTextViewData==null || StringUtils2.isNullOrEmpty(y_ImageTextViewData.image_localpath)) {
			return;
		}
		String imagePath = y_ImageTextViewData.image_localpath;
		if (imagePath.indexOf("file:///")<0) {
			imagePath="file:///"+imagePath;
		}
		ImagesAndCameralist imagesAndCameralist = new ImagesAndCameralist();
		// The fromViewName tag chooses the slot; a tag that matches none of the five leaves every
		// slot untouched and adds nothing to imageMap.
		if (y_ImageTextViewData.fromViewName.equals("image_btn1")) {
			// Type 1 marks a video: it shows the play marker and is recorded in the map entry,
			// which later tells showImagePreview to derive a video remark.
			if (y_ImageTextViewData.type==1) {
				playTv1.setVisibility(View.VISIBLE);
				imagesAndCameralist.type=1;
			}else {
				playTv1.setVisibility(View.GONE);
				imagesAndCameralist.type=0;
			}
			// A refill of an already filled slot overwrites both the picture and the imageMap
			// entry under the same key.
			imageLoader.displayImage(imagePath, imageBtn1, displayOptions);
			deleteImageBtn1.setVisibility(View.VISIBLE);

			imagesAndCameralist.imageLocalUrl = y_ImageTextViewData.image_localpath;
			imageMap.put("image_btn1", imagesAndCameralist);
		}else if (y_ImageTextViewData.fromViewName.equals("image_btn2")) {
			if (y_ImageTextViewData.type==1) {
				playTv2.setVisibility(View.VISIBLE);
				imagesAndCameralist.type=1;
			}else {
				playTv2.setVisibility(View.GONE);
				imagesAndCameralist.type=0;
			}
			imageLoader.displayImage(imagePath, imageBtn2, displayOptions);
			deleteImageBtn2.setVisibility(View.VISIBLE);

			imagesAndCameralist.imageLocalUrl = y_ImageTextViewData.image_localpath;
			imageMap.put("image_btn2", imagesAndCameralist);
		}else if (y_ImageTextViewData.fromViewName.equals("image_btn3")) {
			if (y_ImageTextViewData.type==1) {
				playTv3.setVisibility(View.VISIBLE);
				imagesAndCameralist.type=1;
			}else {
				playTv3.setVisibility(View.GONE);
				imagesAndCameralist.type=0;
			}
			imageLoader.displayImage(imagePath, imageBtn3, displayOptions);
			deleteImageBtn3.setVisibility(View.VISIBLE);

			imagesAndCameralist.imageLocalUrl = y_ImageTextViewData.image_localpath;
			imageMap.put("image_btn3", imagesAndCameralist);
		}else if (y_ImageTextViewData.fromViewName.equals("image_btn4")) {
			if (y_ImageTextViewData.type==1) {
				playTv4.setVisibility(View.VISIBLE);
				imagesAndCameralist.type=1;
			}else {
				playTv4.setVisibility(View.GONE);
				imagesAndCameralist.type=0;
			}
			imageLoader.displayImage(imagePath, imageBtn4, displayOptions);
			deleteImageBtn4.setVisibility(View.VISIBLE);

			imagesAndCameralist.imageLocalUrl = y_ImageTextViewData.image_localpath;
			imageMap.put("image_btn4", imagesAndCameralist);
		}else if (y_ImageTextViewData.fromViewName.equals("image_btn5")) {
			if (y_ImageTextViewData.type==1) {
				playTv5.setVisibility(View.VISIBLE);
				imagesAndCameralist.type=1;
			}else {
				playTv5.setVisibility(View.GONE);
				imagesAndCameralist.type=0;
			}
			imageLoader.displayImage(imagePath, imageBtn5, displayOptions);
			deleteImageBtn5.setVisibility(View.VISIBLE);

			imagesAndCameralist.imageLocalUrl = y_ImageTextViewData.image_localpath;
			imageMap.put("image_btn5", imagesAndCameralist);
		}
	}
	
	// 加载扫描图片并设为按钮背景
	private void loadThumbnail(String filePath,TextView view) {
		// Derives the cache file name from the part after the last slash. For example,
		// /sdcard/scan/p.png gives p.png, and the cache path becomes CachePaths.friendCircleDir
		// followed by p.png.
		String fn="";
		// A path whose only slash is at index 0, such as /p.png, fails the > 0 test, so fn stays
		// empty and the load below is skipped.
		if(filePath.lastIndexOf("/")>0){
			fn = filePath.substring(filePath.lastIndexOf("/")+1);
		}
		String pathJPG = new StringBuilder(String.valueOf(CachePaths.friendCircleDir)).append(fn).toString();
		try{
			ImageLoader2 mImageLoader = ImageLoader2.getInstance();
			
			if(!StringUtils2.isNullOrEmpty(filePath) && !StringUtils2.isNullOrEmpty(fn)){
				// ImageBackgroundCallback gets the target view; any exception from the loader is
				// caught and ignored, which leaves the slot's background as it was.
				mImageLoader.load(filePath, pathJPG, new ImageBackgroundCallback(this, view));
			}
		}catch(Exception e){
			
		}
	
	}
	
	/**
	 * Fills the scan slot named by fromViewName. Label text takes priority over the image path,
	 * and it also switches the background to raise_icon_addblank so the text is readable.
	 */
	private void setScanSlot(Y_ImageTextViewData yImageTextViewData,String labelInfo) {
		if (yImageTextViewData==null) {
			return;
		}
		String imagePath = yImageTextViewData.image_localpath;
		
		ScanBean sb = new ScanBean();
		// Every matched branch shows that slot's delete marker and stores a new ScanBean,
		// replacing any earlier entry under the same key.
		if (yImageTextViewData.fromViewName.equals("scan_btn1")) {
			if (!StringUtils2.isNullOrEmpty(labelInfo)) {
				scanBtn1.setText(labelInfo);
				scanBtn1.setBackgroundResource(R.drawable.raise_icon_addblank);
				sb.scan_text=labelInfo;
			}else if (!StringUtils2.isNullOrEmpty(imagePath)) {
				loadThumbnail(imagePath,scanBtn1);
				sb.scan_imagepath = imagePath;
			}
			deleteScanBtn1.setVisibility(View.VISIBLE);

			scanMap.put("scan_btn1", sb);
		}else if (yImageTextViewData.fromViewName.equals("scan_btn2")) {
			if (!StringUtils2.isNullOrEmpty(labelInfo)) {
				scanBtn2.setText(labelInfo);
				scanBtn2.setBackgroundResource(R.drawable.raise_icon_addblank);
				sb.scan_text=labelInfo;
			}else if (!StringUtils2.isNullOrEmpty(imagePath)) {
				loadThumbnail(imagePath,scanBtn2);
				sb.scan_imagepath = imagePath;
			}
			deleteScanBtn2.setVisibility(View.VISIBLE);

			scanMap.put("scan_btn2", sb);
		}else if (yImageTextViewData.fromViewName.equals("scan_btn3")) {
			if (!StringUtils2.isNullOrEmpty(labelInfo)) {
				scanBtn3.setText(labelInfo);
				scanBtn3.setBackgroundResource(R.drawable.raise_icon_addblank);
				sb.scan_text=labelInfo;
			}else if (!StringUtils2.isNullOrEmpty(imagePath)) {
				loadThumbnail(imagePath,scanBtn3);
				sb.scan_imagepath = imagePath;
			}
			deleteScanBtn3.setVisibility(View.VISIBLE);

			scanMap.put("scan_btn3", sb);
		}else if (yImageTextViewData.fromViewName.equals("scan_btn4")) {
			if (!StringUtils2.isNullOrEmpty(labelInfo)) {
				scanBtn4.setText(labelInfo);
				scanBtn4.setBackgroundResource(R.drawable.raise_icon_addblank);
				sb.scan_text=labelInfo;
			}else if (!StringUtils2.isNullOrEmpty(imagePath)) {
				loadThumbnail(imagePath,scanBtn4);
				sb.scan_imagepath = imagePath;
			}
			deleteScanBtn4.setVisibility(View.VISIBLE);
			scanMap.put("scan_btn4", sb);
		}else if (yImageTextViewData.fromViewName.equals("scan_btn5")) {
			if (!StringUtils2.isNullOrEmpty(labelInfo)) {
				scanBtn5.setText(labelInfo);
				scanBtn5.setBackgroundResource(R.drawable.raise_icon_addblank);
				sb.scan_text=labelInfo;
			}else if (!StringUtils2.isNullOrEmpty(imagePath)) {
				loadThumbnail(imagePath,scanBtn5);
				sb.scan_imagepath = imagePath;
			}
			deleteScanBtn5.setVisibility(View.VISIBLE);
			scanMap.put("scan_btn5", sb);
		}
	}

	/**
	 * The back key finishes the activity and reports the event as handled; every other key goes to
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDownType = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			onKeyDownType = true;
		} else {
			onKeyDownType = super.onKeyDown(keyCode, event);
		}
		return onKeyDownType;
	}

	/**
	 * The superclass handler runs first for every click; the switch then handles submit, slot
	 * taps, slot deletes, tab changes and the quick button.
	 */
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.common_title_TV_left: // 返回按钮
			finish();
			break;
		case R.id.common_title_TV_right: // 提交按钮
			String q= questionEdit.getText().toString();
			// A single & evaluates both sides, so all three collections are built even when text
			// is present. The submit counts as empty only when the text, images, voices and scan
			// items are all empty.
			boolean isEmpty=TextUtils.isEmpty(q) & dismissPopup().size()==0 & collectVoicePaths().size()==0;
			boolean isScanNoItem=collectScanItems().size()==0;
			if (isEmpty & isScanNoItem) {
				showToast(R.string.not_empty);
			} else {
				// Blank text becomes a single space, so a submission with media only still carries
				// a non-empty text field.
				if (TextUtils.isEmpty(q)) {
					q=" ";
				}
				sendRootMessage(R.id.yiwen_sendimagetxt_root);
				String u=urgentFlag;
				// The maps are flattened a second time here, so these lists reflect the map
				// contents at the moment of the tap.
				ArrayList<ImagesAndCameralist> i=dismissPopup();
				ArrayList<String> j=collectVoicePaths();
				ArrayList<ScanBean> k=collectScanItems();
				String lt=targetId;
				// Any image, voice or scan item sends the submission through FileUploadTask on a
				// new thread. Its SendFileFinishListener receives the scan items, a new empty
				// list, an empty string, the text, the urgency flag and the target id.
				if (i.size()>0 || j.size()>0 || k.size()>0) {
					final ArrayList<ImagesAndCameralist> c_imgs =i;
					final ArrayList<String> c_audios = j;
					final ArrayList<ScanBean> c_scanitems = k;
					final String c_urgent = u;
					final String c_text = q;
					final String c_targetid = lt;
					ArrayList<String> q1 = new ArrayList<String>();
					new Thread(new FileUploadTask(this, c_imgs, c_audios, c_scanitems, new SendFileFinishListener(this, c_scanitems, q1, "", c_text,c_urgent,c_targetid))).start();
				}else {
					// With no attachments the question goes straight to postQuestion, with an
					// empty bizId and null for the three attachment lists.
					postQuestion("", q, u, null, null, null ,lt);
				}
				
			}
			break;
		// Each image slot previews when its tag is in imageMap and otherwise opens the image/video
		// chooser for that tag; the five cases differ only in the slot number.
		case R.id.image_btn1: // 图片1
			if (imageMap.containsKey("image_btn1")) {
				showImagePreview(imageMap,"image_btn1");
			}else {
				showImageChooser("image_btn1");
			}
			break;
		case R.id.image_btn2: // 图片2
			if (imageMap.containsKey("image_btn2")) {
				showImagePreview(imageMap,"image_btn2");
			}else {
				showImageChooser("image_btn2");
			}
			break;
		case R.id.image_btn3: // 图片3
			if (imageMap.containsKey("image_btn3")) {
				showImagePreview(imageMap,"image_btn3");
			}else {
				showImageChooser("image_btn3");
			}
			break;
		case R.id.image_btn4: // 图片4
			if (imageMap.containsKey("image_btn4")) {
				showImagePreview(imageMap,"image_btn4");
			}else {
				showImageChooser("image_btn4");
			}
			break;
		case R.id.image_btn5: // 图片5
			if (imageMap.containsKey("image_btn5")) {
				showImagePreview(imageMap,"image_btn5");
			}else {
				showImageChooser("image_btn5");
			}
			break;

		// Tapping a filled voice slot stops each of the other four players that has a message and
		// is playing, then plays this one if it has a message and is idle. Tapping an empty slot
		// starts recording into it.
		case R.id.audio_btn1: // 声音1
			if (audioMap.containsKey("audio_btn1")) {
				if (audioPlayer2!=null && audioPlayer2.getMessage()!=null && audioPlayer2.isPlaying()) {
					audioPlayer2.stop();
				}
				if (audioPlayer3!=null && audioPlayer3.getMessage()!=null && audioPlayer3.isPlaying()) {
					audioPlayer3.stop();
				}
				if (audioPlayer4!=null && audioPlayer4.getMessage()!=null && audioPlayer4.isPlaying()) {
					audioPlayer4.stop();
				}
				if (audioPlayer5!=null && audioPlayer5.getMessage()!=null && audioPlayer5.isPlaying()) {
					audioPlayer5.stop();
				}
				
				if (audioPlayer1!=null && audioPlayer1.getMessage()!=null && !audioPlayer1.isPlaying()) {
					audioPlayer1.play();
				}
			}else {
				recordAudio("audio_btn1");
			}
			break;
		case R.id.delete_audio_btn1: // 声音1删除
			// Deleting is ignored while the slot is playing or has no message. When allowed, it
			// removes the key so the next tap records, hides the marker and restores the intercom
			// picture.
			if (audioPlayer1!=null && audioPlayer1.getMessage()!=null && !audioPlayer1.isPlaying()) {
				audioMap.remove("audio_btn1");
				deleteAudioBtn1.setVisibility(View.GONE);
				audioPlayer1.image.setBackgroundResource(R.drawable.raise_btn_im_intercom); // 初显示声音图片
			}
			break;
		case R.id.audio_btn2: // 声音2
			if (audioMap.containsKey("audio_btn2")) {
				if (audioPlayer1!=null && audioPlayer1.getMessage()!=null && audioPlayer1.isPlaying()) {
					audioPlayer1.stop();
				}
				if (audioPlayer3!=null && audioPlayer3.getMessage()!=null && audioPlayer3.isPlaying()) {
					audioPlayer3.stop();
				}
				if (audioPlayer4!=null && audioPlayer4.getMessage()!=null && audioPlayer4.isPlaying()) {
					audioPlayer4.stop();
				}
				if (audioPlayer5!=null && audioPlayer5.getMessage()!=null && audioPlayer5.isPlaying()) {
					audioPlayer5.stop();
				}
				
				if (audioPlayer2!=null && audioPlayer2.getMessage()!=null && !audioPlayer2.isPlaying()) {
					audioPlayer2.play();
				}
			}else {
				recordAudio("audio_btn2");
			}
			break;
		case R.id.delete_audio_btn2: // 声音2删除
			if (audioPlayer2!=null && audioPlayer2.getMessage()!=null && !audioPlayer2.isPlaying()) {
				audioMap.remove("audio_btn2");
				deleteAudioBtn2.setVisibility(View.GONE);
				audioPlayer2.image.setBackgroundResource(R.drawable.raise_btn_im_intercom); // 初显示声音图片
			}
			break;
		case R.id.audio_btn3: // 声音3
			if (audioMap.containsKey("audio_btn3")) {
				if (audioPlayer1!=null && audioPlayer1.getMessage()!=null && audioPlayer1.isPlaying()) {
					audioPlayer1.stop();
				}
				if (audioPlayer2!=null && audioPlayer2.getMessage()!=null && audioPlayer2.isPlaying()) {
					audioPlayer2.stop();
				}
				if (audioPlayer4!=null && audioPlayer4.getMessage()!=null && audioPlayer4.isPlaying()) {
					audioPlayer4.stop();
				}
				if (audioPlayer5!=null && audioPlayer5.getMessage()!=null && audioPlayer5.isPlaying()) {
					audioPlayer5.stop();
				}
				
				if (audioPlayer3!=null && audioPlayer3.getMessage()!=null && !audioPlayer3.isPlaying()) {
					audioPlayer3.play();
				}
			}else {
				recordAudio("audio_btn3");
			}
			break;
		case R.id.delete_audio_btn3: // 声音3删除
			if (audioPlayer3!=null && audioPlayer3.getMessage()!=null && !audioPlayer3.isPlaying()) {
				audioMap.remove("audio_btn3");
				deleteAudioBtn3.setVisibility(View.GONE);
				audioPlayer3.image.setBackgroundResource(R.drawable.raise_btn_im_intercom); // 初显示声音图片
			}
			break;
		case R.id.audio_btn4: // 声音4
			if (audioMap.containsKey("audio_btn4")) {
				if (audioPlayer1!=null && audioPlayer1.getMessage()!=null && audioPlayer1.isPlaying()) {
					audioPlayer1.stop();
				}
				if (audioPlayer2!=null && audioPlayer2.getMessage()!=null && audioPlayer2.isPlaying()) {
					audioPlayer2.stop();
				}
				if (audioPlayer3!=null && audioPlayer3.getMessage()!=null && audioPlayer3.isPlaying()) {
					audioPlayer3.stop();
				}
				if (audioPlayer5!=null && audioPlayer5.getMessage()!=null && audioPlayer5.isPlaying()) {
					audioPlayer5.stop();
				}
				
				if (audioPlayer4!=null && audioPlayer4.getMessage()!=null && !audioPlayer4.isPlaying()) {
					audioPlayer4.play();
				}
			}else {
				recordAudio("audio_btn4");
			}
			break;
		case R.id.delete_audio_btn4: // 声音4删除
			if (audioPlayer4!=null && audioPlayer4.getMessage()!=null && !audioPlayer4.isPlaying()) {
				audioMap.remove("audio_btn4");
				deleteAudioBtn4.setVisibility(View.GONE);
				audioPlayer4.image.setBackgroundResource(R.drawable.raise_btn_im_intercom); // 初显示声音图片
			}
			break;
		case R.id.audio_btn5: // 声音5
			if (audioMap.containsKey("audio_btn5")) {
				if (audioPlayer1!=null && audioPlayer1.getMessage()!=null && audioPlayer1.isPlaying()) {
					audioPlayer1.stop();
				}
				if (audioPlayer2!=null && audioPlayer2.getMessage()!=null && audioPlayer2.isPlaying()) {
					audioPlayer2.stop();
				}
				if (audioPlayer3!=null && audioPlayer3.getMessage()!=null && audioPlayer3.isPlaying()) {
					audioPlayer3.stop();
				}
				if (audioPlayer4!=null && audioPlayer4.getMessage()!=null && audioPlayer4.isPlaying()) {
					audioPlayer4.stop();
				}
				
				if (audioPlayer5!=null && audioPlayer5.getMessage()!=null && !audioPlayer5.isPlaying()) {
					audioPlayer5.play();
				}
			}else {
				recordAudio("audio_btn5");
			}
			break;
		case R.id.delete_audio_btn5: // 声音5删除
			if (audioPlayer5!=null && audioPlayer5.getMessage()!=null && !audioPlayer5.isPlaying()) {
				audioMap.remove("audio_btn5");
				deleteAudioBtn5.setVisibility(View.GONE);
				audioPlayer5.image.setBackgroundResource(R.drawable.raise_btn_im_intercom); // 初显示声音图片
			}
			break;
		// Scan slots follow the same rule: show the stored scan if the tag is present, otherwise
		// launch the scanner for that tag.
		case R.id.scan_btn1: // 扫一扫1
			if (scanMap.containsKey("scan_btn1")) {
				previewScanItem(scanMap,"scan_btn1");
			}else {
				launchScan("scan_btn1");
			}
			break;
		case R.id.delete_scan_btn1: // 删除扫一扫1
			// Clearing the text and restoring raise_icon_add undoes both display forms that
			// setScanSlot may have applied.
			scanMap.remove("scan_btn1");
			deleteScanBtn1.setVisibility(View.GONE);
			scanBtn1.setText("");
			scanBtn1.setBackgroundResource(R.drawable.raise_icon_add);
			break;
			
		case R.id.scan_btn2: // 扫一扫2
			if (scanMap.containsKey("scan_btn2")) {
				previewScanItem(scanMap,"scan_btn2");
			}else {
				launchScan("scan_btn2");
			}
			break;
		case R.id.delete_scan_btn2: // 删除扫一扫2
			scanMap.remove("scan_btn2");
			deleteScanBtn2.setVisibility(View.GONE);
			scanBtn2.setText("");
			scanBtn2.setBackgroundResource(R.drawable.raise_icon_add);
			break;
			
		case R.id.scan_btn3: // 扫一扫3
			if (scanMap.containsKey("scan_btn3")) {
				previewScanItem(scanMap,"scan_btn3");
			}else {
				launchScan("scan_btn3");
			}
			break;
		case R.id.delete_scan_btn3: // 删除扫一扫3
			scanMap.remove("scan_btn3");
			deleteScanBtn3.setVisibility(View.GONE);
			scanBtn3.setText("");
			scanBtn3.setBackgroundResource(R.drawable.raise_icon_add);
			break;
			
		case R.id.scan_btn4: // 扫一扫4
			if (scanMap.containsKey("scan_btn4")) {
				previewScanItem(scanMap,"scan_btn4");
			}else {
				launchScan("scan_btn4");
			}
			break;
		case R.id.delete_scan_btn4: // 删除扫一扫4
			scanMap.remove("scan_btn4");
			deleteScanBtn4.setVisibility(View.GONE);
			scanBtn4.setText("");
			scanBtn4.setBackgroundResource(R.drawable.raise_icon_add);
			break;
			
		case R.id.scan_btn5: // 扫一扫5
			if (scanMap.containsKey("scan_btn5")) {
				previewScanItem(scanMap,"scan_btn5");
			}else {
				launchScan("scan_btn5");
			}
			break;
		case R.id.delete_scan_btn5: // 删除扫一扫5
			scanMap.remove("scan_btn5");
			deleteScanBtn5.setVisibility(View.GONE);
			scanBtn5.setText("");
			scanBtn5.setBackgroundResource(R.drawable.raise_icon_add);
			break;
			
		// Each tab click sets the title, shows exactly one slot list inside the outer container
		// and colours its own tab as selected and the other three as unselected.
		case R.id.y_imagetext_ll_video: // 视频
			titleView.setText(getResources().getText(R.string.raise_add_pic_vodie));
			imageOrVoiceListLayout.setVisibility(View.VISIBLE);
			imageListLayout.setVisibility(View.VISIBLE);
			scanListLayout.setVisibility(View.GONE);
			voiceListLayout.setVisibility(View.GONE);

			videoTab.setTextColor(getResources().getColor(
					R.color.y_string_select_green));
			voiceTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			scanTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			quickTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));

			break;
		case R.id.y_imagetext_ll_voice: // 声音
			titleView.setText(getResources().getText(R.string.raise_add_voice));
			imageOrVoiceListLayout.setVisibility(View.VISIBLE);
			imageListLayout.setVisibility(View.GONE);
			scanListLayout.setVisibility(View.GONE);
			voiceListLayout.setVisibility(View.VISIBLE);

			videoTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			voiceTab.setTextColor(getResources().getColor(R.color.y_string_select_green));
			scanTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			quickTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			break;
		case R.id.y_imagetext_ll_scan: // 扫一扫
			titleView.setText(getResources().getText(R.string.raise_add_scan));
			imageOrVoiceListLayout.setVisibility(View.VISIBLE);
			imageListLayout.setVisibility(View.GONE);
			scanListLayout.setVisibility(View.VISIBLE);
			voiceListLayout.setVisibility(View.GONE);

			videoTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			voiceTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			scanTab.setTextColor(getResources().getColor(R.color.y_string_select_green));
			quickTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			break;
		case R.id.question_quick: // 极速问页签
			// The quick button first greys the three media tabs. It does not change the visible
			// list or the quickTab colour.
			videoTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			voiceTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			scanTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
			
			//增加显示专家人数规则数弹窗
			if("N".equals(urgentFlag) && (expertCount > 0 || ruleCount > 0)){
				// Reached while urgentFlag is "N" and a count is positive, for example expertCount
				// 3. The personnel screen opens and the early return leaves urgentFlag at "N".
				// With both counts at -1 the tap toggles urgency instead.
				if(expertCount > 0 || ruleCount > 0){
					Intent intent = new Intent(this, Y_QuestionIPersonnelnfoActivity.class);
					intent.putExtra("yp", questionInfos);
					intent.putExtra("rule_des", ruleDesc);
					startActivity(intent);
				}
				return;
			}
			
			// The flag flips between "N" and "Y" on each tap. Once it is "Y", the personnel branch
			// above is skipped, so the next tap turns urgency off again.
			if ("N".equals(urgentFlag)) {
				urgentFlag = "Y";
				quickButton.setBackgroundResource(R.drawable.raise_btn_im_quick_urgent); // 加急显示
			} else {
				urgentFlag = "N";
				quickButton.setBackgroundResource(R.drawable.raise_btn_im_quick_nor); // 不加急显示
			}
			break;

		// Removing the key makes the next tap open the chooser; the play marker is hidden as well,
		// so a deleted video leaves no marker behind.
		case R.id.delete_image_btn1: // 图片1删除按钮
			imageMap.remove("image_btn1");
			deleteImageBtn1.setVisibility(View.GONE); // 隐藏删除按钮1——X
			playTv1.setVisibility(View.GONE);
			imageBtn1.setImageResource(R.drawable.raise_icon_add);
			break;
		case R.id.delete_image_btn2: // 图片2删除按钮
			imageMap.remove("image_btn2");
			deleteImageBtn2.setVisibility(View.GONE); // 隐藏删除按钮2——X
			playTv2.setVisibility(View.GONE);
			imageBtn2.setImageResource(R.drawable.raise_icon_add);
			break;
		case R.id.delete_image_btn3: // 图片3删除按钮
			imageMap.remove("image_btn3");
			deleteImageBtn3.setVisibility(View.GONE); // 隐藏删除按钮3——X
			playTv3.setVisibility(View.GONE);
			imageBtn3.setImageResource(R.drawable.raise_icon_add);
			break;
		case R.id.delete_image_btn4: // 图片4删除按钮
			imageMap.remove("image_btn4");
			deleteImageBtn4.setVisibility(View.GONE); // 隐藏删除按钮4——X
			playTv4.setVisibility(View.GONE);
			imageBtn4.setImageResource(R.drawable.raise_icon_add);
			break;
		case R.id.delete_image_btn5: // 图片5删除按钮
			imageMap.remove("image_btn5");
			deleteImageBtn5.setVisibility(View.GONE); // 隐藏删除按钮5——X
			playTv5.setVisibility(View.GONE);
			imageBtn5.setImageResource(R.drawable.raise_icon_add);
			break;

		}
	}

	/**
	 * 清空已选的声音、图片和扫一扫内容，恢复初始显示
	 */
	public static void resetState(RaiseQuestionAcitvity raiseQuestionAcitvity) {
		// Clears all three maps and returns each voice, image and scan slot to its empty display,
		// so after this every slot tap opens the recorder, chooser or scanner.
		raiseQuestionAcitvity.audioMap.clear();
		
		raiseQuestionAcitvity.deleteAudioBtn1.setVisibility(View.GONE);
		raiseQuestionAcitvity.audioPlayer1.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
		raiseQuestionAcitvity.deleteAudioBtn2.setVisibility(View.GONE);
		raiseQuestionAcitvity.audioPlayer2.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
		raiseQuestionAcitvity.deleteAudioBtn3.setVisibility(View.GONE);
		raiseQuestionAcitvity.audioPlayer3.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
		raiseQuestionAcitvity.deleteAudioBtn4.setVisibility(View.GONE);
		raiseQuestionAcitvity.audioPlayer4.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
		raiseQuestionAcitvity.deleteAudioBtn5.setVisibility(View.GONE);
		raiseQuestionAcitvity.audioPlayer5.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
		
		raiseQuestionAcitvity.imageMap.clear();
		
		raiseQuestionAcitvity.deleteImageBtn1.setVisibility(View.GONE); 
		raiseQuestionAcitvity.imageBtn1.setImageResource(R.drawable.raise_icon_add);
		raiseQuestionAcitvity.deleteImageBtn2.setVisibility(View.GONE); 
		raiseQuestionAcitvity.imageBtn2.setImageResource(R.drawable.raise_icon_add);
		raiseQuestionAcitvity.deleteImageBtn3.setVisibility(View.GONE); 
		raiseQuestionAcitvity.imageBtn3.setImageResource(R.drawable.raise_icon_add);
		raiseQuestionAcitvity.deleteImageBtn4.setVisibility(View.GONE); 
		raiseQuestionAcitvity.imageBtn4.setImageResource(R.drawable.raise_icon_add);
		raiseQuestionAcitvity.deleteImageBtn5.setVisibility(View.GONE); 
		raiseQuestionAcitvity.imageBtn5.setImageResource(R.drawable.raise_icon_add);
		
		
		raiseQuestionAcitvity.scanMap.clear();
		
		raiseQuestionAcitvity.deleteScanBtn1.setVisibility(View.GONE); 
		raiseQuestionAcitvity.scanBtn1.setText("");
		raiseQuestionAcitvity.scanBtn1.setBackgroundResource(R.drawable.raise_icon_add); 
		
		raiseQuestionAcitvity.deleteScanBtn2.setVisibility(View.GONE); 
		raiseQuestionAcitvity.scanBtn2.setText("");
		raiseQuestionAcitvity.scanBtn2.setBackgroundResource(R.drawable.raise_icon_add); 
		
		raiseQuestionAcitvity.deleteScanBtn3.setVisibility(View.GONE); 
		raiseQuestionAcitvity.scanBtn3.setText("");
		raiseQuestionAcitvity.scanBtn3.setBackgroundResource(R.drawable.raise_icon_add); 
		
		raiseQuestionAcitvity.deleteScanBtn4.setVisibility(View.GONE); 
		raiseQuestionAcitvity.scanBtn4.setText("");
		raiseQuestionAcitvity.scanBtn4.setBackgroundResource(R.drawable.raise_icon_add); 
		
		raiseQuestionAcitvity.deleteScanBtn5.setVisibility(View.GONE); 
		raiseQuestionAcitvity.scanBtn5.setText("");
		raiseQuestionAcitvity.scanBtn5.setBackgroundResource(R.drawable.raise_icon_add); 
	}

	/**
	 * 提交时取出map中的值存到list里
	 * 
	 * @return
	 */
	private ArrayList<ImagesAndCameralist> dismissPopup() {
		// Flattens imageMap for submit. HashMap iteration order is unspecified, so list order need
		// not follow slot numbers.
		ArrayList<ImagesAndCameralist> imageList = new ArrayList<ImagesAndCameralist>();
		if (imageMap!=null && imageMap.size()>0) {
			for (String key : imageMap.keySet()) {
				String mykey=key.toString();
				ImagesAndCameralist value=imageMap.get(mykey);
				if (value!=null) {
					imageList.add(value);
				}
			}
		}
		return imageList;
	}

	/**
	 * 提交时取出map中的值存到list里
	 * 
	 * @return
	 */
	private ArrayList<String> collectVoicePaths() {
		// Voice paths are collected the same way; null or empty values are skipped, so a key with
		// an empty value adds nothing to the upload.
		ArrayList<String> voiceList = new ArrayList<String>();
		if (audioMap!=null && audioMap.size()>0) {
			for (String key : audioMap.keySet()) {
				String mykey=key.toString();
				String value=audioMap.get(mykey);
				if (!StringUtils2.isNullOrEmpty(value)) {
					voiceList.add(value);
				}
			}
		}
		return voiceList;
	}

	/**
	 * 提交时取出map中的值存到list里
	 * 
	 * @return
	 */
	private ArrayList<ScanBean> collectScanItems() {
		// Scan items are flattened in the same unspecified HashMap order, and null values are
		// skipped.
		ArrayList<ScanBean> scanList = new ArrayList<ScanBean>();
		if (scanMap!=null && scanMap.size()>0) {
			for (String key : scanMap.keySet()) {
				String mykey=key.toString();
				ScanBean value=scanMap.get(mykey);
				if (value!=null) {
					scanList.add(value);
				}
			}
		}
		return scanList;
	}

	/**
	 * 发表问题
	 * @param bizId
	 * @param content
	 * @param urgent
	 * @param imageServicelist
	 * @param particulars
	 * @param particularsFiles
	 * @param targetId
	 */
	public final void postQuestion(String bizId, String content,String urgent,ArrayList<ImagesAndCameralist> imageServicelist,ArrayList<String> particulars,ArrayList<ScanBean> particularsFiles,String targetId) {
		// The submission runs on a new thread inside SubmitQuestionRunnable, so it is never made
		// on the UI thread; the null lists from the no-attachment path go in unchanged.
		new Thread(new SubmitQuestionRunnable(this,bizId,content,urgent,imageServicelist,particulars,particularsFiles,targetId)).start();
	}
	
	/**
	 * 自动回复
	 * @param afterMsgNo
	 * @param contentTitle
	 */
	public final void sendRequest(String afterMsgNo,String contentTitle){
		// Builds a MusicTaskQueue bound to a QuestionReplyCallback and submits the message number
		// with the content title. Any exception is caught, and the method returns normally.
		MusicTaskQueue musicTaskQueue;
		try {
			musicTaskQueue = new MusicTaskQueue(this, new QuestionReplyCallback(this));
            musicTaskQueue.submitUpdatePair(afterMsgNo,contentTitle);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The target slot tag comes from this activity's own intent. For a preview return it is
		// rebuilt below from the imagePostion extra.
		String fromViewNameTag=getIntent().getStringExtra("fromViewName");
		if (StringUtils2.isNullOrEmpty(fromViewNameTag) && data!=null && data.hasExtra("imagePostion")) {
				// imagePostion counts only filled slots. With slots 2 and 4 filled and imgPos 1,
				// the loop passes slot 2 (filled becomes 0) and matches at slot 4 (filled becomes
				// 1), so imgPos becomes 3 and the tag becomes image_btn4.
				int imgPos=(Integer) data.getIntExtra("imagePostion", -1);
				// imgPos indexes the compacted preview list; map it back to the filled slot.
				int filled=-1;
				for (int s=1; s<=5; s++) {
					// The prefix ++ means filled rises only for occupied slots before the
					// comparison. If nothing matches, imgPos keeps its incoming value.
					if (imageMap.containsKey("image_btn"+s) && ++filled==imgPos) {
						imgPos=s-1;
						break;
					}
				}
				// Maps slot index 0 to 4 onto its tag; any other value, including the default -1,
				// leaves the tag unchanged.
				switch (imgPos) {
				case 0:
					fromViewNameTag="image_btn1";
					break;
				case 1:
					fromViewNameTag="image_btn2";
					break;
				case 2:
					fromViewNameTag="image_btn3";
					break;
				case 3:
					fromViewNameTag="image_btn4";
					break;
				case 4:
					fromViewNameTag="image_btn5";
					break;
				default:
					break;
				}
		}
		// Results are handled only when a slot tag is known. A scan result (200101) is let through
		// anyway because its slot comes from AppConstants, not from the intent.
		if (!StringUtils2.isNullOrEmpty(fromViewNameTag) || 200101 == requestCode) {
			try {
				if (200100 == requestCode) {
					ArrayList<Y_ImageTextViewData> images = new ArrayList<Y_ImageTextViewData>();
					// Request 200100 covers both the image picker and the return from
					// showImagePreview. Only the first selected image goes into the slot, and the
					// shared holders are cleared after reading.
					List<ImageItem> ls = PreviewImageList.getSelectedImages();
					if (ls!=null&&ls.size() > 0) {
						for (int i = 0; i < ls.size(); i++) {
							Y_ImageTextViewData y_ImageTextViewData = new Y_ImageTextViewData();
							y_ImageTextViewData.image_localpath = ls.get(i).imagePath;
							y_ImageTextViewData.type=0;
							images.add(y_ImageTextViewData);
						}
						MemberListHolder.selectedMembers.clear();
						PreviewImageList.images.clear();
					}
					// The first entry must have a non-empty path before it is stamped with the
					// slot tag and passed to setImageSlot.
					if (images.size() > 0
							&& !StringUtils2.isNullOrEmpty(images.get(0).image_localpath)) {
						Y_ImageTextViewData imageTextViewData = images.get(0);
						imageTextViewData.fromViewName = fromViewNameTag;
						setImageSlot(imageTextViewData);
					}

				}else if (200102 == requestCode) {
					// Request 200102 reads the chosen video paths from SelectionHolder as type 1
					// entries. Only the first one fills the slot, and the holder is set to null
					// after reading.
					ArrayList<Y_ImageTextViewData> images = new ArrayList<Y_ImageTextViewData>();
					if (SelectionHolder.selectedPaths!=null && SelectionHolder.selectedPaths.size() > 0) {
						for (String vpath : SelectionHolder.selectedPaths) {
							Y_ImageTextViewData y_ImageTextViewData = new Y_ImageTextViewData();
							y_ImageTextViewData.image_localpath = vpath;
							y_ImageTextViewData.type=1;
							images.add(y_ImageTextViewData);
							Log.d("com.ralreno.yiwen_expert",  "set=="+vpath);
						}
						SelectionHolder.selectedPaths=null;
					}
					if (images.size() > 0
							&& !StringUtils2.isNullOrEmpty(images.get(0).image_localpath)) {
						Y_ImageTextViewData imageTextViewData = images.get(0);
						imageTextViewData.fromViewName = fromViewNameTag;
						setImageSlot(imageTextViewData);
					}
				}
				else if (200101 == requestCode) {
					//扫一扫
					ArrayList<Y_ImageTextViewData> images = new ArrayList<Y_ImageTextViewData>();
					
					// The scanner leaves its result in these static fields: userPhone holds
					// scanned text, sessionToken an image path, and userEmail the slot tag.
					String userName =AppConstants.sessionToken;
					String userName2 =AppConstants.sessionSecret;
					String userName3 =AppConstants.deviceId;
					String userName4 =AppConstants.userName;
					String userName5 =AppConstants.userPhone;
					String userName6 =AppConstants.userEmail;
					
					// With neither text nor image path the method returns at once, which also
					// skips the super.onActivityResult call at the end.
					if (StringUtils2.isNullOrEmpty(userName5) && StringUtils2.isNullOrEmpty(userName)) {
						return;
					}
					
					Y_ImageTextViewData y_ImageTextViewData=new Y_ImageTextViewData();
					y_ImageTextViewData.fromViewName=userName6;
					// Text wins: the slot is filled with the label and an empty image path.
					// Otherwise the image path from sessionToken is used if it is non-empty.
					if (!StringUtils2.isNullOrEmpty(userName5)) {
						y_ImageTextViewData.image_localpath="";
						y_ImageTextViewData.type=3;
						setScanSlot(y_ImageTextViewData,userName5);
						
					}else {
						Y_ImageTextViewData y_ImageTextViewData2=new Y_ImageTextViewData();
						y_ImageTextViewData2.image_localpath=userName;
						images.add(y_ImageTextViewData2);
						if (images.size() > 0) {
							String imageLocalPath=images.get(0).image_localpath;
							if (!StringUtils2.isNullOrEmpty(imageLocalPath)) {
								y_ImageTextViewData.image_localpath=imageLocalPath;
								y_ImageTextViewData.type=3;
								setScanSlot(y_ImageTextViewData,"");
							}
						}
					}
				}
				
			} catch (Exception e) {
				// Any exception while filling a slot is logged, and the method goes on to the
				// superclass call.
				Log.e("com.ralreno.yiwen_expert", e.getMessage(),e);
			}
		}
		
		
		// The superclass result handler runs last, after the slot updates, on every path except
		// the early return for an empty scan.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
