/*
 * Reports a group archive import to the group message list activity's handler51. Success sends
 * code 299 with the session map, and failure sends 318.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

import java.util.HashMap;

/**
 * 导入后的回调，用于通知界面
 */
final class GroupSyncCallback implements MessageImporter.ImportCallback {

	/**
	 * Its owner field leads to the activity whose handler receives the result.
	 */
	private GroupZipSyncTask task;

	GroupSyncCallback(GroupZipSyncTask task) {
		this.task = task;
	}

	@Override
	public void onImportSuccess(
			HashMap<String, SIXmppMessage> currentSessionCollection) {

		Message message = new Message();
		message.what = 299;
		message.obj = currentSessionCollection;

		IMGroupMessageListActivity.MessageHandler.getActivity(task.owner).handler51
				.sendMessage(message);
	}

	@Override
	public void onImportError() {
		IMGroupMessageListActivity.MessageHandler.getActivity(task.owner).handler51
				.sendEmptyMessage(318);
	}

}
