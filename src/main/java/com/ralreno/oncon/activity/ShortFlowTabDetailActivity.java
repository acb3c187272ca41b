/*
 * Shows the detail of one work item looked up by session id. The detail covers its creator and
 * serial number, a status label and icon, the request text, the handling opinion, the cancellation
 * reason, a deadline, and up to five attachments each of images or videos, voice clips and scan
 * results. Every UI update runs through the inner MessageHandler: onResume posts 1007 to fetch the
 * record, and a 1001 message stores it and posts 0 to render the header. Case 0 then queues 1008,
 * 1009, 1010 and 1012 to fill the attachment tabs and the deadline, while clicks either post
 * further handler codes or open previews and players. Status-changing requests go through
 * MusicTaskQueue with callback objects that reach back into this activity through the static
 * accessors, and session changes from MessageSessionManager refresh the unread badge and reload
 * the record.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.EvaluationInfoData;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;
import com.ralreno.oncon.data.ShortFlowConfigData;
import com.ralreno.oncon.data.ShortFlowSpInfoData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CachePaths;
import unnamed.CenteredProgressDialog;
import unnamed.ConfigInfoPopup;
import unnamed.EvaluationPopup;
import unnamed.HttpHelper;
import unnamed.ImNotificationManager;
import unnamed.ImageItem;
import unnamed.ImageLoader2;
import unnamed.MessageSessionManager;
import unnamed.MusicTaskQueue;
import unnamed.PreviewImageList;
import unnamed.ShortFlowActionClickListener;
import unnamed.ShortFlowBackgroundLoadCallback;
import unnamed.ShortFlowCopyDialogListener;
import unnamed.ShortFlowDismissDialogListener;
import unnamed.ShortFlowEmptyCallback;
import unnamed.ShortFlowEvaluationClickListener;
import unnamed.ShortFlowImageLoadCallback;
import unnamed.ShortFlowImageLoadRunnable;
import unnamed.ShortFlowInputConfirmListener;
import unnamed.ShortFlowInputSubmitListener;
import unnamed.ShortFlowListCallback;
import unnamed.ShortFlowOpenChatRunnable;
import unnamed.ShortFlowSendStatusListener;
import unnamed.ShortFlowSpInfoCallback;
import unnamed.ShortFlowStatusCallback;
import unnamed.ShortFlowSubmitCallback2;
import unnamed.StringUtils2;

/**
 * Registers itself as a session change listener so that group activity elsewhere in the app can
 * refresh this screen while it is open.
 */
public class ShortFlowTabDetailActivity extends BaseActivity implements MessageSessionManager.SessionChangeListener{
    /**
     * Created during field initialization, so the no-argument Handler binds to the Looper of the
     * thread constructing the activity, which is the main thread. Every view change and every
     * follow-up step in this class is posted through it, so the steps run one at a time in the
     * order they were sent.
     */
    public MessageHandler handler44 = new MessageHandler();
    /**
     * Item id taken from the sid extra and sent with every fetch in case 1007. It is empty when
     * the intent has no extras at all, and null when the extras lack the key.
     */
    private String sessionId = "";
    /**
     * Group id from the im_group_id extra. onSessionChanged reacts only to changes for exactly
     * this id.
     */
    private String imGroupId = "";
    /**
     * Title text; it starts as the passed titleName and becomes creator name plus serial number
     * once case 0 runs.
     */
    private TextView titleTv;
	private ImageView titleIcon;
	private ImageView stateIcon;
	private TextView stateTv;
	/**
	 * Single action button whose label, colour and listener are chosen in case 0 from the status
	 * and the viewer's role.
	 */
	private TextView actionButton;
	private TextView limitTimeTv;
	private TextView handlerNameTv;
	private LinearLayout handleLayout;
	private LinearLayout cancelReasonLayout;
	private TextView cancelReasonTv;
	private TextView demandContentTv;
	private TextView handlingOpinionTv;
	/**
	 * Last fetched detail record, assigned only in case 1001 and null until then. Cases 0 and 1008
	 * to 1013 read it without a null check, so they must only run after 1001 stored a non-null
	 * value.
	 */
	private ShortFlowSpInfoData spInfo;
	private String titleName = "";
	/**
	 * Recreated on every tap of the centre title, so each popup shows the current description.
	 */
	private ConfigInfoPopup configPopup;
	/**
	 * Badge layout used when the unread count exceeds 99. It has the same 20dp square size as
	 * badgeParams but a 10dp instead of a 15dp right margin; both are built in onCreate.
	 */
	private RelativeLayout.LayoutParams badgeParamsWide;
	/**
	 * Badge layout used for unread counts from 1 to 99.
	 */
	private RelativeLayout.LayoutParams badgeParams;
	private TextView unreadBadge;
	/**
	 * Container of the image tab. Only one of the image, voice and scan lists and the deadline row
	 * is visible at a time, as chosen by handler cases 1 to 4.
	 */
	private LinearLayout imageListLayout;
	/**
	 * Five fixed image slots; attachments beyond the fifth in camera_list have no slot and are not
	 * shown.
	 */
	private ImageView imageBtn1;
	private ImageView imageBtn2;
	private ImageView imageBtn3;
	private ImageView imageBtn4;
	private ImageView imageBtn5;
	
	private LinearLayout voiceListLayout;
	/**
	 * Five fixed voice players, filled in list order by case 1009.
	 */
	private Y_MiniIlbcPlayerView audioPlayer1;
	private Y_MiniIlbcPlayerView audioPlayer2;
	private Y_MiniIlbcPlayerView audioPlayer3;
	private Y_MiniIlbcPlayerView audioPlayer4;
	private Y_MiniIlbcPlayerView audioPlayer5;
	
	private LinearLayout scanListLayout;
	/**
	 * Five fixed scan slots, filled in list order by case 1010.
	 */
	private TextView scanBtn1;
	private TextView scanBtn2;
	private TextView scanBtn3;
	private TextView scanBtn4;
	private TextView scanBtn5;
	private TextView raiseTitleTv;
	/**
	 * Attachment records keyed by the slot strings image_btn1 to image_btn5. previewMedia opens a
	 * slot only when its key is present; this class never puts into this map directly, and other
	 * classes reach it through getImageDataMap.
	 */
	private HashMap<String,QueryImagesAndAudiosData> imageDataMap=new HashMap<String,QueryImagesAndAudiosData>();
	private HashMap<String,QueryImagesAndAudiosData> audioDataMap=new HashMap<String,QueryImagesAndAudiosData>();
	/**
	 * Scan records keyed scan_btn1 to scan_btn5. Case 1010 stores text scans here directly and
	 * hands image scans, with the same key, to their load callback.
	 */
	private HashMap<String,QueryImagesAndAudiosData> scanDataMap=new HashMap<String,QueryImagesAndAudiosData>();
	/**
	 * Value of the opr_type extra. It may be null when the extra is missing, which the null-safe
	 * "7".equals check in case 0 tolerates.
	 */
	private String oprType="";
	/**
	 * Set in case 0. It is 1 when the signed-in user is the current handler of an item in status
	 * 1, 7 or 6 for other viewers of such an item depending on oprType, and the raw sp_status
	 * otherwise. Other classes read it through getHandleStatus.
	 */
	private String handleStatus="";
	/**
	 * Rebuilt from scratch on every 1014 message and exposed through getEvaluationPopup.
	 */
	private EvaluationPopup evaluationPopup;
    private LinearLayout limitTimeLayout;
    /**
     * Tab buttons whose backgrounds switch between normal and pressed drawables in handler cases 1
     * to 4, so exactly one looks selected.
     */
    private TextView cameraTv;
    private TextView btnQuestionVoiceTv;
    private TextView scanTv;
    private TextView timeTv;
    private LinearLayout videoLayout;
    private LinearLayout voiceLayout;
    private LinearLayout scanLayout;
    private LinearLayout timeLayout;
    
    /**
     * Labels over the five image slots; they start hidden and are exposed through getPlayTv1 to
     * getPlayTv5.
     */
    private TextView playTv1;
    private TextView playTv2;
    private TextView playTv3;
    private TextView playTv4;
    private TextView playTv5;
	/**
	 * Binds every view, routes clicks to this activity's onClick, reads the intent extras and
	 * prepares the badge layouts. No data is fetched here; loading starts in onResume through
	 * message 1007.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before anything else, so session changes are heard for the whole life of the
		// activity; onDestroy removes the listener again.
		MessageSessionManager.getInstance().addChangeListener(this);
		setContentView(R.layout.activity_shortflowtabdetail);
		titleTv = (TextView) this.findViewById(R.id.common_title_TV_center);
		titleIcon = (ImageView) this.findViewById(R.id.common_title_IV_center);
	    unreadBadge = (TextView) this.findViewById(R.id.noti);	
		titleIcon.setVisibility(View.VISIBLE);
		stateIcon = (ImageView) this.findViewById(R.id.headpic_state);
		stateTv = (TextView) this.findViewById(R.id.shortflow_state_tv);
		handlerNameTv= (TextView)this.findViewById(R.id.shortflow_name_tv);
		handleLayout= (LinearLayout) this.findViewById(R.id.handle_ll);
		handlingOpinionTv= (TextView)this.findViewById(R.id.handling_opinion_tv);
		oprType=getIntent().getStringExtra("opr_type");
		
		cancelReasonLayout= (LinearLayout) this.findViewById(R.id.cancellation_reason_ll);
		cancelReasonTv= (TextView) this.findViewById(R.id.cancellation_reason_tv);
		this.findViewById(R.id.content_ll);
		demandContentTv = (TextView) this.findViewById(R.id.demand_content_tv);
		raiseTitleTv = (TextView) findViewById(R.id.raise_func_title);
		findViewById(R.id.y_imageorvoicelist_ll);
		

		imageListLayout=(LinearLayout) findViewById(R.id.y_imagelist_ll);
		imageBtn1=(ImageView) findViewById(R.id.image_btn1);
		imageBtn2= (ImageView) findViewById(R.id.image_btn2);
		imageBtn3= (ImageView) findViewById(R.id.image_btn3);
		imageBtn4= (ImageView) findViewById(R.id.image_btn4);
		imageBtn5= (ImageView) findViewById(R.id.image_btn5);
		playTv1=(TextView) findViewById(R.id.play_tv1);
		playTv2=(TextView) findViewById(R.id.play_tv2);
		playTv3=(TextView) findViewById(R.id.play_tv3);
		playTv4=(TextView) findViewById(R.id.play_tv4);
		playTv5=(TextView) findViewById(R.id.play_tv5);
		// Play labels start hidden for all five image slots, whatever the loaded attachments turn
		// out to be.
		playTv1.setVisibility(View.GONE);
		playTv2.setVisibility(View.GONE);
		playTv3.setVisibility(View.GONE);
		playTv4.setVisibility(View.GONE);
		playTv5.setVisibility(View.GONE);
		// Image slots, audio players, scan slots and tab rows all dispatch to onClick below, which
		// switches on the view id.
		imageBtn1.setOnClickListener(this);
		imageBtn2.setOnClickListener(this);
		imageBtn3.setOnClickListener(this);
		imageBtn4.setOnClickListener(this);
		imageBtn5.setOnClickListener(this);
		
		voiceListLayout=(LinearLayout) findViewById(R.id.y_voicelist_ll);
		audioPlayer1 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn1);
		audioPlayer2 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn2);
		audioPlayer3 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn3);
		audioPlayer4 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn4);
		audioPlayer5 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn5);
		// Every player starts with the add-placeholder background until case 1009 attaches a clip
		// to it.
		audioPlayer1.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer2.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer3.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer4.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer5.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer1.setOnClickListener(this);
		audioPlayer2.setOnClickListener(this);
		audioPlayer3.setOnClickListener(this);
		audioPlayer4.setOnClickListener(this);
		audioPlayer5.setOnClickListener(this);
		
		scanListLayout=(LinearLayout) findViewById(R.id.y_scanlist_ll);
		scanBtn1= (TextView) findViewById(R.id.scan_btn1);
		scanBtn2= (TextView) findViewById(R.id.scan_btn2);
		scanBtn3= (TextView) findViewById(R.id.scan_btn3);
		scanBtn4= (TextView) findViewById(R.id.scan_btn4);
		scanBtn5= (TextView) findViewById(R.id.scan_btn5);
		scanBtn1.setOnClickListener(this);
		scanBtn2.setOnClickListener(this);
		scanBtn3.setOnClickListener(this);
		scanBtn4.setOnClickListener(this);
		scanBtn5.setOnClickListener(this);
		
		limitTimeTv= (TextView) findViewById(R.id.y_limit_time);
		timeLayout=(LinearLayout) findViewById(R.id.y_imagetext_ll_time);
		limitTimeLayout=(LinearLayout) findViewById(R.id.y_limit_time_ll);
		cameraTv=(TextView) findViewById(R.id.btn_question_camera_tv);
		btnQuestionVoiceTv=(TextView) findViewById(R.id.btn_question_voice_tv);
		scanTv=(TextView) findViewById(R.id.btn_question_scan_tv);
		timeTv=(TextView) findViewById(R.id.btn_question_time_tv);
		videoLayout=(LinearLayout) findViewById(R.id.y_imagetext_ll_video);
		voiceLayout=(LinearLayout) findViewById(R.id.y_imagetext_ll_voice);
		scanLayout=(LinearLayout) findViewById(R.id.y_imagetext_ll_scan);
		
		// Tab rows do not switch views themselves; onClick posts handler codes 1 to 4 for them.
		videoLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);


		actionButton = (TextView) findViewById(R.id.button);
		// The action button stays hidden until case 0 decides whether it applies to the loaded
		// status.
		actionButton.setVisibility(View.GONE);

		// Each extra falls back to an empty string only when the intent has no bundle; a bundle
		// without the key yields null.
		sessionId=getIntent().getExtras()!=null?getIntent()
				.getExtras().getString("sid"):"";
		imGroupId=getIntent().getExtras()!=null?getIntent()
                .getExtras().getString("im_group_id"):"";		
		if(getIntent().getExtras()!=null){
			getIntent().getExtras().getString("sp_status");
		}
		
		titleName=getIntent().getExtras()!=null?getIntent()
		        .getExtras().getString("titleName"):"";

		// Shows the passed title until case 0 replaces it with the creator name and serial number.
		titleTv.setText(StringUtils2.nullToEmpty(titleName));

		// Width and height are both 20dp, so the two badge layouts differ only in their right
		// margin.
		int unreadBadgeHeight = StringUtils2.dpToPx(ShortFlowTabDetailActivity.this,
				20);	
		int unreadBadgeWidth = StringUtils2.dpToPx(ShortFlowTabDetailActivity.this,
				20);
		// The braces after this statement only group the setup lines. Both layouts pin the badge
		// to the top right of its RelativeLayout parent, 2dp from the top.
		badgeParamsWide =new RelativeLayout.LayoutParams(unreadBadgeWidth, unreadBadgeHeight);{
			badgeParams =new RelativeLayout.LayoutParams(unreadBadgeHeight, unreadBadgeHeight);
			badgeParamsWide.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			badgeParamsWide.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			badgeParamsWide.topMargin =StringUtils2.dpToPx(ShortFlowTabDetailActivity.this,
					2);
			badgeParamsWide.rightMargin =StringUtils2.dpToPx(ShortFlowTabDetailActivity.this,
					10);
			badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			badgeParams.topMargin =StringUtils2.dpToPx(ShortFlowTabDetailActivity.this,
					2);
			badgeParams.rightMargin =StringUtils2.dpToPx(ShortFlowTabDetailActivity.this,
					15);
		}
	}



    /**
     * Posts 1007 on every resume, so the record is fetched again each time the activity returns to
     * the foreground, for example after a preview or chat screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler44.sendEmptyMessage(1007);

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters only while a manager instance exists, which avoids calling getInstance when none
     * was created.
     */
    @Override
    protected void onDestroy() {
        if (MessageSessionManager.isInstanceCreated()) {
            MessageSessionManager.getInstance().removeChangeListener(this);
        }
        super.onDestroy();
    }
    
    
    /*
     * 读取视频图片
     * */
    public static Bitmap getVideoThumbnail(ShortFlowTabDetailActivity activity,final String url, final int ww, final int hh) {
        // Delegates to extractVideoFrame with a fixed request of 200 by 200 and returns its frame,
        // or null when none could be read.
        return extractVideoFrame(url, 200, 200);
    }

    /**
     * Grabs one frame with MediaMetadataRetriever and returns null when the source cannot be read.
     * The retriever is released in finally on every path, and errors from release are ignored so
     * they cannot replace the result.
     */
    @SuppressLint("NewApi")
    @TargetApi(10)
    private static Bitmap extractVideoFrame(String videoPath, int width, int height) {
        Bitmap bitmap = null;
        
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        	// From API 14 the overload taking a header map is used, with the path passed through
        	// HttpHelper.local and an empty map; older versions get the path unchanged.
        	if (Build.VERSION.SDK_INT >= 14) {
        		retriever.setDataSource(HttpHelper.local(videoPath), new HashMap<String, String>());
    		}else{
    			retriever.setDataSource(videoPath);
    		}

            // Without a time argument the retriever chooses which frame to return.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }
    
    /**
     * Builds a VIEW intent whose MIME type comes from the file extension, matched
     * case-insensitively. For example Clip.MP4 gives video/mp4, while any extension other than
     * mp4, 3gp, mov or wmv leaves the type as just video/. startActivity throws
     * ActivityNotFoundException if no installed app handles the intent.
     */
    private void openVideo(String path) {
        Intent it = new Intent("android.intent.action.VIEW");
        String type = "";
        if (path.toLowerCase().endsWith(".mp4")) {
            type = "mp4";
        } else if (path.toLowerCase().endsWith(".3gp")) {
            type = "3gp";
        }  else if (path.toLowerCase().endsWith(".mov")) {
            type = "mov";
        } else if (path.toLowerCase().endsWith(".wmv")) {
            type = "wmv";
        } 

        it.setDataAndType(Uri.parse(path), "video/" + type);
        startActivity(it);
    }
    
    
    /**
     * Central click dispatcher for every view registered with this activity. Tab switching and
     * opening the chat are posted to handler44 rather than done inline, and attachment taps go to
     * previewMedia with the slot's key string.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            case R.id.common_title_TV_center_linear:
                // With no loaded record or no description there is nothing to show, so a toast
                // appears instead of the popup.
                if(spInfo==null||StringUtils2.isNullOrEmpty(spInfo.sp_desc)){
                	showToast(R.string.question_details);
                	return ;
                }
                ShortFlowConfigData configData=new ShortFlowConfigData();
                configData.sp_desc=spInfo.sp_desc;
                configPopup = new ConfigInfoPopup(ShortFlowTabDetailActivity.this, configData,new ShortFlowEmptyCallback(ShortFlowTabDetailActivity.this));
                if (configPopup != null && !configPopup.isShowing()) {
                    View parentl = LayoutInflater.from(ShortFlowTabDetailActivity.this).inflate(
                            R.layout.message_news_top, null);
                    // The description popup opens at the top of the screen, offset 74dp downward.
                    configPopup.showAtLocation(parentl, Gravity.TOP, 0, StringUtils2.dpToPx(ShortFlowTabDetailActivity.this, 74));
                }
                break;

            // Opening the group chat is left to message 1011, which shows progress and starts a
            // background thread.
            case R.id.common_title_TV_right:
				Message msg = new Message();
				msg.what = 1011;
				handler44.sendMessage(msg);
                break;

            // Image slots pass their key string, which must match the keys used for imageDataMap.
            case R.id.image_btn1:
            	previewMedia("image_btn1");
                break;

            case R.id.image_btn2:
            	previewMedia("image_btn2");
                break;

            case R.id.image_btn3:
            	previewMedia("image_btn3");
                break;

            case R.id.image_btn4:
            	previewMedia("image_btn4");
                break;

            case R.id.image_btn5:
            	previewMedia("image_btn5");
                break;


            // Each audio case first stops any other player that is playing, then starts the tapped
            // one only if it has a clip and is idle. For example, with player 3 playing, tapping
            // player 1 stops 3 and starts 1; tapping a player that is already playing leaves it
            // playing.
            case R.id.audio_btn1:
                if(audioPlayer2!=null&&audioPlayer2.getMessage()!=null&&audioPlayer2.isPlaying()){
                	 audioPlayer2.stop();
                }
                if(audioPlayer3!=null&&audioPlayer3.getMessage()!=null&&audioPlayer3.isPlaying()){
                	 audioPlayer3.stop();
                }
                if(audioPlayer4!=null&&audioPlayer4.getMessage()!=null&&audioPlayer4.isPlaying()){
                	 audioPlayer4.stop();
               }
                if(audioPlayer5!=null&&audioPlayer5.getMessage()!=null&&audioPlayer5.isPlaying()){
               	 audioPlayer5.stop();
                }
                if(audioPlayer1!=null&&audioPlayer1.getMessage()!=null&&!audioPlayer1.isPlaying()){
               	 audioPlayer1.play();
                }
                break;
                
            case R.id.audio_btn2:
            	if(audioPlayer1!=null&&audioPlayer1.getMessage()!=null&&audioPlayer1.isPlaying()){
                	 audioPlayer1.stop();
                }
            	if(audioPlayer3!=null&&audioPlayer3.getMessage()!=null&&audioPlayer3.isPlaying()){
               	 audioPlayer3.stop();
                }
            	if(audioPlayer4!=null&&audioPlayer4.getMessage()!=null&&audioPlayer4.isPlaying()){
               	 audioPlayer4.stop();
               }
            	if(audioPlayer5!=null&&audioPlayer5.getMessage()!=null&&audioPlayer5.isPlaying()){
                	 audioPlayer5.stop();
                }
            	if(audioPlayer2!=null&&audioPlayer2.getMessage()!=null&&!audioPlayer2.isPlaying()){
                	 audioPlayer2.play();
                }
            	break;
            case R.id.audio_btn3:
            	if(audioPlayer1!=null&&audioPlayer1.getMessage()!=null&&audioPlayer1.isPlaying()){
               	 audioPlayer1.stop();
                }
            	if(audioPlayer2!=null&&audioPlayer2.getMessage()!=null&&audioPlayer2.isPlaying()){
               	 audioPlayer2.stop();
                }
            	if(audioPlayer4!=null&&audioPlayer4.getMessage()!=null&&audioPlayer4.isPlaying()){
               	 audioPlayer4.stop();
               }
            	if(audioPlayer5!=null&&audioPlayer5.getMessage()!=null&&audioPlayer5.isPlaying()){
               	 audioPlayer5.stop();
                }
            	if(audioPlayer3!=null&&audioPlayer3.getMessage()!=null&&!audioPlayer3.isPlaying()){
               	 audioPlayer3.play();
                }
            	break;
            case R.id.audio_btn4:
            	if(audioPlayer1!=null&&audioPlayer1.getMessage()!=null&&audioPlayer1.isPlaying()){
               	 audioPlayer1.stop();
                }
            	if(audioPlayer2!=null&&audioPlayer2.getMessage()!=null&&audioPlayer2.isPlaying()){
               	 audioPlayer2.stop();
                }
            	if(audioPlayer3!=null&&audioPlayer3.getMessage()!=null&&audioPlayer3.isPlaying()){
               	 audioPlayer3.stop();
                }
            	if(audioPlayer5!=null&&audioPlayer5.getMessage()!=null&&audioPlayer5.isPlaying()){
               	 audioPlayer5.stop();
                }
            	if(audioPlayer4!=null&&audioPlayer4.getMessage()!=null&&!audioPlayer4.isPlaying()){
               	 audioPlayer4.play();
                }
            	break;
            case R.id.audio_btn5:
            	if(audioPlayer1!=null&&audioPlayer1.getMessage()!=null&&audioPlayer1.isPlaying()){
               	 audioPlayer1.stop();
                }
            	if(audioPlayer2!=null&&audioPlayer2.getMessage()!=null&&audioPlayer2.isPlaying()){
               	 audioPlayer2.stop();
                }
            	if(audioPlayer3!=null&&audioPlayer3.getMessage()!=null&&audioPlayer3.isPlaying()){
               	 audioPlayer3.stop();
                }
            	if(audioPlayer4!=null&&audioPlayer4.getMessage()!=null&&audioPlayer4.isPlaying()){
               	 audioPlayer4.stop();
               }
            	if(audioPlayer5!=null&&audioPlayer5.getMessage()!=null&&!audioPlayer5.isPlaying()){
               	 audioPlayer5.play();
                }
            	break;
            // Scan slots use the same key scheme against scanDataMap.
            case R.id.scan_btn1:
            	previewMedia("scan_btn1");
            	break;
            case R.id.scan_btn2:
            	previewMedia("scan_btn2");
            	break;
            case R.id.scan_btn3:
            	previewMedia("scan_btn3");
            	break;
            case R.id.scan_btn4:
            	previewMedia("scan_btn4");
            	break;
            case R.id.scan_btn5:
            	previewMedia("scan_btn5");
            	break;
            // Tab switching is handled in the handler's cases 1 to 4, so taps and the automatic
            // tab choice after loading share the same code.
            case R.id.y_imagetext_ll_video:
    				handler44.sendEmptyMessage(1);          
            	break;
            case R.id.y_imagetext_ll_voice:
    				handler44.sendEmptyMessage(2);          
            	break;
            case R.id.y_imagetext_ll_scan:
    				handler44.sendEmptyMessage(3);          
            	break;
            // Only an item in status 1 opens the input dialog; any other status ignores the tap.
            case R.id.button: //已完成的不可以办结和取回
            	if("1".equals(spInfo.sp_status)){
            	   dismissPopup();
            	}
            	break;
            case R.id.y_imagetext_ll_time:
    				handler44.sendEmptyMessage(4);   
            	break;
        }
    }
    
    
    
    /**
     * Opens the preview screen on the shared static PreviewImageList.images list at position 0, in
     * preview mode with deletion hidden. It does nothing when the list is empty, so callers must
     * fill the list just before calling.
     */
    private void openImagePreview() {
        Intent intent = new Intent(ShortFlowTabDetailActivity.this, Fc_PicPreviewOrDeleteActivity.class);
        if (PreviewImageList.images.size()>0) {
            int i = 0;
            intent.putExtra("position", i);
            intent.putExtra("imagelist", PreviewImageList.images);
            intent.putExtra("channel", "preview");
            intent.putExtra("isShowDelete", "no");
            startActivity(intent);
        }
    }
    

	/**
	 * Shows the scanned text inside the barcode success message. The confirm listener receives the
	 * text together with the activity, and the cancel listener receives only the activity.
	 */
	private void showScanResult(final String result) {
		new AlertDialog.Builder(ShortFlowTabDetailActivity.this)
				.setTitle(getString(R.string.memo))
				.setMessage(
						String.format(
								getString(R.string.barcode_one_dimen_success2),
								result))
				.setPositiveButton(getString(R.string.confirm),
						new ShortFlowCopyDialogListener(this, result))
				.setNegativeButton(getString(R.string.cancel),
						new ShortFlowDismissDialogListener(this))
				.show();
	}    
	
	/**
	 * Maps a slot key to its stored record and opens it: image attachments go to the image
	 * preview, videos to an external player, scan images to the preview and scan text to the
	 * result dialog. A key without a record, an empty value or an unmatched type does nothing.
	 */
	private void previewMedia(String btnId){
        
        // Cleared on every call, even when nothing ends up opening, because the list is static and
        // shared with the preview screen; this way exactly one image is previewed.
        PreviewImageList.images.clear();
        // Image keys and scan keys never overlap, so at most one of the two blocks below acts for
        // a given key.
        if(imageDataMap!=null&&imageDataMap.size()>0){
	        	if(btnId.equals("image_btn1")&&imageDataMap.get("image_btn1")!=null){
	                QueryImagesAndAudiosData queryImage=imageDataMap.get("image_btn1");
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String filePath=queryImage.keyValue.value;
		                // An image record becomes a single-item list opened at position 0; a video
		                // record bypasses the list and goes straight to openVideo.
		                if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=filePath;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("video")){
		                	openVideo(filePath);
		                }
	                }
	
			    }else if(btnId.equals("image_btn2")&&imageDataMap.get("image_btn2")!=null){
	                QueryImagesAndAudiosData queryImage=imageDataMap.get("image_btn2");
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String filePath=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=filePath;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("video")){
		                	openVideo(filePath);
		                }
	                }
			    }else if(btnId.equals("image_btn3")&&imageDataMap.get("image_btn3")!=null){
			    	
	                QueryImagesAndAudiosData queryImage=imageDataMap.get("image_btn3");
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String filePath=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=filePath;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("video")){
		                	openVideo(filePath);
		                }
	                }
			    }else if(btnId.equals("image_btn4")&&imageDataMap.get("image_btn4")!=null){
			    	
	                QueryImagesAndAudiosData queryImage=imageDataMap.get("image_btn4");			    	
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String filePath=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=filePath;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("video")){
		                	openVideo(filePath);
		                }
	                }
			    }else if(btnId.equals("image_btn5")&&imageDataMap.get("image_btn5")!=null){
			    	
	                QueryImagesAndAudiosData queryImage=imageDataMap.get("image_btn5");		    	
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String filePath=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=filePath;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(filePath)&&type.equals("video")){
		                	openVideo(filePath);
		                }
	                }
			    }
		}
        // Scan records branch on type: image opens the preview, and text shows the result dialog
        // with the raw value.
        if(scanDataMap!=null&&scanDataMap.size()>0){
	        	if(btnId.equals("scan_btn1")&&scanDataMap.get("scan_btn1")!=null){
	                QueryImagesAndAudiosData queryImage=scanDataMap.get("scan_btn1");
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String value=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(value)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=value;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(value)&&type.equals("text")){
		                	showScanResult(value);
		                }
	                }
	
			    }else if(btnId.equals("scan_btn2")&&scanDataMap.get("scan_btn2")!=null){
	                QueryImagesAndAudiosData queryImage=scanDataMap.get("scan_btn2");
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String value=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(value)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=value;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(value)&&type.equals("text")){
		                	showScanResult(value);
		                }
	                }
			    }else if(btnId.equals("scan_btn3")&&scanDataMap.get("scan_btn3")!=null){
			    	
	                QueryImagesAndAudiosData queryImage=scanDataMap.get("scan_btn3");
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String value=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(value)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=value;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(value)&&type.equals("text")){
		                	showScanResult(value);
		                }
	                }
			    }else if(btnId.equals("scan_btn4")&&scanDataMap.get("scan_btn4")!=null){
			    	
	                QueryImagesAndAudiosData queryImage=scanDataMap.get("scan_btn4");			    	
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String value=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(value)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=value;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(value)&&type.equals("text")){
		                	showScanResult(value);
		                }
	                }
			    }else if(btnId.equals("scan_btn5")&&scanDataMap.get("scan_btn5")!=null){
			    	
	                QueryImagesAndAudiosData queryImage=scanDataMap.get("scan_btn5");		    	
	                if(queryImage!=null){
	                	String type=queryImage.keyValue.type;
	                	String value=queryImage.keyValue.value;
		                if(!StringUtils2.isNullOrEmpty(value)&&type.equals("image")){
		                    ImageItem item = new ImageItem();
		                    item.imagePath=value;
		                    PreviewImageList.images.add(item);
		                    openImagePreview();
		                }else if(!StringUtils2.isNullOrEmpty(value)&&type.equals("text")){
		                	showScanResult(value);
		                }
	                }
			    }
		}
	}

	/**
	 * Shows a dialog for entering the handling opinion, with an HTML-formatted tip above the
	 * input. Both buttons get listeners holding the input field and the dialog, so they can read
	 * the typed text and close the dialog themselves.
	 */
	public final void dismissPopup() {
		View dialogview =LayoutInflater.from(this).inflate(R.layout.question_action_dialog_view, null);	
		final TextView  sureTv=(TextView) dialogview.findViewById(R.id.tv_sure);
		final TextView  cancelTv=(TextView) dialogview.findViewById(R.id.tv_cancel);
		TextView  banjieTips=(TextView) dialogview.findViewById(R.id.question_banjie_tips);
		final EditText input_content=(EditText) dialogview.findViewById(R.id.et_question_input);
		
		banjieTips.setText(Html.fromHtml(getResources().getString(R.string.smssdk_make_sure_input_advice)));
	
		final  CenteredProgressDialog dia=new CenteredProgressDialog(this, R.style.CustomProgressDialog);
		// The dialog view is shown centred with zero offsets.
		dia.showCentered(dialogview, 0, 0, 0, false);
		
		sureTv.setOnClickListener(new ShortFlowInputConfirmListener(this, input_content,  dia));
		cancelTv.setOnClickListener(new ShortFlowInputSubmitListener(this, input_content,  dia));
	
	}

    
    
    /**
     * These static accessors expose private state to the listener and callback classes constructed
     * with this activity, since they cannot read the fields directly.
     */
    public static ShortFlowSpInfoData getSpInfo(ShortFlowTabDetailActivity activity) {
        return activity.spInfo;
    }

    public static HashMap<String,QueryImagesAndAudiosData> getImageDataMap(ShortFlowTabDetailActivity activity) {
        return activity.imageDataMap;
    }

    public static HashMap<String,QueryImagesAndAudiosData> getScanDataMap(ShortFlowTabDetailActivity activity) {
        return activity.scanDataMap;
    }

    public static EvaluationPopup getEvaluationPopup(ShortFlowTabDetailActivity activity) {
        return activity.evaluationPopup;
    }

    public static String getHandleStatus(ShortFlowTabDetailActivity activity) {
        return activity.handleStatus;
    }

    public static String getOprType(ShortFlowTabDetailActivity activity) {
        return activity.oprType;
    }

    public static TextView getPlayTv1(ShortFlowTabDetailActivity activity) {
        return activity.playTv1;
    }

    public static TextView getPlayTv2(ShortFlowTabDetailActivity activity) {
        return activity.playTv2;
    }

    public static TextView getPlayTv3(ShortFlowTabDetailActivity activity) {
        return activity.playTv3;
    }

    public static TextView getPlayTv4(ShortFlowTabDetailActivity activity) {
        return activity.playTv4;
    }

    public static TextView getPlayTv5(ShortFlowTabDetailActivity activity) {
        return activity.playTv5;
    }

    /**
     * Sends a status change for sp_id through submitUnmarkPair, with the outcome reported to
     * ShortFlowSubmitCallback2. Any exception while building or submitting is caught and dropped,
     * so the caller gets no direct signal of failure.
     */
    public static void changeStatus (final ShortFlowTabDetailActivity activity,String sp_id, String status){
		try {
			MusicTaskQueue searchLocalService = new MusicTaskQueue(activity,new ShortFlowSubmitCallback2(activity));
			searchLocalService.submitUnmarkPair(sp_id,status);
		} catch (Exception e) {
			e.getStackTrace();
		}
    }    

    /**
     * Sends the status together with the additional text through submitUpdateThree, with results
     * going to ShortFlowListCallback; exceptions are swallowed as in the other submitters.
     */
    public static void submitOpinion (final ShortFlowTabDetailActivity activity,String sp_id, String status, String additional,View dialogView){
		try {
			MusicTaskQueue searchLocalService = new MusicTaskQueue(activity,new ShortFlowListCallback(activity));
			searchLocalService.submitUpdateThree(String.valueOf(sp_id),status,additional);
		} catch (Exception e) {
			e.getStackTrace();
		}
    }    
    /**
     * Sends sp_id and status through submitMarkPair, with ShortFlowStatusCallback receiving the
     * result; exceptions are swallowed.
     */
    public static void withdrawRequest (final ShortFlowTabDetailActivity activity,String sp_id, String status){
		try {
			MusicTaskQueue searchLocalService = new MusicTaskQueue(activity,new ShortFlowStatusCallback(activity));
			searchLocalService.submitMarkPair(sp_id,status);
		} catch (Exception e) {
			e.getStackTrace();
		}
    }        

    /**
     * Single dispatcher for every state change and view update. As an inner class it reads and
     * writes the activity's fields directly, and every case runs on the handler's thread, so
     * background callbacks reach the views by posting codes here.
     */
    public final class MessageHandler extends Handler{
        /**
         * Captured at construction, so helper objects created inside handleMessage are tied to the
         * owning activity.
         */
        private ShortFlowTabDetailActivity activity;
        public MessageHandler() {
            super();
            activity = ShortFlowTabDetailActivity.this;
        }

        public static ShortFlowTabDetailActivity getActivity(MessageHandler handler) {
            return handler.activity;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {           
                // Renders the header from spInfo and then queues the attachment and deadline
                // steps. It relies on spInfo being non-null, which case 1001 checks before posting
                // 0.
                case 0:
                	// The title becomes name[serial]; for example A with serial 17 gives A[17].
                	// With no creator name, the earlier title stays.
                	if(!StringUtils2.isNullOrEmpty(spInfo.creator_name)){
                		 titleTv.setText(spInfo.creator_name+"["+spInfo.serial_no+"]");
                	}
                	// Status codes map to labels and icons: 0 pending, 1 in progress, 2 completion
                	// requested, 3 closed, 4 withdrawn. An unknown or empty code blanks the label
                	// and leaves the previous icon in place.
                	if(!StringUtils2.isNullOrEmpty(spInfo.sp_status)){
                		if("0".equals(spInfo.sp_status)){
	                		stateTv.setText("待处理");
	    	                stateIcon.setImageResource(R.drawable.y_handle_icon);    	                
                		}else if("1".equals(spInfo.sp_status)){//显示为处理中
                			   stateTv.setText("处理中");
     	                    stateIcon.setImageResource(R.drawable.y_handle_icon);
                		}else if("2".equals(spInfo.sp_status)){
                            stateTv.setText("申请办结");
                            stateIcon.setImageResource(R.drawable.y_banjie_icon);
                		}else if("3".equals(spInfo.sp_status)){
                			stateTv.setText("已结案");
                            stateIcon.setImageResource(R.drawable.y_closed_icon);
                		}else if("4".equals(spInfo.sp_status)){
                            stateTv.setText("已撤单");
                            stateIcon.setImageResource(R.drawable.y_closed_icon);  
                        }else if("5".equals(spInfo.sp_status)){ 
                        		 if(spInfo.current_handler_name!=null&&spInfo.current_handler_name.length()!=0){
                        		     stateTv.setText("处理中");
                                     stateIcon.setImageResource(R.drawable.y_handle_icon);  
                        		 }else{
                        		     stateTv.setText("退单待撤单");
                                     stateIcon.setImageResource(R.drawable.y_banjie_icon);	
                        		 }
                		}else{
                			stateTv.setText("");
                		}
                	}else{
                		stateTv.setText("");
                	}
                	// The button is made visible first and hidden again below in every branch
                	// except the two where it acts.
                	actionButton.setVisibility(View.VISIBLE);
                	// In status 1 the signed-in user's bound phone number is compared with
                	// current_handler_id. A match turns the button into complete with
                	// finishListener; otherwise oprType 7 hides it and any other oprType turns it
                	// into retrieve with retrieveListener. For example, a viewer who is not the
                	// handler and has oprType 3 gets handleStatus 6 and the retrieve label.
                	if("1".equals(spInfo.sp_status)){
                		actionButton.setBackgroundColor(Color.parseColor("#5d9cec"));
                		if(AccountData.getInstance().getBindphonenumber().equals(spInfo.current_handler_id)){
                			handleStatus="1";
							actionButton.setText("办结");
							actionButton.setOnClickListener(finishListener);
                		}else{
	                		if("7".equals(oprType)){
	                			handleStatus="7";
		                		actionButton.setVisibility(View.GONE);
	                			
	                		}else{
	                			handleStatus="6";
								actionButton.setText("取回");
								actionButton.setOnClickListener(retrieveListener);
	                		}
                    	}
                	}else{
                		handleStatus=spInfo.sp_status;
                		actionButton.setVisibility(View.GONE);
                	}
                	handlerNameTv.setText(StringUtils2.nullToEmpty(spInfo.current_handler_name));
                	demandContentTv.setText(StringUtils2.nullToEmpty(spInfo.sp_content));

                	// The opinion and cancellation sections appear only when their text is
                	// non-empty, so content left from an earlier load is hidden again on reload.
                	if(!StringUtils2.isNullOrEmpty(spInfo.done_content)){
                		handleLayout.setVisibility(View.VISIBLE);
                		handlingOpinionTv.setText(StringUtils2.nullToEmpty(spInfo.done_content));
                	}else{
                		handleLayout.setVisibility(View.GONE);
                	}
                	
                	if(!StringUtils2.isNullOrEmpty(spInfo.retreat_content)){
                		cancelReasonLayout.setVisibility(View.VISIBLE);
                		cancelReasonTv.setText(StringUtils2.nullToEmpty(spInfo.retreat_content));
                	}else{
                		cancelReasonLayout.setVisibility(View.GONE);
                	}

              
                		// The four codes are handled in the order sent, so whichever of 1008, 1009
                		// or 1010 switches tab last decides the visible tab, and the deadline is
                		// filled after them.
                		if(spInfo!=null){                          
                			handler44.sendEmptyMessage(1008);
                			handler44.sendEmptyMessage(1009);
                			handler44.sendEmptyMessage(1010);
                			handler44.sendEmptyMessage(1012);
                			
                		}
                    break;
                // Cases 1 to 4 switch the visible tab. Each shows one list or row and hides the
                // other three, sets the section title, and gives the pressed background to exactly
                // one of the four tab buttons.
                case 1:
                	raiseTitleTv.setText(getResources().getString(R.string.video_image));
                	imageListLayout.setVisibility(View.VISIBLE);
                	voiceListLayout.setVisibility(View.GONE);
                	scanListLayout.setVisibility(View.GONE);
                	limitTimeLayout.setVisibility(View.GONE);
                	
                	cameraTv.setBackgroundResource(R.drawable.btn_question_cameraimage_press);
                	btnQuestionVoiceTv.setBackgroundResource(R.drawable.btn_question_voice);
                	scanTv.setBackgroundResource(R.drawable.btn_questionscan_code);
                	timeTv.setBackgroundResource(R.drawable.btn_time_query);
                	break;
                case 2:
                	raiseTitleTv.setText(getResources().getString(R.string.voice));
                 	imageListLayout.setVisibility(View.GONE);
                	voiceListLayout.setVisibility(View.VISIBLE);
                	scanListLayout.setVisibility(View.GONE);
                	limitTimeLayout.setVisibility(View.GONE);
                	
                	cameraTv.setBackgroundResource(R.drawable.btn_question_cameraimage);
                	btnQuestionVoiceTv.setBackgroundResource(R.drawable.btn_question_voice_press);
                	scanTv.setBackgroundResource(R.drawable.btn_questionscan_code);
                	timeTv.setBackgroundResource(R.drawable.btn_time_query);
                	break;
                case 3:
                	raiseTitleTv.setText(getResources().getString(R.string.im_scan_code));
                	imageListLayout.setVisibility(View.GONE);
                	voiceListLayout.setVisibility(View.GONE);
                	scanListLayout.setVisibility(View.VISIBLE);
                	limitTimeLayout.setVisibility(View.GONE);
                	
                	cameraTv.setBackgroundResource(R.drawable.btn_question_cameraimage);
                	btnQuestionVoiceTv.setBackgroundResource(R.drawable.btn_question_voice);
                	scanTv.setBackgroundResource(R.drawable.btn_questionscan_code_press);
                	timeTv.setBackgroundResource(R.drawable.btn_time_query);
                	break;
                // The deadline tab has no section title and shows the limit time row instead of an
                // attachment list.
                case 4:
                	raiseTitleTv.setText("");
                	imageListLayout.setVisibility(View.GONE);
                	voiceListLayout.setVisibility(View.GONE);
                	scanListLayout.setVisibility(View.GONE);
                	limitTimeLayout.setVisibility(View.VISIBLE);
                	cameraTv.setBackgroundResource(R.drawable.btn_question_cameraimage);
                	btnQuestionVoiceTv.setBackgroundResource(R.drawable.btn_question_voice);
                	scanTv.setBackgroundResource(R.drawable.btn_questionscan_code);
                	timeTv.setBackgroundResource(R.drawable.btn_time_query_press);
                	break;
                // Carries the fetched record in msg.obj. A null record also clears spInfo, so
                // later title taps fall back to the no-data toast.
                case 1001:
                    spInfo =  (ShortFlowSpInfoData) msg.obj;
                    if(spInfo!=null){
                        // Renders first, then refreshes the unread badge, which reads
                        // spInfo.im_group_id.
                        handler44.sendEmptyMessage(0);
                        handler44.sendEmptyMessage(1013);
                    }else{
                        showToastText("暂无数据");
                    }
                    break;
                // A failed fetch only notifies the user; the screen keeps whatever it showed
                // before.
                case 1002:
                	showToastText("获取数据失败");
                    break;

                // Both success codes close the screen right after the toast.
                case 1003:
                	showToastText("提交成功");
                    finish();
                    break;
                // Failure codes carry an optional server message in msg.obj; a null or empty one
                // falls back to a generic submit-failed text.
                case 1004:
                	String code_msg1 = (String)msg.obj;
                    if(StringUtils2.isNullOrEmpty(code_msg1)){
                    	code_msg1="提交失败";
                    }
                	showToastText(code_msg1);
                	
                	break;
                case 1005:
                	showToastText("提交成功");
                    finish();
                    break;
                case 1006:
                	String code_msg2 = (String)msg.obj;
                    if(StringUtils2.isNullOrEmpty(code_msg2)){
                    	code_msg2="提交失败";
                    }
                	showToastText(code_msg2);
                	
                	break;
                // Fetches the detail for sessionId on a MusicTaskQueue whose callback is built
                // with this activity. An exception while creating or submitting is caught and
                // ignored, leaving the screen unchanged.
                case 1007:
                	
                    try {
						MusicTaskQueue searchLocalService = new MusicTaskQueue(activity,new ShortFlowSpInfoCallback(activity));
						searchLocalService.submitRemove(String.valueOf(sessionId));
					} catch (Exception e) {
						e.getStackTrace();
					}
                	break;
                // Fills up to five image slots from camera_list in order and selects the image tab
                // when the list has entries. Entries with no keyValue are skipped but still use up
                // their slot index, and entries past the fifth are ignored.
                case 1008:
                	if(spInfo.camera_list.size()>0){
                		handler44.sendEmptyMessage(1);
                        for(int j=0;j<spInfo.camera_list.size();j++){
                        	QueryImagesAndAudiosData queryData=spInfo.camera_list.get(j);
                        	if(queryData==null||queryData.keyValue==null){
                        		continue;
                        	}
                        	String type=queryData.keyValue.type;
                        	String filePath=queryData.keyValue.value;
                        	// Image entries are downloaded into CachePaths.friendCircleDir under
                        	// the last path segment; for example a/b/c.jpg is cached as c.jpg. A
                        	// value with no slash, or only a leading one such as /c.jpg, gives an
                        	// empty name and the load is skipped.
                        	if(j==0){
                        		if (!StringUtils2.isNullOrEmpty(filePath)) {
                        			if("image".equals(type)){
		                                String fileName = "";
		                                
		    							if (filePath.lastIndexOf("/") > 0) {
		    								fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		    							}
		    							
		    							String path = CachePaths.friendCircleDir + fileName;
		                                try {
		    								ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
		    								if (!StringUtils2.isNullOrEmpty(filePath) && !StringUtils2.isNullOrEmpty(fileName)) {
		    									// The callback receives the record, the cache path,
		    									// the slot key and the view, which it needs to
		    									// display the result for that slot.
		    									imageLoaderFc.load(filePath, path, new ShortFlowImageLoadCallback(activity, queryData, path, "image_btn1", imageBtn1));
		    								}
		                                } catch (Exception e) {
		                                }
                        			}else if("video".equals(type)){
                        				// Video entries get their thumbnail from a runnable posted
                        				// to this same handler, so it runs after the current
                        				// message finishes.
                        				activity.handler44.post(new ShortFlowImageLoadRunnable(activity, filePath,
		    									imageBtn1, "image_btn1", queryData));                 			}
                            		// The slot becomes visible whenever its path is non-empty,
                            		// even before the image has loaded and even when the load was
                            		// skipped.
                            		imageBtn1.setVisibility(View.VISIBLE);
                        		}
                        	}else if(j==1){
                        		if (!StringUtils2.isNullOrEmpty(filePath)) {
                        			if("image".equals(type)){
		                                String fileName = "";
		                                
		    							if (filePath.lastIndexOf("/") > 0) {
		    								fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		    							}
		    							
		    							String path = CachePaths.friendCircleDir + fileName;
		                                try {
		    								ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
		    								if (!StringUtils2.isNullOrEmpty(filePath) && !StringUtils2.isNullOrEmpty(fileName)) {
		    									imageLoaderFc.load(filePath, path, new ShortFlowImageLoadCallback(activity, queryData, path, "image_btn2", imageBtn2));
		    								}
		                                } catch (Exception e) {
		                                }
                        			}else if("video".equals(type)){
		                            		
		                            		activity.handler44.post(new ShortFlowImageLoadRunnable(activity, filePath,
			    									imageBtn2, "image_btn2", queryData));                 		                  		
		                            		
		                            	}
                            		imageBtn2.setVisibility(View.VISIBLE);
                        		}
                        	}else if(j==2){
                        		if (!StringUtils2.isNullOrEmpty(filePath)) {
	                            	if("image".equals(type)){
		                                String fileName = "";
		                                
		    							if (filePath.lastIndexOf("/") > 0) {
		    								fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		    							}
		    							
		    							String path = CachePaths.friendCircleDir + fileName;
		                                try {
		    								ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
		    								if (!StringUtils2.isNullOrEmpty(filePath) && !StringUtils2.isNullOrEmpty(fileName)) {
		    									imageLoaderFc.load(filePath, path, new ShortFlowImageLoadCallback(activity, queryData, path, "image_btn3", imageBtn3));
		    								}
		                                } catch (Exception e) {
		                                }
	                            	}else if("video".equals(type)){
	                            		
	                            		activity.handler44.post(new ShortFlowImageLoadRunnable(activity, filePath,
		    									imageBtn3, "image_btn3", queryData));                 		                  		
	                            		
	                            	}
                            		imageBtn3.setVisibility(View.VISIBLE);
                        		}
                        	}else if(j==3){
                        		if (!StringUtils2.isNullOrEmpty(filePath)) {
	                            	if("image".equals(type)){
		                                String fileName = "";
		                                
		    							if (filePath.lastIndexOf("/") > 0) {
		    								fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		    							}
		    							
		    							String path = CachePaths.friendCircleDir + fileName;
		                                try {
		    								ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
		    								if (!StringUtils2.isNullOrEmpty(filePath) && !StringUtils2.isNullOrEmpty(fileName)) {
		    									imageLoaderFc.load(filePath, path, new ShortFlowImageLoadCallback(activity, queryData, path, "image_btn4", imageBtn4));
		    								}
		                                } catch (Exception e) {
		                                }
	                            	}else if("video".equals(type)){
	                            		
	                            		activity.handler44.post(new ShortFlowImageLoadRunnable(activity, filePath,
		    									imageBtn4, "image_btn4", queryData));                 		                  		
	                            		
	                            	}
                            		imageBtn4.setVisibility(View.VISIBLE);
                        		}
                        	}else if(j==4){
                        		if (!StringUtils2.isNullOrEmpty(filePath)) {
	                            	if("image".equals(type)){
		                                String fileName = "";
		                                
		    							if (filePath.lastIndexOf("/") > 0) {
		    								fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		    							}
		    							
		    							String path = CachePaths.friendCircleDir + fileName;
		                                try {
		    								ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
		    								if (!StringUtils2.isNullOrEmpty(filePath) && !StringUtils2.isNullOrEmpty(fileName)) {
		    									imageLoaderFc.load(filePath, path, new ShortFlowImageLoadCallback(activity, queryData, path, "image_btn5", imageBtn5));
		    								}
		                                } catch (Exception e) {
		                                }
	                            	}else if("video".equals(type)){
	        			    			handler44.post(new ShortFlowImageLoadRunnable(activity, filePath,
	                    							imageBtn5, "image_btn5", queryData));                  			
	                    			}
                            		imageBtn5.setVisibility(View.VISIBLE);
                        		}
                        	}
                        	                        	
                        }   
                	}
                    break;
                // Attaches up to five voice clips to the players. The voice tab is chosen only
                // when there are no images, so images keep priority.
                case 1009:
                	if(spInfo.voice_list.size()>0){
                    	if(spInfo.camera_list.size()==0){
                    		handler44.sendEmptyMessage(2);
                    	}
                    	
                        for(int j=0;j<spInfo.voice_list.size();j++){
                        	String filePath=spInfo.voice_list.get(j).ATTACHMENT_URL;
                        	
                        	// When the attachment URL contains the fixed download prefix, the text
                        	// after a fixed offset is kept and prefixed with group1/M00/. The
                        	// resulting path serves both as the clip's key and, under
                        	// IMDataDB.FILE_TEMP_DIC, as its local file location.
                        	if(!StringUtils2.isNullOrEmpty(filePath)&&filePath.indexOf("http://media-storage.example:9090/dfs/download/M00/")!=-1){
                        		filePath = filePath.substring(filePath.indexOf("http://media-storage.example:9090/dfs/download/M00/")+51);
                        		filePath = "group1/M00/" + filePath;
                        		if(filePath.lastIndexOf("/")!=-1){
                        			filePath.substring(filePath.lastIndexOf("/") + 1);
                        		}
                        	}
                        	if(j==0){
                        		// A player is shown for every list entry but gets a message only
                        		// when its path is non-empty; onClick ignores players without a
                        		// message.
                        		audioPlayer1.setVisibility(View.VISIBLE);
                        		if(!StringUtils2.isNullOrEmpty(filePath)){
                                    SIXmppMessage xmppMsg = Y_MiniIlbcPlayerView.createReceivedMessage(filePath, IMDataDB.FILE_TEMP_DIC+filePath);
    								audioPlayer1.setMessage(xmppMsg);
                            	}	
                        	}else  if(j==1){
                        		audioPlayer2.setVisibility(View.VISIBLE);
                        		if(!StringUtils2.isNullOrEmpty(filePath)){
                                    SIXmppMessage xmppMsg = Y_MiniIlbcPlayerView.createReceivedMessage(filePath, IMDataDB.FILE_TEMP_DIC+filePath);

                                    audioPlayer2.setMessage(xmppMsg);
                            	}
                        	}else if(j==2){
                                audioPlayer3.setVisibility(View.VISIBLE);
                        		if(!StringUtils2.isNullOrEmpty(filePath)){
                                    SIXmppMessage xmppMsg = Y_MiniIlbcPlayerView.createReceivedMessage(filePath, IMDataDB.FILE_TEMP_DIC+filePath);

                                    audioPlayer3.setMessage(xmppMsg);
                            	}
                        	}else if(j==3){
                                audioPlayer4.setVisibility(View.VISIBLE);
                            	if(!StringUtils2.isNullOrEmpty(filePath)){
                                    SIXmppMessage xmppMsg = Y_MiniIlbcPlayerView.createReceivedMessage(filePath, IMDataDB.FILE_TEMP_DIC+filePath);

                                    audioPlayer4.setMessage(xmppMsg);
                            	}
                        	}else if(j==4){
                                audioPlayer5.setVisibility(View.VISIBLE);
                        		if(!StringUtils2.isNullOrEmpty(filePath)){
                                    SIXmppMessage xmppMsg = Y_MiniIlbcPlayerView.createReceivedMessage(filePath, IMDataDB.FILE_TEMP_DIC+filePath);

                                    audioPlayer5.setMessage(xmppMsg);
                            	}
                        	}
                        	                        	
                        }   
                	}
                	break;
                // Fills up to five scan slots in list order, and selects the scan tab when
                // voice_list is empty.
                case 1010:
                	if(spInfo.scancode_list.size()>0){
                    	if(spInfo.voice_list.size()==0){
                    		handler44.sendEmptyMessage(3);
                    	}
                    	
                        for(int j=0;j<spInfo.scancode_list.size();j++){
                        	QueryImagesAndAudiosData queryData=spInfo.scancode_list.get(j);
                        	if(queryData!=null){
                        		String type=queryData.keyValue.type;
        	                    String value = queryData.keyValue.value;
        	                    if(!StringUtils2.isNullOrEmpty(value)){
                            		if(j==0){
                                		// Text scans replace the add icon with a blank background,
                                		// show their value on the button and are stored in
                                		// scanDataMap directly. Other types are downloaded like
                                		// camera images and handed to
                                		// ShortFlowBackgroundLoadCallback with their slot key.
                                		if(type.equals("text")){
                                			scanBtn1.setText(value);
                                			scanBtn1.setBackgroundResource(R.drawable.raise_icon_question_addblank);
                                			scanDataMap.put("scan_btn1",queryData);
                                		}else{
                                            String fileName = "";
                                			if (value.lastIndexOf("/") > 0) {
                                                fileName = value.substring(value.lastIndexOf("/") + 1);
                                            }
                                            String path = CachePaths.friendCircleDir + fileName;
                                            try {
                                                ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
                                                if (!StringUtils2.isNullOrEmpty(value) && !StringUtils2.isNullOrEmpty(fileName)) {
                                                    imageLoaderFc.load(value, path, new ShortFlowBackgroundLoadCallback(activity, scanBtn1, queryData, path,"scan_btn1"));
                                                }
                                            } catch (Exception e) {
                                            }
                                		}

                                	}else if(j==1){
                                		if(type.equals("text")){
                                			scanBtn2.setText(value);
                                			scanBtn2.setBackgroundResource(R.drawable.raise_icon_question_addblank);
                                			scanDataMap.put("scan_btn2",queryData);
                                		}else{
                                            String fileName = "";
                                			if (value.lastIndexOf("/") > 0) {
                                                fileName = value.substring(value.lastIndexOf("/") + 1);
                                            }
                                            String path = CachePaths.friendCircleDir + fileName;
                                            try {
                                                ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
                                                if (!StringUtils2.isNullOrEmpty(value) && !StringUtils2.isNullOrEmpty(fileName)) {
                                                    imageLoaderFc.load(value, path, new ShortFlowBackgroundLoadCallback(activity,scanBtn2, queryData, path,"scan_btn2"));
                                                }
                                            } catch (Exception e) {
                                            }
                                		}
                                	}else if(j==2){
                                		if(type.equals("text")){
                                			scanBtn3.setText(value);
                                			scanBtn3.setBackgroundResource(R.drawable.raise_icon_question_addblank);
                                			scanDataMap.put("scan_btn3",queryData);
                                		}else{
                                            String fileName = "";
                                			if (value.lastIndexOf("/") > 0) {
                                                fileName = value.substring(value.lastIndexOf("/") + 1);
                                            }
                                            String path = CachePaths.friendCircleDir + fileName;
                                            try {
                                                ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
                                                if (!StringUtils2.isNullOrEmpty(value) && !StringUtils2.isNullOrEmpty(fileName)) {
                                                    imageLoaderFc.load(value, path, new ShortFlowBackgroundLoadCallback(activity, scanBtn3, queryData, path,"scan_btn3"));
                                                }
                                            } catch (Exception e) {
                                            }
                                		}
                                	}else if(j==3){
                                		if(type.equals("text")){
                                			scanBtn4.setText(value);
                                			scanBtn4.setBackgroundResource(R.drawable.raise_icon_question_addblank);
                                			scanDataMap.put("scan_btn4",queryData);
                                		}else{
                                            String fileName = "";
                                			if (value.lastIndexOf("/") > 0) {
                                                fileName = value.substring(value.lastIndexOf("/") + 1);
                                            }
                                            String path = CachePaths.friendCircleDir + fileName;
                                            try {
                                                ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
                                                if (!StringUtils2.isNullOrEmpty(value) && !StringUtils2.isNullOrEmpty(fileName)) {
                                                    imageLoaderFc.load(value, path, new ShortFlowBackgroundLoadCallback(activity,scanBtn4, queryData, path,"scan_btn4"));
                                                }
                                            } catch (Exception e) {
                                            }
                                		}
                                	}else if(j==4){
                                		if(type.equals("text")){
                                			scanBtn5.setText(value);
                                			scanBtn5.setBackgroundResource(R.drawable.raise_icon_question_addblank);
                                			scanDataMap.put("scan_btn5",queryData);
                                		}else{
                                            String fileName = "";
                                			if (value.lastIndexOf("/") > 0) {
                                                fileName = value.substring(value.lastIndexOf("/") + 1);
                                            }
                                            String path = CachePaths.friendCircleDir + fileName;
                                            try {
                                                ImageLoader2 imageLoaderFc = ImageLoader2.getInstance();
                                                if (!StringUtils2.isNullOrEmpty(value) && !StringUtils2.isNullOrEmpty(fileName)) {
                                                    imageLoaderFc.load(value, path, new ShortFlowBackgroundLoadCallback(activity, scanBtn5, queryData, path,"scan_btn5"));
                                                }
                                            } catch (Exception e) {
                                            }
                                		}
                                	}
            	                    
                            	}
                              	
                        	}
                        }   
                	}
                	break;
                // Shows a progress indicator, then runs ShortFlowOpenChatRunnable on a new thread
                // so the work stays off the handler's thread.
                case 1011:
                    showProgress(R.string.createing, true);
                    new Thread((Runnable) new ShortFlowOpenChatRunnable(this)).start();
                    break;

                // An empty deadline leaves the previous text in place.
                case 1012:
                	if(!StringUtils2.isNullOrEmpty(spInfo.need_done_date)){
                		limitTimeTv.setText(spInfo.need_done_date);
                	}

                    break;
                // Unread badge: a count of 0 hides it, 1 to 99 shows the number with badgeParams,
                // and above 99 shows 99+ with badgeParamsWide. For example a count of 150 shows
                // 99+ and a count of 7 shows 7.
                case 1013:
                    int name_i = ImNotificationManager.getInstance()
                            .getUnreadCount(spInfo.im_group_id);
                    if (name_i != 0) {
                        unreadBadge.setVisibility(View.VISIBLE);
                        if (name_i > 99) {
                            unreadBadge.setText("99" + "+");
                            unreadBadge
                                    .setBackgroundResource(R.drawable.ic_numbg_0);
                            unreadBadge.setLayoutParams(badgeParamsWide);
                        } else if (name_i <= 99) {
                            unreadBadge
                                    .setText(String.valueOf(name_i));
                            unreadBadge
                                    .setBackgroundResource(R.drawable.ic_numbg_0);
                            unreadBadge.setLayoutParams(badgeParams);
                        }
                    } else {
                        unreadBadge.setVisibility(View.GONE);
                    }
                    break;
                // Builds a new evaluation popup each time from the list in msg.obj. An item is
                // clickable only when its iscanclick flag is 1, and the popup appears at the
                // bottom centre of the root view.
                case 1014:
                	@SuppressWarnings("unchecked")
					ArrayList<EvaluationInfoData> evaluationDatas=(ArrayList<EvaluationInfoData>) msg.obj;
                	evaluationPopup = new EvaluationPopup(ShortFlowTabDetailActivity.this);
                	for(EvaluationInfoData data:evaluationDatas){
                		evaluationPopup.addItem(data.getEvaluation_msg(), new ShortFlowEvaluationClickListener(this, data), "1".equals(data.getIscanclick()));
                	}
                    if (evaluationPopup != null && !evaluationPopup.isShowing()) {
                    	evaluationPopup.showAtLocation((View) ShortFlowTabDetailActivity.this.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case 1015:
                	showToastText("获取评价分数失败");
                    break;
                // Retrieve succeeded, so the detail is fetched again and the status and button
                // reflect the new state.
                case 1016:
                	showToast(R.string.getback_shortflow_success);
                	handler44.sendEmptyMessage(1007);
                	break;//取回成功
                // A server message in msg.obj is shown as it is; otherwise the generic
                // retrieve-failed string is used.
                case 1017:
                	String msgCode = (String)msg.obj;
                	if(StringUtils2.isNullOrEmpty(msgCode)){
                		showToast(R.string.getback_shortflow_fail);
                	}else{
                		showToastText(msgCode);
                	}
                	break;
            }
        }
    }
    /**
     * Both fields are initialized before onCreate runs. Case 0 attaches one of them to the action
     * button, depending on whether the viewer is the current handler.
     */
    final View.OnClickListener retrieveListener = new ShortFlowSendStatusListener(this);
    final View.OnClickListener finishListener = new ShortFlowActionClickListener(this);



	/**
	 * Reacts only to changes for this screen's group: an empty id or any other group is ignored.
	 * Otherwise the badge is refreshed and the detail fetched again.
	 */
	@Override
	public void onSessionChanged(String imgroupId) {
		// 群组改变
		if("".equals(imgroupId)||!imgroupId.equals(this.imGroupId)) return ;
		// The badge refresh reads spInfo.im_group_id from the previously loaded record, since the
		// reload queued next has not run yet.
		handler44.sendEmptyMessage(1013);
		handler44.sendEmptyMessage(1007);
	}

}
