/*
 * Shows the static help layout; there is no logic beyond setting the content view.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;

import com.ralreno.yiwen_expert.R;

/**
 * 用户使用帮助.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
