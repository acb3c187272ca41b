/*
 * Edits an expert's profile: a head picture, name, sex, profession, company, job title, tags, work
 * and education history, work area and contact fields. onCreate binds the views, starts a
 * background photo load and a remote fetch, and replies arrive as messages to ActivityHandler,
 * which fills the fields and lists. Choosing a head picture runs through onActivityResult: a
 * camera or gallery image is decoded into pickedBitmap and sent to cropping, and the crop is
 * compressed into headBitmap and uploaded. The confirm buttons check the required fields and send
 * a UserBaseInfoData save request; a save reply with status "0" closes the screen.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreno.core.util.corpimage.CropImage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.EduExperienceData;
import com.ralreno.oncon.data.UserBaseInfoData;
import com.ralreno.oncon.data.WorkExperienceData;
import com.ralreno.oncon.widget.RoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AccountSyncManager;
import unnamed.ApiResult;
import unnamed.BaseManager;
import unnamed.BitmapFileReader;
import unnamed.CameraLauncher;
import unnamed.ActivityLoadTask;
import unnamed.PhotoLoadTask;
import unnamed.HeadPicCallback;
import unnamed.SexSelectListener;
import unnamed.InfoFetchCallback;
import unnamed.TagFetchCallback;
import unnamed.InfoSaveCallback;
import unnamed.ImageUtils;
import unnamed.StringUtils2;
import unnamed.ExpertRemoteService;
import unnamed.ListenerHost;

public class ConsummationInfoActivity extends BaseActivity {

	private RoundAngleImageView headPicView;
	private EditText nameEdit;
	private TextView sexValueView, professionValueView, personalLabelView,
			workExperienceView, eduExperienceView, workPositionView;
	private EditText companyEdit, positionTitleEdit, 
		emailEdit, wechatEdit, qqEdit;
	/**
	 * Index 0 is shown when the stored sex is "1" and saved back as "1"; any other displayed text
	 * is saved as "2".
	 */
	private String[] sexOptions;
	private ArrayList<WorkExperienceData> workList = new ArrayList<WorkExperienceData>();
	private ArrayList<EduExperienceData> eduList = new ArrayList<EduExperienceData>();
	/**
	 * Only areaCode is sent on save; areaName is only displayed.
	 */
	private String professionInfo, areaName, areaCode;
	/**
	 * mustInputHint is the placeholder text that counts as "not filled"; field text is compared
	 * against it on save, and optional fields still holding it are sent as empty strings.
	 */
	private String nullInfoHint, mustInputHint;
	private BaseManager uploader;

	/**
	 * headBitmap is the compressed picture that is shown and uploaded, and pickedBitmap is the
	 * full decoded photo before cropping; each is recycled before it is replaced and again in
	 * onDestroy.
	 */
	private Bitmap headBitmap, pickedBitmap;
	private AlertDialog.Builder sexDialogBuilder;

	public Runnable loadTask = new ActivityLoadTask(this); 
	/**
	 * These static accessors expose private state to code outside the instance, such as the nested
	 * handler, which reads the sex view and options through them.
	 */
	public static Bitmap getHeadBitmap(ConsummationInfoActivity activity) {
		return activity.headBitmap;
	}
	public static RoundAngleImageView getHeadView(ConsummationInfoActivity activity) {
		return activity.headPicView;
	}
	public static BaseManager getUploader(ConsummationInfoActivity activity) {
		return activity.uploader;
	}
	public static TextView getSexView(ConsummationInfoActivity activity) {
		return activity.sexValueView;
	}
	public static String[] getSexOptions(ConsummationInfoActivity activity) {
		return activity.sexOptions;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consummation_info);
		headPicView = (RoundAngleImageView) findViewById(R.id.mng_selfinfo_IV_headpic);
		nameEdit = (EditText) findViewById(R.id.name_ET);
		sexValueView = (TextView) findViewById(R.id.sex_value);
		professionValueView = (TextView) findViewById(R.id.profession_value);
		companyEdit = (EditText) findViewById(R.id.company_ET);
		positionTitleEdit = (EditText) findViewById(R.id.position_title_ET);
		personalLabelView = (TextView) findViewById(R.id.personal_label_value);
		workExperienceView = (TextView) findViewById(R.id.work_experience_value);
		eduExperienceView = (TextView) findViewById(R.id.edu_experience_value);
		workPositionView = (TextView) findViewById(R.id.work_position_value);
		emailEdit = (EditText) findViewById(R.id.email_ET);
		wechatEdit = (EditText) findViewById(R.id.wechat_ET);
		qqEdit = (EditText) findViewById(R.id.qq_ET);
		uploader = new AccountSyncManager(this);
		sexDialogBuilder = new AlertDialog.Builder(this);
		
		sexOptions = getResources().getStringArray(R.array.Sex);
		nullInfoHint = getResources().getString(R.string.null_info);
		getResources().getString(R.string.must_choise);
		mustInputHint = getResources().getString(R.string.must_input);
		
		// The photo load runs on its own thread while the profile fetch runs in parallel, so
		// either may finish first.
		new Thread(new PhotoLoadTask(this)).start();
		new ExpertRemoteService(this, new InfoFetchCallback(this)).fetchDefault();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Tags are stored newline-separated; for "a\nb\nc" the view shows the tag_synopsis text
		// built from "a" and the count 3, a single tag is shown as is, and no tag shows
		// nullInfoHint.
		String tag = AccountData.getInstance().getTag();
		if(!StringUtils2.isNullOrEmpty(tag)){
			String[] tagArray = tag.split("\n");
			
			if(tagArray != null && tagArray.length > 1){
				personalLabelView.setText(getResources().getString(R.string.tag_synopsis, tagArray[0], tagArray.length));
			}else if(tagArray != null && tagArray.length == 1){
				personalLabelView.setText(tagArray[0]);
			}else {
				personalLabelView.setText(nullInfoHint);
			}
		}else {
			personalLabelView.setText(nullInfoHint);
		}
		
		// This runs on every resume, not only at creation, so the fetch repeats whenever the
		// screen comes back to the foreground.
		new ExpertRemoteService(this, new TagFetchCallback(this)).fetchAll();
	}

	public static void loadHeadPic(ConsummationInfoActivity activity) {
		// The cache file is named from the current username with a .png suffix; a missing file or
		// an unreadable bitmap shows the default drawable, while an IOException is only logged and
		// leaves the view unchanged.
		File cache = AccountSyncManager.getHeadFile(AccountData.getInstance()
				.getUsername(), ".png");
		if (cache.exists()) {
			try {
				BitmapFileReader.getInstance();
				activity.headBitmap = BitmapFileReader.readBitmap(cache.getAbsolutePath());
				if (activity.headBitmap == null) {
					activity.headPicView.setImageResource(R.drawable.qmen);
				} else {
					activity.headPicView.setImageBitmap(activity.headBitmap);
				}
			} catch (IOException e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
		} else {
			activity.headPicView.setImageResource(R.drawable.qmen);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with an Intent is dispatched twice, first by request code and then by result
		// code, so one result can match a case in each switch.
		if (data != null) {
			try {
				switch (requestCode) {
					// Camera capture: the photo is decoded from the launcher's saved path and
					// handed to cropping, and the path is cleared so it is not reused.
					case 1001:
						if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
							pickedBitmap.recycle();
						}
						pickedBitmap = StringUtils2.decodeSampledBitmap(
							CameraLauncher.getPhotoPath(), true);
						CameraLauncher.startCrop(this, pickedBitmap);
						CameraLauncher.photoPath = null;
						break;
					// Gallery pick: from API 19 the Uri is resolved by ImageUtils; older versions
					// read the "_data" column of the content provider row.
					case 1002:
						String imgPath = null;
						
						if (Build.VERSION.SDK_INT >= 19) {
							imgPath = ImageUtils.getPathFromUri(this, data.getData());
						} else {
							if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
								pickedBitmap.recycle();
							}
							Cursor cursor = this.getContentResolver().query(data.getData(),
									null, null, null, null);
							cursor.moveToFirst();
							imgPath = cursor.getString(cursor.getColumnIndex("_data"));
							if (cursor != null)
								cursor.close();
						}
						
						pickedBitmap = StringUtils2.decodeSampledBitmap(imgPath, true);
						CameraLauncher.startCrop(this, pickedBitmap);
						break;
					// Crop result: the image comes either from the returned Uri or, when there is
					// none, from the "data" extra.
					case 2002:
						try {
							if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
								pickedBitmap.recycle();
							}
							Uri uri = data.getData();
							if (uri == null) {
								pickedBitmap = (Bitmap) data.getExtras().get("data");
							} else {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = false;
								pickedBitmap = BitmapFactory.decodeStream(getContentResolver()
										.openInputStream(uri), null, options);
							}
							// The compressed copy replaces the previous head bitmap, which is
							// recycled only once the new one is ready. The upload below therefore
							// always sends whatever headBitmap holds, even when reading the crop
							// result failed.
							Bitmap compressed = compressBitmap(pickedBitmap);
							// Compressing before display keeps the shown and uploaded bitmap near
							// the 20 KB limit used by compressBitmap.
							headPicView.setImageBitmap(compressed);
							if (headBitmap != null && !headBitmap.isRecycled()) {
								headBitmap.recycle();
							}
							headBitmap = compressed;
						} catch (Exception e) {
							Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
							showToast(R.string.read_photo_fail);
						}
						((AccountSyncManager)uploader).uploadAvatar(headBitmap);
						break;
					default:
						break;
				}
				switch (resultCode) {
					// Result code 10001 carries the chosen area; the area screen is started with
					// request code 10000, so only this second switch reacts to it.
					case 10001:
						areaName = data.getStringExtra("areaInfo");
						areaCode = data.getStringExtra("areaCode");
						
						workPositionView.setText(areaName);
						break;
					// Result code 10003 carries the profession text; the returned ID is read but
					// not kept.
					case 10003:
						professionInfo = data.getStringExtra("Info");
						data.getStringExtra("ID");
						
						professionValueView.setText(professionInfo);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
		} else {
			try {
				// With no Intent, a successful result is treated as a camera capture whose path
				// ListenerHost holds, unless CropImage.ignoreResult is set; that flag is cleared
				// after skipping one such result.
				if (!CropImage.ignoreResult && resultCode == RESULT_OK) {
					if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
						pickedBitmap.recycle();
					}
					pickedBitmap = StringUtils2.decodeSampledBitmap(ListenerHost.getPhotoPath(), true);
					CameraLauncher.startCrop(this, pickedBitmap);
				} else {
					CropImage.ignoreResult = false;
				}
			} catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The JPEG is re-encoded at lower quality until its size, in whole kilobytes by integer
	 * division, is at most 20. Because of the truncation, outputs up to 21503 bytes pass (21503 /
	 * 1024 = 20), while 21504 bytes give 21 and trigger another pass. The bytes are then decoded
	 * back into a new Bitmap, and the input bitmap is left as it was.
	 */
	private static Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / 1024 > 20) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(
				baos.toByteArray());
		return BitmapFactory.decodeStream(bais, null, null);
	}

	/**
	 * The weak reference lets a queued message avoid holding the activity alive. Message what 0
	 * carries the base profile, 1 the work and education lists, and 2 the save reply, and a status
	 * of "0" means success in each case.
	 */
	public final static class ActivityHandler extends Handler {

		private WeakReference<ConsummationInfoActivity> activityRef;

		ActivityHandler(ConsummationInfoActivity activity) {
			activityRef = new WeakReference<ConsummationInfoActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			ConsummationInfoActivity activity = activityRef.get();
			// msg.obj is cast before the switch, so every message this handler receives must carry
			// an ApiResult or null.
			ApiResult result = (ApiResult)msg.obj;
			
			switch (msg.what) {
				case 0:
					if (result != null) {
						if("0".equals(result.status)){
							UserBaseInfoData userBaseInfo = (UserBaseInfoData) result.getData();
							
							if(userBaseInfo != null){
								// Each field is overwritten only when the reply has a non-empty
								// value, so existing text stays for missing fields.
								if(!TextUtils.isEmpty(userBaseInfo.name)){
									activity.nameEdit.setText(userBaseInfo.name);
								}
								if(!TextUtils.isEmpty(userBaseInfo.sex)){
									getSexView(activity).setText("1".equals(userBaseInfo.sex)? getSexOptions(activity)[0]
											: getSexOptions(activity)[1]);
								}
								if(!TextUtils.isEmpty(userBaseInfo.direction)){
									activity.professionValueView.setText(userBaseInfo.direction);
								}
								if(!TextUtils.isEmpty(userBaseInfo.company)){
									activity.companyEdit.setText(userBaseInfo.company);
								}
								if(!TextUtils.isEmpty(userBaseInfo.jobtitle)){
									activity.positionTitleEdit.setText(userBaseInfo.jobtitle);
								}
								if(!TextUtils.isEmpty(userBaseInfo.workaddress)){
									// The work address is stored as "name|code"; for "X|110" the
									// view shows X and areaCode becomes 110, and any other number
									// of parts leaves both untouched.
									String[] workAddressArray = userBaseInfo.workaddress.split("\\|");
									
									if(2 == workAddressArray.length){
										activity.workPositionView.setText(workAddressArray[0]);
										activity.areaCode = workAddressArray[1];
									}
								}
								if(!TextUtils.isEmpty(userBaseInfo.email)){
									activity.emailEdit.setText(userBaseInfo.email);
								}
								if(!TextUtils.isEmpty(userBaseInfo.wechat)){
									activity.wechatEdit.setText(userBaseInfo.wechat);
								}
								if(!TextUtils.isEmpty(userBaseInfo.qq)){
									activity.qqEdit.setText(userBaseInfo.qq);
								}
							}
						}else{
							activity.showToastText(activity.getString(R.string.fail));
						}
					}else{
						activity.showToastText(activity.getString(R.string.fail));
					}
					break;
				case 1:
					if (result != null) {
						if("0".equals(result.status)){
							Object[] objects = (Object[]) result.getData();
							
							// The data must be a two-element array holding the work list first and
							// the education list second; the lists replace the fields passed on to
							// ExperienceActivity.
							if(objects != null && 2 == objects.length){
								activity.workList = (ArrayList<WorkExperienceData>) objects[0];
								activity.eduList = (ArrayList<EduExperienceData>) objects[1];
								
								if(activity.workList != null && activity.workList.size() > 0){
									// Only the first entry is summarised, by its company or
									// school, and an empty or null list shows the null_info text.
									activity.workExperienceView.setText(activity.workList.get(0).company);
								}else {
									activity.workExperienceView.setText(activity.getString(R.string.null_info));
								}
								
								if(activity.eduList != null && activity.eduList.size() > 0){
									activity.eduExperienceView.setText(activity.eduList.get(0).school);
								}else {
									activity.eduExperienceView.setText(activity.getString(R.string.null_info));
								}
							}
						}else{
							activity.showToastText(activity.getString(R.string.fail));
						}
					}else{
						activity.showToastText(activity.getString(R.string.fail));
					}
					break;
				case 2:
					if(result != null){
						if ("0".equals(result.status)) {
							activity.showToastText(activity.getString(R.string.success));
							activity.finish();
						}else{
							activity.showToastText(activity.getString(R.string.fail));
						}
					}else{
						activity.showToastText(activity.getString(R.string.fail));
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * The handler is created when the activity object is constructed, so it binds to the looper of
	 * the constructing thread.
	 */
	private ActivityHandler handler = new ActivityHandler(this);

	public static ActivityHandler getHandler(ConsummationInfoActivity activity) {
		return activity.handler;
	}
	
	@Override
	public void onClick(View v) {	
		super.onClick(v);
		
		switch(v.getId()){
			case R.id.common_title_TV_left:
				finish();
				break;
			case R.id.info_head:
				ListenerHost result = new ListenerHost(this);
				result.setListener(new HeadPicCallback(this));
				result.show();
				break;
			case R.id.mng_selfinfo_IV_headpic:
				// The big-picture screen receives the bound phone number formatted by StringUtils2
				// under the "data" key.
				Intent intent = new Intent(this, HeadBigActivity.class);
				intent.putExtra("data", StringUtils2.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left_top, R.anim.slide_out_left);
				break;
			case R.id.info_sex:
				// The same builder is reused on each tap; setItems replaces the previous listener
				// before the dialog is shown.
				sexDialogBuilder.setItems(sexOptions, new SexSelectListener(this));
				sexDialogBuilder.show();
				break;
			case R.id.info_profession:
				// Request code 10002 opens the profession picker, whose reply is matched by result
				// code 10003 in onActivityResult.
				startActivityForResult(new Intent(this, ProfessionInfoActivity.class), 10002);
				break;
			case R.id.info_personal_label:
				startActivity(new Intent(this, ShowTagActivity.class));
				break;
			case R.id.info_work_experience:
				Intent workIntent = new Intent(this, ExperienceActivity.class);
				
				workIntent.putExtra("experience_type", "work_ex");
				// The current lists go to ExperienceActivity as extras; they hold whatever the
				// last message 1 delivered, or stay empty.
				workIntent.putExtra("work_list", workList);
				
				startActivity(workIntent);
				break;
			case R.id.info_edu_experience:
				Intent eduIntent = new Intent(this, ExperienceActivity.class);
				
				eduIntent.putExtra("experience_type", "edu_ex");
				eduIntent.putExtra("edu_list", eduList);
				
				startActivity(eduIntent);
				break;
			case R.id.info_work_position:
				startActivityForResult(new Intent(this, SettingAreaActivity.class), 10000);
				break;
			case R.id.confirm:
			case R.id.common_title_TV_right:				
				// Name, sex, profession, company and job title are required in that order: each
				// must be non-empty and differ from mustInputHint, and the first failure shows the
				// must_input_info_not_null toast.
				if(!TextUtils.isEmpty(nameEdit.getText().toString()) && 
						!mustInputHint.equals(nameEdit.getText().toString())){
					if(!TextUtils.isEmpty(sexValueView.getText().toString()) && 
							!mustInputHint.equals(sexValueView.getText().toString())){
						if(!TextUtils.isEmpty(professionValueView.getText().toString()) &&
								!mustInputHint.equals(professionValueView.getText().toString())){
							if(!TextUtils.isEmpty(companyEdit.getText().toString()) &&
									!mustInputHint.equals(companyEdit.getText().toString())){
								 if(!TextUtils.isEmpty(positionTitleEdit.getText().toString()) &&
										 !mustInputHint.equals(positionTitleEdit.getText().toString())){
									 // Argument order follows the UserBaseInfoData constructor.
									 // The area is sent as areaCode only, and it is empty when the
									 // view still shows nullInfoHint or no code has been chosen.
									 UserBaseInfoData userBaseInfo = new UserBaseInfoData(
											 	nameEdit.getText().toString(),
												sexOptions[0].equals(sexValueView.getText().toString())? "1" : "2",
												professionValueView.getText().toString(),
												companyEdit.getText().toString(),
												positionTitleEdit.getText().toString(),
												nullInfoHint.equals(workPositionView.getText().toString())? "" : 
													(TextUtils.isEmpty(areaCode)? "" : areaCode),
												mustInputHint.equals(emailEdit.getText().toString())? "" : emailEdit.getText().toString(),
												mustInputHint.equals(wechatEdit.getText().toString())? "" : wechatEdit.getText().toString(),
												mustInputHint.equals(qqEdit.getText().toString())? "" : qqEdit.getText().toString());
									// The reply arrives as handler message 2, which finishes the
									// activity on success.
									new ExpertRemoteService(this, new InfoSaveCallback(this)).saveUserInfo(userBaseInfo);
								 }else{
									 showToast(R.string.must_input_info_not_null);
								 }
							}else{
								showToast(R.string.must_input_info_not_null);
							}
						}else{
							showToast(R.string.must_input_info_not_null);
						}
					}else{
						showToast(R.string.must_input_info_not_null);
					}
				}else{
					showToast(R.string.must_input_info_not_null);
				}
				
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling after super.onDestroy releases both bitmap buffers once the views are being
		// torn down.
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
		}
		if (pickedBitmap != null && !pickedBitmap.isRecycled()) {
			pickedBitmap.recycle();
		}
	}
}
