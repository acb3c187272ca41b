/*
 * Screen for setting the number messages are transferred to. onCreate reads the current account's
 * saved row through TransformHelper and shows it. It then hands the switch to
 * TransferSwitchListener, which is given this activity and so can reach its public input, switch
 * and helper fields.
 */
package com.ralreno.oncon.transferm;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.TransformData;
import com.ralreno.oncon.data.db.TransformHelper;
import com.ralreno.yiwen_expert.R;

import unnamed.TransferSwitchListener;

/**
 * Message transfer: messages are passed on by SMS to the number saved with the switch on.
 */
public class TransferMessageActivity extends BaseActivity {

	public EditText phoneInput;
	public CompoundButton toggleButton;
	public TransformHelper transformHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_message);
		phoneInput = (EditText) findViewById(R.id.transfer_phone);
		toggleButton = (CompoundButton) findViewById(R.id.transfer_switch);
		// Keyed by the current account's username.
		transformHelper = new TransformHelper(AccountData.getInstance().getUsername());
		// A saved number shows the switch on and the number locked.
		if (transformHelper.isExist()) {
			TransformData data = transformHelper.find();
			phoneInput.setText(data.getPhonenum());
			phoneInput.setEnabled(false);
			toggleButton.setChecked(true);
		}
		// Attached after setChecked, so restoring the saved state does not fire the listener.
		toggleButton.setOnCheckedChangeListener(new TransferSwitchListener(this));
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first; this screen only adds the left title button, which closes it.
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		}
	}
}
