/*
 * Only dismisses the clicked dialog; the constructor's activity argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.RegisterActivity4;

public final class SyncContactsDismissListener implements DialogInterface.OnClickListener {
        public SyncContactsDismissListener(RegisterActivity4 activity) {

        }

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
