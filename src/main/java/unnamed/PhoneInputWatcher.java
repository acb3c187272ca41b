/*
 * Shows the mobile field's clear button after each edit when the field holds any non-space text,
 * and hides it otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralreno.oncon.activity.RegisterActivity1;

public final class PhoneInputWatcher implements TextWatcher {
	private RegisterActivity1 activity;
	public PhoneInputWatcher(RegisterActivity1 activity) {
		this.activity = activity;
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,	int after) {
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the field itself rather than s; a field holding only spaces counts as empty after
		// trim.
		if(activity.mobileEdit.getText().toString().trim().length() > 0) {
			activity.clearImage.setVisibility(View.VISIBLE);
		}  else {
			activity.clearImage.setVisibility(View.GONE);
		}
	}
}
