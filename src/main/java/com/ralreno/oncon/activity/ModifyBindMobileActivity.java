/*
 * Shows the bound mobile number and routes to either the contact list or the registration flow in
 * change-mobile mode.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

public class ModifyBindMobileActivity extends BaseActivity {

	private TextView bindedMobileText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_bind_mobile);
		bindedMobileText = (TextView) findViewById(R.id.binded_mobile);

		// The label is the binded_mobile string, a space and the bound number, read once at
		// creation.
		bindedMobileText.setText(this.getResources().getString(
				R.string.binded_mobile)
				+ " "
				+ AccountData.getInstance().getBindphonenumber());

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			this.finish();
			break;
		case R.id.view_contact: {
			Intent intent = new Intent(this,FriendActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.change_mobile:
			Intent intent = new Intent(this, RegisterActivity1.class);
			// The flag tells RegisterActivity1 to run as a mobile change rather than a new
			// registration.
			intent.putExtra("isChangeMobile", true);
			startActivity(intent);
			break;
		}

	}

}
