/*
 * Shows one group system message parsed from the "msg" extra and lets the user act on it. onCreate
 * splits the text into named fields with ChatMessageViews.parseFields, then fills the header and
 * chooses which buttons to show from the "subtype" and "operateType" fields. A click maps to an
 * audit code for submitAudit, which either opens JoinGroupActivity or starts a GroupAuditTask on a
 * background thread with a SIXmppGroupJoinInfo. AuditHandler, which other code reaches through
 * getHandler, handles the AUDIT_RESULT message that carries that join info. On success it returns
 * msgId and operateType as the activity result and finishes.
 */
package com.ralreno.oncon.app.im.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.JoinGroupActivity;
import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;

import unnamed.ChatMessageViews;
import unnamed.GroupAuditTask;
import unnamed.MessageSessionManager;
import unnamed.StringUtils2;

/**
 * 系统消息详情
 *
 */
public class IMSysMessageDetailActivity extends BaseActivity {
	private ImageView iconView;
	private TextView groupNameView;
	private TextView messageView;
	private TextView reasonView;
	private TextView joinView;
	private TextView acceptJoinView;
	private TextView rejectJoinView;
	private TextView resultView;
	private LinearLayout splitLayout;
	private RelativeLayout reasonLayout;
	/**
	 * joiner, groupId, msgId and groupName are kept in fields so that submitAudit can build its
	 * request after onCreate has returned.
	 */
	private String joiner;
	private String groupId;
	private String msgId;
	private String groupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_sys_message_detail);

		iconView = (ImageView) this.findViewById(R.id.im_sys_detail_icon);
		groupNameView = (TextView) this.findViewById(R.id.im_sys_detail_group_name);
		messageView = (TextView) this.findViewById(R.id.im_sys_detail_msg);
		reasonView = (TextView) this.findViewById(R.id.im_sys_detail_reason);
		joinView = (TextView) this.findViewById(R.id.im_sys_detail_join);
		acceptJoinView = (TextView) this.findViewById(R.id.im_sys_detail_accept_join);
		rejectJoinView = (TextView) this.findViewById(R.id.im_sys_detail_reject_join);
		resultView = (TextView) this.findViewById(R.id.im_sys_detail_result);
		splitLayout = (LinearLayout) this.findViewById(R.id.split);
		reasonLayout = (RelativeLayout) this.findViewById(R.id.im_sys_detail_reason_LL);
		Intent intent = getIntent();
		String detail = intent.getStringExtra("msg");
		// The parsed map is the only source for groupId, joiner, groupName, joinReason, subtype,
		// operateType, joinerName and adminName below.
		HashMap<String, String> map = ChatMessageViews.parseFields(detail);
		this.groupId = map.get("groupId");
		this.joiner = map.get("joiner");
		this.groupName = map.get("groupName");
		this.groupNameView.setText(groupName);
		this.msgId = intent.getStringExtra("msgId");
		this.reasonView.setText(map.get("joinReason"));

		//头像
		iconView.setImageResource(R.drawable.head_mygroup);
		// The default group drawable is set first so the icon is never blank, and a cached head
		// bitmap for the group replaces it when one exists.
		Bitmap headerImage = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(groupId);
		if (headerImage != null) {
			iconView.setImageBitmap(headerImage);
		}
		// Subtype "1" is a join request. With no operateType yet, accept and reject are shown;
		// operateType "1" or "2" hides them and shows the recorded outcome instead. Any other
		// operateType leaves the layout's default visibility.
		if (map.get("subtype").equals("1")) {
			this.messageView.setText(this.getString(R.string.join_group_msg, map.get("joinerName"), map.get("groupName")));

			if (!map.containsKey("operateType")) {
				joinView.setVisibility(View.GONE);
				acceptJoinView.setVisibility(View.VISIBLE);
				rejectJoinView.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.GONE);
			} else {
				if (map.get("operateType").equals("1")) {
					joinView.setVisibility(View.GONE);
					acceptJoinView.setVisibility(View.GONE);
					rejectJoinView.setVisibility(View.GONE);
					resultView.setVisibility(View.VISIBLE);
					resultView.setText(this.getString(R.string.has_pass_apply));
				} else if (map.get("operateType").equals("2")) {
					joinView.setVisibility(View.GONE);
					acceptJoinView.setVisibility(View.GONE);
					rejectJoinView.setVisibility(View.GONE);
					resultView.setVisibility(View.VISIBLE);
					resultView.setText(this.getString(R.string.has_refuse_apply));
				}
			}

		} else if (map.get("subtype").equals("2")) {
			this.messageView.setText(this.getString(R.string.audit_ok_msg, map.get("adminName")));
			joinView.setVisibility(View.GONE);
			acceptJoinView.setVisibility(View.GONE);
			rejectJoinView.setVisibility(View.GONE);
			resultView.setVisibility(View.GONE);
			splitLayout.setVisibility(View.GONE);
			reasonLayout.setVisibility(View.GONE);
		} else if (map.get("subtype").equals("3")) {
			this.messageView.setText(this.getString(R.string.audit_refuse_msg, map.get("adminName")));
			joinView.setVisibility(View.VISIBLE);
			acceptJoinView.setVisibility(View.GONE);
			rejectJoinView.setVisibility(View.GONE);
			resultView.setVisibility(View.GONE);
			splitLayout.setVisibility(View.GONE);
			reasonLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each button maps to an audit code for submitAudit, and the title's left view closes the
		// screen. super.onClick still runs after the switch for every click.
		switch (v.getId()) {
			case R.id.common_title_TV_left:
				finish();
				break;
			case R.id.im_sys_detail_accept_join:
				submitAudit("1");
				break;
			case R.id.im_sys_detail_reject_join:
				submitAudit("2");
				break;
			case R.id.im_sys_detail_reject_block:
				submitAudit("3");
				break;
			case R.id.im_sys_detail_join:
				submitAudit("4");
				break;
		}
		super.onClick(v);
	}

	/**
	 * Codes "1" and "2" send operateType "1" and "2". Code "3" sends "2" with blacklist set to 1,
	 * so it is a rejection that also blacklists. The auditor is the account's bound phone number.
	 * Code "4" never reaches GroupAuditTask: if MessageSessionManager already holds the group, a
	 * toast appears; otherwise JoinGroupActivity opens with groupName and groupID. The return then
	 * skips the progress dialog.
	 */
	private void submitAudit(String auditType) {
		SIXmppGroupJoinInfo joinInfo = new SIXmppGroupJoinInfo();
		joinInfo.msgId = msgId;
		joinInfo.groupId = groupId;
		joinInfo.joiner = joiner;
		joinInfo.auditor = AccountData.getInstance().getBindphonenumber();
		if ("1".equals(auditType)) {
			joinInfo.operateType = "1";
		} else if ("2".equals(auditType)) {
			joinInfo.operateType = "2";
		} else if ("3".equals(auditType)) {
			joinInfo.operateType = "2";
			joinInfo.blacklist = 1;
		} else if ("4".equals(auditType)) {
			// 判断是否已经加入
			if (MessageSessionManager.getInstance().getGroup(groupId) != null) {
				StringUtils2.makeResultToast(this, getString(R.string.has_join_group), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 15, 0).show();
			} else {
				Intent intent = new Intent(this, JoinGroupActivity.class);
				intent.putExtra("groupName", groupName);
				intent.putExtra("groupID", groupId);
				startActivity(intent);
			}

			return;

		}

		// The dialog is shown only if it is not already showing, so a repeated tap does not show
		// it twice; AuditHandler closes it when the result arrives.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(R.string.moreapp_downloading);
			progressDialog.show();
		}
		// The task gets this activity and the join info and runs on a new plain thread, so the UI
		// thread is not blocked while it works.
		GroupAuditTask task = new GroupAuditTask(this, joinInfo);
		new Thread(task).start();

	}

	/**
	 * The handler is created during construction, before onCreate, so it binds to the looper of
	 * the main thread. getHandler exposes it to code that only holds the activity.
	 */
	private AuditHandler handler55 = new AuditHandler();

	public static AuditHandler getHandler(IMSysMessageDetailActivity activity) {
		return activity.handler55;
	}

	@SuppressLint("HandlerLeak")
	public final class AuditHandler extends Handler {
		private IMSysMessageDetailActivity activity;
		// 群组审核结果
		private static final int AUDIT_RESULT = 1;

		AuditHandler() {
			activity = IMSysMessageDetailActivity.this;
		}

		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case AUDIT_RESULT:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog.cancel();
					}
					String msgToast = "";
					SIXmppGroupJoinInfo joinInfo = (SIXmppGroupJoinInfo) msg.obj;
					// A blacklisting rejection arrives as operateType "2" with blacklist 1. If
					// operateType matches neither value, msgToast stays an empty string.
					if ("1".equals(joinInfo.operateType)) {
						// 审核通过
						msgToast = (msg.arg1 == 0) ? activity.getString(R.string.audit_success) : activity.getString(R.string.audit_fail);
					} else if ("2".equals(joinInfo.operateType)) {
						if (joinInfo.blacklist == 0) {
							// 审核拒绝
							msgToast = (msg.arg1 == 0) ? activity.getString(R.string.refuse_success) : activity.getString(R.string.refuse_fail);
						} else if (1 == joinInfo.blacklist) {
							// 拒绝并加入黑名单
							msgToast = (msg.arg1 == 0) ? "加入黑名单成功" : "加入黑名单失败";
						}
					}
					StringUtils2.makeResultToast(activity, msgToast, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 15, 0).show();
					// On failure the screen stays open so the user can try again. On success,
					// "msgId" and "operateType" go back to the caller. IMSysMessageListActivity
					// reads exactly these two extras for request code 1001, and a blacklisting
					// returns "2", so that row shows as a plain rejection.
					if (msg.arg1 == 0) {
						Intent intent = new Intent();
						intent.putExtra("msgId", msgId);
						intent.putExtra("operateType", joinInfo.operateType);
						activity.setResult(RESULT_OK, intent);
						activity.finish();
					}
					break;
			}
		}
	}
}
