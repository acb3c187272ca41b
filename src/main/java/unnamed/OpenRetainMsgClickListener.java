/*
 * Dialog button listener that starts RetainMsgActivity from the list activity. It does not dismiss
 * the dialog here, and it ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralreno.oncon.activity.RetainMsgActivity;
import com.ralreno.oncon.app.im.ui.IMListActivity;

/**
 * 打开截留信息列表的对话框按钮监听器
 * 
 */
public final class OpenRetainMsgClickListener implements
		DialogInterface.OnClickListener {

	private IMListActivity activity;

	public OpenRetainMsgClickListener(IMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// 进入到截留信息列表
		
		Intent intent = new Intent(activity,
				RetainMsgActivity.class);
		activity.startActivity(intent);
	}

}
