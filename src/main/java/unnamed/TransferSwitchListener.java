/*
 * Reacts to the message-transfer toggle. Turning it on checks the typed phone number. A valid
 * number is stored with the on/off flag "0", the input is locked, and a toast confirms it. An
 * invalid number turns the toggle back off and shows an error. Turning it off deletes the stored
 * record and clears the input.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralreno.oncon.data.TransformData;
import com.ralreno.oncon.transferm.TransferMessageActivity;
import com.ralreno.yiwen_expert.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TransferSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	private TransferMessageActivity activity;

	public TransferSwitchListener(TransferMessageActivity arg) {
		this.activity = arg;
	}

	public void onCheckedChanged(CompoundButton view, boolean z) {
		if (z) {
			String phoneNumber = activity.phoneInput.getText().toString();
			// Accepts 11 digits that start with 13x, 15x other than 154, or 180 or 185–189. For
			// example, 13812345678 passes and 15412345678 fails.
			Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher m = p.matcher(phoneNumber);
			if (m.matches()) {
				TransformData data = new TransformData();
				data.setPhonenum(phoneNumber);
				data.setOnoroff("0");
				activity.transformHelper.insert(data);
				activity.phoneInput.setEnabled(false);
				// The toggle is already checked at this point, so setting it again fires no
				// further change event.
				activity.toggleButton.setChecked(true);
				activity.showToast(R.string.message_transfer_open);
			} else {
				activity.phoneInput.setEnabled(true);
				// The listener is detached while unchecking, so the reset does not re-enter this
				// method and run the turn-off branch, which would delete the stored record.
				activity.toggleButton.setOnCheckedChangeListener(null);
				activity.toggleButton.setChecked(false);
				activity.toggleButton.setOnCheckedChangeListener(this);
				activity.showToast(R.string.message_transfer_phone_number_error);
			}
		} else {
			activity.transformHelper.delete();
			activity.phoneInput.setEnabled(true);
			activity.phoneInput.setText("");
			activity.toggleButton.setChecked(false);
			activity.showToast(R.string.message_transfer_close);
		}
	}
}
