/*
 * Shows one contact's details, taken from the MemberData in the starting intent, and lets the user
 * call, text, e-mail, chat with or invite that person. onCreate fills the header and contact rows
 * directly, then queues messages to ContactHandler for the department chain and for the
 * chat-or-invite state derived from the IM registration status. Tags and the head picture are
 * first shown from local stores and then refreshed by a background thread and a load callback.
 * ContactHandler applies the UI change for each message code on the main thread. regStatus is
 * written by onCreate and onResult and decides how the title-bar menu is built in onClick.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PersonInfoData;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.data.db.PerInfoHelper;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResult;
import unnamed.ContactActionListener;
import unnamed.ContactApi;
import unnamed.ContactHeadLoadedCallback;
import unnamed.ContactLabelsTask;
import unnamed.ImRegistrationChecker;
import unnamed.NetworkHelper;
import unnamed.PersonalMoreMenu;
import unnamed.StringUtils2;
import unnamed.ViewPagerAdapter;

/**
 * Implements the page-change listener to move the pointer image, and RegStatusListener so that
 * onResult can deliver a registration status after onCreate has read one synchronously.
 */
public class ContactDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImRegistrationChecker.RegStatusListener {
    private MemberData member;
    private ImageView headPic;
    private TextView nameText;
    private TextView sexText;
    private TextView empIdText;
    private TextView positionText;
    private ViewPager viewPager;
    private TextView mobileText;
    private TextView officeText;
    private TextView homeText;
    private TextView emailText;
    private TextView faxText;
    private TextView chatOrInviteText;
    private TextView tagsText;
    private TextView networkText;
    private TextView inviteText;
    private NetworkHelper statusChecker = new NetworkHelper(this);
    private ImageView sendMsgButton;
    private ImageView pointerImage;
    private AlertDialog.Builder dialogBuilder;
    private LinearLayout mobileLayout;
    private LinearLayout officeLayout;
    private LinearLayout homeLayout;
    private LinearLayout emailLayout;
    private LinearLayout faxLayout;
    private LinearLayout secondDeptLayout;
    private LinearLayout thirdDeptLayout;
    private LinearLayout fourthDeptLayout;
    private TextView mobileSlip;
    private TextView emailSlip;
    private TextView faxSlip;
    private TextView homeSlip;
    private TextView secondDeptSlip;
    private TextView thirdDeptSlip;
    private TextView fourthDeptSlip;
    /**
     * Holds ImRegistrationChecker.REGISTERED or UNREGISTERED only. Any other status from the
     * checker is stored as UNREGISTERED, so onClick needs to compare only against REGISTERED.
     */
    private String regStatus;// 未注册。已注册
    private PerInfoHelper perInfoHelper;
    private DepartmentHelper departmentHelper;
    /**
     * Created during field initialisation, so the handler binds to the looper of the thread
     * constructing the activity, which is the main thread. Messages sent from any thread are
     * handled there.
     */
    private ContactHandler handler = new ContactHandler(this);
    /**更多菜单弹窗**/
    public PersonalMoreMenu favoritePopup;
    /**
     * These static accessors let code that holds the activity, ContactHandler included, read the
     * displayed member and post to the handler.
     */
    public static MemberData getMember(ContactDetailActivity activity) {
		return activity.member;
	}
	public static ContactHandler getHandler(ContactDetailActivity activity) {
		return activity.handler;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MemberHelper(AccountData.getInstance().getUsername());
        new ContactApi(ContactDetailActivity.this);
        
        setContentView(R.layout.activity_per_detail);
        //头部信息
		headPic = (ImageView) findViewById(R.id.detail_headpic);
		nameText = (TextView) findViewById(R.id.detail_name);
		sexText = (TextView) findViewById(R.id.detail_sex);
		empIdText = (TextView) findViewById(R.id.detail_empid);
		positionText = (TextView) findViewById(R.id.detail_position);
		pointerImage = (ImageView) findViewById(R.id.per_detail_pointer);
		//联系人布局
		viewPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View contactView = inflater.inflate(R.layout.activity_per_detail_contact, null);
		View deptmtView = inflater.inflate(R.layout.activity_per_detail_deptmt, null);
		inflater.inflate(R.layout.activity_per_detail_tag, null);
		mobileText = (TextView) contactView.findViewById(R.id.detail_mobile_tv);
		officeText = (TextView) contactView.findViewById(R.id.detail_office_tv);
		homeText = (TextView) contactView.findViewById(R.id.detail_home_tv);
		emailText = (TextView) contactView.findViewById(R.id.detail_email_tv);
		faxText = (TextView) contactView.findViewById(R.id.detail_fax_tv);
		//发短信，聊天，邀请
		sendMsgButton = (ImageView) contactView.findViewById(R.id.detail_sendmsg_mobile);
		chatOrInviteText = (TextView) contactView.findViewById(R.id.per_detail_TV_ChatOrInvite);
		inviteText = (TextView) contactView.findViewById(R.id.InviteText_TV);
		//部门,手机，办公电话，家庭，邮箱，传真，二三四级部门布局
		contactView.findViewById(R.id.person_domain);
		contactView.findViewById(R.id.fc_item_item1);
		contactView.findViewById(R.id.fc_item_item2);
		contactView.findViewById(R.id.fc_item_item3);
		mobileLayout = (LinearLayout) contactView.findViewById(R.id.ll_mobile);
		emailLayout = (LinearLayout) contactView.findViewById(R.id.ll_email);
		officeLayout = (LinearLayout) contactView.findViewById(R.id.ll_office);
		homeLayout = (LinearLayout) contactView.findViewById(R.id.ll_home);
		faxLayout = (LinearLayout) contactView.findViewById(R.id.ll_fax);
		secondDeptLayout = (LinearLayout) deptmtView.findViewById(R.id.ll_second_dptmt);
		thirdDeptLayout = (LinearLayout) deptmtView.findViewById(R.id.ll_third_dptmt);
		fourthDeptLayout = (LinearLayout) deptmtView.findViewById(R.id.ll_fourth_dptmt);
		//去线
		mobileSlip = (TextView) contactView.findViewById(R.id.slip_mobile);
		emailSlip = (TextView) contactView.findViewById(R.id.slip_email);
		contactView.findViewById(R.id.slip_office);
		homeSlip = (TextView) contactView.findViewById(R.id.slip_home);
		faxSlip = (TextView) contactView.findViewById(R.id.slip_fax);
		secondDeptSlip = (TextView) deptmtView.findViewById(R.id.slip_second_dptmt);
		thirdDeptSlip = (TextView) deptmtView.findViewById(R.id.slip_third_dptmt);
		fourthDeptSlip = (TextView) deptmtView.findViewById(R.id.slip_fourth_dptmt);
		//标签
		tagsText = (TextView) contactView.findViewById(R.id.detail_tags_tv);
		
		views.add(contactView);
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.sip_status_invalid);
		networkText = (TextView) findViewById(R.id.network);
		//设置界面
		member = (MemberData) getIntent().getSerializableExtra("memberToDetail");
		nameText.setText(member.getName());
		// Sex codes: "0" shows the woman label and "1" the man label. Anything else, null
		// included, leaves the field blank.
		if ("0".equals(member.getSex())) {
			sexText.setText(R.string.detail_woman);
		} else if ("1".equals(member.getSex())) {
			sexText.setText(R.string.detail_man);
		} else {
			sexText.setText("");
		}
		empIdText.setText(member.getEnterid());
		// 如果为空将没有该栏
		if (StringUtils2.isNullOrEmpty(member.getMobile())) {
			mobileLayout.setVisibility(View.GONE);
			mobileSlip.setVisibility(View.GONE);
		} else {
			member.getMobile();
			mobileText.setText(member.getMobile());
		}
		if (StringUtils2.isNullOrEmpty(member.getOffice())) {
			officeLayout.setVisibility(View.GONE);
		} else {
			officeText.setText(member.getOffice());
		}
		if (StringUtils2.isNullOrEmpty(member.getHome())) {
			homeLayout.setVisibility(View.GONE);
			homeSlip.setVisibility(View.GONE);
		} else {
			homeText.setText(member.getHome());
		}
		if (StringUtils2.isNullOrEmpty(member.getEmail())) {
			emailLayout.setVisibility(View.GONE);
			emailSlip.setVisibility(View.GONE);
		} else {
			emailText.setText(member.getEmail());
		}
		if (StringUtils2.isNullOrEmpty(member.getFax())) {
			faxLayout.setVisibility(View.GONE);
			faxSlip.setVisibility(View.GONE);
		} else {
			faxText.setText(member.getFax());
		}

        /*
         * 部门可多层
         */
		handler.obtainMessage(ContactHandler.MSG_DEPARTMENT).sendToTarget();
        
		// 显示标签
		if (!StringUtils2.isNullOrEmpty(member.getMobile())) {
			if (statusChecker.isWifiConnected() || statusChecker.isMobileConnected()) {
				perInfoHelper = new PerInfoHelper(ContactDetailActivity.this,AccountData.getInstance().getUsername());
				PersonInfoData personInfo = perInfoHelper.mobileFindPerson(member.getMobile());
				// No stored row leaves tagsText unchanged, while a stored row with empty tags
				// clears it.
				if (personInfo != null) {
					String tags = personInfo.getTags();
					if (!StringUtils2.isNullOrEmpty(tags)) {
						tagsText.setText(tags);
					} else {
						tagsText.setText("");
					}
				}
				// The task runs on a plain thread, so any view change it causes has to go through
				// the handler rather than touching views directly.
				new Thread(new ContactLabelsTask(ContactDetailActivity.this)).start();
			} else {
				perInfoHelper = new PerInfoHelper(ContactDetailActivity.this,AccountData.getInstance().getUsername());
				PersonInfoData personInfo = perInfoHelper.mobileFindPerson(member.getMobile());
				if (personInfo != null) {
					String tags = personInfo.getTags();
					if (!StringUtils2.isNullOrEmpty(tags)) {
						tagsText.setText(tags);
					} else {
						tagsText.setText("");
					}
				}
			}
		}

		// 设置界面的头像
		if (!StringUtils2.isNullOrEmpty(member.getMobile())) {
			// The cached bitmap, read without an update check, is shown at once, or the default
			// drawable if there is none. loadHeadBitmap with ContactHeadLoadedCallback then asks
			// for a possibly newer picture, and MSG_SETHEADPIC is the handler path that swaps one
			// in.
			Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(member.getMobile());
			if (bitmap == null) {
				headPic.setImageResource(R.drawable.qmen);
			} else {
				headPic.setImageBitmap(bitmap);
			}
			HeadBitmapData.getInstance().loadHeadBitmap(member.getMobile(), true, new ContactHeadLoadedCallback(this));
		}
		// The listener is registered before the synchronous lookup, so a status that arrives later
		// through onResult overrides the one read here.
		ImRegistrationChecker imRegChecker = new ImRegistrationChecker(ContactDetailActivity.this,AccountData.getInstance().getUsername());
		imRegChecker.setRegStatusListener(ContactDetailActivity.this);
		String status = imRegChecker.getRegStatus(member.getMobile());
		// The status change is only queued as a message, so the chat/invite controls update after
		// onCreate returns, while regStatus is set immediately.
		if (ImRegistrationChecker.REGISTERED.equals(status)) {
			Message message = new Message();
			message.what = ContactHandler.MSG_REGISTERED;
			handler.sendMessage(message);
			regStatus = ImRegistrationChecker.REGISTERED;
		} else if (ImRegistrationChecker.UNREGISTERED.equals(status)) {
			Message message = new Message();
			message.what = ContactHandler.MSG_UNREGISTERED;
			handler.sendMessage(message);
			regStatus = ImRegistrationChecker.UNREGISTERED;
		} else {
			// 未取到状态时按未注册处理
			Message message = new Message();
			// An unknown status gives the same UI as the unregistered case, and regStatus is
			// stored as UNREGISTERED.
			message.what = ContactHandler.MSG_INMFAILED;
			handler.sendMessage(message);
			regStatus = ImRegistrationChecker.UNREGISTERED;
		}
		new EmptyTask().execute();
	}

	/**
	 * Dispatches on msg.what, and each code expects a specific msg.obj: a String for MSG_CALL,
	 * MSG_TAGS and the two follow-failure codes, a Bitmap or null for MSG_SETHEADPIC, and an
	 * ApiResult for MSG_INVITE. The other codes ignore obj.
	 */
	public final class ContactHandler extends Handler {
    	public static final int MSG_REGISTERED = 1;
    	public static final int MSG_UNREGISTERED = 2;
    	public static final int MSG_INMFAILED = 3;
    	public static final int MSG_CALL = 4;
    	public static final int MSG_TRANSFER_WRONG = 5;
    	public static final int MSG_TAGS = 6;
    	public static final int MSG_SETHEADPIC = 7;
    	public static final int MSG_ADDSPECIALFOLLOW = 8;
    	public static final int MSG_ADDSPECIALFOLLOW_FAIL = 9;
    	public static final int MSG_DELSPECIALFOLLOW = 10;
    	public static final int MSG_DELSPECIALFOLLOW_FAIL = 11;
    	public static final int MSG_DEPARTMENT = 12;
    	public static final int MSG_INVITE = 13;
    	public static final int MSG_NETWORK = 14;
    	/**
    	 * The handler reaches the activity only through this reference, read again at the start of
    	 * each message.
    	 */
    	private WeakReference<ContactDetailActivity> activityRef;  
        ContactHandler(ContactDetailActivity activity) {  
            this.activityRef = new WeakReference<ContactDetailActivity>(activity);  
        }  
        @Override  
        public final void handleMessage(Message msg) {  
        	ContactDetailActivity activity = activityRef.get();  
            switch (msg.what) {
			// A registered contact gets the Chat action, and the SMS button and invite hint are
			// hidden. onClick later tells chat from invite by this label text.
			case MSG_REGISTERED:
				activity.chatOrInviteText.setText(R.string.chat);
				activity.chatOrInviteText.setClickable(true);
				activity.sendMsgButton.setVisibility(View.GONE);	
				activity.inviteText.setVisibility(View.GONE);
				
				break;
			// MSG_UNREGISTERED and MSG_INMFAILED produce identical UI: the Invite label, with the
			// SMS button and invite hint shown.
			case MSG_UNREGISTERED:
				activity.chatOrInviteText.setText(R.string.invite);
				activity.chatOrInviteText.setClickable(true);
				activity.sendMsgButton.setVisibility(View.VISIBLE);
				activity.inviteText.setVisibility(View.VISIBLE);
				
				break;
			case MSG_INMFAILED:
				activity.chatOrInviteText.setText(R.string.invite);
				activity.chatOrInviteText.setClickable(true);
				activity.sendMsgButton.setVisibility(View.VISIBLE);
				activity.inviteText.setVisibility(View.VISIBLE);

				break;
			case MSG_CALL: {
				// 消息内容以“|”分隔，第二段为号码
				String[] parts = ((String) msg.obj).split("\\|");
				try {
					activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + parts[1])));
				} catch (SecurityException e) {
					activity.showToast(R.string.no_right_tel);
				} catch (Exception e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
				break;
			}
			case MSG_TRANSFER_WRONG:
				activity.showToast(R.string.detail_transfer_wrong);
				break;
			case MSG_TAGS: {
				String tags = (String) msg.obj;
				// Empty tags are ignored and the current text stays. Non-empty tags are shown and
				// saved against the member's mobile, updating the existing row or adding one with
				// an empty third field.
				if (!StringUtils2.isNullOrEmpty(tags)) {
					activity.tagsText.setText(tags);
					String mobile = ContactDetailActivity.getMember(activity).getMobile();
					activity.perInfoHelper = new PerInfoHelper(activity, AccountData.getInstance().getUsername());
					if (activity.perInfoHelper.findPerExist(mobile)) {
						activity.perInfoHelper.updateTagsFromMobile(mobile, tags);
					} else {
						activity.perInfoHelper.add(mobile, tags, "");
					}
				}
				break;
			}
			case ContactHandler.MSG_SETHEADPIC:
				// A null obj means reload from the cache without an update check, falling back to
				// the default drawable. A non-null obj is the new Bitmap itself.
				if (msg.obj == null) {
					Bitmap bitmap = null;
					if (ContactDetailActivity.getMember(activity)!=null && ContactDetailActivity.getMember(activity).getMobile()!=null)
						bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(ContactDetailActivity.getMember(activity).getMobile());
					if (bitmap == null) {
						activity.headPic.setImageResource(R.drawable.qmen);
					} else {
						activity.headPic.setImageBitmap(bitmap);
					}
				} else {
					Bitmap bitmap = (Bitmap) msg.obj;
					activity.headPic.setImageBitmap(bitmap);
				}
				break;
			case ContactHandler.MSG_ADDSPECIALFOLLOW:
				activity.dismissProgress();
				activity.showToast(R.string.attention_add_suc);
				break;
			case ContactHandler.MSG_ADDSPECIALFOLLOW_FAIL:
				activity.dismissProgress();
				// With error code "E1" the toast reads the add-failure text followed by " Error
				// Code：E1". An empty or null code shows the plain failure string.
				String errorCode = (String) msg.obj;
				if (TextUtils.isEmpty(errorCode)) {
					activity.showToast(R.string.attention_add_fail);
				} else {
					String message = activity.getString(R.string.attention_add_fail);
					String show = message + " " + "Error Code：" + errorCode;
					activity.showToastText(show);
				}
				break;
			case ContactHandler.MSG_DELSPECIALFOLLOW:
				activity.dismissProgress();
				activity.showToast(R.string.attention_cancel_suc);
				// A successful removal closes the detail screen right after the toast.
				activity.finish();
				break;
			case ContactHandler.MSG_DELSPECIALFOLLOW_FAIL:
				activity.dismissProgress();
				String message = "";
				String errorCode2 = (String) msg.obj;
				if (TextUtils.isEmpty(errorCode2)) {
					// The failure text is built by joining cancel_attention and fail. The error
					// code is appended only when present, as in the add-failure case.
					message = activity.getString(R.string.cancel_attention)
							+ activity.getString(R.string.fail);
					activity.showToastText(message);
				} else {
					message = activity.getString(R.string.cancel_attention)
							+ activity.getString(R.string.fail);
					String show = message + " " + "Error Code：" + errorCode2;
					activity.showToastText(show);
				}
				break;
			case ContactHandler.MSG_DEPARTMENT:
            	// This case runs only once onCreate has returned, because it was queued there. It
            	// needs both enter_code and deptid. If either is null, no header or department
            	// view changes.
            	String enter_code = ContactDetailActivity.getMember(activity).getEnter_code();
    			if (enter_code!=null) {
        			String parentid = ContactDetailActivity.getMember(activity).getDeptid();
        			if (parentid!=null) {
            			String nodeid = ContactDetailActivity.getMember(activity).getParentid();
            			boolean wrong = false;// 中间步骤搜索错误，跳出循环
            			List<String> departments = new ArrayList<String>();
            			DepartmentData dpt = new DepartmentData();
            			// A member whose parentid is "0" skips the walk and shows the
            			// directly-department label with the lower department rows hidden. Setting
            			// wrong here only stops the size-based display below.
            			if (!"0".equals(nodeid)) {
            				boolean circle = true;
            				// The walk starts with parentid set to the member's deptid. Each
            				// findDetail adds that department's name and moves to its parent, and
            				// the walk stops when the parent is "0" or empty.
            				while (circle) {
            					// 逐级向上查找上级部门，直到根部门
            					activity.departmentHelper = new DepartmentHelper(AccountData.getInstance().getUsername());
            					dpt = activity.departmentHelper.findDetail(enter_code, parentid);
            					if (dpt != null) {
            						departments.add(dpt.getDeptname());
            						parentid = dpt.getParentid();
                					if ("0".equals(parentid) || StringUtils2.isNullOrEmpty(parentid)) {
                						circle = false;
                					}
            					} else {
            						// A failed lookup anywhere in the chain discards the whole
            						// result and leaves the header and department rows untouched.
            						wrong = true;
            						break;
            					}
            				}
            			} else {
            				activity.positionText.setText(R.string.detail_directly_department);
            				activity.secondDeptLayout.setVisibility(View.GONE);
            				activity.thirdDeptLayout.setVisibility(View.GONE);
            				activity.fourthDeptLayout.setVisibility(View.GONE);
            				activity.secondDeptSlip.setVisibility(View.GONE);
            				activity.thirdDeptSlip.setVisibility(View.GONE);
            				activity.fourthDeptSlip.setVisibility(View.GONE);
            				wrong = true;
            			}

            			if (!wrong) {
            				// Example: deptid D3 whose parent is D2, whose parent is "0", gives
            				// [name of D3, name of D2]. Size 2 shows D3's name as the position and
            				// hides the third and fourth rows. The nearest department is always
            				// index 0, and a size above 4 changes nothing.
            				int size = departments.size();
            				if (size == 1) {
            					activity.positionText.setText(departments.get(0));
            					activity.secondDeptLayout.setVisibility(View.GONE);
            					activity.thirdDeptLayout.setVisibility(View.GONE);
            					activity.fourthDeptLayout.setVisibility(View.GONE);
            					activity.secondDeptSlip.setVisibility(View.GONE);
            					activity.thirdDeptSlip.setVisibility(View.GONE);
            					activity.fourthDeptSlip.setVisibility(View.GONE);
            				} else if (size == 2) {
            					activity.positionText.setText(departments.get(0));
            					activity.thirdDeptLayout.setVisibility(View.GONE);
            					activity.fourthDeptLayout.setVisibility(View.GONE);
            					activity.thirdDeptSlip.setVisibility(View.GONE);
            					activity.fourthDeptSlip.setVisibility(View.GONE);
            				} else if (size == 3) {
            					activity.positionText.setText(departments.get(0));
            					activity.fourthDeptLayout.setVisibility(View.GONE);
            					activity.fourthDeptSlip.setVisibility(View.GONE);
            				} else if (size == 4) {
            					activity.positionText.setText(departments.get(0));
            				} 
            			}
        			}
    			}
            	
				break;
			case ContactHandler.MSG_INVITE:
				ApiResult ar = (ApiResult) msg.obj;
				// Status "0" counts as success. Any other value shows the invite-failure text.
				if ("0".equals(ar.status)) {
					String suc = activity.getString(R.string.invite) + activity.getString(R.string.success);
					activity.showToastText(suc);
				} else {
					String fail = activity.getString(R.string.invite) + activity.getString(R.string.fail);
					activity.showToastText(fail);
				}
				break;
			case MSG_NETWORK:
				activity.networkText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
            super.handleMessage(msg);      
        }  
    } 

    @Override
    public void onClick(View v) {
        // The base class handles the click first for every view, then the view id picks the
        // action.
        super.onClick(v);

        Intent intent;
        switch (v.getId()) {
		case R.id.common_title_TV_left:
            finish();
            break;
		//点击名字后面的按钮实现关注或取消关注
		case R.id.common_title_TV_right:
			Log.d("steven", "regStatus :"+regStatus);
			// Viewing one's own contact, where the mobile equals the bound phone number, builds
			// the menu with flag true. For anyone else the flag is false only when regStatus is
			// REGISTERED.
			if(member.getMobile() != null && member.getMobile().equals(AccountData.getInstance().getBindphonenumber())){
				//查看的是自己
				favoritePopup = new PersonalMoreMenu(this,clickListener,"favorite",true);
			}else{
				if(ImRegistrationChecker.REGISTERED.equals(regStatus)){
					favoritePopup = new PersonalMoreMenu(this,clickListener,"favorite",false);
				}else{
					favoritePopup = new PersonalMoreMenu(this,clickListener,"favorite",true);
				}
			}
		  
			// The popup is anchored to the title's right button and placed bottom-centre with zero
			// offsets.
			favoritePopup.showAtLocation((View) findViewById(R.id.common_title_TV_right), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
        case R.id.detail_headpic:
            intent = new Intent(this, HeadBigActivity.class);// 大头像
            intent.putExtra("data", member.getMobile());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left_top, R.anim.slide_out_left);
            break;
        // 聊天和邀请都是同一个控件，根据状态来区分
        case R.id.per_detail_TV_ChatOrInvite:
        	// The same view means chat or invite depending on the text the handler set. Text
        	// matching neither string does nothing.
        	if (((TextView) v).getText().equals(getString(R.string.chat))) {
        		intent = new Intent(this, IMMessageListActivity.class);
        		intent.putExtra("data", member.getMobile());
        		startActivity(intent);
        	} else if (((TextView) v).getText().equals(getString(R.string.invite))) {
        		intent = new Intent(this, SMSInviteActivity.class);
        		intent.putExtra("mobile", member.getMobile());
        		startActivity(intent);
        	}
            break;
        case R.id.detail_dial_mobile:
        	// ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        	// permission. Any failure to start it becomes a toast.
        	if(StringUtils2.isNullOrEmpty(member.getMobile())){
        		showToast(R.string.detail_no_phone_number);
        	}else{
        		try{
        			intent = new Intent();
        			intent.setAction(Intent.ACTION_DIAL); 
        			intent.setData(Uri.parse("tel:"+member.getMobile()));
        			startActivity(intent);
        		} catch (Exception e) {
        			showToast(R.string.no_right_tel);
        		}
        	}
            break;
        case R.id.detail_sendmsg_mobile:
        	//短信邀请普通用户
        	if(StringUtils2.isNullOrEmpty(member.getMobile())){
        		showToast(R.string.detail_no_phone_number);
        	}else{
        		StringUtils2.sendSms(this, member.getMobile(), "");
        	}
            break;
        case R.id.detail_dial_office:
        	if(StringUtils2.isNullOrEmpty(member.getOffice())){
        		showToast(R.string.detail_no_office_number);
        	}else{
        		try{
        			intent = new Intent();
        			intent.setAction(Intent.ACTION_DIAL); 
        			String officeTwinNum;
        			// Any "ext" suffix is cut off before dialling, so "555-0100ext12" dials
        			// "555-0100". The home number below is trimmed the same way.
        			if(member.getOffice().indexOf("ext")>=0){
        				officeTwinNum = member.getOffice().substring(0,member.getOffice().indexOf("ext"));
        			}else{
        				officeTwinNum = member.getOffice();
        			}
        			intent.setData(Uri.parse("tel:"+officeTwinNum));
        			startActivity(intent);
        		} catch (Exception e) {
        			showToast(R.string.no_right_tel);
        		}
        	}
            break;
        case R.id.detail_dial_home:
        	if(StringUtils2.isNullOrEmpty(member.getHome())){
        		showToast(R.string.detail_no_home_number);
        	}else{
        		try{
        			intent = new Intent();
        			intent.setAction(Intent.ACTION_DIAL); 
        			String homeTwinNum;
        			if(member.getHome().indexOf("ext")>=0){
        				homeTwinNum = member.getHome().substring(0,member.getHome().indexOf("ext"));
        			}else{
        				homeTwinNum = member.getHome();
        			}
        			intent.setData(Uri.parse("tel:"+homeTwinNum));
        			startActivity(intent);
        		} catch (Exception e) {
        			showToast(R.string.no_right_tel);
        		}
        	}
            break;
        case R.id.detail_send_email:
    		// The member's email goes into a mailto URI for ACTION_SENDTO. If no app can start,
    		// the send-mail toast appears instead.
    		try {
    			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
    					+ member.getEmail()));
    			startActivity(intent);
    		} catch (Exception e) {
    			showToast(R.string.send_mail_fail);
    		}
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int index) {
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Pages 0 to 2 map to the slip_1 to slip_3 pointer drawables. Any other index leaves the
        // pointer unchanged.
        if (index == 0) {
        	pointerImage.setImageDrawable(getResources().getDrawable(R.drawable.slip_1));
		}
        else if (index == 1) {
        	pointerImage.setImageDrawable(getResources().getDrawable(R.drawable.slip_2));
		}
        else if (index == 2) {
        	pointerImage.setImageDrawable(getResources().getDrawable(R.drawable.slip_3));
		}
    }
    
	@Override
	public final void onResult(String status) {
		if (ImRegistrationChecker.REGISTERED.equals(status)) {
			Message message = new Message();
			message.what = ContactHandler.MSG_REGISTERED;
			handler.sendMessage(message);
			regStatus = ImRegistrationChecker.REGISTERED;
		} else if (ImRegistrationChecker.UNREGISTERED.equals(status)) {
			Message message = new Message();
			message.what = ContactHandler.MSG_UNREGISTERED;
			handler.sendMessage(message);
			regStatus = ImRegistrationChecker.UNREGISTERED;
		} else {
			// 未取到状态时按未注册处理
			Message message = new Message();
			message.what = ContactHandler.MSG_INMFAILED;
			handler.sendMessage(message);
			regStatus = ImRegistrationChecker.UNREGISTERED;
		}
	}
	
	/**
	 * The background step returns an empty string, and neither the progress nor the completion
	 * callback acts on it.
	 */
	final class EmptyTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected final void onProgressUpdate(Object... values) {
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return "";
		}

		@Override
		protected final void onPostExecute(Object result) {
		}
	}
	
	/**
	 * 更多状态选项组中的监听
	 */
	private View.OnClickListener clickListener = new ContactActionListener(this);


}
