/*
 * Relays a P2P archive import result to the settings screen's handler. Success sends 10001 with
 * the session map, which P2PSettingHandler merges, and failure sends 10004.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;

import java.util.HashMap;

/**
 * 导入后的回调，用于通知界面
 */
final class P2PSyncCallback implements MessageImporter.ImportCallback {
	
	/**
	 * The download task whose handler's activity is used to locate the screen handler.
	 */
	private P2PZipSyncTask task;
	
	P2PSyncCallback(P2PZipSyncTask _task) {
		this.task = _task;
	}
	
	@Override
	public void onImportSuccess(HashMap<String, SIXmppMessage> currentSessionCollection) {
		
		Message message = new Message();
		message.what = 10001;
		message.obj = currentSessionCollection;
		
		IMP2PSettingActivity.getHandler(task.handler.activity).sendMessage(message);
	}
	
	@Override
	public void onImportError() {
		IMP2PSettingActivity.getHandler(task.handler.activity).sendEmptyMessage(10004);
	}

}
