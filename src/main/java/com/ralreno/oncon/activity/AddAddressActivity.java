/*
 * Form for adding or editing a shipping address. An "addressData" extra switches it to edit mode
 * and fills the fields. The area and, through a contact URI, a name and phone come back via
 * onActivityResult. Saving checks the five fields in order, shows a non-cancelable progress dialog
 * and runs AddressUpdateRunnable or AddAddressTask on a new thread. AddressHandler handles outcome
 * messages 1 to 4: 1 and 3 close the screen, while 2 and 4 show the server's description or a
 * fallback.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.AddressData;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.AddAddressTask;
import unnamed.AddressUpdateRunnable;
import unnamed.ApiResult;
import unnamed.NameImageClickListener;

/**
 * 添加收货地址
 */
public class AddAddressActivity extends BaseActivity{

    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView areaView;
    /**
     * Only set by the area picker result, so when editing without re-picking the area, the stored
     * district is kept.
     */
    private String areaCode;
    private EditText detailAddressEdit;
    private EditText postalCodeEdit;
    private ImageView nameImageView;
    /**
     * True only when the launching intent carried an address; this decides between update and add
     * on save.
     */
    private boolean isEditMode = false;
    private AddressData addressData;
    /**
     * Created with the activity and holding it only weakly.
     */
    private AddressHandler handler3 = new AddressHandler(this);
    
	/* (no-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		nameEdit = (EditText) findViewById(R.id.name_value);
		phoneEdit = (EditText) findViewById(R.id.phone_value);
		detailAddressEdit = (EditText) findViewById(R.id.detail_address_value);
		postalCodeEdit = (EditText) findViewById(R.id.postal_code_value);
		areaView = (TextView) findViewById(R.id.area_value);
		nameImageView = (ImageView) findViewById(R.id.name_img);
		Intent intent = getIntent();
        if(intent!=null){
            try {
                // Any exception while reading or casting the extra is caught, and fields already
                // filled keep their text. If the cast fails, edit mode is already on while
                // addressData stays null, so saving shows the sync-failure toast.
                if(intent.getSerializableExtra("addressData")!=null){
                    isEditMode = true;
                    addressData = (AddressData) intent.getSerializableExtra("addressData");
                    nameEdit.setText(addressData.name);
                    phoneEdit.setText(addressData.mobile);
                    detailAddressEdit.setText(addressData.address);
                    postalCodeEdit.setText(addressData.postcode);
                    areaView.setText(addressData.district_zh_cn);
                    
                }
            } catch (Exception e) {
                e.getStackTrace();
            }   
        }
        nameImageView.setOnClickListener(new NameImageClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code. The 10001 result carries areaInfo and
		// areaCode extras, and RESULT_OK is read as a contact URI.
		switch (resultCode) {
		case 10001:
			String areaInfo = data.getStringExtra("areaInfo");
			areaCode = data.getStringExtra("areaCode");
			areaView.setText(areaInfo);
			break;
		case Activity.RESULT_OK:
			Uri contactData = data.getData();
			Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
			// The fields below are read from the first row of the contact query.
			cursor.moveToFirst();
			// 获取联系人姓名
			String name = "";
			// 查看该联系人是否有电话号码
			int phoneCount = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			// Phone rows are queried only when the contact's HAS_PHONE_NUMBER count is above zero.
			// Otherwise name stays empty and the format-error toast follows.
			if (phoneCount > 0) {
				// 获取联系人ID
				String contactId = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ?", new String[] { contactId }, null);
				// 联系人电话号码的游标;
				if (phones.moveToFirst()) {
					// 获取联系人的电话号码，保留最后一个有效的姓名和号码
					while (!phones.isAfterLast()) {
						// 获取联系人列的下标
						int nameFieldColumnIndex = phones
								.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
						String phLabel = phones
								.getString(phones
										.getColumnIndex(Phone.NUMBER));
						String llabel = phones.getString(nameFieldColumnIndex);
						if (!TextUtils.isEmpty(llabel)
								&& !TextUtils.isEmpty(phLabel)) {
							// Joined as "name,number", the form the split below expects.
							String llabelPhlabel = llabel + "," + phLabel;
							name = llabelPhlabel;
						}
						// 移动到联系人下一个电话号码的位置
						phones.moveToNext();
					}
					if (!phones.isClosed())
						phones.close();
				}
			} else {
				name = "";
			}
			// 将姓名与号码进行分隔

			if (name.contains(",")) {

				// e.g. "Name,12345" splits into "Name" for the name field and "12345" for the
				// phone field.
				String[] mNames = name.split(",");

				nameEdit.setText(mNames[0]);
				phoneEdit.setText(mNames[1]);
			} else {
				showToastText(getResources().getString(
						R.string.userinfo_data_format_error));
			}
			if (cursor != null) {
				cursor.close();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
	    super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
		    hideKeyboard(AddAddressActivity.this, nameEdit);
			finish();
			break;
		case R.id.common_title_TV_right:
			// Checks run in field order and stop at the first empty field, showing that field's
			// message.
			if(TextUtils.isEmpty(nameEdit.getText().toString())){
				showToastText(getResources().getString(R.string.userinfo_name_null));
			}else if(TextUtils.isEmpty(phoneEdit.getText().toString())){
				showToastText(getResources().getString(R.string.userinfo_phone_null));
			}else if(TextUtils.isEmpty(areaView.getText().toString())){
				showToastText(getResources().getString(R.string.userinfo_area_null));
			}else if(TextUtils.isEmpty(detailAddressEdit.getText().toString())){
				showToastText(getResources().getString(R.string.userinfo_address_null));
			}else if(TextUtils.isEmpty(postalCodeEdit.getText().toString())){
				showToastText(getResources().getString(R.string.userinfo_post_null));
			}else{
			    if(isEditMode){
			        if(addressData != null){
			            addressData.name = nameEdit.getText().toString();
	                    addressData.mobile = phoneEdit.getText().toString();
	                    if(areaCode != null){
	                        addressData.district = areaCode;
	                    }
	                    addressData.address = detailAddressEdit.getText().toString();
	                    addressData.postcode = postalCodeEdit.getText().toString();
	                    // The dialog cannot be cancelled; AddressHandler dismisses it on every
	                    // outcome message.
	                    showProgress(R.string.wait, false); 
	                    new Thread(new AddressUpdateRunnable(this, addressData)).start();
			        }else{
	                    // Reached in edit mode when the extra could not be read as an address.
	                    this.showToastText(getResources().getString(R.string.sync_msg_fails));
			        }
			    }else{
			        // A new record takes its district straight from areaCode.
			        AddressData data = new AddressData();
			        data.name = nameEdit.getText().toString();
			        data.mobile = phoneEdit.getText().toString();
			        data.district = areaCode;
			        data.address = detailAddressEdit.getText().toString();
			        data.postcode = postalCodeEdit.getText().toString();
			        showProgress(R.string.wait, false); 
			        new Thread(new AddAddressTask(this,data)).start();
			    }
			}
			break;
		case R.id.area:
			Intent intent = new Intent(this,SettingAreaActivity.class);
			// Request code 1000; onActivityResult ignores it and matches on the result code.
			startActivityForResult(intent, 1000);
			break;
		default:
			break;
		}
	}
	
	public static final class AddressHandler extends Handler{
        private WeakReference<AddAddressActivity> activityRef;
        
        AddressHandler(AddAddressActivity activity){
            activityRef = new WeakReference<AddAddressActivity>(activity);
        }
	    
        @Override
            public final void handleMessage(Message msg)
            {
       	  super.handleMessage(msg);
       	  // Fetched from the weak reference on each message.
       	  AddAddressActivity     activity = activityRef.get();
       	  // The cast runs for every message; cases 1 and 3 do not read it.
       	  ApiResult obj = (ApiResult) msg.obj;
       	  switch (msg.what){
       	  case 1:
       		  activity.dismissProgress();
       		  hideKeyboard(activity, activity.nameEdit);
       		  activity.finish();
       		  break;
       	  case 2:
       		  activity.dismissProgress();
       		  // An empty description falls back to the generic no-response text.
       		  if(TextUtils.isEmpty(obj.desc)){
       			  activity.showToastText(activity.getResources().getString(R.string.enter_error_servernoresponse));
       		  }else{
       			  activity.showToastText(obj.desc);
       		  }
       		  break;
       	  case 3:
  		  	// Same as case 1, except that edit mode is also cleared before closing.
  		  	activity.dismissProgress();
  		  	hideKeyboard(activity, activity.nameEdit);
  		  	activity.isEditMode = false;
  		  	activity.finish();
  		  	break;
       	  case 4:
       		activity.dismissProgress();
       		if(TextUtils.isEmpty(obj.desc)){
      			activity.showToastText(activity.getResources().getString(R.string.enter_error_servernoresponse));
      		}else{
      			activity.showToastText(obj.desc);
      		}
	  		break;
       	  }
            }
    }
	
	/**
	 * Lets code outside the activity reach its handler.
	 */
	public static AddressHandler getHandler(AddAddressActivity activity){
	    return activity.handler3;
	}
}
