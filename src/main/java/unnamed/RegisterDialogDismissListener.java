/*
 * Only dismisses the clicked dialog; the constructor's activity argument is neither kept nor used.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity3;

public final class RegisterDialogDismissListener implements
            DialogInterface.OnClickListener {
        public RegisterDialogDismissListener(RegisterActivity3 activity) {

        }

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
