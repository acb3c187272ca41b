/*
 * Enables or disables the title bar's right-hand text as the watched text changes. After each edit
 * it reads the activity's nicknameEdit field, not the Editable passed in. When that field is null
 * or empty, it turns the text gray and makes it unclickable and disabled; otherwise it turns it
 * black and enables it.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralreno.oncon.activity.RegisterActivity3;

public final class RegisterPasswordWatcher implements TextWatcher {
        private RegisterActivity3 activity;

        public RegisterPasswordWatcher(RegisterActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public final void afterTextChanged(Editable edit) {
            final String password = activity.nicknameEdit.getText().toString();
			// Both clickable and enabled are set together, so the two states never disagree.
			if (StringUtils2.isNullOrEmpty(password)) {
                activity.titleView.getRightText().setTextColor(Color.GRAY);
                activity.titleView.getRightText().setClickable(false);
                activity.titleView.getRightText().setEnabled(false);
			} else {
                activity.titleView.getRightText().setTextColor(Color.BLACK);
                activity.titleView.getRightText().setClickable(true);
                activity.titleView.getRightText().setEnabled(true);
			}
		}

        /**
         * The before-change and on-change callbacks are empty; all the work happens after the
         * change.
         */
        @Override
        public final void beforeTextChanged(CharSequence s, int start,
                                            int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                                        int count) {

		}
	}
