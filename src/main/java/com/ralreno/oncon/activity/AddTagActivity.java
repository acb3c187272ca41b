/*
 * Screen with one tag field: the right title button passes its text to AccountSyncManager.addTag,
 * and the left one closes the screen.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralreno.yiwen_expert.R;

import unnamed.AccountSyncManager;
import unnamed.BaseManager;

/** 
 * 加标签
 */
public class AddTagActivity extends BaseActivity {

	private EditText tagInput;
	private BaseManager tagHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Held as BaseManager but built as AccountSyncManager, so the add step casts it back.
		tagHelper = new AccountSyncManager(this);
		setContentView(R.layout.addtag);
		tagInput = (EditText) findViewById(R.id.addtag_ET_tag);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		} else if (v.getId() == R.id.common_title_TV_right) {
			((AccountSyncManager)tagHelper).addTag(tagInput.getText().toString());
		}
	}
}
