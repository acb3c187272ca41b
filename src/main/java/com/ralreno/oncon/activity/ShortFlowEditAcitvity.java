/*
 * Composes and publishes a short-flow note: question text, five image-or-video slots, five voice
 * slots, five scan slots and a deadline day on a date wheel. Each filled slot is an entry in one
 * of three HashMaps keyed by the slot's view name, such as "image_btn3". Tapping an empty slot
 * starts a picker, recorder or scanner, and tapping a filled one previews it. onActivityResult
 * finds the target slot from the launch intent's "fromViewName" extra, a preview position or
 * shared static fields, then applyImageData or applyScanData fills the map and views. Publishing
 * submits at once or uploads files first on a background thread. Static accessors expose private
 * views and maps to helper classes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.core.util.js.GetRecord;
import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.barcode.core.CaptureActivity;
import com.ralreno.oncon.data.ImagesAndCameralist;
import com.ralreno.oncon.data.ScanBean;
import com.ralreno.oncon.data.ShortFlowConfigData;
import com.ralreno.oncon.data.Y_ImageTextViewData;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.oncon.widget.wheelview.WheelView;
import com.ralreno.yiwen_expert.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CachePaths;
import unnamed.ContactNameResolver;
import unnamed.DisplayOptions;
import unnamed.EvaluationPopup;
import unnamed.ImageItem;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.MemberListHolder;
import unnamed.MessageSessionManager;
import unnamed.MusicTaskQueue;
import unnamed.NetworkHelper;
import unnamed.PreviewImageList;
import unnamed.SelectionHolder;
import unnamed.ShortFlowEditHandler;
import unnamed.ShortFlowSendFinishListener;
import unnamed.ShortFlowSubmitCallback;
import unnamed.StringUtils2;
import unnamed.SubmitShortFlowTask;
import unnamed.UploadFilesTask;
import unnamed.OpenGroupMessageListTask;
import unnamed.CopyTextClickListener;
import unnamed.DismissDialogClickListener2;
import unnamed.AudioRecordListener;
import unnamed.SelectImageClickListener2;
import unnamed.OpenAlbumClickListener;
import unnamed.BackgroundImageLoadListener;
import unnamed.StringWheelAdapter;

/**
 * Relies on BaseActivity for onClick dispatch, progressDialog, showToast and sendRootMessage.
 * Every view field below is null until onCreate has run its findViewById calls, so the static
 * accessors at the end must not be used before then.
 */
public class ShortFlowEditAcitvity extends BaseActivity {
    private TitleView titleView;
    
    /**
     * Parent of the image, voice and scan slot rows. Every tab click sets it VISIBLE and then
     * shows only one child row, or the time wheel.
     */
    private LinearLayout imageOrVoiceListLayout = null;
    
    private LinearLayout imageListLayout = null;
    
    private TextView titleTextView = null;
    
    /**
     * Five image-or-video slots. Their click handler looks up the same name in imageMap, so an ID
     * and its map key must stay in step, for example image_btn2 with "image_btn2".
     */
    private HeadImageView imageButton1 = null;
    private HeadImageView imageButton2 = null;
    private HeadImageView imageButton3 = null;
    private HeadImageView imageButton4 = null;
    private HeadImageView imageButton5 = null;
    
    /**
     * Play overlays drawn over an image slot. applyImageData shows one only for a type 1 (video)
     * entry, and the delete handlers hide it again.
     */
    private TextView playText1 = null;
    private TextView playText2 = null;
    private TextView playText3 = null;
    private TextView playText4 = null;
    private TextView playText5 = null;
    
    /**
     * Per-slot delete buttons. They are made visible when a slot is filled and hidden when it is
     * cleared, so their visibility mirrors whether imageMap holds that key.
     */
    private TextView deleteImageButton1 = null;
    private TextView deleteImageButton2 = null;
    private TextView deleteImageButton3 = null;
    private TextView deleteImageButton4 = null;
    private TextView deleteImageButton5 = null;
    
    private LinearLayout voiceListLayout = null;
    
    /**
     * One player per voice slot. Before a slot plays, onClick stops any other player that has a
     * message and is playing, so only one recording sounds at a time.
     */
    private Y_MiniIlbcPlayerView audioPlayer1 = null;
    private Y_MiniIlbcPlayerView audioPlayer2 = null;
    private Y_MiniIlbcPlayerView audioPlayer3 = null;
    private Y_MiniIlbcPlayerView audioPlayer4 = null;
    private Y_MiniIlbcPlayerView audioPlayer5 = null;
    
    private TextView deleteAudioButton1 = null;
    private TextView deleteAudioButton2 = null;
    private TextView deleteAudioButton3 = null;
    private TextView deleteAudioButton4 = null;
    private TextView deleteAudioButton5 = null;
    
    private LinearLayout scanListLayout = null;
    
    /**
     * Scan slots show either the scanned text with a blank background, or the scanned image loaded
     * as their background by loadScanImage.
     */
    private TextView scanButton1 = null;
    private TextView scanButton2 = null;
    private TextView scanButton3 = null;
    private TextView scanButton4 = null;
    private TextView scanButton5 = null;
    
    private TextView deleteScanButton1 = null;
    private TextView deleteScanButton2 = null;
    private TextView deleteScanButton3 = null;
    private TextView deleteScanButton4 = null;
    private TextView deleteScanButton5 = null;
    
    /**
     * Date wheel for the deadline. Entry i is the start day plus i days, and onClick turns the
     * selected index back into a date with the shifted calendar.
     */
    private WheelView limitTimeWheel = null;
    private RelativeLayout limitTimeLayout = null;    
    private TextView quickButton = null;    
    private EditText questionEdit = null;
    
    private TextView videoTab = null;
    private TextView voiceTab = null;
    private TextView scanTab = null;
    private TextView timeTab = null;
    /**
     * Shared mutable calendar. initWheelDays moves it forward one day per wheel entry and leaves
     * it on the last entry, which the publish step relies on when it works out the chosen date.
     */
    private Calendar calendar = Calendar.getInstance();
    
    /**
     * Number of wheel entries. onCreate replaces the default of 7 with timeLimitDays + 31 before
     * initWheelDays reads it to size the label array.
     */
    private int dayCount = 7;
    /**
     * Preselected wheel index, in whole days. It comes from the "timelimit" extra by integer
     * division, so 2000 minutes becomes 1 day and 1439 minutes becomes 0.
     */
    private int timeLimitDays = 0;
    
    /**
     * Slot name to image entry. A key present means the slot is filled; put replaces an earlier
     * entry for the same slot, and the delete handlers remove it.
     */
    private HashMap<String, ImagesAndCameralist> imageMap = new HashMap<String, ImagesAndCameralist>();
    /**
     * Slot name to recorded audio path, keyed "audio_btn1" to "audio_btn5". Nothing in this class
     * puts into it; getAudioMap hands the same map to callers, and delete and clearAll remove
     * entries.
     */
    private HashMap<String, String> audioMap = new HashMap<String, String>();
    /**
     * Slot name to scan result, keyed "scan_btn1" to "scan_btn5". Each ScanBean holds either
     * scan_text or scan_imagepath, set by applyScanData.
     */
    private HashMap<String, ScanBean> scanMap = new HashMap<String, ScanBean>();
    
    /**
     * These three lists are never filled by this class. The static getters return these same list
     * objects to callers.
     */
    private ArrayList<ImagesAndCameralist> imageList = new ArrayList<ImagesAndCameralist>();    
    private ArrayList<String> audioPathList       = new ArrayList<String>();
    private ArrayList<String> extraTextList       = new ArrayList<String>();
    
    private ImageView centerImage;
    
    /**
     * Replaced by a new popup on each showImageSourceDialog call, so getPopupWindow returns the
     * most recent one, or null before the first.
     */
    private EvaluationPopup popupWindow3     = null;
    
    /**
     * Urgent toggle that is either "N" or "Y". The question_quick click flips it and swaps the
     * button background to match.
     */
    private String quickFlag = "N";
    
    private ImageLoader3 imageLoader;
    
    /**
     * Slot thumbnails use the add icon both while loading and on failure, keep a disk cache but no
     * memory cache, and decode as RGB_565.
     */
    private DisplayOptions displayOptions;
    private NetworkHelper networkHelper;
    
    private String shortFlowName;
    private String noteId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The wheel size must be set before setContentView and initWheelDays run. For example, a
        // "timelimit" of 10080 minutes gives timeLimitDays 7 and dayCount 38, so the wheel covers
        // today through today + 37 and preselects today + 7. A missing extra gives 0 and 31
        // entries.
        super.onCreate(savedInstanceState);
        
        // "timelimit" is given in minutes; convert to days
        timeLimitDays = getIntent().getIntExtra("timelimit",0) / (24 * 60);
        dayCount = timeLimitDays + 30 + 1;
        // Must come before any findViewById call below, since those lookups search this layout.
        setContentView(R.layout.activity_shortflow_edit);
        
        // 画面要素取得
        titleView = (TitleView) findViewById(R.id.more_title);
        
        imageOrVoiceListLayout =(LinearLayout) findViewById(R.id.y_imageorvoicelist_ll);
        
        imageListLayout =(LinearLayout) findViewById(R.id.y_imagelist_ll);
        
        titleTextView = (TextView) findViewById(R.id.raise_func_title);
        
        imageButton1 = (HeadImageView) findViewById(R.id.image_btn1);
        imageButton2 = (HeadImageView) findViewById(R.id.image_btn2);
        imageButton3 = (HeadImageView) findViewById(R.id.image_btn3);
        imageButton4 = (HeadImageView) findViewById(R.id.image_btn4);
        imageButton5 = (HeadImageView) findViewById(R.id.image_btn5);
        
        playText1 = (TextView) findViewById(R.id.play_tv1);
        playText2 = (TextView) findViewById(R.id.play_tv2);
        playText3 = (TextView) findViewById(R.id.play_tv3);
        playText4 = (TextView) findViewById(R.id.play_tv4);
        playText5 = (TextView) findViewById(R.id.play_tv5);

        // No slot holds a video yet, so every play overlay starts hidden.
        playText1.setVisibility(View.GONE);
        playText2.setVisibility(View.GONE);
        playText3.setVisibility(View.GONE);
        playText4.setVisibility(View.GONE);
        playText5.setVisibility(View.GONE);
        
        deleteImageButton1 = (TextView) findViewById(R.id.delete_image_btn1);
        deleteImageButton2 = (TextView) findViewById(R.id.delete_image_btn2);
        deleteImageButton3 = (TextView) findViewById(R.id.delete_image_btn3);
        deleteImageButton4 = (TextView) findViewById(R.id.delete_image_btn4);
        deleteImageButton5 = (TextView) findViewById(R.id.delete_image_btn5);
        
        voiceListLayout =(LinearLayout) findViewById(R.id.y_voicelist_ll);
        
        audioPlayer1 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn1);
        audioPlayer2 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn2);
        audioPlayer3 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn3);
        audioPlayer4 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn4);
        audioPlayer5 = (Y_MiniIlbcPlayerView) findViewById(R.id.audio_btn5);
        
        deleteAudioButton1 = (TextView) findViewById(R.id.delete_audio_btn1);
        deleteAudioButton2 = (TextView) findViewById(R.id.delete_audio_btn2);
        deleteAudioButton3 = (TextView) findViewById(R.id.delete_audio_btn3);
        deleteAudioButton4 = (TextView) findViewById(R.id.delete_audio_btn4);
        deleteAudioButton5 = (TextView) findViewById(R.id.delete_audio_btn5);
        
        scanListLayout =(LinearLayout) findViewById(R.id.y_scanlist_ll);
        
        scanButton1 = (TextView) findViewById(R.id.scan_btn1); 
        scanButton2 = (TextView) findViewById(R.id.scan_btn2); 
        scanButton3 = (TextView) findViewById(R.id.scan_btn3); 
        scanButton4 = (TextView) findViewById(R.id.scan_btn4); 
        scanButton5 = (TextView) findViewById(R.id.scan_btn5);
        
        deleteScanButton1 = (TextView) findViewById(R.id.delete_scan_btn1);
        deleteScanButton2 = (TextView) findViewById(R.id.delete_scan_btn2);
        deleteScanButton3 = (TextView) findViewById(R.id.delete_scan_btn3);
        deleteScanButton4 = (TextView) findViewById(R.id.delete_scan_btn4);
        deleteScanButton5 = (TextView) findViewById(R.id.delete_scan_btn5);
        
        limitTimeLayout =(RelativeLayout) findViewById(R.id.y_limit_time_ll);
        
        quickButton = (TextView)findViewById(R.id.question_quick);
        questionEdit  = (EditText) findViewById(R.id.y_question_et);
        
        videoTab = (TextView)findViewById(R.id.y_imagetext_ll_video_tv);
        voiceTab = (TextView)findViewById(R.id.y_imagetext_ll_voice_tv);
        scanTab  = (TextView)findViewById(R.id.y_imagetext_ll_scan_tv);
        timeTab  = (TextView)findViewById(R.id.y_imagetext_ll_time_tv);
        
        // Initial tab state matches the video tab's click branch: image row visible, scan and
        // voice rows hidden, and the video tab colored as selected.
        titleTextView.setText(getResources().getText(R.string.raise_add_pic_vodie));
        videoTab.setTextColor(getResources().getColor(R.color.y_string_select_green));

        imageOrVoiceListLayout.setVisibility(View.VISIBLE);
        imageListLayout.setVisibility(View.VISIBLE);
        scanListLayout.setVisibility(View.GONE);
        voiceListLayout.setVisibility(View.GONE);
        
        // The wheel must be looked up before initWheelDays, which sets its adapter and current
        // item.
        limitTimeWheel = (WheelView) findViewById(R.id.y_limit_time);
        imageLoader = ImageLoader3.getInstance();
        DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
        builder.loadingRes = R.drawable.icon_add;
        builder.failRes = R.drawable.icon_add;
        builder.cacheOnDisk = true;
        displayOptions = builder.cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Called once here. A second call would start its labels from the calendar's moved
        // position rather than today.
        initWheelDays();
        
        ContactNameResolver contactNameResolver = new ContactNameResolver(this);
        networkHelper = new NetworkHelper(this);
    }

    @Override
    protected void onResume() {
        // Re-reads the extras on every resume, so a title or note id changed on the launch intent
        // shows up when the screen returns.
        super.onResume();
        shortFlowName = getIntent().getStringExtra("shortflow");
        noteId = getIntent().getStringExtra("noteid");
        if(!StringUtils2.isNullOrEmpty(shortFlowName)){
            titleView.setTitle(shortFlowName);
        } 
        // The title's left texts and centre image are hidden each time the screen resumes.
        titleView.hideLeftTexts();
        centerImage = (ImageView) findViewById(R.id.common_title_IV_center);  
        centerImage.setVisibility(View.GONE);
        MusicTaskQueue queue = null;
        String musicTaskID = noteId;
        try {
            // A new MusicTaskQueue is built on every resume and submits the note id as one task,
            // with results handed to a ShortFlowSubmitCallback bound to this activity.
            queue = new MusicTaskQueue(this,new ShortFlowSubmitCallback(this));
            queue.submitOne(musicTaskID);
        } catch (Exception e) {
            // The catch only reads the stack trace, so a failure while building or submitting the
            // queue leaves the screen unchanged and shows no message.
            e.getStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The rule flags are static and outlive this instance, so they are reset to -1 here.
        // Otherwise the next instance would still open the rule screen from the quick button.
        super.onDestroy();
        questionRuleFlagA = -1;
        questionRuleFlagB = -1;
    }
    
    /**
     * Created when the activity is constructed, before onCreate. Helper classes reach it through
     * getHandler to post work back to this activity.
     */
    private Handler handler40 = new ShortFlowEditHandler(this);
    
    /**
     * Static entry used with an activity passed in. When the network is up it shows the progress
     * dialog and loads the group's message list on a new thread; otherwise it only shows a toast.
     */
    public static void startSubmit(ShortFlowEditAcitvity activity, String sid, String sidName){
        MessageSessionManager messageSessionManager = MessageSessionManager.getInstance();
        // The group returned here is not kept; OpenGroupMessageListTask receives only the sid and
        // name.
        messageSessionManager.getGroup(sid);
        // 生成联系人名称解析器
        ContactNameResolver contactNameResolver = new ContactNameResolver(MyApplication.getInstance().getApplicationContext());
        ArrayList msgList = new ArrayList<>();
        ArrayList<String> arr2List = new ArrayList<String>();
        if (NetworkHelper.isNetworkAvailable(activity)) {
            // The dialog is shown only when it exists and is not already showing, so repeated
            // calls do not stack dialogs or reset the message of one already open.
            if (activity.progressDialog != null) {
                if (activity.progressDialog.isShowing() != true) {
                    activity.progressDialog.setMessage(activity.getString(R.string.loading));
                    activity.progressDialog.show();
                }
            }
            new Thread(new OpenGroupMessageListTask(activity,sid,sidName)).start();
        } else {
            activity.showToast(R.string.im_warning_network_check2);
        }
    }
    
    /**
     * Rebuilds the shared preview list from the filled image slots in slot order 1 to 5 and opens
     * the preview screen on the tapped one. Because empty slots are skipped, position counts
     * filled slots only: with slots 2 and 4 filled, tapping image_btn4 gives position 1.
     */
    private void previewImages(HashMap<String, ImagesAndCameralist> imageMap, String viewName) {
        // PreviewImageList.images is static and shared with the preview screen, so it is emptied
        // before filling, or entries from an earlier preview would remain.
        PreviewImageList.images.clear();
        int position = 0;
        
        if(imageMap != null && imageMap.size() > 0) {
            
            if(imageMap.get("image_btn1") != null) {
                ImageItem image1Item = new ImageItem();
                ImagesAndCameralist imageCamera1 = imageMap.get("image_btn1");
                
                // For a video entry (type 1) the playable file name is derived from the thumbnail
                // path by replacing every "Thumbnail" with "Video" and every ".jpg" with ".mp4".
                // For example, ".../Thumbnail/a.jpg" becomes ".../Video/a.mp4". Paths lacking
                // either part get no remark.
                if(1 == imageCamera1.type) {
                    String thumbnailUrl = imageCamera1.imageLocalUrl;
                    if(!StringUtils2.isNullOrEmpty(thumbnailUrl) && thumbnailUrl.indexOf("Thumbnail") != -1 && thumbnailUrl.indexOf(".jpg") != -1) {
                        String movieUrl = thumbnailUrl.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
                        image1Item.remark = movieUrl;
                    }
                }
                
                image1Item.imagePath = imageCamera1.imageLocalUrl;
                
                PreviewImageList.images.add(image1Item);
                
                // Size minus one is the index of the item just added, so position ends on the
                // tapped slot's place among the filled slots.
                if(viewName.equals("image_btn1")) {
                    position = PreviewImageList.images.size()-1;
                }
            }
            
            if(imageMap.get("image_btn2") != null) {
                ImageItem image2Item = new ImageItem();
                ImagesAndCameralist imageCamera2 = imageMap.get("image_btn2");
                
                if(1 == imageCamera2.type) {
                    String thumbnailUrl = imageCamera2.imageLocalUrl;
                    if(!StringUtils2.isNullOrEmpty(thumbnailUrl) && thumbnailUrl.indexOf("Thumbnail") != -1 && thumbnailUrl.indexOf(".jpg") != -1) {
                        String movieUrl = thumbnailUrl.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
                        image2Item.remark = movieUrl;
                    }
                }
                
                image2Item.imagePath = imageCamera2.imageLocalUrl;
                
                PreviewImageList.images.add(image2Item);
                
                if(viewName.equals("image_btn2")) {
                    position = PreviewImageList.images.size()-1;
                }
            }
            
            if(imageMap.get("image_btn3") != null) {
                ImageItem image3Item = new ImageItem();
                ImagesAndCameralist imageCamera3 = imageMap.get("image_btn3");
                if(1 == imageCamera3.type) {
                    String thumbnailUrl = imageCamera3.imageLocalUrl;
                    if(!StringUtils2.isNullOrEmpty(thumbnailUrl) && thumbnailUrl.indexOf("Thumbnail") != -1 && thumbnailUrl.indexOf(".jpg") != -1) {
                        String movieUrl = thumbnailUrl.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
                        image3Item.remark = movieUrl;
                    }
                }
                image3Item.imagePath = imageCamera3.imageLocalUrl;
                PreviewImageList.images.add(image3Item);
                
                if(viewName.equals("image_btn3")) {
                    position = PreviewImageList.images.size()-1;
                }
            }
            
            if(imageMap.get("image_btn4") != null) {
                ImageItem image4Item = new ImageItem();
                ImagesAndCameralist imageCamera4 = imageMap.get("image_btn4");
                
                if(1 == imageCamera4.type) {
                    String thumbnailUrl = imageCamera4.imageLocalUrl;
                    if(!StringUtils2.isNullOrEmpty(thumbnailUrl) && thumbnailUrl.indexOf("Thumbnail") != -1 && thumbnailUrl.indexOf(".jpg") != -1) {
                        String movieUrl = thumbnailUrl.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
                        image4Item.remark = movieUrl;
                    }
                }
                image4Item.imagePath = imageCamera4.imageLocalUrl;
                PreviewImageList.images.add(image4Item);
                
                if(viewName.equals("image_btn4")) {
                    position = PreviewImageList.images.size()-1;
                }
            }
            
            if(imageMap.get("image_btn5") != null) {
                ImageItem image5Item = new ImageItem();
                ImagesAndCameralist imageCamera5 = imageMap.get("image_btn5");
                if(1 == imageCamera5.type) {
                    String thumbnailUrl = imageCamera5.imageLocalUrl;
                    if(!StringUtils2.isNullOrEmpty(thumbnailUrl) && thumbnailUrl.indexOf("Thumbnail") != -1 && thumbnailUrl.indexOf(".jpg") != -1) {
                        String movieUrl = thumbnailUrl.replace("Thumbnail", "Video").replace(".jpg", ".mp4");
                        image5Item.remark = movieUrl;
                    }
                }
                image5Item.imagePath = imageCamera5.imageLocalUrl;
                PreviewImageList.images.add(image5Item);
                
                if(viewName.equals("image_btn5")) {
                    position = PreviewImageList.images.size()-1;
                }
            }
        }
        
        Intent intent = new Intent(ShortFlowEditAcitvity.this,Fc_PicPreviewOrDeleteActivity.class);
        if(PreviewImageList.images.size()>0){
            // The launch intent's "fromViewName" is blanked so that onActivityResult takes the
            // slot from the returned "imagePostion" instead of an older scan slot name.
            getIntent().putExtra("fromViewName", "");
            // Position is always below the size here; the check falls back to 0 in any other case.
            intent.putExtra("position", position < PreviewImageList.images.size() ? position : 0);
            intent.putExtra("imagelist", PreviewImageList.images);
            intent.putExtra("channel", "preview_edit");
            intent.putExtra("isShowDelete", "no");
            // The result comes back to onActivityResult under this request code, which reads
            // PreviewImageList.getSelectedImages and applies the first item to the mapped slot.
            startActivityForResult(intent,200100);
        }
    }
    
    /**
     * Shows the scanned text in a dialog. The confirm button copies the text through
     * CopyTextClickListener, and cancel dismisses the dialog.
     */
    private void showScanResultDialog(String oriStr) {
        new AlertDialog.Builder(this).
        setTitle(getString(R.string.memo)).
        setMessage(String.format(getString(R.string.barcode_one_dimen_success2), oriStr)).
        setPositiveButton(getString(R.string.confirm), 
            new CopyTextClickListener(this,oriStr)).
        setNegativeButton(getString(R.string.cancel), 
            new DismissDialogClickListener2(this)).
        show();
    }
    
    /**
     * Only the branch matching viewName runs. In each branch text takes precedence: a slot with
     * scan_text shows the dialog, and only a slot without text but with an image path opens the
     * preview.
     */
    private void previewScanItem(HashMap<String, ScanBean> scanMap, String viewName) {
        // The shared preview list is cleared even when the slot ends up showing the text dialog.
        PreviewImageList.images.clear();
        
        if("scan_btn1".equals(viewName)) {
            ScanBean scan = scanMap.get("scan_btn1");
            
            if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_text)) {
                showScanResultDialog(scan.scan_text);
            } else if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_imagepath)) {
                ImageItem image1Item = new ImageItem();
                image1Item.imagePath = scan.scan_imagepath;
                PreviewImageList.images.add(image1Item);
                
                // The list holds exactly one item here, so position always ends at 0.
                int position = 0;
                if(viewName.equals("scan_btn1")) {
                    position = PreviewImageList.images.size()-1;
                }
                Intent intent = new Intent(ShortFlowEditAcitvity.this, Fc_PicPreviewOrDeleteActivity.class);
                if(PreviewImageList.images.size() > 0){
                    intent.putExtra("position", position < PreviewImageList.images.size() ? position : 0);
                    intent.putExtra("imagelist", PreviewImageList.images);
                    // The "preview" channel is launched with startActivity, so no result returns
                    // and the scan slot keeps its entry.
                    intent.putExtra("channel", "preview");
                    intent.putExtra("isShowDelete", "no");
                    startActivity(intent);
                }
            }
        }else if("scan_btn2".equals(viewName)) {
            ScanBean scan = scanMap.get("scan_btn2");
            
            if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_text)) {
                showScanResultDialog(scan.scan_text);
            } else if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_imagepath)) {
                ImageItem image1Item = new ImageItem();
                image1Item.imagePath = scan.scan_imagepath;
                PreviewImageList.images.add(image1Item);
                
                int position = 0;
                if(viewName.equals("scan_btn2")) {
                    position = PreviewImageList.images.size()-1;
                }
                Intent intent = new Intent(ShortFlowEditAcitvity.this,Fc_PicPreviewOrDeleteActivity.class);
                if(PreviewImageList.images.size() > 0){
                    intent.putExtra("position", position < PreviewImageList.images.size() ? position : 0);
                    intent.putExtra("imagelist", PreviewImageList.images);
                    intent.putExtra("channel", "preview");
                    intent.putExtra("isShowDelete", "no");
                    startActivity(intent);
                }
            }
        }else if("scan_btn3".equals(viewName)) {
            ScanBean scan = scanMap.get("scan_btn3");
            
            if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_text)) {
                showScanResultDialog(scan.scan_text);
            } else if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_imagepath)) {
                ImageItem image1Item = new ImageItem();
                image1Item.imagePath = scan.scan_imagepath;
                PreviewImageList.images.add(image1Item);
                
                int position = 0;
                if(viewName.equals("scan_btn3")) {
                    position = PreviewImageList.images.size()-1;
                }
                Intent intent = new Intent(ShortFlowEditAcitvity.this,Fc_PicPreviewOrDeleteActivity.class);
                if(PreviewImageList.images.size() > 0){
                    intent.putExtra("position", position < PreviewImageList.images.size() ? position : 0);
                    intent.putExtra("imagelist", PreviewImageList.images);
                    intent.putExtra("channel", "preview");
                    intent.putExtra("isShowDelete", "no");
                    startActivity(intent);
                }
            }
        }else if("scan_btn4".equals(viewName)) {
            ScanBean scan = scanMap.get("scan_btn4");
            
            if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_text)) {
                showScanResultDialog(scan.scan_text);
            } else if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_imagepath)) {
                ImageItem image1Item = new ImageItem();
                image1Item.imagePath = scan.scan_imagepath;
                PreviewImageList.images.add(image1Item);
                
                int position = 0;
                if(viewName.equals("scan_btn4")) {
                    position = PreviewImageList.images.size()-1;
                }
                Intent intent = new Intent(ShortFlowEditAcitvity.this,Fc_PicPreviewOrDeleteActivity.class);
                if(PreviewImageList.images.size() > 0){
                    intent.putExtra("position", position < PreviewImageList.images.size() ? position : 0);
                    intent.putExtra("imagelist", PreviewImageList.images);
                    intent.putExtra("channel", "preview");
                    intent.putExtra("isShowDelete", "no");
                    startActivity(intent);
                }
            }
        }else if("scan_btn5".equals(viewName)) {
            ScanBean scan = scanMap.get("scan_btn5");
            
            if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_text)) {
                showScanResultDialog(scan.scan_text);
            } else if(scan != null && !StringUtils2.isNullOrEmpty(scan.scan_imagepath)) {
                ImageItem image1Item = new ImageItem();
                image1Item.imagePath = scan.scan_imagepath;
                PreviewImageList.images.add(image1Item);
                
                int position = 0;
                if(viewName.equals("scan_btn5")) {
                    position = PreviewImageList.images.size()-1;
                }
                Intent intent = new Intent(ShortFlowEditAcitvity.this,Fc_PicPreviewOrDeleteActivity.class);
                if(PreviewImageList.images.size() > 0){
                    intent.putExtra("position", position < PreviewImageList.images.size() ? position : 0);
                    intent.putExtra("imagelist", PreviewImageList.images);
                    intent.putExtra("channel", "preview");
                    intent.putExtra("isShowDelete", "no");
                    startActivity(intent);
                }
            }
        }
    }
    
    /**
     * Starts GetRecord in its fromYIWEN mode with an AudioRecordListener bound to this activity
     * and the slot name, so the recording result can be matched to that voice slot.
     */
    private void recordAudio(final String viewName) {
        GetRecord.getInstance(ShortFlowEditAcitvity.this, new AudioRecordListener(this,viewName)).getRecord(GetRecord.fromYIWEN);
    }
    
    private void showImageSourceDialog(String viewName) {
        // A new popup is built on each call, offering an image option (SelectImageClickListener2)
        // and a video option (OpenAlbumClickListener), both bound to the slot being filled.
        popupWindow3 = new EvaluationPopup(this);
        
        // 图片选项
        popupWindow3.addItem(R.string.image, 
            new SelectImageClickListener2(this,viewName));
        
        // 视频选项
        popupWindow3.addItem(R.string.incall_notif_video, 
            new OpenAlbumClickListener(this,viewName));
        
        // 显示菜单
        if (popupWindow3 != null && !popupWindow3.isShowing()) {
            // The popup is anchored at the bottom centre of the screen's root view. A new popup is
            // never showing yet, so the check always passes here.
            popupWindow3.showAtLocation((View) findViewById(R.id.yiwen_sendimagetxt_root), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
    
    private void startScan(String viewName) {
        // 扫描二维码/条码
        AppConstants.sessionToken = "";
        AppConstants.sessionSecret = "";
        AppConstants.deviceId = "";
        AppConstants.userName = "";
        AppConstants.userPhone = "";
        AppConstants.userEmail = "";
        
        Intent openCameraIntent = new Intent(ShortFlowEditAcitvity.this, CaptureActivity.class);
        // The slot name goes in the extra "fromViewName" for the capture screen to echo back,
        // and on this activity's launch intent for onActivityResult to read.
        openCameraIntent.putExtra("yiwen_scan", "yiwen_scan");
        openCameraIntent.putExtra("fromViewName", viewName);
        // The slot name is also written onto this activity's own launch intent. onActivityResult
        // needs it to be non-empty to process any result, though the scan branch takes its target
        // slot from AppConstants.userEmail.
        getIntent().putExtra("fromViewName", viewName);
        
        // The result returns under this request code, which onActivityResult handles as a scan.
        startActivityForResult(openCameraIntent, 200101);
    }
    
    /**
     * Fills one image slot from picker or preview data. Nothing happens for null data, an empty
     * path, or a fromViewName that matches none of the five slot names. An existing entry for that
     * slot is replaced.
     */
    private void applyImageData(Y_ImageTextViewData data) {
        if(data != null && !StringUtils2.isNullOrEmpty(data.image_localpath)) {
            String localPath = data.image_localpath;
            if(data.image_localpath.indexOf("file:///") < 0) {
                localPath = "file:///" + localPath;
            }
            
            ImagesAndCameralist imageCamera = new ImagesAndCameralist();
            if(data.fromViewName.equals("image_btn1")) {
                // Type 1 marks a video: the play overlay is shown and the entry is stored as type
                // 1, which previewImages later uses to derive the video path. Any other type is
                // stored as 0.
                if(data.type == 1) {
                    playText1.setVisibility(View.VISIBLE);
                    imageCamera.type = 1;
                } else {
                    playText1.setVisibility(View.GONE);
                    imageCamera.type = 0;
                }
                imageLoader.displayImage(localPath,imageButton1, displayOptions);
                
                deleteImageButton1.setVisibility(View.VISIBLE);
                
                // The map keeps the raw path without the file prefix. That raw path is what
                // previewImages and the upload receive.
                imageCamera.imageLocalUrl = data.image_localpath;
                imageMap.put("image_btn1", imageCamera);
            }else if(data.fromViewName.equals("image_btn2")) {
                if(data.type == 1) {
                    playText2.setVisibility(View.VISIBLE);
                    imageCamera.type = 1;
                } else {
                    playText2.setVisibility(View.GONE);
                    imageCamera.type = 0;
                }
                
                imageLoader.displayImage(localPath,imageButton2, displayOptions);
                
                deleteImageButton2.setVisibility(View.VISIBLE);
                
                imageCamera.imageLocalUrl = data.image_localpath;
                imageMap.put("image_btn2", imageCamera);
            }else if(data.fromViewName.equals("image_btn3")) {
                if(data.type == 1) {
                    playText3.setVisibility(View.VISIBLE);
                    imageCamera.type = 1;
                } else {
                    playText3.setVisibility(View.GONE);
                    imageCamera.type = 0;
                }
                imageLoader.displayImage(localPath,imageButton3, displayOptions);
                
                deleteImageButton3.setVisibility(View.VISIBLE);
                
                imageCamera.imageLocalUrl = data.image_localpath;
                imageMap.put("image_btn3", imageCamera);
            }else if(data.fromViewName.equals("image_btn4")) {
                if(data.type == 1) {
                    playText4.setVisibility(View.VISIBLE);
                    imageCamera.type = 1;
                } else {
                    playText4.setVisibility(View.GONE);
                    imageCamera.type = 0;
                }
                imageLoader.displayImage(localPath,imageButton4, displayOptions);
                
                deleteImageButton4.setVisibility(View.VISIBLE);
                
                imageCamera.imageLocalUrl = data.image_localpath;
                imageMap.put("image_btn4", imageCamera);
            }else if(data.fromViewName.equals("image_btn5")) {
                if(data.type == 1) {
                    playText5.setVisibility(View.VISIBLE);
                    imageCamera.type = 1;
                } else {
                    playText5.setVisibility(View.GONE);
                    imageCamera.type = 0;
                }
                imageLoader.displayImage(localPath,imageButton5, displayOptions);
                
                deleteImageButton5.setVisibility(View.VISIBLE);
                
                imageCamera.imageLocalUrl = data.image_localpath;
                imageMap.put("image_btn5", imageCamera);
            }
        }
    }
    
    /**
     * Loads a scanned image as the scan button's background, caching it under
     * CachePaths.friendCircleDir with the same file name. imagePath must be non-null, because
     * lastIndexOf runs before the emptiness check.
     */
    private void loadScanImage(String imagePath, final TextView scanButton) {
        String fileName = "";
        
        // The name is the text after the last slash, but only when that slash is past index 0.
        // "/sdcard/scan/x.jpg" gives "x.jpg", while "/x.jpg" or "x.jpg" leave fileName empty and
        // nothing is loaded.
        if(imagePath.lastIndexOf("/") > 0) {
            fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        }
        
        String bgImagePath = CachePaths.friendCircleDir + fileName;
        
        try {
            ImageLoader2 imageLoader = ImageLoader2.getInstance();
            if(!StringUtils2.isNullOrEmpty(imagePath) && !StringUtils2.isNullOrEmpty(fileName)) {
                // BackgroundImageLoadListener receives the target button, so the loaded bitmap
                // reaches the right slot. Any exception from the loader is swallowed and the
                // button keeps its current background.
                imageLoader.load(imagePath, bgImagePath, new BackgroundImageLoadListener(this, scanButton));
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Fills one scan slot. A non-empty scanPath is stored as text and shown on the button;
     * otherwise a non-empty image path is stored and loaded as the background. A fromViewName
     * outside scan_btn1 to scan_btn5 changes nothing.
     */
    private void applyScanData(Y_ImageTextViewData data, String scanPath) {
        if(data != null) {
            String imagePath = data.image_localpath;
            ScanBean scanBean = new ScanBean();
            if(data.fromViewName.equals("scan_btn1")) {
                if(!StringUtils2.isNullOrEmpty(scanPath)) {
                    scanButton1.setText(scanPath);
                    scanButton1.setBackgroundResource(R.drawable.raise_icon_addblank);
                    
                    scanBean.scan_text = scanPath;
                } else if(!StringUtils2.isNullOrEmpty(imagePath)) {
                    loadScanImage(imagePath, scanButton1);
                    scanBean.scan_imagepath = imagePath;
                }
                
                // The delete button is shown and the bean stored even when both inputs are empty.
                // onActivityResult only calls this with one of them set.
                deleteScanButton1.setVisibility(View.VISIBLE);
                
                scanMap.put("scan_btn1", scanBean);
            } else if(data.fromViewName.equals("scan_btn2")) {
                if(!StringUtils2.isNullOrEmpty(scanPath)) {
                    scanButton2.setText(scanPath);
                    scanButton2.setBackgroundResource(R.drawable.raise_icon_addblank);
                    
                    scanBean.scan_text = scanPath;
                } else if(!StringUtils2.isNullOrEmpty(imagePath)) {
                    loadScanImage(imagePath, scanButton2);
                    scanBean.scan_imagepath = imagePath;
                }
                
                deleteScanButton2.setVisibility(View.VISIBLE);
                
                scanMap.put("scan_btn2", scanBean);
            } else if(data.fromViewName.equals("scan_btn3")) {
                if(!StringUtils2.isNullOrEmpty(scanPath)) {
                    scanButton3.setText(scanPath);
                    scanButton3.setBackgroundResource(R.drawable.raise_icon_addblank);
                    
                    scanBean.scan_text = scanPath;
                } else if(!StringUtils2.isNullOrEmpty(imagePath)) {
                    loadScanImage(imagePath, scanButton3);
                    scanBean.scan_imagepath = imagePath;
                }
                
                deleteScanButton3.setVisibility(View.VISIBLE);
                
                scanMap.put("scan_btn3", scanBean);
            } else if(data.fromViewName.equals("scan_btn4")) {
                if(!StringUtils2.isNullOrEmpty(scanPath)) {
                    scanButton4.setText(scanPath);
                    scanButton4.setBackgroundResource(R.drawable.raise_icon_addblank);
                    
                    scanBean.scan_text = scanPath;
                } else if(!StringUtils2.isNullOrEmpty(imagePath)) {
                    loadScanImage(imagePath, scanButton4);
                    scanBean.scan_imagepath = imagePath;
                }
                
                deleteScanButton4.setVisibility(View.VISIBLE);
                
                scanMap.put("scan_btn4", scanBean);
            } else if(data.fromViewName.equals("scan_btn5")) {
                if(!StringUtils2.isNullOrEmpty(scanPath)) {
                    scanButton5.setText(scanPath);
                    scanButton5.setBackgroundResource(R.drawable.raise_icon_addblank);
                    
                    scanBean.scan_text = scanPath;
                } else if(!StringUtils2.isNullOrEmpty(imagePath)) {
                    loadScanImage(imagePath, scanButton5);
                    scanBean.scan_imagepath = imagePath;
                }
                
                deleteScanButton5.setVisibility(View.VISIBLE);
                
                scanMap.put("scan_btn5", scanBean);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so the caller gets the default cancelled
        // result, as with the title's left button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                // Zero is Activity.RESULT_CANCELED.
                setResult(0);
                finish();
                break;
            case R.id.common_title_TV_center_linear://短流程说明
                // Opens the info screen with the same short-flow name and note id this screen read
                // in onResume.
                Intent info = new Intent(this, ShortFlowInfoActivity.class);
                info.putExtra("shortflow", shortFlowName);
                info.putExtra("noteid", noteId);
                startActivity(info);
                break;
            case R.id.common_title_TV_right://发布
                // Publishing needs question text or at least one image, voice or scan entry.
                // TextUtils.isEmpty does not trim, so a question of only spaces counts as text.
                if(TextUtils.isEmpty(questionEdit.getText().toString())
                        && collectImages().size()==0 && collectAudioPaths().size()==0 && collectScans().size()==0){
                    showToast(R.string.not_empty);
                }else{
                    // The chosen date is worked out from the calendar's position after
                    // initWheelDays, which is the last wheel entry. Adding (item + 1 - dayCount)
                    // days moves it back to the chosen entry. For example, with dayCount 38 and
                    // item 7 the shift is 7+1-38 = -30, landing on the start day plus 7. A
                    // copy is shifted, so the calendar field itself stays on the last entry.
                    Calendar chosenDay = (Calendar) calendar.clone();
                    chosenDay.add(Calendar.DATE, limitTimeWheel.getCurrentItem() + 1 - dayCount);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    final String dateText = dateFormat.format(chosenDay.getTime());
                    sendRootMessage(R.id.yiwen_sendimagetxt_root);
                    
                    String    about  = noteId;
                    String    question  = questionEdit.getText().toString();
                    ArrayList<ImagesAndCameralist> lImageList  = collectImages();
                    ArrayList<String> lAudioPathList  = collectAudioPaths();
                    ArrayList<ScanBean> lScanList  = collectScans();
                    // With no attachments, the note is submitted directly with null lists and no
                    // upload step.
                    if(lImageList.size() <= 0 && lAudioPathList.size() <= 0 && lScanList.size() <= 0) {
                    
                        submitNote(about,question,dateText,null,null,null);
                    }else{
                        ArrayList ShortFlowIDList = new ArrayList();
                        // The listener carries the scan list, a new empty ID list, the note id,
                        // the question and the date. UploadFilesTask runs on a new thread and
                        // reports to this listener when the files are sent.
                        ShortFlowSendFinishListener sendFinishListener = new ShortFlowSendFinishListener(ShortFlowEditAcitvity.this,lScanList,ShortFlowIDList,about,question,dateText);
                        new Thread(new UploadFilesTask(ShortFlowEditAcitvity.this,lImageList,lAudioPathList, lScanList,sendFinishListener)).start(); 
                    }
                } 
                break;
                
            // 问题图片列表
            case R.id.image_btn1:
                // 链接相册
                if(!imageMap.containsKey("image_btn1")) {
                    showImageSourceDialog("image_btn1");
                } else {
                    // 预览
                    previewImages(imageMap, "image_btn1");
                } 
                break;
                
            case R.id.image_btn2:
                // 链接相册
                if(!imageMap.containsKey("image_btn2")) { 
                    showImageSourceDialog("image_btn2");
                } else {
                    // 预览
                    previewImages(imageMap, "image_btn2");
                } 
                break;
                
            case R.id.image_btn3:
                // 链接相册
                if(!imageMap.containsKey("image_btn3")) { 
                    showImageSourceDialog("image_btn3");
                } else {
                    // 预览
                    previewImages(imageMap, "image_btn3");
                } 
                break;
                
            case R.id.image_btn4:
                // 链接相册
                if(!imageMap.containsKey("image_btn4")) {
                    showImageSourceDialog("image_btn4");
                } else {
                    // 预览
                    previewImages(imageMap, "image_btn4");
                } 
                break;
                
            case R.id.image_btn5:
                // 链接相册
                if(!imageMap.containsKey("image_btn5")) {
                    showImageSourceDialog("image_btn5");
                } else {
                    // 预览
                    previewImages(imageMap, "image_btn5");
                } 
                break;
                
            // 问题音频列表
            case R.id.audio_btn1:
                // Empty voice slot starts a recording. On a filled slot the other four players are
                // stopped before this one plays, and tapping it again while it plays does nothing.
                if(!audioMap.containsKey("audio_btn1")) {
                    // 开始录音
                    recordAudio("audio_btn1");
                } else {
                    if(audioPlayer2 != null && audioPlayer2.getMessage() != null 
                            && audioPlayer2.isPlaying()) {
                        audioPlayer2.stop();
                    }
                    if(audioPlayer3 != null && audioPlayer3.getMessage() != null 
                            && audioPlayer3.isPlaying()) {
                        audioPlayer3.stop();
                    }
                    if(audioPlayer4 != null && audioPlayer4.getMessage() != null 
                            && audioPlayer4.isPlaying()) {
                        audioPlayer4.stop();
                    }
                    if(audioPlayer5 != null && audioPlayer5.getMessage() != null 
                            && audioPlayer5.isPlaying()) {
                        audioPlayer5.stop();
                    }
                    if(audioPlayer1 != null && audioPlayer1.getMessage() != null 
                            && !audioPlayer1.isPlaying()) {
                        audioPlayer1.play();
                    }
                } 
                break;
            case R.id.delete_audio_btn1:
                // Deletion is ignored while the player is playing or has no message. Once allowed
                // it removes the map entry, hides the delete button and restores the microphone
                // icon.
                if (audioPlayer1 != null&&audioPlayer1.getMessage() != null 
                            && !audioPlayer1.isPlaying()) {
                    audioMap.remove("audio_btn1");
                    deleteAudioButton1.setVisibility(View.GONE);
                    audioPlayer1.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
                }
                break;
                
            case R.id.audio_btn2:
                if(!audioMap.containsKey("audio_btn2")) {
                    // 开始录音
                    recordAudio("audio_btn2");
                } else {
                    if(audioPlayer1 != null && audioPlayer1.getMessage() != null 
                            && audioPlayer1.isPlaying()) {
                        audioPlayer1.stop();
                    }
                    if(audioPlayer3 != null && audioPlayer3.getMessage() != null 
                            && audioPlayer3.isPlaying()) {
                        audioPlayer3.stop();
                    }
                    if(audioPlayer4 != null && audioPlayer4.getMessage() != null 
                            && audioPlayer4.isPlaying()) {
                        audioPlayer4.stop();
                    }
                    if(audioPlayer5 != null && audioPlayer5.getMessage() != null 
                            && audioPlayer5.isPlaying()) {
                        audioPlayer5.stop();
                    }
                    if(audioPlayer2 != null && audioPlayer2.getMessage() != null 
                            && !audioPlayer2.isPlaying()) {
                        audioPlayer2.play();
                    }
                } 
                break;
            case R.id.delete_audio_btn2:
                if (audioPlayer2 != null&&audioPlayer2.getMessage() != null 
                        && !audioPlayer2.isPlaying()) {
                    audioMap.remove("audio_btn2");
                    deleteAudioButton2.setVisibility(View.GONE);
                    audioPlayer2.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
                }
                
                break;
                
            case R.id.audio_btn3:
                if(!audioMap.containsKey("audio_btn3")) {
                    // 开始录音
                    recordAudio("audio_btn3");
                } else {
                    if(audioPlayer1 != null && audioPlayer1.getMessage() != null 
                            && audioPlayer1.isPlaying()) {
                        audioPlayer1.stop();
                    }
                    if(audioPlayer2 != null && audioPlayer2.getMessage() != null 
                            && audioPlayer2.isPlaying()) {
                        audioPlayer2.stop();
                    }
                    if(audioPlayer4 != null && audioPlayer4.getMessage() != null 
                            && audioPlayer4.isPlaying()) {
                        audioPlayer4.stop();
                    }
                    if(audioPlayer5 != null && audioPlayer5.getMessage() != null 
                            && audioPlayer5.isPlaying()) {
                        audioPlayer5.stop();
                    }
                    if(audioPlayer3 != null && audioPlayer3.getMessage() != null 
                            && !audioPlayer3.isPlaying()) {
                        audioPlayer3.play();
                    }
                } 
                break;
            case R.id.delete_audio_btn3:
                if (audioPlayer3 != null&&audioPlayer3.getMessage() != null 
                        && !audioPlayer3.isPlaying()) {
                    audioMap.remove("audio_btn3");
                    deleteAudioButton3.setVisibility(View.GONE);
                    audioPlayer3.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
                }
                
                break;
            case R.id.audio_btn4:
                if(!audioMap.containsKey("audio_btn4")) {
                    // 开始录音
                    recordAudio("audio_btn4");
                } else {
                    if(audioPlayer1 != null && audioPlayer1.getMessage() != null 
                            && audioPlayer1.isPlaying()) {
                        audioPlayer1.stop();
                    }
                    if(audioPlayer2 != null && audioPlayer2.getMessage() != null 
                            && audioPlayer2.isPlaying()) {
                        audioPlayer2.stop();
                    }
                    if(audioPlayer3 != null && audioPlayer3.getMessage() != null 
                            && audioPlayer3.isPlaying()) {
                        audioPlayer3.stop();
                    }
                    if(audioPlayer5 != null && audioPlayer5.getMessage() != null 
                            && audioPlayer5.isPlaying()) {
                        audioPlayer5.stop();
                    }
                    if(audioPlayer4 != null && audioPlayer4.getMessage() != null 
                            && !audioPlayer4.isPlaying()) {
                        audioPlayer4.play();
                    }
                } 
                break;
            case R.id.delete_audio_btn4:
                if (audioPlayer4 != null&&audioPlayer4.getMessage() != null 
                        && !audioPlayer4.isPlaying()) {
                    audioMap.remove("audio_btn4");
                    deleteAudioButton4.setVisibility(View.GONE);
                    audioPlayer4.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
                }
                
                break;
                
            case R.id.audio_btn5:
                if(!audioMap.containsKey("audio_btn5")) {
                    // 开始录音
                    recordAudio("audio_btn5");
                } else {
                    if(audioPlayer1 != null && audioPlayer1.getMessage() != null 
                            && audioPlayer1.isPlaying()) {
                        audioPlayer1.stop();
                    }
                    if(audioPlayer2 != null && audioPlayer2.getMessage() != null 
                            && audioPlayer2.isPlaying()) {
                        audioPlayer2.stop();
                    }
                    if(audioPlayer3 != null && audioPlayer3.getMessage() != null 
                            && audioPlayer3.isPlaying()) {
                        audioPlayer3.stop();
                    }
                    if(audioPlayer4 != null && audioPlayer4.getMessage() != null 
                            && audioPlayer4.isPlaying()) {
                        audioPlayer4.stop();
                    }
                    if(audioPlayer5 != null && audioPlayer5.getMessage() != null 
                            && !audioPlayer5.isPlaying()) {
                        audioPlayer5.play();
                    }
                } 
                break;
            case R.id.delete_audio_btn5:
                if (audioPlayer5 != null&&audioPlayer5.getMessage() != null 
                        && !audioPlayer5.isPlaying()) {
                    audioMap.remove("audio_btn5");
                    deleteAudioButton5.setVisibility(View.GONE);
                    audioPlayer5.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
                }
                
                break;
                
            // 问题扫描列表
            case R.id.scan_btn1:
                // An unscanned slot starts the scanner; a scanned one shows its text dialog or
                // image preview.
                if(!scanMap.containsKey("scan_btn1")) {
                    startScan("scan_btn1");
                } else {
                    // 预览
                    previewScanItem(scanMap, "scan_btn1");
                } 
                break;
            case R.id.delete_scan_btn1:
                // Clears the entry and returns the button to the empty add state, blank text and
                // add icon, ready for another scan.
                scanMap.remove("scan_btn1");
                deleteScanButton1.setVisibility(View.GONE);
                
                scanButton1.setText("");
                scanButton1.setBackgroundResource(R.drawable.raise_icon_add);
                break;
            case R.id.scan_btn2:
                if(!scanMap.containsKey("scan_btn2")) { 
                    startScan("scan_btn2");
                } else {
                    // 预览
                    previewScanItem(scanMap, "scan_btn2");
                } 
                break;
            case R.id.delete_scan_btn2:
                scanMap.remove("scan_btn2");
                deleteScanButton2.setVisibility(View.GONE);
                
                scanButton2.setText("");
                scanButton2.setBackgroundResource(R.drawable.raise_icon_add);
                break;
            case R.id.scan_btn3:
                if(!scanMap.containsKey("scan_btn3")) { 
                    startScan("scan_btn3");
                } else {
                    // 预览
                    previewScanItem(scanMap, "scan_btn3");
                } 
                break;
            case R.id.delete_scan_btn3:
                scanMap.remove("scan_btn3");
                deleteScanButton3.setVisibility(View.GONE);
                
                scanButton3.setText("");
                scanButton3.setBackgroundResource(R.drawable.raise_icon_add);
                break;
            case R.id.scan_btn4:
                if(!scanMap.containsKey("scan_btn4")) {
                    startScan("scan_btn4");
                } else {
                    // 预览
                    previewScanItem(scanMap, "scan_btn4");
                } 
                break;
            case R.id.delete_scan_btn4:
                scanMap.remove("scan_btn4");
                deleteScanButton4.setVisibility(View.GONE);
                
                scanButton4.setText("");
                scanButton4.setBackgroundResource(R.drawable.raise_icon_add);
                break;
            case R.id.scan_btn5:
                if(!scanMap.containsKey("scan_btn5")) {
                    startScan("scan_btn5");
                } else {
                    // 预览
                    previewScanItem(scanMap, "scan_btn5");
                } 
                break;
            case R.id.delete_scan_btn5:
                scanMap.remove("scan_btn5");
                deleteScanButton5.setVisibility(View.GONE);
                
                scanButton5.setText("");
                scanButton5.setBackgroundResource(R.drawable.raise_icon_add);
                break;
                
            //视频
            case R.id.y_imagetext_ll_video:
                // Video tab shows only the image row. Each tab branch sets all four tab colors, so
                // exactly one tab appears selected.
                titleTextView.setText(getResources().getText(R.string.raise_add_pic_vodie));
                titleTextView.setVisibility(View.VISIBLE);
                imageOrVoiceListLayout.setVisibility(View.VISIBLE);
                imageListLayout.setVisibility(View.VISIBLE);
                scanListLayout.setVisibility(View.GONE);
                voiceListLayout.setVisibility(View.GONE);
                limitTimeLayout.setVisibility(View.GONE);
                
                videoTab.setTextColor(getResources().getColor(R.color.y_string_select_green));
                voiceTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                scanTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                timeTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                break;
                
            //语音
            case R.id.y_imagetext_ll_voice:
                // Voice tab shows only the voice row inside the shared container and hides the
                // wheel.
                titleTextView.setText(getResources().getText(R.string.raise_add_voice));
                titleTextView.setVisibility(View.VISIBLE);
                imageOrVoiceListLayout.setVisibility(View.VISIBLE);
                imageListLayout.setVisibility(View.GONE);
                scanListLayout.setVisibility(View.GONE);
                voiceListLayout.setVisibility(View.VISIBLE);
                limitTimeLayout.setVisibility(View.GONE);
                
                videoTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                voiceTab.setTextColor(getResources().getColor(R.color.y_string_select_green));
                scanTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                timeTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                break;
            // 扫描
            case R.id.y_imagetext_ll_scan:
                // Scan tab shows only the scan row inside the shared container and hides the
                // wheel.
                titleTextView.setText(getResources().getText(R.string.raise_add_scan));
                titleTextView.setVisibility(View.VISIBLE);
                imageOrVoiceListLayout.setVisibility(View.VISIBLE);
                imageListLayout.setVisibility(View.GONE);
                scanListLayout.setVisibility(View.VISIBLE);
                voiceListLayout.setVisibility(View.GONE);
                limitTimeLayout.setVisibility(View.GONE);
                
                videoTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                voiceTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                scanTab.setTextColor(getResources().getColor(R.color.y_string_select_green));
                timeTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                break; 
            case R.id.question_quick:
                // The quick button greys the video, voice and scan tabs but leaves the time tab
                // color and every layout as they were.
                videoTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                voiceTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                scanTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                // While not urgent and either static rule flag is positive, the tap opens the rule
                // screen instead and quickFlag stays "N". Only with both flags at -1 or 0, or when
                // already "Y", does the tap toggle the flag.
                if("N".equals(quickFlag) && (questionRuleFlagA > 0 || questionRuleFlagB > 0)) {
                    if(questionRuleFlagA > 0 || questionRuleFlagB > 0) {
                        Intent ruleIntent = new Intent(ShortFlowEditAcitvity.this,Y_QuestionIPersonnelnfoActivity.class);
                        // The "yp" extra is sent as an explicit null, cast to Serializable so the
                        // putExtra overload is unambiguous.
                        ruleIntent.putExtra("yp", (Serializable)null);
                        ruleIntent.putExtra("rule_des", ruleDescription);
                        startActivity(ruleIntent);
                    }
                } else if("N".equals(quickFlag)) {
                    quickFlag = "Y";
                    quickButton.setBackgroundResource(R.drawable.raise_btn_im_quick_urgent);
                } else {
                    quickFlag = "N";
                    quickButton.setBackgroundResource(R.drawable.raise_btn_im_quick_nor);
                }
                break;
            case R.id.delete_image_btn1:
                // Clearing a slot also hides its play overlay, so a later image placed there does
                // not show a stale video marker.
                imageMap.remove("image_btn1");
                deleteImageButton1.setVisibility(View.GONE);
                
                playText1.setVisibility(View.GONE);
                imageButton1.setImageResource(R.drawable.raise_icon_add);
                break;
            case R.id.delete_image_btn2:
                imageMap.remove("image_btn2");
                deleteImageButton2.setVisibility(View.GONE);
                
                playText2.setVisibility(View.GONE);
                imageButton2.setImageResource(R.drawable.raise_icon_add);
                break;
            case R.id.delete_image_btn3:
                imageMap.remove("image_btn3");
                deleteImageButton3.setVisibility(View.GONE);
                
                playText3.setVisibility(View.GONE);
                imageButton3.setImageResource(R.drawable.raise_icon_add);
                break;
            case R.id.delete_image_btn4:
                imageMap.remove("image_btn4");
                deleteImageButton4.setVisibility(View.GONE);
                
                playText4.setVisibility(View.GONE);
                imageButton4.setImageResource(R.drawable.raise_icon_add);
                break;
            case R.id.delete_image_btn5:
                imageMap.remove("image_btn5");
                deleteImageButton5.setVisibility(View.GONE);
                
                playText5.setVisibility(View.GONE);
                imageButton5.setImageResource(R.drawable.raise_icon_add);
                break;
                // 时间限制
            case R.id.y_imagetext_ll_time:
                // Time tab hides the title text, keeping its space, and shows only the date wheel.
                titleTextView.setText("");
                titleTextView.setVisibility(View.INVISIBLE);
                imageOrVoiceListLayout.setVisibility(View.VISIBLE);
                imageListLayout.setVisibility(View.GONE);
                scanListLayout.setVisibility(View.GONE);
                voiceListLayout.setVisibility(View.GONE);
                limitTimeLayout.setVisibility(View.VISIBLE);
                
                videoTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                voiceTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                scanTab.setTextColor(getResources().getColor(R.color.y_string_noselect_green));
                timeTab.setTextColor(getResources().getColor(R.color.y_string_select_green));
                
                if(limitTimeWheel == null) {
                    initWheelDays();
                }
                break;
        }
    }
    
    /**
     * Static reset of every slot: empties all three maps and returns each slot's delete button,
     * icon and scan text to the empty state. It touches views, so it must run on the UI thread
     * after onCreate.
     */
    public static void clearAll(ShortFlowEditAcitvity shortFlowActivity) {
        shortFlowActivity.audioMap.clear();
        shortFlowActivity.deleteAudioButton1.setVisibility(View.GONE);
        shortFlowActivity.audioPlayer1.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
        shortFlowActivity.deleteAudioButton2.setVisibility(View.GONE);
        shortFlowActivity.audioPlayer2.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
        shortFlowActivity.deleteAudioButton3.setVisibility(View.GONE);
        shortFlowActivity.audioPlayer3.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
        shortFlowActivity.deleteAudioButton4.setVisibility(View.GONE);
        shortFlowActivity.audioPlayer4.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
        shortFlowActivity.deleteAudioButton5.setVisibility(View.GONE);        
        shortFlowActivity.audioPlayer5.image.setBackgroundResource(R.drawable.raise_btn_im_intercom);
        
        shortFlowActivity.imageMap.clear();
        shortFlowActivity.deleteImageButton1.setVisibility(View.GONE);
        shortFlowActivity.imageButton1.setImageResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteImageButton2.setVisibility(View.GONE);
        shortFlowActivity.imageButton2.setImageResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteImageButton3.setVisibility(View.GONE);
        shortFlowActivity.imageButton3.setImageResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteImageButton4.setVisibility(View.GONE);
        shortFlowActivity.imageButton4.setImageResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteImageButton5.setVisibility(View.GONE);
        shortFlowActivity.imageButton5.setImageResource(R.drawable.raise_icon_add);
        
        shortFlowActivity.scanMap.clear();
        shortFlowActivity.deleteScanButton1.setVisibility(View.GONE);
        shortFlowActivity.scanButton1.setText("");
        shortFlowActivity.scanButton1.setBackgroundResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteScanButton2.setVisibility(View.GONE);
        shortFlowActivity.scanButton2.setText("");
        shortFlowActivity.scanButton2.setBackgroundResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteScanButton3.setVisibility(View.GONE);
        shortFlowActivity.scanButton3.setText("");
        shortFlowActivity.scanButton3.setBackgroundResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteScanButton4.setVisibility(View.GONE);
        shortFlowActivity.scanButton4.setText("");
        shortFlowActivity.scanButton4.setBackgroundResource(R.drawable.raise_icon_add);
        shortFlowActivity.deleteScanButton5.setVisibility(View.GONE);
        shortFlowActivity.scanButton5.setText("");
        shortFlowActivity.scanButton5.setBackgroundResource(R.drawable.raise_icon_add);
    }
    
    /**
     * Collects the non-null image entries. The order follows HashMap
     * iteration, not slot number.
     */
    private ArrayList<ImagesAndCameralist> collectImages() {
        
        ArrayList<ImagesAndCameralist> items = new ArrayList<ImagesAndCameralist>();
        
        if(imageMap != null && imageMap.size()>0){
            // 图片列表
            for (String  id : imageMap.keySet()) {
                String key = id.toString();
                ImagesAndCameralist imagesAndCameralist = imageMap.get(key);

                if(imagesAndCameralist!=null)
                items.add(imagesAndCameralist);
            }    
        }
        return items;
    }
    
    private ArrayList<String> collectAudioPaths(){
        // Empty or null paths are skipped, so a slot with a blank path is neither uploaded nor
        // counted by the publish check.
        ArrayList<String> items = new ArrayList<String>();   
        if(audioMap!=null&&audioMap.size()>0){
            // 语音列表
            for (String  id : audioMap.keySet()) {
                String key = id.toString();
                String audiopath = audioMap.get(key); 
                if(!StringUtils2.isNullOrEmpty(audiopath)) {
                    items.add(audiopath);  
                }
            } 
        }
        return items;
    }
    
    private ArrayList<ScanBean> collectScans(){
        // Null values are skipped; the order follows the map's iteration, not the slot numbers.
        ArrayList<ScanBean> items = new ArrayList<ScanBean>();
        if(scanMap!=null&&scanMap.size()>0){
            // 扫描列表
            for (String  id : scanMap.keySet()) {
                String key = id.toString();
                ScanBean scanBean = scanMap.get(key);
                if(scanBean!=null)
                items.add(scanBean);
            }
        }
        return items;
    }
    
  //发表短流程
    public final void submitNote(String about,String question,String dateText,ArrayList<ImagesAndCameralist> lImageList,ArrayList<String> lAudioPathList, ArrayList<ScanBean> scanList) {
        // Sends the note on a new thread through SubmitShortFlowTask. The lists may be null, as
        // from the no-attachment publish path.
        SubmitShortFlowTask submitShortFlowTask = new SubmitShortFlowTask(ShortFlowEditAcitvity.this, about, question,dateText, lImageList,lAudioPathList, scanList);
        new Thread(submitShortFlowTask).start();
    }
    
    //获取图片及图片路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // A scan slot name when the scanner was started, blank after previewImages, and possibly
        // null if neither ran.
        String viewName = getIntent().getStringExtra("fromViewName");
        
        // The position indexes the compacted preview list; it is mapped back to the filled slot,
        // 0 to 4 for image_btn1 through image_btn5. Any other value, including the -1 default,
        // leaves viewName empty, and then the result is ignored.
        if(StringUtils2.isNullOrEmpty(viewName) && data != null && data.hasExtra("imagePostion")) {
            int imagePosition = data.getIntExtra("imagePostion", -1);
            int filled = -1;
            for(int s = 1; s <= 5; s++) {
                // Thanks to the short-circuit, filled counts only non-empty slots. With slots 2
                // and 4 filled and position 1, filled reaches 0 at slot 2 and 1 at slot 4, so
                // imagePosition becomes 3 and viewName becomes "image_btn4".
                if(imageMap.get("image_btn" + s) != null && ++filled == imagePosition) {
                    imagePosition = s - 1;
                    break;
                }
            }
            switch (imagePosition) {
                case 0:
                    viewName = "image_btn1";
                    break;
                case 1:
                    viewName = "image_btn2";
                    break;
                case 2:
                    viewName = "image_btn3";
                    break;
                case 3:
                    viewName = "image_btn4";
                    break;
                case 4:
                    viewName = "image_btn5";
                    break;
            }
        }
        
        // resultCode is not checked. Each branch acts only if its shared holder or static fields
        // contain data.
        if(!StringUtils2.isNullOrEmpty(viewName)) {
            try {
                if(200100 == requestCode) {
                    ArrayList<Y_ImageTextViewData> listData = new ArrayList<Y_ImageTextViewData>();
                    
                    // The selected images come from the static preview holder. Both that list and
                    // MemberListHolder.selectedMembers are cleared afterwards so the next result
                    // starts empty.
                    List<ImageItem> tempImageList = PreviewImageList.getSelectedImages();
                    if(tempImageList != null && tempImageList.size() > 0){
                        for(int i = 0; i < tempImageList.size(); i++) {
                            Y_ImageTextViewData viewData = new Y_ImageTextViewData();
                            viewData.image_localpath = tempImageList.get(i).imagePath;
                            viewData.type = 0;
                            listData.add(viewData);
                        }
                        MemberListHolder.selectedMembers.clear();
                        PreviewImageList.images.clear();
                    }
                    // A slot holds one item, so only the first selection is applied, as a plain
                    // image of type 0.
                    if(listData.size() > 0) {
                        if(!StringUtils2.isNullOrEmpty(listData.get(0).image_localpath)) {
                            Y_ImageTextViewData viewData2 = listData.get(0);
                            viewData2.fromViewName = viewName;
                            applyImageData(viewData2);
                        }
                    }
                }else if(200102==requestCode){
                    // This branch takes paths from the static SelectionHolder, marks them as
                    // videos (type 1), then sets the holder to null so the same selection is not
                    // applied twice.
                    ArrayList<Y_ImageTextViewData> listData = new ArrayList<Y_ImageTextViewData>();
                    if(SelectionHolder.selectedPaths != null && SelectionHolder.selectedPaths.size() > 0) {
                        for(String imagepath : SelectionHolder.selectedPaths) {
                            Y_ImageTextViewData viewData = new Y_ImageTextViewData();
                            viewData.image_localpath = imagepath;
                            viewData.type = 1;
                            
                            listData.add(viewData);
                            Log.d("com.ralreno.yiwen_expert", "set=="+imagepath);
                        }
                        SelectionHolder.selectedPaths = null;
                    }
                    if(listData.size() > 0) {
                        if(!StringUtils2.isNullOrEmpty(listData.get(0).image_localpath)) {
                            Y_ImageTextViewData viewData2 = listData.get(0);
                            viewData2.fromViewName = viewName;
                            applyImageData(viewData2);
                        }
                    }
                }else if(200101 == requestCode) {
                    // 扫描
                    
                    ArrayList<Y_ImageTextViewData> listData = new ArrayList<Y_ImageTextViewData>();
                    
                    // The scanner's outcome is read from the same static fields startScan cleared:
                    // the text from userPhone, an image path from sessionToken, and the target
                    // slot from userEmail.
                    String scanRestult = AppConstants.sessionToken;
                    String scanImagePath = AppConstants.sessionSecret;
                    String formViewName = AppConstants.deviceId;
                    String resultBarcode = AppConstants.userName;
                    String barcodePath = AppConstants.userPhone;
                    String deviceID = AppConstants.userEmail;

                    if(StringUtils2.isNullOrEmpty(barcodePath) && StringUtils2.isNullOrEmpty(scanRestult)) {
                        // With neither text nor image, the method returns here and
                        // super.onActivityResult is not called.
                        return;
                    }
                    Y_ImageTextViewData viewData2 = new Y_ImageTextViewData();
                    viewData2.fromViewName = deviceID;
                    // Text wins: when both are present only the text is stored, and the image path
                    // is used only when the text is empty.
                    if(!StringUtils2.isNullOrEmpty(barcodePath)) {
                        viewData2.image_localpath = "";
                        viewData2.type = 3;
                        applyScanData(viewData2, barcodePath);
                    } else {
                        Y_ImageTextViewData viewData = new Y_ImageTextViewData();
                        viewData.image_localpath = scanRestult;
                        listData.add(viewData);
                        
                        if(listData.size() > 0) {
                            String imagepath = listData.get(0).image_localpath;
                            
                            if(!StringUtils2.isNullOrEmpty(imagepath)) {
                                viewData2.image_localpath = imagepath;
                                viewData2.type = 3;
                                applyScanData(viewData2, "");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from the branches above is logged, and the remaining steps of that
                // branch are skipped.
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Builds dayCount labels from the calendar's current day onward, one per day, then binds them
     * to the non-cyclic wheel and selects timeLimitDays. The shared calendar is moved as a side
     * effect.
     */
    private void initWheelDays() {
        
        String[] days = new String[dayCount];
        
        // Each pass labels the current day and then advances one day. Starting on 15 January with
        // dayCount 31, the labels run from 15 January to 14 February.
        for(int i=0;i<dayCount;i++) {
            StringBuffer date = new StringBuffer();
            date.append(calendar.get(Calendar.YEAR) + "         ");
            // Calendar.MONTH counts from 0, hence the +1. Month and day are zero-padded to two
            // digits, so March 5 shows as 03 and 05.
            if(calendar.get(Calendar.MONTH)+1 < 10) {
                date.append("0" + (calendar.get(Calendar.MONTH)+1) + "月         ");
            } else {
                date.append((calendar.get(Calendar.MONTH)+1) + "月         ");
            }
            
            if(calendar.get(Calendar.DAY_OF_MONTH)< 10) {
                date.append("0" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            } else {
                date.append(calendar.get(Calendar.DAY_OF_MONTH) + "日");
            }
            
            days[i] = date.toString();
            
            calendar.add(Calendar.DATE, 1);
        }
        // The loop leaves the calendar one day past the last label; stepping back leaves it
        // exactly on the last entry, which the publish step's shift assumes.
        calendar.add(Calendar.DATE, -1);
        
        limitTimeWheel.setAdapter(new StringWheelAdapter(days));
        limitTimeWheel.setCyclic(false);
        // The index must lie in 0 to dayCount - 1. Since dayCount is timeLimitDays + 31, the
        // preselected day always exists.
        limitTimeWheel.setCurrentItem(Integer.valueOf(timeLimitDays));     
    }

	/**
	 * Static, so shared by every instance in the process. A positive value in either flag makes
	 * the quick button open the rule screen, and onDestroy puts both back to -1.
	 */
	private static int questionRuleFlagA = -1;
	private static int questionRuleFlagB = -1;
	/**
	 * Sent as "rule_des" to the rule screen from the quick button.
	 */
	private String ruleDescription = "";

	public static void onShortFlowConfigLoaded(
			ShortFlowEditAcitvity shortFlowActivity,
			ShortFlowConfigData shortflowcata) {
	}
    
    public static Handler getHandler(ShortFlowEditAcitvity shortFlowActivity) {
        // Returns the ShortFlowEditHandler built with this instance, so helper classes can post
        // messages back to it.
        return shortFlowActivity.handler40;
    }

    public static Y_MiniIlbcPlayerView getAudioPlayer1(
			ShortFlowEditAcitvity shortFlowActivity) {
		// These static getters take the activity as an argument and return its private views, for
		// helper classes that must reach them from outside.
		return shortFlowActivity.audioPlayer1;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer2(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.audioPlayer2;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer3(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.audioPlayer3;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer4(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.audioPlayer4;
	}

	public static Y_MiniIlbcPlayerView getAudioPlayer5(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.audioPlayer5;
	}

	public static TextView getDeleteAudioButton1(
			ShortFlowEditAcitvity shortFlowActivity) {
		// Delete buttons of the voice slots, exposed so helpers can show one once a recording is
		// stored in that slot.
		return shortFlowActivity.deleteAudioButton1;
	}

	public static TextView getDeleteAudioButton2(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.deleteAudioButton2;
	}

	public static TextView getDeleteAudioButton3(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.deleteAudioButton3;
	}

	public static TextView getDeleteAudioButton4(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.deleteAudioButton4;
	}

	public static TextView getDeleteAudioButton5(
			ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.deleteAudioButton5;
	}

	public static EditText getQuestionEdit(
			ShortFlowEditAcitvity shortFlowActivity) {
		// The question input; its text is what the publish click sends as the question.
		return shortFlowActivity.questionEdit;
	}

	public static String getNoteTextA(ShortFlowEditAcitvity shortFlowActivity) {
		// Returns null for every activity passed in; the same holds for getNoteTextB and
		// getNoteTextC.
		return null;
	}

	public static String getNoteTextB(ShortFlowEditAcitvity shortFlowActivity) {
		return null;
	}

	public static String getNoteTextC(ShortFlowEditAcitvity shortFlowActivity) {
		return null;
	}

	public static HashMap getAudioMap(ShortFlowEditAcitvity shortFlowActivity) {
		// Returns the live map, not a copy, so entries a caller adds become filled voice slots for
		// the click handlers and collectAudioPaths.
		return shortFlowActivity.audioMap;
	}

	public static ArrayList getImageList(ShortFlowEditAcitvity shortFlowActivity) {
		// Returns the field itself; this class never adds to this list or the other two below.
		return shortFlowActivity.imageList;
	}

	public static ArrayList getAudioPathList(ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.audioPathList;
	}

	public static ArrayList getExtraTextList(ShortFlowEditAcitvity shortFlowActivity) {
		return shortFlowActivity.extraTextList;
	}

	/**
	 * @return the networkHelper
	 */
	public static NetworkHelper getNetworkHelper(ShortFlowEditAcitvity qafd_activity) {
		// Created in onCreate, so this returns null for an activity that has not yet been created.
		return qafd_activity.networkHelper;
	}

	/**
	 * @return the popupWindow
	 */
	public static EvaluationPopup getPopupWindow(ShortFlowEditAcitvity qafd_activity) {
		// Null until the first image or video source popup, then the most recently built one.
		return qafd_activity.popupWindow3;
	}
}
