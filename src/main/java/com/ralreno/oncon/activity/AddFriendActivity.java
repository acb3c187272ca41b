/*
 * Profile screen for a person given by name and mobile extras, with an action that saves them into
 * device contacts and opens chat. onCreate shows a progress dialog, starts FriendRequestTask and
 * FriendSearchTask on their own threads and asks for the head image through the callback. Results
 * reach FriendHandler as messages: 0 sets the head image, 1 and 2 set the nickname from a server
 * result or the local nickname table, and 3 and 4 fill or hide the area row and dismiss the
 * progress.
 */
package com.ralreno.oncon.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.UserInfoData;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.oncon.widget.RoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.ApiResult;
import unnamed.FriendRequestTask;
import unnamed.FriendSearchTask;
import unnamed.StringUtils2;

/**
 * The head-image callback only forwards the bitmap to FriendHandler as message 0.
 */
public class AddFriendActivity extends BaseActivity implements
        HeadBitmapData.LoadHeadBitmapCallback {
    private RoundAngleImageView headImageView;
    private TextView nicknameView;
    private TextView areaView;
    private String nickname;
    private String mobile;
    /**
     * When true, the back button opens the main tab screen instead of finishing.
     */
    private boolean isQRCode;
    private RelativeLayout areaLayout;
    /**
     * Created during construction, so it uses the looper of the thread that built the activity.
     */
    private FriendHandler handler4 = new FriendHandler(this);
    /**
     * Nickname table for the logged-in user; message 2 reads it.
     */
    private NickNameHelper nickNameHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend);
        nickNameHelper = new NickNameHelper(
        		AccountData.getInstance().getUsername());
        headImageView = (RoundAngleImageView) findViewById(R.id.add_friend_headpic);
        nicknameView = (TextView) findViewById(R.id.add_friend_nickname_v);
        findViewById(R.id.add_friend_tel_v);
        areaView = (TextView) findViewById(R.id.area_value);
        areaLayout = (RelativeLayout)findViewById(R.id.add_friend_area);
        // Either extra may be absent; the add button checks both before use.
        nickname = getIntent().getStringExtra("qrcode_name");
        mobile = getIntent().getStringExtra("qrcode_mobile");
        isQRCode = getIntent().getBooleanExtra("isQRCode", false);
        //显示正在加载框
        showProgress(R.string.wait, false);
        new Thread(new FriendRequestTask(this)).start();
        new Thread(new FriendSearchTask(this)).start();
        // The number is formatted the same way here as for the chat extra and the nickname lookup.
        HeadBitmapData.getInstance().loadHeadBitmap(
                StringUtils2.formatPhoneNumber(mobile), true, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_friend_button:
                try {
                    // Name and mobile must both be non-empty; otherwise only a missing-info toast
                    // is shown.
                    if (!TextUtils.isEmpty(nickname)
                            && !TextUtils.isEmpty(mobile)) {
                        addToContacts(nickname, mobile);
                        showToastText(getResources().getString(
                                R.string.toast_enter_add_branch_suc));
                        Intent intent = new Intent(AddFriendActivity.this,
                                IMMessageListActivity.class);
                        // The chat screen is keyed by the formatted number and labelled with the
                        // nickname, then this screen closes.
                        intent.putExtra(
                                "data", StringUtils2.formatPhoneNumber(mobile));
                        intent.putExtra("key_contactinfo_name",
                                nickname);
                        startActivity(intent);
                        finish();
                    } else {
                        showToastText(getResources().getString(
                                R.string.user_info_flaw));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastText(getResources().getString(
                            R.string.toast_enter_add_branch_fail_1));
                }
                break;
            case R.id.common_title_TV_left:
                // For a QR-code launch this screen is not finished; only the main tab intent is
                // started.
                if (!isQRCode) {
                    finish();
                } else {
                    Intent intent = StringUtils2.getTabMainIntent(AddFriendActivity.this);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Returns true only when every insert finishes without an exception; any failure is caught
     * here and yields false.
     */
    private boolean addToContacts(String name, String number) {
        boolean sign = false;
        try {
            // 先插入一条空的RawContact以获取其ID
            ContentValues values = new ContentValues();
            
            // Inserting an empty RawContact yields its URI, whose trailing id links the later Data
            // rows to it.
            Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);

            // 插入联系人
            if (name != "") {
                // values is reused, so it is cleared before each Data row.
                values.clear();
                values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(android.provider.ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                values.put(StructuredName.GIVEN_NAME, name);
                getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            }

            // 插入联系人 手机
            if (number != "") {
                values.clear();
                values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(android.provider.ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, number);
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            }

            sign = true;
        } catch (Exception e) {
        }
        return sign;
    }

    @Override
    public void headBitmapLoaded(String mobile, Bitmap bitmap) {
        // The bitmap may be null; the handler then loads the image again without the update check.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = bitmap;
        handler4.sendMessage(msg);
    }
    
    public final class FriendHandler extends Handler {
    	 private WeakReference<AddFriendActivity> activityRef;
        FriendHandler(AddFriendActivity activity){
            activityRef = new WeakReference<AddFriendActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
          AddFriendActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // Reloads by this screen's mobile, then falls back to the default head
                    // drawable.
                    if(msg.obj == null){
                       Bitmap mBitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(getMobile(activity));
                        if (mBitmap != null){
                            activity.headImageView.setImageBitmap(mBitmap);
                        }else {
                            activity.headImageView.setImageResource(R.drawable.qmen);
                        }
                    }else {
                        activity.headImageView.setImageBitmap((Bitmap) msg.obj);
                    }

                    break;
                case 1:
                    ApiResult apiResult = (ApiResult) msg.obj;
                    // Status "0" counts as success and the data is the nickname. On failure the
                    // toast appears only if no nickname is shown yet.
                    if ("0".equalsIgnoreCase(apiResult.status)) {
                        String nickname = (String) apiResult.getData();
                        nicknameView.setText(nickname);
                    } else {
                        if (TextUtils.isEmpty(nicknameView.getText())) {
                            activityRef.get().showToast(
                                    R.string.loding_nickname_fail);
                        }
                    }
                    break;
                case 2:
                	// The first element of the stored record is the nickname; null or empty shows
                	// the loading text.
                	String[] friendinfo = nickNameHelper.find(StringUtils2.formatPhoneNumber(mobile));
                    if (friendinfo[0] == null || "".equals(friendinfo[0])) {
                        nicknameView.setText(MyApplication.getInstance().getResources().getString(R.string.loading));
                    } else {
                        nicknameView.setText(friendinfo[0]);
                    }
                    break;
                case 3:
                    activity.dismissProgress();
                    ApiResult tempResult = (ApiResult) msg.obj;
                    // The data is a UserInfoData; an empty district hides the whole area row.
                    UserInfoData addressData = (UserInfoData) tempResult.getData();
                    if(!TextUtils.isEmpty(addressData.district)){
                        activity.areaView.setText(addressData.district_zh_cn);
                    }else{
                        activity.areaView.setText("");
                        activity.areaLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // The area row is hidden and the server description, or a generic no-response
                    // text, is shown.
                    activity.dismissProgress();
                    activity.areaLayout.setVisibility(View.GONE);
                    ApiResult obj1 = (ApiResult) msg.obj;
                    if(TextUtils.isEmpty(obj1.desc)){
                        activity.showToastText(activity.getResources().getString(R.string.enter_error_servernoresponse));
                    }else{
                        activity.showToastText(obj1.desc);
                    }
                    break;
            }
        }
}
    
    /**
     * Lets code outside the activity post to its handler.
     */
    public static FriendHandler getHandler(AddFriendActivity activity){
        return activity.handler4;
    }
    
    /**
     * Lets code outside the activity, including FriendHandler, read the mobile from the extras.
     */
    public static String getMobile(AddFriendActivity activity){
        return activity.mobile;
    }
}
