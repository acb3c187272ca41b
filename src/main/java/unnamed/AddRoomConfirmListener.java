/*
 * Handles the add-room dialog's confirm tap. It always dismisses the dialog first, then submits
 * the typed message only in mode 0 and only when the room id is non-empty.
 */
package unnamed;

import android.view.View;

final class AddRoomConfirmListener implements View.OnClickListener {
	
	private AddRoomDialog dialog;
	private final String roomId, roomName;
	private final int mode;
    
    AddRoomConfirmListener(AddRoomDialog addRoomDialog,
			int mode, String roomId, String roomName) {
		this.dialog = addRoomDialog;
		this.mode = mode;
		this.roomId = roomId;
		this.roomName = roomName;
	}

	public final void onClick(View v) {
    	this.dialog.dismiss();
    	if ((this.mode == 0) && (!StringUtils2.isNullOrEmpty(this.roomId))) {
    		this.dialog.submit(this.roomId, this.roomName, this.dialog.contentInput.getText().toString());
    	}
    	
    }
}
