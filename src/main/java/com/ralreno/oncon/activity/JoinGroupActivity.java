/*
 * Sends a request to join a group, with a reason the user types. The group id from the "groupID"
 * extra, the reason field and the handler are exposed through static getters. The runnable from
 * joinTask runs on a new thread, and JoinHandler reads a result code from arg1 back on the
 * handler's thread.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.JoinGroupRunnable;

/**
 * 申请加入群组: 填写理由后发出申请, 结果码 0 为成功
 */
public class JoinGroupActivity extends BaseActivity {
	private String groupId;
	private EditText reasonInput;
	private Handler handler = new JoinHandler();

	public static String getGroupId(JoinGroupActivity activity) {
		return activity.groupId;
	}

	public static EditText getReasonInput(JoinGroupActivity activity) {
		return activity.reasonInput;
	}

	public static Handler getHandler(JoinGroupActivity activity) {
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
			// The progress shown here is dismissed only in JoinHandler, whatever the result.
			showProgress(R.string.loading, false);
			new Thread(joinTask()).start();
		}
		super.onClick(v);
	}

	/** 发出申请的任务 */
	protected Runnable joinTask() {
		return new JoinGroupRunnable(this);
	}

	final class JoinHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			// When arg1 is 0, the screen closes after the sent notice. Any other value keeps it
			// open with a failure notice, so the user can try again.
			if (msg.arg1 == 0) {
				showToast(R.string.im_join_sent);
				finish();
			} else {
				showToast(R.string.add_room_fail);
			}
		}
	}
}
