/*
 * Keeps LoginActivity's login button clickable only while both the username and password fields
 * hold text. Each edit re-checks both fields, so the watcher behaves the same on either one.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.yiwen_expert.R;

public final class LoginTextWatcher2 implements TextWatcher {
    private LoginActivity activity;

    public LoginTextWatcher2(LoginActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero-length text alike. Whitespace counts as text, so
        // a single space in each field enables the button.
        if(TextUtils.isEmpty(this.activity.usernameSpinner.getText()) || TextUtils.isEmpty(this.activity.passwordInput.getText().toString())) {
            this.activity.loginButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.login_btn_default));
            // The default drawable together with setClickable(false) shows the button as inactive.
            // The other branch restores it with the selected drawable and true.
            this.activity.loginButton.setClickable(false);
        } else {
            this.activity.loginButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.login_btn_sel));
            this.activity.loginButton.setClickable(true);
        }
    }
}
