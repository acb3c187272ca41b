/*
 * Shows a dialog for adding a room with an optional message, and sends the request through
 * ExpertRemoteService. AddRoomConfirmListener calls submit. The AddRoomResultCallback created
 * there posts a status code to the dialog's handler, which shows a centred toast. When the server
 * gives no description, the toast falls back to a built-in string. Mode 0 relabels the confirm
 * button. Mode 1 hides the hint, the input and the cancel button, leaving only confirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

public final class AddRoomDialog extends Dialog {
	
	private Context context;
	private TextView titleView, hintView, cancelView, confirmView;
	EditText contentInput;
	/**
	 * These message codes are also used by AddRoomResultCallback, which maps server statuses 0, 1
	 * and 2 onto them.
	 */
	final int MSG_ADD_ROOM_SUCESS = 0;
	final int MSG_ADD_ROOM_FAIL = 1;
	final int MSG_ADD_ROOM_REFUSE = 2;
	
	public AddRoomDialog(final Context context, String title,
			final int mode, int which_layout,
			final String roomId, final String roomName) {
		super(context, R.style.CircleSpaceDialog);
		this.context = context;
		setContentView(R.layout.widget_circlespace);

		titleView = (TextView)findViewById(R.id.title);
		cancelView = (TextView)findViewById(R.id.cancel);
		confirmView = (TextView)findViewById(R.id.confirm);
		hintView = (TextView) findViewById(R.id.tv_view);
		contentInput = (EditText) findViewById(R.id.content);

		titleView.setText(StringUtils2.nullToEmpty(title));
		if (mode == 0) {
			confirmView.setText(context.getResources().getString(R.string.circle_create));
		}
		if (mode == 1) {
			hintView.setVisibility(View.GONE);
			contentInput.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
		} 
		
		
		// 关闭对话框
		cancelView.setOnClickListener(new AddRoomCancelListener(this));
		// 确认并提交
		confirmView.setOnClickListener(new AddRoomConfirmListener(this, mode, roomId, roomName));
	}    

	public final void submit(String roomId, String roomName, String message) {
		AddRoomResultCallback resultCallback = new AddRoomResultCallback(this);
		try {
			// Exceptions thrown while starting the request are caught here, and no result toast is
			// shown for them.
			new ExpertRemoteService(context, resultCallback).sendThreeFields(roomId, roomName, message);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}


	/**
	 * Created during construction with the no-argument Handler constructor, so it is bound to the
	 * looper of the thread that builds the dialog. Callback results posted to it are handled on
	 * that thread.
	 */
	MessageHandler handler = new MessageHandler();
	
	final class MessageHandler extends Handler {
		
		public void handleMessage(Message msg) {
			// This is the server description. In each case below, a null or empty value is
			// replaced by that case's default string.
			String str = (String) msg.obj;
			switch(msg.what) {
			case MSG_ADD_ROOM_SUCESS:
				if (StringUtils2.isNullOrEmpty(str)) str = context.getResources().getString(R.string.add_room_suc);
				StringUtils2.makeResultToast(context, str, Gravity.CENTER, 0, 0, 0).show();
				break;
			case MSG_ADD_ROOM_REFUSE:
				if (StringUtils2.isNullOrEmpty(str)) str = context.getResources().getString(R.string.add_room_refuse);
				StringUtils2.makeResultToast(context, str, Gravity.CENTER, 0, 0, 0).show();
				break;
			case MSG_ADD_ROOM_FAIL:
				if (StringUtils2.isNullOrEmpty(str)) str = context.getResources().getString(R.string.add_room_fail);
				StringUtils2.makeResultToast(context, str, Gravity.CENTER, 0, 0, 0).show();
				break;
			default:
				break;
			}
		}
	}
}
