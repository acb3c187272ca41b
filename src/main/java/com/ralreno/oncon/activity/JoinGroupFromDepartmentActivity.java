package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.JoinGroupFromDepartmentRunnable;

/**
 * 从部门申请加入部门群组: 填写理由后发出申请, 结果码 0 为成功
 */
public class JoinGroupFromDepartmentActivity extends BaseActivity {
	private String groupId;
	private EditText reasonInput;
	private Handler handler = new JoinHandler();

	public static String getGroupId(JoinGroupFromDepartmentActivity activity) {
		return activity.groupId;
	}

	public static EditText getReasonInput(JoinGroupFromDepartmentActivity activity) {
		return activity.reasonInput;
	}

	public static Handler getHandler(JoinGroupFromDepartmentActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_join_group);
		groupId = getIntent().getStringExtra("groupID");
		((TextView) findViewById(R.id.im_join_group_name)).setText(getIntent().getStringExtra("groupName"));
		reasonInput = (EditText) findViewById(R.id.im_join_group_reason);
		findViewById(R.id.im_join_group_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_join_group_submit) {
			showProgress(R.string.loading, false);
			new Thread(new JoinGroupFromDepartmentRunnable(this)).start();
		}
		super.onClick(v);
	}

	final class JoinHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			if (msg.arg1 == 0) {
				showToast(R.string.im_join_sent);
				finish();
			} else {
				showToast(R.string.add_room_fail);
			}
		}
	}
}
