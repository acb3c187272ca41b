/*
 * Shows the new-feature guide screen and hands clicks on its root linear layout to a
 * FinishClickListener bound to this activity.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.ralreno.yiwen_expert.R;

import unnamed.FinishClickListener;

/**新功能引导页
 */
public class NewFuncGuideActivity extends BaseActivity { 
	private LinearLayout guideLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfuncguide);
		findViewById(R.id.guide_pic);
		guideLayout = (LinearLayout) findViewById(R.id.guide_LL);
		OnClickListener onClickListener = new FinishClickListener(this);
		guideLayout.setOnClickListener(onClickListener);
	}
}
