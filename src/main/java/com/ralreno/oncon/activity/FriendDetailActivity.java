/*
 * Shows one contact's detail screen: name, avatar, label line, phone list and a button that opens
 * either a chat or an SMS invite. onCreate reads the mobile, name and flags from the launching
 * intent and fills the views from caches. It also starts lookups for the label, the avatar and the
 * IM registration status. Results from those lookups and from follow or invite requests arrive as
 * Messages on ActivityHandler, which updates the views on the main thread. The button text set by
 * the handler is what onClick later reads to choose which screen to open.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResult;
import unnamed.ContactNameResolver;
import unnamed.ContactSignatureLoader;
import unnamed.FriendDetailCallback;
import unnamed.FriendNameListener;
import unnamed.ImRegistrationChecker;
import unnamed.MobileAdapter;
import unnamed.MusicApiClient;
import unnamed.NetworkHelper;
import unnamed.StringUtils2;

public class FriendDetailActivity extends BaseActivity implements
		HeadBitmapData.LoadHeadBitmapCallback, ImRegistrationChecker.RegStatusListener {
	public LinearLayout labelLayout;
	/**
	 * Lookup key for the avatar, the label cache and the registration check. It is the raw mobile
	 * when the screen is opened from the friend circle, and the normalized form of it otherwise.
	 */
	String contactMobile;
	/**
	 * mobile is the raw intent extra, used for the address-book checks, the member lookup and the
	 * SMS invite. contactName starts as the intent's name and may be replaced by the member
	 * record's name.
	 */
	private String mobile, contactName;
	private ImageView headPic;
	private TextView nameText;
	private View driverView;
	private TextView labelText;
	private TextView chatOrInviteText;
	private TextView inviteText;
	private ListView mobileListView;
	private MobileAdapter mobileAdapter;
	private ContactSignatureLoader friendPresenter;
	private AlertDialog.Builder alertBuilder;
	private MemberHelper memberHelper;
	/**
	 * Set from the isQRCode extra; makes the title's back action open the main tab screen instead
	 * of finishing.
	 */
	private boolean isQRCode;
	private TitleView titleView;

	/**
	 * 网络是否连接
	 */
	private NetworkHelper networkHelper;
	private TextView networkText;
	/**
	 * Applies background results to the views on the main thread. It holds the activity only
	 * through a weak reference, but several cases reach the outer fields directly through the
	 * inner-class link.
	 */
	final class ActivityHandler extends Handler {

		private static final int MSG_SESSIONACTIVITY_HEADPIC = 0;
		private static final int MSG_INVITE_CHATORINVITE_INVITE = 2;
		private static final int MSG_SendMessageSuc = 5;
		private static final int MSG_ADD_FOLLOW_SUC = 6;
		private static final int MSG_ADD_FOLLOW_FAIL = 7;
		private static final int MSG_CANCEL_FOLLOW_SUC = 8;
		private static final int MSG_CANCEL_FOLLOW_FAIL = 9;
		private static final int MSG_ADD_NETWORK_VISIBLE = 10;
		private static final int MSG_INVITE_CHATORINVITE_CHAT = 1;
		private static final int MSG_REG_STATUS_NOSAVED = 3;
		private WeakReference<FriendDetailActivity> activityRef;

		ActivityHandler(FriendDetailActivity activity) {
			this.activityRef = new WeakReference<FriendDetailActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			final FriendDetailActivity activity = this.activityRef.get();
			switch (msg.what) {
			case MSG_SESSIONACTIVITY_HEADPIC:
				// A null bitmap from the loader falls back to whatever is cached for
				// contactMobile, and then to the default drawable.
				if (msg.obj == null) {
					Bitmap bmp = HeadBitmapData.getInstance()
							.loadHeadBitmapWithoutCheckUpdate(contactMobile);
					if (bmp != null)
						headPic.setImageBitmap(bmp);
					else
						headPic.setImageResource(R.drawable.qmen);
				} else {
					headPic.setImageBitmap((Bitmap) msg.obj);
				}
				break;
			case MSG_ADD_NETWORK_VISIBLE:// 网络不通提示
				activity.networkText.setVisibility(View.VISIBLE);
				break;
			// A status that is neither registered nor unregistered is handled like unregistered:
			// the button offers an invite and the invite hint is shown.
			case MSG_REG_STATUS_NOSAVED:
			case MSG_INVITE_CHATORINVITE_INVITE: {
				chatOrInviteText.setText(R.string.invite);
				chatOrInviteText.setClickable(true);
				inviteText.setVisibility(View.VISIBLE);
				break;
			}
			// Registered contacts get a chat button and the invite hint is hidden; the title's
			// right background changes only for someone other than the account's own bound number.
			case MSG_INVITE_CHATORINVITE_CHAT: {
				chatOrInviteText.setText(R.string.chat);
				chatOrInviteText.setClickable(true);
				inviteText.setVisibility(View.GONE);
				// 不是自己的号码
				if (!contactMobile.equals(AccountData.getInstance()
						.getBindphonenumber())) {
					// 设置右按钮的背景
					titleView.setRightBackground(R.drawable.ic_scan);
				}
				break;
			}
			case MSG_SendMessageSuc:
				// The invite counts as a success only when the status string is exactly "0"; any
				// other status, null included, shows the failure toast.
				ApiResult apiResult = (ApiResult) msg.obj;
				// 提交成功
				if ("0".equals(apiResult.status)) {
					activity.showToastText(activity.getString(R.string.invite)
							+ activity.getString(R.string.success));
				} else {
					// 自定义的失败提醒
					activity.showToastText(activity.getString(R.string.invite)
							+ activity.getString(R.string.fail));
				}

				break;
			case MSG_ADD_FOLLOW_SUC:

				activity.dismissProgress();
				activity.showToast(R.string.attention_add_suc);
				break;
			case MSG_ADD_FOLLOW_FAIL:

				activity.dismissProgress();
				activity.showToast(R.string.attention_add_fail);
				break;
			case MSG_CANCEL_FOLLOW_SUC:

				activity.dismissProgress();
				activity.showToast(R.string.attention_cancel_suc);
				break;
			case MSG_CANCEL_FOLLOW_FAIL:

				activity.dismissProgress();
				activity.showToastText(activity
						.getString(R.string.cancel_attention)
						+ activity.getString(R.string.fail));
				break;
			// Codes 11 and 12 may carry a description in obj. Whether it is empty or not, the
			// progress dialog is dismissed and the add-follow (11) or cancel-follow (12) failure
			// toast is shown.
			case 11:
				String desc1 = (String) msg.obj;
				if (!StringUtils2.isNullOrEmpty(desc1)) {
					activity.dismissProgress();

					activity.showToast(R.string.attention_add_fail);
				} else {

					activity.dismissProgress();
					activity.showToast(R.string.attention_add_fail);
				}
				break;
			case 12:
				String desc2 = (String) msg.obj;
				if (!StringUtils2.isNullOrEmpty(desc2)) {
					activity.dismissProgress();
					activity.showToastText(activity
							.getString(R.string.cancel_attention)
							+ activity.getString(R.string.fail));
				} else {

					activity.dismissProgress();
					activity.showToastText(activity
							.getString(R.string.cancel_attention)
							+ activity.getString(R.string.fail));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Its background step returns an empty string and its callbacks do nothing, so running it at
	 * the end of onCreate changes no state.
	 */
	final class PlaceholderTask extends AsyncTask<String, Object, Object> {
		@Override
		protected final void onProgressUpdate(Object... values) {
		}

		@Override
		protected final Object doInBackground(String... params) {
			return "";
		}

		@Override
		protected final void onPostExecute(Object result) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendPresenter = new ContactSignatureLoader(this);
		/**
		 * 检查网络
		 */
		networkHelper = new NetworkHelper(this);
		memberHelper = new MemberHelper(AccountData.getInstance()
				.getUsername());
		new MusicApiClient(this,
				new FriendDetailCallback(this));
		setContentView(R.layout.friend_detail);
		titleView = (TitleView) findViewById(R.id.title);
		headPic = (ImageView) findViewById(R.id.detail_headpic);
		nameText = (TextView) findViewById(R.id.detail_name);
		labelText = (TextView) findViewById(R.id.labelDetail);
		chatOrInviteText = (TextView) findViewById(R.id.friend_detail_TV_ChatOrInvite);
		labelLayout = (LinearLayout) findViewById(R.id.labelLayout);
		inviteText = (TextView) findViewById(R.id.InviteText_TV);
		mobileListView = (ListView) findViewById(R.id.friend_detail_LV_mobile);
		driverView = findViewById(R.id.drvier_view);
		findViewById(R.id.person_domain);
		findViewById(R.id.fc_item_item1);
		findViewById(R.id.fc_item_item2);
		findViewById(R.id.fc_item_item3);
		alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.sip_status_invalid);
		alertBuilder.setCancelable(true);
		networkText = (TextView) findViewById(R.id.network);
		mobile = getIntent().getStringExtra("mobile");
		boolean isQuanWenDetail = getIntent().getBooleanExtra(
				"isFriendCircle", false);

		// Friend-circle entries keep the mobile as given; other callers pass it through
		// normalizePhoneNumber so the cache and registration lookups share one form.
		if (isQuanWenDetail)
			contactMobile = mobile;
		else
			contactMobile = StringUtils2.normalizePhoneNumber(mobile);
		contactName = getIntent().getStringExtra("name");
		isQRCode = getIntent().getBooleanExtra("isQRCode", false);
		nameText.setText(contactName);

		// Online, the signature loader fetches the label and hands it to FriendNameListener.
		// Offline, the label cached in settings is shown, and an empty cached value hides both the
		// label row and its divider.
		if (networkHelper.isConnected()) {
			this.friendPresenter.loadSignature(contactMobile,
					new FriendNameListener(this));
		} else {// 网络异常，从缓存中查
			String cache_ln = MyApplication.getInstance().settings
					.getLabel(contactMobile);
			if ("".equals(cache_ln)) {
				labelLayout.setVisibility(View.GONE);
				driverView.setVisibility(View.GONE);
			} else {
				labelText.setText(cache_ln);
				labelLayout.setVisibility(View.VISIBLE);
				driverView.setVisibility(View.VISIBLE);
			}
		}

		if (!StringUtils2.isNullOrEmpty(contactMobile)) {
			// Only a number the address book holds goes into the phone list, so the list can be
			// empty.
			List<String> mobiles = new ArrayList<String>();
			// 联系人有这个号码
			if (ContactNameResolver.isInContacts(mobile)) {
				mobiles.add(mobile);
			}
			// The cached avatar is shown at once; loadHeadBitmap then looks for a newer one and
			// reports it through headBitmapLoaded, which posts it to the handler.
			Bitmap bmp = HeadBitmapData.getInstance()
					.loadHeadBitmapWithoutCheckUpdate(contactMobile);
			if (bmp != null)
				headPic.setImageBitmap(bmp);
			else
				headPic.setImageResource(R.drawable.qmen);

			HeadBitmapData.getInstance().loadHeadBitmap(contactMobile, true,
					this);
			mobileAdapter = new MobileAdapter(this, mobiles, contactName);
			mobileListView.setAdapter(mobileAdapter);

		}
		// queryRegStatus returns the status known now and is mapped to one of three messages. The
		// listener may later call onResult, which applies the same mapping, so a late answer can
		// switch the button between chat and invite.
		ImRegistrationChecker registrationChecker = new ImRegistrationChecker(this, AccountData.getInstance().getUsername());
		registrationChecker.setListener(this);
		String result = registrationChecker
				.queryRegStatus(contactMobile);
		if (ImRegistrationChecker.REGISTERED.equals(result))// 已注册
		{
			Message message = new Message();
			message.what = ActivityHandler.MSG_INVITE_CHATORINVITE_CHAT;
			handler.sendMessage(message);
		} else if (ImRegistrationChecker.UNREGISTERED.equals(result))// 未注册
		{
			Message message = new Message();
			message.what = ActivityHandler.MSG_INVITE_CHATORINVITE_INVITE;
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = ActivityHandler.MSG_REG_STATUS_NOSAVED;
			handler.sendMessage(message);
		}

		// 从通讯录获取联系人信息
		MemberData member = memberHelper.getMemberByMobile(mobile);
		// The member's name replaces contactName after nameText was already filled, so the new
		// name only reaches the chat screen opened from onClick.
		if (member != null) {
			member.getEnter_code();
			member.getDeptid();
			member.getEmpid();
			contactName = member.getName();
		}

		new PlaceholderTask().execute();
	}

	/**
	 * Field initializers run while the activity is constructed, before onCreate, so this handler
	 * already exists for the messages onCreate sends even though it is declared further down.
	 */
	private ActivityHandler handler = new ActivityHandler(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 标题栏
		case R.id.common_title_TV_left:
			// A screen opened from a QR scan goes to the main tab screen rather than back down the
			// stack.
			if (isQRCode) {
				startActivity(StringUtils2.getTabMainIntent(this));
			} else
				finish();
			break;
		// 大头像
		case R.id.detail_headpic:
			Intent intent = new Intent(this, HeadBigActivity.class);
			intent.putExtra("data", contactMobile);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left_top,
					R.anim.slide_out_left);
			break;
		// 邀请|聊天
		case R.id.friend_detail_TV_ChatOrInvite:
			// The button's current text, set by ActivityHandler, decides the action. The chat text
			// opens the message list for contactMobile and the invite text opens the SMS invite
			// for the raw mobile; any other text does nothing.
			if (((TextView) v).getText().equals(getString(R.string.chat))) {
				intent = new Intent(FriendDetailActivity.this,
						IMMessageListActivity.class);
				intent.putExtra("data", contactMobile);
				intent.putExtra("key_contactinfo_name", contactName);
				FriendDetailActivity.this.startActivity(intent);
			} else if (((TextView) v).getText().equals(
					getString(R.string.invite))) {
				intent = new Intent(this, SMSInviteActivity.class);
				intent.putExtra("mobile", mobile);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void headBitmapLoaded(String contact, Bitmap bmp) {
		// The avatar loader calls this, so the bitmap goes through the handler to reach the view
		// on the main thread; a null bitmap makes the handler re-read the cache.
		Message msg = new Message();
		msg.what = ActivityHandler.MSG_SESSIONACTIVITY_HEADPIC;
		msg.obj = bmp;
		handler.sendMessage(msg);
	}

	@Override
	public final void onResult(String status) {
		if (ImRegistrationChecker.REGISTERED.equals(status))// 已注册
		{
			Message message = new Message();
			message.what = ActivityHandler.MSG_INVITE_CHATORINVITE_CHAT;
			handler.sendMessage(message);
		} else if (ImRegistrationChecker.UNREGISTERED.equals(status))// 未注册
		{
			Message message = new Message();
			message.what = ActivityHandler.MSG_INVITE_CHATORINVITE_INVITE;
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = ActivityHandler.MSG_REG_STATUS_NOSAVED;
			handler.sendMessage(message);
		}
	}

	/**
	 * Static accessors expose the private label view and divider to code outside this class.
	 */
	public static TextView getLabelText(FriendDetailActivity friendDetailActivity) {
		return friendDetailActivity.labelText;
	}

	public static View getDriverView(FriendDetailActivity friendDetailActivity) {
		return friendDetailActivity.driverView;
	}

}
