/*
 * Shows a profile screen, either for the signed-in account or, when the launching intent carries a
 * non-empty "source" extra, for the account with that mobile number. onCreate binds the views and
 * then calls dismissPopup, which picks the path: another account's profile and badges are
 * requested by that mobile, while the own profile also reveals extra rows and starts a sync task.
 * Results come back through callback objects; the public static helpers take the activity as an
 * argument so code outside the class can fill in badges, collection buttons and the avatar. On the
 * own profile, tapping the avatar starts an image pick, camera or crop flow handled in
 * onActivityResult. A 2002 result is compressed, shown and uploaded. The two held bitmaps are
 * recycled before they are replaced and in onDestroy.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.core.util.corpimage.CropImage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.oncon.data.XunZhangData;
import com.ralreno.oncon.data.XunZhangDataList;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapFileReader;
import unnamed.ImageUtils;
import unnamed.StringUtils2;
import unnamed.SelfInfoRefreshTask;
import unnamed.SelfInfoAwardClickListener;
import unnamed.SelfInfoResultCallback;
import unnamed.SelfInfoSyncTask;
import unnamed.SelfInfoAvatarCallback;
import unnamed.SelfInfoSendResultCallback;
import unnamed.SelfInfoUploadResultCallback;
import unnamed.SelfInfoDataResultCallback;
import unnamed.SelfInfoHandler;
import unnamed.CameraLauncher;
import unnamed.BaseManager;
import unnamed.AccountSyncManager;
import unnamed.ContactNameResolver;
import unnamed.MusicTaskQueue;
import unnamed.ListenerHost;

public class MngSelfInfoActivity extends BaseActivity {
	
	
	/**
	 * Created as an AccountSyncManager in onCreate; the 2002 result path casts it back to that
	 * type to upload the new avatar.
	 */
	public BaseManager presenter;
	public HeadImageView headImage;
	public TextView  mobileText,nameText;
	public ImageView expertIcon;
	public TextView upCompanyText,selfCompanyText,marketingNoText,acceptingNoText,professionalText,shortProcessText;
	public PersonalData personalData;
	/**
	 * Avatar currently shown. It is set by loadLocalHeadPic or by a 2002 result, and recycled when
	 * replaced and in onDestroy.
	 */
	private Bitmap headBitmap;
	/**
	 * Fixed pool of 15 threads; in this class it only runs DataLoadThread, once per dismissPopup
	 * call on the own-profile path.
	 */
	private ExecutorService executor;
	public Handler handler = new SelfInfoHandler(this);
	public Runnable refreshRunnable = new SelfInfoRefreshTask(this);
	/**
	 * Most recent image decoded from a gallery, camera or crop result; each path except the API
	 * 19+ gallery branch recycles it before decoding anew.
	 */
	private Bitmap pickedBitmap;
	public RelativeLayout shortProcessLayout,professionalLayout,expertInfoLayout;
	private RelativeLayout marketingNoLayout,acceptingNoLayout;
	public TextView shortProcessSplit,professionalSplit,expertInfoSplit;
	private TextView marketingNoSplit,acceptingNoSplit;
	private LinearLayout xunZhangContainer;
	/**
	 * Starts empty and is replaced wholesale, not appended to, by showXunZhangs.
	 */
	public ArrayList<XunZhangData> xunZhangList;
	/**
	 * A second AccountSyncManager, separate from presenter and exposed through getUploader.
	 */
	private AccountSyncManager uploader;
	
	private TextView collectionButton,cancelCollectionButton;
    /**
     * Mobile from the "source" intent extra. A non-empty value means another account's profile is
     * shown: the avatar is not editable and the collection buttons apply.
     */
    public String source;
    /**
     * Per the inline comments in refreshCollectionButtons, "0" means not collected and "1" means
     * collected; any other value leaves both buttons as they are.
     */
    private String collectionState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executor=Executors.newFixedThreadPool(15);
        presenter=new AccountSyncManager(this);
        // The instance is not kept; its construction is the only use.
        new ContactNameResolver(this);
        setContentView(R.layout.y_mng_selfinfo);
        headImage=(HeadImageView) findViewById(R.id.mng_selfinfo_IV_headpic);
        mobileText=(TextView) findViewById(R.id.mng_selfinfo_TV_mobile_value);
        nameText=(TextView) findViewById(R.id.mng_selfinfo_TV_name_value);
        expertIcon=(ImageView) findViewById(R.id.mng_selfinfo_IV_expert_icr);
		upCompanyText=(TextView) findViewById(R.id.mng_selfinfo_TV_up_company_value);
        selfCompanyText=(TextView) findViewById(R.id.mng_selfinfo_TV_self_company_value);
        marketingNoText=(TextView) findViewById(R.id.mng_selfinfo_TV_marketing_No_value);
        acceptingNoText=(TextView) findViewById(R.id.mng_selfinfo_TV_accepting_No_value);
        professionalText=(TextView) findViewById(R.id.mng_selfinfo_TV_professional_value);
        shortProcessText=(TextView) findViewById(R.id.mng_selfinfo_TV_short_process_value);
        shortProcessLayout=(RelativeLayout) findViewById(R.id.mng_selfinfo_TV_short_process_RL);
        professionalLayout=(RelativeLayout) findViewById(R.id.mng_selfinfo_TV_professional_RL);
        expertInfoLayout=(RelativeLayout) findViewById(R.id.mng_selfinfo_TV_expert_info_RL);
        marketingNoLayout=(RelativeLayout) findViewById(R.id.mng_selfinfo_TV_marketing_No_RL);
        acceptingNoLayout=(RelativeLayout) findViewById(R.id.mng_selfinfo_TV_accepting_No_RL);
        professionalSplit=(TextView) findViewById(R.id.mng_selfinfo_TV_professional_spilt);
        shortProcessSplit=(TextView) findViewById(R.id.mng_selfinfo_TV_short_process_spilt);
        expertInfoSplit=(TextView) findViewById(R.id.mng_selfinfo_TV_expert_info_spilt);
        marketingNoSplit=(TextView) findViewById(R.id.mng_selfinfo_TV_marketing_No_spilt);
        acceptingNoSplit=(TextView) findViewById(R.id.mng_selfinfo_TV_accepting_No_spilt);
        xunZhangContainer=(LinearLayout) findViewById(R.id.ll_h_view);
        collectionButton=(TextView) findViewById(R.id.collection_button);
        collectionButton.setOnClickListener(this);
        cancelCollectionButton=(TextView) findViewById(R.id.cancel_collection_button);
        cancelCollectionButton.setOnClickListener(this);
        xunZhangList=new ArrayList<XunZhangData>();
        uploader = new AccountSyncManager(this);

        // Must run after the view lookups above, because it writes to headImage and to the row
        // layouts.
        dismissPopup();
        new NickNameHelper(AccountData.getInstance().getUsername());

    }
    
    
	@Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Chooses which profile to load. With source "138xxxx" it requests info as (sessionId, own
     * bound number, "138xxxx") and badges for "138xxxx". Without a source it shows the marketing
     * and accepting rows with their splits, starts the sync task, and requests badges and info for
     * the own bound number, passing an empty string as the bound-number argument.
     */
    public final void dismissPopup() {
    	source=getIntent().getStringExtra("source");
    	if(!TextUtils.isEmpty(source)){
    		headImage.setMobile(source);
    		requestPersonalInfo(AccountData.getInstance().getSessionId(),AccountData.getInstance().getBindphonenumber(),source);
    		requestXunZhangList(source);
    	}else{
    		marketingNoLayout.setVisibility(View.VISIBLE);
    		acceptingNoLayout.setVisibility(View.VISIBLE);
    		acceptingNoSplit.setVisibility(View.VISIBLE);
    		marketingNoSplit.setVisibility(View.VISIBLE);
    		executor.submit(new DataLoadThread());
    		requestXunZhangList(AccountData.getInstance().getBindphonenumber());
    		requestPersonalInfo(AccountData.getInstance().getSessionId(),"",AccountData.getInstance().getBindphonenumber());
    	}
    }
    
    /**
     * Runs on an executor thread only to start a further plain Thread, so SelfInfoSyncTask runs on
     * that new thread rather than on the pool thread.
     */
    final class DataLoadThread extends Thread {
		private MngSelfInfoActivity activity;
		
		/**
		 * Captures the enclosing activity so that it can be handed to SelfInfoSyncTask.
		 */
		private DataLoadThread() {
			activity = MngSelfInfoActivity.this;
		}

		@Override
		public final void run() {
			new Thread(new SelfInfoSyncTask(activity)).start();
		}
    }
    
    
    /**
     * Builds one column per badge: a 60dp image above its count text. Columns are appended to
     * xunZhangContainer and existing children are not removed first. A null or empty list falls
     * through to nine placeholders.
     */
    public static void showXunZhangs(MngSelfInfoActivity activity,XunZhangDataList xunZhangDataList){
    	activity.xunZhangList=xunZhangDataList.list;
    	if(activity.xunZhangList!=null &&activity.xunZhangList.size()>0){
    		for(int i=0;i<activity.xunZhangList.size();i++){
    			XunZhangData xunZhang=activity.xunZhangList.get(i);
    			LinearLayout atomView=new LinearLayout(activity);
    			// The tag holds the badge's list index.
    			atomView.setTag(i);
    			// Zero width with weight 1.0 shares the row equally among all the columns.
    			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0,
    					LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
    			atomView.setGravity(Gravity.CENTER);
    			layout.leftMargin = StringUtils2.dpToPx(activity, 10);
    			layout.rightMargin =StringUtils2.dpToPx(activity, 10);
    			layout.topMargin =StringUtils2.dpToPx(activity, 10);
    			layout.bottomMargin =StringUtils2.dpToPx(activity, 10);
    			atomView.setOrientation(LinearLayout.VERTICAL);
    			ImageView imgItem=new ImageView(activity);
    			LinearLayout.LayoutParams imgparam=new LinearLayout.LayoutParams(StringUtils2.dpToPx(activity, 60), StringUtils2.dpToPx(activity, 60));
    			// The image is chosen by the name code, with the lit variant when the count parses
    			// above zero. For example, "SL" with "3" gets xunzhang_1_on and "SL" with "0" gets
    			// xunzhang_1. An unmatched name leaves the image empty, and a non-numeric count
    			// makes Integer.valueOf throw NumberFormatException.
    			if (xunZhang.name!=null&&xunZhang.name.equals("NX")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_5_on));
					}else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_5));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("HD")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_on_6));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_6));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("SL")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_1_on));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_1));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("SM")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_on_2));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_2));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("TR")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_on_3));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_3));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("GS")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_on_4));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_4));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("WRM")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_8_on));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_8));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("ZG")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_on_9));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_9));
					}
				}else if (xunZhang.name!=null&&xunZhang.name.equals("YY")) {
					if(xunZhang.number!=null&&Integer.valueOf(xunZhang.number)>0){
						imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_7_on));
					}
					else {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_7));
					}
				}
    			
    			atomView.addView(imgItem,imgparam);
    			TextView textItem=new TextView(activity);
    			LinearLayout.LayoutParams textParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			textItem.setGravity(Gravity.CENTER);
    			textItem.setTextColor(activity.getResources().getColor(R.color.grey3));
    			// The count string is shown as received, including null.
    			textItem.setText(xunZhang.number);
    			textItem.setTextSize(14.0f);
    			atomView.addView(textItem,textParam);
    			// Only real badges get a click listener; placeholders do not.
    			atomView.setOnClickListener(new SelfInfoAwardClickListener(activity));
    			activity.xunZhangContainer.addView(atomView,layout);
    		}
    	}else{
    		// Placeholder i uses the unlit drawable of the matching name branch above, in the
    		// order NX, HD, SL, SM, TR, GS, WRM, ZG and YY, each with the count "0".
    		for(int i=0;i<9;i++){
    			LinearLayout atomView=new LinearLayout(activity);
    			atomView.setTag(i);
    			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0,
    					LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
    			atomView.setGravity(Gravity.CENTER);
    			layout.leftMargin = StringUtils2.dpToPx(activity, 10);
    			layout.rightMargin =StringUtils2.dpToPx(activity, 10);
    			layout.topMargin =StringUtils2.dpToPx(activity, 10);
    			layout.bottomMargin =StringUtils2.dpToPx(activity, 10);
    			atomView.setOrientation(LinearLayout.VERTICAL);
    			ImageView imgItem=new ImageView(activity);
    			LinearLayout.LayoutParams imgparam=new LinearLayout.LayoutParams(StringUtils2.dpToPx(activity, 60), StringUtils2.dpToPx(activity, 60));
    			
    			if (i==0) {
    				imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_5));
				}else if (i==1) {
					imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_6));
				}else if (i==2) {
					imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_1));
				}else if (i==3) {
					imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_2));
				}else if (i==4) {
					imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_3));
				}else if (i==5) {
					imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_4));
				}
				else if (i==6) {
	    			imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_8));
				}else if (i==7) {
					imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_9));
				}else if (i==8) {
					imgItem.setImageDrawable(activity.getResources().getDrawable(R.drawable.xunzhang_7));
				}
    			atomView.addView(imgItem,imgparam);
    			TextView textItem=new TextView(activity);
    			LinearLayout.LayoutParams textParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			textItem.setGravity(Gravity.CENTER);
    			textItem.setTextColor(activity.getResources().getColor(R.color.grey3));
    			textItem.setText("0");
    			textItem.setTextSize(14.0f);
    			atomView.addView(textItem,textParam);
    			activity.xunZhangContainer.addView(atomView,layout);
    		}
    	}
    }
    

	/**
	 * Hands the three strings to a MusicTaskQueue whose result goes to SelfInfoResultCallback. Any
	 * exception thrown while submitting is caught here.
	 */
	private void requestPersonalInfo(String sessionid,String bindnum,String mobile) {
    	try {
    		new MusicTaskQueue(this, new SelfInfoResultCallback(this)).submitThreeStrings(sessionid,bindnum,mobile);
		} catch (Exception e) {
			e.getStackTrace();
		}
    }
    
    /**
     * 取出检索到的头像文件并显示。
     */
    public static void loadLocalHeadPic(MngSelfInfoActivity activity) {
        // The avatar is read from a PNG keyed by username. If the file is missing the view is left
        // unchanged. A null decode shows the default qmen drawable, and an IOException is logged.
        String username = AccountData.getInstance().getUsername();

        File f = AccountSyncManager.getHeadFile(username,".png");
        if (f.exists()) {
        	try {
				// prepare() is called before every readBitmap here.
				BitmapFileReader.prepare();
				activity.headBitmap=BitmapFileReader.readBitmap(f.getAbsolutePath());
				if(activity.headBitmap==null){
					activity.headImage.setImageResource(R.drawable.qmen);
				}else{
					activity.headImage.setImageBitmap(activity.headBitmap );
				}
			} catch (IOException e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
        }
    }

	public static Bitmap getHeadBitmap(MngSelfInfoActivity activity) {
		return activity.headBitmap;
	}
	
	/**
	 * Only acts for another account's profile. For example, state "0" shows collect and hides
	 * cancel, while "1" does the reverse.
	 */
	public static void refreshCollectionButtons(MngSelfInfoActivity activity){
		if(!TextUtils.isEmpty(activity.source)){
			if("0".equals(activity.collectionState)){//未收藏
				activity.collectionButton.setVisibility(View.VISIBLE);
				activity.cancelCollectionButton.setVisibility(View.GONE);
			}else if("1".equals(activity.collectionState)){//已收藏
				activity.collectionButton.setVisibility(View.GONE);
				activity.cancelCollectionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A non-null data intent is dispatched on the request code. A null data intent is treated
    	// as a crop result below.
    	if (data != null) {
			switch (requestCode) {
			// 选择图像
			case 1002:
				// Gallery pick: API 19 and later resolve the path through ImageUtils, while older
				// versions read the MediaStore DATA column of the first cursor row.
				try {
					String filePath = null;
					if (Build.VERSION.SDK_INT >= 19) {
						filePath = ImageUtils.getPathFromUri(this,
								data.getData());
					} else {
						if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
							pickedBitmap.recycle();
						}
						Cursor cursor = getContentResolver().query(
								data.getData(), null, null, null, null);
						cursor.moveToFirst();
						String document_id = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						filePath = document_id;
						if (cursor != null) {
							cursor.close();
						}
					}
					// The file is decoded sampled, and the result is handed to
					// CameraLauncher.applyBitmap.
					pickedBitmap = StringUtils2.decodeSampledBitmap(filePath, true);
					CameraLauncher.applyBitmap(this, pickedBitmap);
				} catch (Exception e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
				break;
			case 1001:
				try {
					if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
						pickedBitmap.recycle();
					}
					// Camera capture: the photo is decoded from the path CameraLauncher saved.
					pickedBitmap=StringUtils2.decodeSampledBitmap(CameraLauncher.getPhotoPath(), true);
					CameraLauncher.applyBitmap(this, pickedBitmap);
					CameraLauncher.photoPath=null;//避免被复用
				} catch (Exception e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
				break;
			case 2002:
				try {
					if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
						pickedBitmap.recycle();
					}
					Bitmap rawbitmap = null;
					// A null URI means the bitmap came inline in the "data" extra. Otherwise the
					// stream is decoded at full size.
					Uri uri = data.getData();
					if (uri == null) {
						rawbitmap = (Bitmap) data.getExtras().get("data");
					} else {
						ContentResolver cr = getContentResolver();
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = false;
						rawbitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, opts);
					}
					pickedBitmap = rawbitmap;
					Bitmap newHeadBitmap = compressBitmap(pickedBitmap);
					// The old avatar is recycled only after the compressed one exists, so a failed
					// decode keeps the current avatar on screen.
					if (headBitmap!= null && !headBitmap.isRecycled()) {
						headBitmap.recycle();
					}
					headBitmap = newHeadBitmap;
					headImage.setImageBitmap(headBitmap);
				} catch (Exception e) {
					// A failed read logs, shows read_photo_fail and breaks, so no upload follows.
					try {
						Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
						showToast(R.string.read_photo_fail);
					} catch (Exception e2) {
						Log.e("com.ralreno.yiwen_expert", e2.getMessage(), e2);
						break;
					}
					break;
				}
				// The upload runs only after a successful decode.
				try {
					((AccountSyncManager) presenter).uploadAvatar(headBitmap);
				} catch (Exception e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
				break;
			default:
				break;
			}
		}else {
			try {
					// CropImage.ignoreResult marks that the crop result was already consumed; it is
					// reset so the next null-data result is processed again.
					if(!CropImage.ignoreResult && resultCode == Activity.RESULT_OK){//防止第二次调用
						if(pickedBitmap!=null&&!pickedBitmap.isRecycled()){
							pickedBitmap.recycle();
						}
						// The cropped image is decoded from ListenerHost's camera path.
						pickedBitmap=StringUtils2.decodeSampledBitmap(ListenerHost.getCameraPath(), true);
					    CameraLauncher.applyBitmap(this, pickedBitmap);
					}else{
						CropImage.ignoreResult=false;
					}
			} catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
		}
        // The superclass is called last, after every branch, including those that break early.
        super.onActivityResult(requestCode, resultCode, data);
    }


	@Override
	protected void onDestroy() {
        super.onDestroy();
    	// Bitmaps are recycled only if they are still alive, because earlier paths may already
    	// have recycled them.
    	if(headBitmap!=null && !headBitmap.isRecycled()){
    		headBitmap.recycle();
    	}
    	if(pickedBitmap!=null && !pickedBitmap.isRecycled()){
    		pickedBitmap.recycle();
    	}
	}
	
    /**
     * Recompresses to JPEG until the size divided by 1024, rounded down, is at most 20, then
     * decodes the final bytes back into a Bitmap. The first loop pass repeats quality 100 before
     * quality drops. For example, 60KB at 100 is recompressed at 100 (quality becomes 90), then at
     * 90 (80), and so on. Output of 20,900 bytes stops the loop, because 20900/1024 is 20.
     */
    private static Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(CompressFormat.JPEG, quality, baos);
		while ((baos.toByteArray().length / 1024) > 20) { // 按原图质量压缩，如果仍然大于20K，则每次质量降10%压缩
			baos.reset();
			bitmap.compress(CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		Bitmap retBitmap = BitmapFactory.decodeStream(bais, null, null);
		return retBitmap;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.common_title_TV_left:
			// Returns the launching intent with RESULT_OK before closing.
			setResult(Activity.RESULT_OK,this.getIntent());
			finish();
			break;
		case R.id.mng_selfinfo_IV_headpic:
			// The avatar can be changed only on the own profile, when source is empty.
			if(TextUtils.isEmpty(source)){
				ListenerHost listenerHost = new ListenerHost(this);
				listenerHost.setListener(new SelfInfoAvatarCallback(this));
				listenerHost.show();
			}
			break;
		case R.id.mng_selfinfo_TV_expert_info_RL:
			Intent intent =new Intent(this,ExpertInfoActivity.class);
			// Reads personalData directly, so it must be set before this row is tapped.
			intent.putExtra("expertInfoDetail", personalData.staff_desc);
			startActivity(intent);
			break;
		case R.id.mng_selfinfo_TV_short_process_RL:
			// Opens the short-flow screen only when the list is non-empty.
			if(personalData!=null && personalData.shortFlow!=null && personalData.shortFlow.size()>0){
				Intent ittt=new Intent(this,RespShortFlowActivity.class);
				ittt.putExtra("short_flow_list", personalData.shortFlow);
				startActivity(ittt);
			}
			break;
			
		case R.id.collection_button:
			/*关注*/
			if(!TextUtils.isEmpty(source)){
				String mobile = AccountData.getInstance().getBindphonenumber();
				String expertMobile = source;
			    try {
			    	new MusicTaskQueue(this, new SelfInfoSendResultCallback(this)).submitSavePair(mobile, expertMobile);
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
			break;
		case R.id.cancel_collection_button:
			/*取消关注*/
            if(!TextUtils.isEmpty(source)){
            	String mobile = AccountData.getInstance().getBindphonenumber();
				String expertMobile = source;
				try {
					// Deletes the same pair; SelfInfoUploadResultCallback receives the outcome.
					new MusicTaskQueue(this, new SelfInfoUploadResultCallback(this)).submitDeletePair(mobile, expertMobile);
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
			break;
		}

	}
	
	/**
	 * Requests the badge list for a mobile, with the result going to SelfInfoDataResultCallback.
	 * Exceptions thrown while submitting are caught.
	 */
	private void requestXunZhangList(String mobile) {
		try {
			new MusicTaskQueue(this, new SelfInfoDataResultCallback(this)).submitUntag(mobile);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Lets code outside the class store the collection state that refreshCollectionButtons reads.
	 */
	public static void setCollectionState(MngSelfInfoActivity mngSelfInfoActivity,
			String string) {
		mngSelfInfoActivity.collectionState = string;
	}

	public static String getCollectionState(MngSelfInfoActivity mngSelfInfoActivity) {
		return mngSelfInfoActivity.collectionState;
	}


	public static AccountSyncManager getUploader(MngSelfInfoActivity mngSelfInfoActivity) {
		return mngSelfInfoActivity.uploader;
	}

}
