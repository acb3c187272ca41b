/*
 * Dialog button listener that dismisses the activity's garbageDialog whichever button was pressed,
 * ignoring the dialog instance passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.ui.IMListActivity;

/**
 * 关闭对话框的按钮监听器
 * 
 */
public final class DismissDialogClickListener3 implements
		DialogInterface.OnClickListener {

	private IMListActivity activity;

	public DismissDialogClickListener3(IMListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.activity.garbageDialog.dismiss();
	}

}
