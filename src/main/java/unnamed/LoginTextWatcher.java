/*
 * Keeps the login button in step with the username and password fields after every edit, and moves
 * focus on once the username is long enough.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.yiwen_expert.R;

public final class LoginTextWatcher implements TextWatcher {
	private LoginActivity activity;

	public LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Both fields must be non-empty for the button to become clickable; otherwise it gets the
		// default background and ignores taps.
		if (TextUtils.isEmpty(activity.usernameSpinner.getText())
				|| TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
			activity.loginButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_btn_default));
			activity.loginButton.setClickable(false);
		} else {
			activity.loginButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_btn_sel));
			activity.loginButton.setClickable(true);
		}
		// At 11 or more characters in the username field focus jumps to the password input, and
		// each further edit requests focus again.
		if (activity.usernameSpinner.getText().length() >= 11) {
			activity.passwordInput.requestFocus();
		}
	}
}
