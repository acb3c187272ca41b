/*
 * Maps an add-room server result to a message on the dialog's handler, so the toast is shown on
 * that handler's thread. Status 0 means success and 2 means refusal. Status 1 or any other value,
 * null included, means failure. The description is passed as the message object.
 */
package unnamed;

final class AddRoomResultCallback implements ProgressTaskRunner.ResultCallback {
	
	private AddRoomDialog dialog;
	
	AddRoomResultCallback(AddRoomDialog addRoomDialog) {
		this.dialog = addRoomDialog;
	}

	public final void onResult(ApiResult apiResult) {
		
		final String status = apiResult.status;
		final String desc = apiResult.desc;
		// 解析结果
		if ("0".equals(status)) {
			this.dialog.handler.obtainMessage(this.dialog.MSG_ADD_ROOM_SUCESS, desc).sendToTarget();
		} else if ("1".equals(status)) {
			this.dialog.handler.obtainMessage(this.dialog.MSG_ADD_ROOM_FAIL, desc).sendToTarget();
		} else if ("2".equals(status)) {
			this.dialog.handler.obtainMessage(this.dialog.MSG_ADD_ROOM_REFUSE, desc).sendToTarget();
		} else {
			this.dialog.handler.obtainMessage(this.dialog.MSG_ADD_ROOM_FAIL, desc).sendToTarget();
		}
	}
}
