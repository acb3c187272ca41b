package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.app.mall.MallListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.oncon.data.XunZhangData;
import com.ralreno.oncon.data.XunZhangDataList;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.oncon.data.db.OrgHelper;
import com.ralreno.oncon.data.db.TerminalCstmHelper;
import com.ralreno.oncon.widget.RoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapFileReader;
import unnamed.ContactNameResolver;
import unnamed.AccountSyncManager;
import unnamed.AppDirs;
import unnamed.ApiResult;
import unnamed.DataChangeListener;
import unnamed.DeleteFileConfirmListener;
import unnamed.DragonTigerRankingClickListener;
import unnamed.EvaluationPopup;
import unnamed.HttpRequest;
import unnamed.HttpRequestFactory;
import unnamed.LockPatternHelper;
import unnamed.LogoutConfirmListener;
import unnamed.LogoutTask;
import unnamed.MessageSessionManager;
import unnamed.MoreAlertDismissListener;
import unnamed.MoreAwardClickListener;
import unnamed.MoreDialogDismissListener;
import unnamed.MoreErrorCallback;
import unnamed.MoreSendResultCallback;
import unnamed.MoreUserInfoCallback;
import unnamed.MsgCenterLaunch8ClickListener;
import unnamed.MsgCenterLaunch9ClickListener;
import unnamed.MusicTaskQueue;
import unnamed.StringUtils2;
import unnamed.UpdateChecker;
import unnamed.UpdateRequest;
import unnamed.UpdateRequestBuilder;
import unnamed.UpdateResponse;

public class MoreActivity extends BaseActivity implements
		MessageSessionManager.SessionChangeListener, DataChangeListener {
	private MessageHandler handler = new MessageHandler(this);
	private static TextView nickNameView;
	private TextView telView;
	private TextView hongbaoNotiView;

	private static NickNameHelper nickNameHelper;
	private PersonalData personalData;

	private RoundAngleImageView headPicView;
	private Bitmap headBitmap;

	private ImageView icrIconView;
	private RelativeLayout hongbaoLayout;
	private RelativeLayout departmentRankingsLayout;
	private RelativeLayout personalRankingsLayout;

	private ExecutorService executor;

	private UpdateChecker updater;
	private EvaluationPopup actionSheet;
	private ArrayList<XunZhangData> awards;
	private TextView currScoreView, totalScoreView;
	private LinearLayout awardsContainer;

	/**
	 * 联系人 昵称的来源
	 */
	private ContactNameResolver nickNameLookup;
	private String source;

	public static EvaluationPopup getActionSheet(MoreActivity activity) {
		return activity.actionSheet;
	}

	public static void setPersonalData(MoreActivity activity,
			PersonalData personalData) {
		activity.personalData = personalData;
	}

	public static ArrayList getAwards(MoreActivity activity) {
		return activity.awards;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more);
		personalData = new PersonalData();
		executor = Executors.newFixedThreadPool(15);

		awards = new ArrayList<XunZhangData>();

		headPicView = (RoundAngleImageView) findViewById(R.id.mng_selfinfo_IV_headpic);
		awardsContainer = (LinearLayout) findViewById(R.id.ll_h_view);
		hongbaoNotiView = (TextView) findViewById(R.id.tv_hongbao_noti);
		currScoreView = (TextView) findViewById(R.id.curr_score);
		totalScoreView = (TextView) findViewById(R.id.total_score);
		hongbaoLayout = (RelativeLayout) findViewById(R.id.my_hongbao);
		icrIconView = (ImageView) findViewById(R.id.mng_selfinfo_IV_expert_icr);
		nickNameView = (TextView) findViewById(R.id.nickname_v);

		departmentRankingsLayout = (RelativeLayout) findViewById(R.id.my_departmental_rankings);
		personalRankingsLayout = (RelativeLayout) findViewById(R.id.my_personal_rankings);
		departmentRankingsLayout.setVisibility(View.GONE);
		personalRankingsLayout.setVisibility(View.GONE);
		telView = (TextView) findViewById(R.id.tel_v);
		actionSheet = new EvaluationPopup(this);

		actionSheet
				.addItem(R.string.enter_emp_email, new MsgCenterLaunch8ClickListener(
						this));
		actionSheet.addItem(R.string.sms, new MsgCenterLaunch9ClickListener(this));
		departmentRankingsLayout
				.setOnClickListener(new DragonTigerRankingClickListener(this));

		// 获取缓存的头像
		executor.submit(new AvatarLoadThread());

		// 更新个人信息
		source = getIntent().getStringExtra("source");
		if (!TextUtils.isEmpty(source)) {
			requestPersonalInfo(AccountData.getInstance().getSessionId(),
					AccountData.getInstance().getBindphonenumber(), source);
		} else {
			requestPersonalInfo(AccountData.getInstance().getSessionId(), "",
					AccountData.getInstance().getBindphonenumber());
		}
		telView.setText(StringUtils2.formatPhoneNumber(AccountData.getInstance()
				.getBindphonenumber()));
		// 获取快讯奖章
		requestAwards(AccountData.getInstance().getBindphonenumber());

		MessageSessionManager.getInstance().addChangeListener(this);
		nickNameHelper = new NickNameHelper(AccountData.getInstance()
				.getUsername());
		TerminalCstmHelper.getInstance(AccountData.getInstance()
				.getBindphonenumber());

		MyApplication.getInstance().addListener("LISTENER_CONTACT_PHOTO_UPLOAD", this);

		nickNameLookup = new ContactNameResolver(this);
		handler.sendEmptyMessage(9); // 9:未读消息
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeListener("LISTENER_CONTACT_PHOTO_UPLOAD", this);
	}

	public static MessageHandler getHandler(MoreActivity activity) {
		return activity.handler;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			StringUtils2.showExitDialog(this);
			result = true;
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	protected void onResume() {
		nickNameView.setText(nickNameLookup.getDisplayName(AccountData
				.getInstance().getBindphonenumber()));
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.more_personInfo: {
			Intent iMngSelfInfo = new Intent().setClass(MoreActivity.this,
					MngSelfInfoActivity.class);
			startActivity(iMngSelfInfo);
		}
			break;
		case R.id.my_hongbao: {
			Intent iMngSelfInfo = new Intent().setClass(MoreActivity.this,
					GetHongBaoListActivity.class);
			startActivity(iMngSelfInfo);
		}
			break;

		case R.id.my_personal_rankings: {
			Intent iMngSelfInfo = new Intent().setClass(MoreActivity.this,
					PersonalRankingsActivity.class);
			startActivity(iMngSelfInfo);
		}
			break;
		case R.id.more_selfinfo: {
			startActivity(new Intent(MoreActivity.this, SelfInfoActivity.class));
		}
			break;
		case R.id.more_mycoll: {
			startActivity(new Intent(MoreActivity.this, MyCollectionsActivity.class));
		}
			break;
		case R.id.more_affiche: {
			startActivity(new Intent(MoreActivity.this, AfficheActivity.class));
		}
			break;
		case R.id.more_current: {
			startActivity(new Intent(MoreActivity.this, CurrentActivity.class));
		}
			break;
		case R.id.more_organization: {
			// 本账号的组织架构: 通讯录同步的第一个机构
			ArrayList<Orgnization> orgs = new OrgHelper(AccountData.getInstance().getUsername()).findAll();
			if (orgs == null || orgs.isEmpty()) {
				showToast(R.string.department_info_null);
			} else {
				Intent intent = new Intent(MoreActivity.this, DepartmentActivity.class);
				intent.putExtra("org_enter_code", orgs.get(0).getEnter_code());
				intent.putExtra("org_enter_name", orgs.get(0).getEnter_name());
				startActivity(intent);
			}
		}
			break;
		case R.id.more_statistics: {
			startActivity(new Intent(MoreActivity.this, QuestionRateIndexActivity.class));
		}
			break;
		case R.id.more_mall: {
			startActivity(new Intent(MoreActivity.this, MallListActivity.class));
		}
			break;
		case R.id.more_address: {
			startActivity(new Intent(MoreActivity.this, SettingRecGoodsActivity.class));
		}
			break;
		case R.id.more_exchange: {
			Intent i = new Intent(MoreActivity.this, WebViewActivity.class);
			i.putExtra("url", getResources()
					.getString(R.string.my_exchange_url));
			i.putExtra("title", getResources().getString(R.string.my_exchange));
			startActivity(i);
		}
			break;
		case R.id.my_modifypwd: {
			// 去修改密码
			Intent iUpdPassword = new Intent().setClass(MoreActivity.this,
					UpdPasswordActivity.class);
			startActivity(iUpdPassword);
		}
			break;
		case R.id.more_modifyHandsPwd: {// 去修改手机安全锁密码
			LockPatternHelper lockPatternHelper = new LockPatternHelper(
					getApplicationContext());

			Intent intent = new Intent(MoreActivity.this,
					LockPatternActivity.class);
			intent.putExtra("modify", "modify");
			startActivity(intent);
		}
			break;
		case R.id.more_my_syn: {
			if (!MyApplication.syncing) {
				AlertDialog.Builder sureDialog = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.memo))
						.setPositiveButton(getString(R.string.cancel),
								new MoreDialogDismissListener(this))
						.setNegativeButton(getString(R.string.confirm),
								new LogoutConfirmListener(this))
						.setMessage(getString(R.string.check_my_syn));
				sureDialog.show();
			} else {
				showToastText("正在努力同步通讯录...");
			}
		}
			break;
		case R.id.more_sms_share: {
			String textStr = getResources()
					.getString(R.string.sms_share_body);
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra("sms_body", textStr);
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
		}
			break;
		case R.id.more_qrcode_share: {
			// 二维码
			Intent i = new Intent(MoreActivity.this, MyQRCodeActivity.class);
			startActivity(i);
		}
			break;
		case R.id.more_version_check: {
			if (MyApplication.isUpdating == true) {
				showToast(R.string.app_updateing_tip);
				return;
			}
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setMessage("正在检查版本...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			new UpdateCheckTask().execute();
		}
			break;
		case R.id.setting: {
			startActivity(new Intent(MoreActivity.this, SettingActivity.class));
		}
			break;
		case R.id.more_about: {
			Intent about = new Intent().setClass(MoreActivity.this,
					AboutActivity.class);
			startActivity(about);
		}
			break;
		case R.id.more_quit: {
			try {
				// 退出
				showProgress(R.string.exiting, false);
				new Thread(new LogoutTask(MoreActivity.this)).start();

			} catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			}
		}
			break;
		case R.id.btn_opennormal: {
			Intent intent2 = new Intent();
			intent2.setClassName("com.ralreno.yiwen",
					"com.ralreno.oncon.activity.LoadingActivity");
			PackageManager packageManager = getPackageManager();
			ResolveInfo info = packageManager.resolveActivity(intent2, 0);
			if (info == null) {
				Intent intent3 = new Intent();
				intent3.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri
						.parse("http://apps.example:9090/downloadapp/AppStoreFrontier/");
				intent3.setData(uri);
				startActivity(intent3);
			} else {
				Intent intent1 = new Intent("android.intent.action.initialize.view");
				ComponentName name = new ComponentName(
						"com.ralreno.yiwen",
						"com.ralreno.oncon.activity.LoadingActivity");
				intent1.setComponent(name);
				startActivity(intent1);
			}
		}
			break;
		}
	}

	public static UpdateChecker getUpdater(MoreActivity activity) {
		return activity.updater;
	}

	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && name.indexOf('/') < 0
				&& name.indexOf('\\') < 0
				&& name.indexOf(File.separatorChar) < 0
				&& !".".equals(name) && !"..".equals(name);
	}

	final class AvatarLoadThread extends Thread {
		@Override
		public void run() {
			File f = AccountSyncManager.getHeadFile(AccountData.getInstance()
					.getUsername(), ".png");
			if (f.exists()) {
				try {
					headBitmap = BitmapFileReader.getInstance()
							.decodeFile(f.getAbsolutePath());

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (null == headBitmap) {
								headPicView
										.setImageResource(R.drawable.qmen);
							} else {
								headPicView.setImageBitmap(headBitmap);
							}
						}
					});

				} catch (IOException e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
			} else
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						headPicView.setImageResource(R.drawable.qmen);
					}
				});
		}
	}

	public final class MessageHandler extends Handler {
		private WeakReference<MoreActivity> activityRef;

		MessageHandler(MoreActivity sr) {
			super();
			activityRef = new WeakReference<MoreActivity>(sr);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ApiResult result = (ApiResult) msg.obj;
				if ("0".equalsIgnoreCase(result.status)) {
					String nick = (String) result.getData();
					nickNameView.setText(nick);
					nickNameHelper.add(StringUtils2.formatPhoneNumber(AccountData
							.getInstance().getBindphonenumber()), nick);
				} else {
					if (TextUtils.isEmpty(nickNameView.getText())) {
						activityRef.get().showToast(
								R.string.loding_nickname_fail);
					}
				}
				break;
			case 2:
				String nickAndAvatar[] = nickNameHelper.find(StringUtils2
						.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()));
				if (nickAndAvatar[0] == null || "".equals(nickAndAvatar[0])) {
					nickNameView.setText(MyApplication.getInstance()
							.getResources().getString(R.string.loading));
				} else {
					nickNameView.setText(nickAndAvatar[0]);
				}
				break;
			case 3:
				MoreActivity sr = activityRef.get();
				File f = AccountSyncManager.getHeadFile(AccountData
						.getInstance().getUsername(), ".png");
				if (f.exists()) {
					try {
						sr.headBitmap = BitmapFileReader.getInstance()
								.decodeFile(f.getAbsolutePath());
						if (null == sr.headBitmap) {
							sr.headPicView
									.setImageResource(R.drawable.qmen);
						} else {
							sr.headPicView.setImageBitmap(sr.headBitmap);
						}

					} catch (IOException e) {
						Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
					}
				} else {
					sr.headPicView.setImageResource(R.drawable.qmen);
				}
				break;
			case 4:// 应用已经是最新版本了。
				activityRef.get().showToast(R.string.update_noupdate);
				break;
			case 7:// 快讯奖章返回
				XunZhangDataList tempData = (XunZhangDataList) msg.obj;
				MoreActivity sr1 = activityRef.get();
				sr1.awards = tempData.list;
				sr1.currScoreView.setText(tempData.JF_CUR_MONT);
				sr1.totalScoreView.setText(tempData.JF_TOTAL);
				if (sr1.awards == null || sr1.awards.size() <= 0) {
					for (int i = 0; i < 9; i++) {
						LinearLayout ll_a = new LinearLayout(sr1);
						ll_a.setTag(i);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT,
								(float) 1);
						ll_a.setGravity(Gravity.CENTER);
						params.leftMargin = StringUtils2.dpToPxRounded(sr1, 10);
						params.rightMargin = StringUtils2.dpToPxRounded(sr1, 10);
						params.topMargin = StringUtils2.dpToPxRounded(sr1, 10);
						params.bottomMargin = StringUtils2.dpToPxRounded(sr1, 10);
						ll_a.setOrientation(LinearLayout.VERTICAL);
						ImageView iv = new ImageView(sr1);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								StringUtils2.dpToPxRounded(sr1, 60),
								StringUtils2.dpToPxRounded(sr1, 60));
						if (i == 0)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_5));
						else if (i == 1)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_6));
						else if (i == 2)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_1));
						else if (i == 3)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_2));
						else if (i == 4)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_3));
						else if (i == 5)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_4));
						else if (i == 6)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_8));
						else if (i == 7)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_9));
						else if (i == 8)
							iv.setImageDrawable(sr1.getResources()
									.getDrawable(R.drawable.xunzhang_7));
						ll_a.addView(iv, params1);
						TextView num_tv = new TextView(sr1);
						LinearLayout.LayoutParams num_tv_params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						num_tv.setGravity(Gravity.CENTER);
						num_tv.setTextColor(sr1.getResources().getColor(
								R.color.grey3));
						num_tv.setText("0");
						num_tv.setTextSize(14);
						ll_a.addView(num_tv, num_tv_params);
						sr1.awardsContainer.addView(ll_a, params);
					}
				} else {
					for (int i = 0; i < sr1.awards.size(); i++) {
						XunZhangData data = sr1.awards.get(i);
						LinearLayout ll_a = new LinearLayout(sr1);
						ll_a.setTag(i);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.WRAP_CONTENT,
								(float) 1);
						ll_a.setGravity(Gravity.CENTER);
						params.leftMargin = StringUtils2.dpToPxRounded(sr1, 10);
						params.rightMargin = StringUtils2.dpToPxRounded(sr1, 10);
						params.topMargin = StringUtils2.dpToPxRounded(sr1, 10);
						params.bottomMargin = StringUtils2.dpToPxRounded(sr1, 10);
						ll_a.setOrientation(LinearLayout.VERTICAL);
						ImageView iv = new ImageView(sr1);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								StringUtils2.dpToPxRounded(sr1, 50),
								StringUtils2.dpToPxRounded(sr1, 50));
						if (data.name != null && data.name.equals("NX")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_5_on));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_5));
						} else if (data.name != null && data.name.equals("HD")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_on_6));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_6));
						} else if (data.name != null && data.name.equals("SL")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_1_on));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_1));
						} else if (data.name != null && data.name.equals("SM")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_on_2));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_2));
						} else if (data.name != null && data.name.equals("TR")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_on_3));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_3));
						} else if (data.name != null && data.name.equals("GS")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_on_4));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_4));
						} else if (data.name != null && data.name.equals("WRM")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_8_on));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_8));
						} else if (data.name != null && data.name.equals("ZG")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_on_9));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_9));
						} else if (data.name != null && data.name.equals("YY")) {
							if (data.number != null
									&& Integer.valueOf(data.number) > 0)
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_7_on));
							else
								iv.setImageDrawable(sr1.getResources()
										.getDrawable(R.drawable.xunzhang_7));
						}
						ll_a.addView(iv, params1);
						TextView num_tv = new TextView(sr1);
						LinearLayout.LayoutParams num_tv_params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						num_tv.setGravity(Gravity.CENTER);
						num_tv.setTextColor(sr1.getResources().getColor(
								R.color.grey3));
						num_tv.setText(data.number);
						num_tv.setTextSize(14);
						ll_a.addView(num_tv, num_tv_params);
						ll_a.setOnClickListener(new MoreAwardClickListener(sr1));
						sr1.awardsContainer.addView(ll_a, params);
					}
				}

				break;
			case 8:
				activityRef.get().showToastText(
						activityRef.get().getString(R.string.fail));
				break;
			case 9:// 未读红包消息数
				int num = MessageSessionManager.getInstance()
						.messageCount("900_10");
				if (num > 0) {
					hongbaoNotiView.setVisibility(View.VISIBLE);
					if (num <= 99) {
						hongbaoNotiView.setText(num + "");
					} else {
						hongbaoNotiView.setText("99+");
					}
				} else {
					hongbaoNotiView.setVisibility(View.GONE);
				}
				break;
			case 155:
				MyApplication.stateFlag = false;
				break;
			case 166:
				MyApplication.stateFlag = true;
				break;
			case 5:// 更新用户个人信息

				if (null != activityRef.get().personalData) {
					if (activityRef.get().personalData.hasGift.equals("1")) {
						activityRef.get().hongbaoLayout.setVisibility(View.VISIBLE);
					}
					if (!StringUtils2
							.isNullOrEmpty(activityRef.get().personalData.icr)) {
						activityRef.get().icrIconView.setVisibility(View.VISIBLE);
						if ("0".equals(activityRef.get().personalData.icr)) {
							activityRef.get().icrIconView
									.setImageResource(R.drawable.ic_icr_0);
						} else if ("1".equals(activityRef.get().personalData.icr)) {
							activityRef.get().icrIconView
									.setImageResource(R.drawable.ic_icr_2);
						} else if ("2".equals(activityRef.get().personalData.icr)) {
							activityRef.get().icrIconView
									.setImageResource(R.drawable.ic_icr_4);
						} else if ("3".equals(activityRef.get().personalData.icr)) {
							activityRef.get().icrIconView
									.setImageResource(R.drawable.ic_icr_6);
						} else if ("4".equals(activityRef.get().personalData.icr)) {
							activityRef.get().icrIconView
									.setImageResource(R.drawable.ic_icr_8);
						} else if ("5".equals(activityRef.get().personalData.icr)) {
							activityRef.get().icrIconView
									.setImageResource(R.drawable.ic_icr_10);
						}
					}

				}
				break;
			}
		}
	}

	public static void requestUserInfo(MoreActivity activity,
			String phoneNumber, String rename) {
		try {
			MusicTaskQueue query = new MusicTaskQueue(activity,
					new MoreErrorCallback(activity));
			query.submitRename(phoneNumber, rename);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void requestPersonalInfo(String sessionid, String phoneNumber,
			String userId) {
		try {
			MusicTaskQueue query = new MusicTaskQueue(this,
					new MoreUserInfoCallback(this));
			query.submitThreeStrings(sessionid, phoneNumber, userId);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void requestAwards(String userId) {
		try {
			MusicTaskQueue query = new MusicTaskQueue(this,
					new MoreSendResultCallback(this));

			query.submitUntag(userId);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	public final void onDataChanged() {
		handler.sendEmptyMessage(3); // 3:重新加载头像
	}

	@Override
	public final void onSessionChanged(String session) {
		handler.sendEmptyMessage(9); // 9:未读消息
	}

	public final void handleDownloadedFile(Intent intent) {
		String fileName = intent.getStringExtra("localFilePath");
		File apk = new File(fileName);
		// 如果已存在本地文件直接覆盖
		if (apk.exists()) {
			apk.delete();
		}
		// 文件仍存在（删除失败）时提示用户
		if (apk.exists()) {
			AlertDialog.Builder sureDialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.memo))
					.setPositiveButton(getString(R.string.confirm),
							new DeleteFileConfirmListener(this, apk))
					.setMessage(getString(R.string.app_upd_downfinish));
			sureDialog.show();
		}
		// 无文件时开始下载
		else {
			updater.startDownload(intent);
		}
	}

	public final class UpdateCheckTask extends AsyncTask {
		@Override
		protected final Object doInBackground(Object... arg0) {

			String sdkRelease = Build.VERSION.RELEASE;
			String appVersion = getString(R.string.app_version);
			String reportUrl = getString(R.string.url_report_request);
			String deviceType = getString(R.string.app_dtype);
			String userId = getString(R.string.app_userid);
			String deviceVersion = appVersion
					.concat("@")
					.concat(sdkRelease);

			// 组装客户端受理请求文档
			UpdateRequestBuilder b = new UpdateRequestBuilder(userId,
					deviceType, deviceVersion);
			UpdateRequest myt = b;

			// 发送请求并解析服务器返回的版本响应文档
			HttpRequest request = HttpRequestFactory.create(reportUrl);
			request.setTimeout(5000);
			myt.parseResponse(request.send(myt.toString()));
			UpdateResponse resp = (UpdateResponse) myt.getResult();
			return resp;
		}

		@Override
		protected final void onPostExecute(Object response) {
			UpdateResponse resp = (UpdateResponse) response;
			super.onPostExecute(resp);
			if (null != progressDialog) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			if (resp == null) {
				AlertDialog.Builder sureDialog = new AlertDialog.Builder(
						MoreActivity.this)
						.setTitle(
								getString(R.string.memo))
						.setPositiveButton(
								getString(R.string.confirm),
								new MoreAlertDismissListener(this))
						.setMessage(
								getString(R.string.one_login_socket_exception));
				sureDialog.show();

			} else {
				updater = UpdateChecker.getInstance(MoreActivity.this);
				getUpdater(MoreActivity.this).setResponse(resp);
				if (getUpdater(MoreActivity.this).hasNewVersion()) {
					Intent i = new Intent("com.ralreno.rhtx.action.APPUPDATE");
					String allNumberString = getString(R.string.app_version);
					String url = resp.url;
					String tempfile = url.substring(url.lastIndexOf("/") + 1,
							url.length());
					String localName = resp.version + tempfile;
					if (!isPlainFileName(localName)) {
						getHandler(MoreActivity.this).sendEmptyMessage(4);
						return;
					}
					i.putExtra("appversion", allNumberString);
					i.putExtra("url", url);
					i.putExtra("localFilePath",
							AppDirs.newVersionDir + localName);

					if (resp != null && !StringUtils2.isNullOrEmpty(resp.version)) {
						if (allNumberString.equals(resp.version)) {
							getHandler(MoreActivity.this)
									.sendEmptyMessage(4);
						} else {
							String docVersionA = resp.version;
							String svn1 = docVersionA.substring(0,
									docVersionA.indexOf("."));
							docVersionA = docVersionA.substring(docVersionA
									.indexOf(".") + 1);
							String svn2 = docVersionA.indexOf(".") < 0 ? docVersionA : docVersionA.substring(0,
									docVersionA.indexOf("."));
							docVersionA = docVersionA.indexOf(".") < 0 ? "" : docVersionA.substring(docVersionA
									.indexOf(".") + 1);
							String svn3 = docVersionA;
							String docVersionB = new String(allNumberString);
							String svn4 = docVersionB.substring(0,
									docVersionB.indexOf("."));
							docVersionB = docVersionB.substring(docVersionB
									.indexOf(".") + 1);
							String svn5 = docVersionB.substring(0,
									docVersionB.indexOf("."));
							docVersionB = docVersionB.substring(docVersionB
									.indexOf(".") + 1);
							String svn6 = docVersionB;
							if (AboutActivity.compareVerPart(svn1, svn4) > 0) {
								handleDownloadedFile(i);
							} else if (AboutActivity.compareVerPart(svn1, svn4) == 0) {
								if (AboutActivity.compareVerPart(svn2, svn5) > 0) {
									handleDownloadedFile(i);
								} else if (AboutActivity.compareVerPart(svn2, svn5) == 0) {
									if (AboutActivity.compareVerPart(svn3, svn6) > 0) {
										handleDownloadedFile(i);
									} else {
										getHandler(MoreActivity.this)
												.sendEmptyMessage(4);
									}
								} else {
									getHandler(MoreActivity.this)
											.sendEmptyMessage(4);
								}
							} else {
								getHandler(MoreActivity.this)
										.sendEmptyMessage(4);
							}
						}
					} else {
						getHandler(MoreActivity.this)
								.sendEmptyMessage(4);
					}
				}
			}
		}
	}
}
