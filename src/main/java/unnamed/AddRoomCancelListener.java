/*
 * Closes the add-room dialog when its cancel view is tapped, without submitting anything.
 */
package unnamed;

import android.view.View;

final class AddRoomCancelListener implements View.OnClickListener {
	
	private AddRoomDialog dialog;

    AddRoomCancelListener(AddRoomDialog addRoomDialog) {
		this.dialog = addRoomDialog;
	}

	public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
