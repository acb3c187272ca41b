/*
 * The same join screen as its parent, but joinTask sends the department group request.
 */
package com.ralreno.oncon.activity;

import unnamed.JoinGroupFromDepartmentRunnable;

/**
 * 从部门申请加入部门群组: 填写理由后发出申请, 结果码 0 为成功
 */
public class JoinGroupFromDepartmentActivity extends JoinGroupActivity {

	@Override
	protected Runnable joinTask() {
		return new JoinGroupFromDepartmentRunnable(this);
	}
}
