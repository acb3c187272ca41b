/*
 * Drives message sync for the personal settings screen. Codes 10000 and 10005 each start a
 * download-and-import on a new thread, writing p2p.zip or all.zip under ZipUtils.msgZipPath. The
 * tasks then reply with 10001 on success or 10004 on failure. On success the returned sessions are
 * merged and sync listeners are told to dismiss popups; 10002 and 10003 only close the progress
 * indicator and show a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人消息设置的handler，用于zip的下载和导入
 */
public final class P2PSettingHandler extends Handler {
	
	/**
	 * Read by the zip tasks and callbacks to find the activity's handler and importer.
	 */
	IMP2PSettingActivity activity;
	
	public P2PSettingHandler(IMP2PSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
			case 10000: // 下载zip
				String obj = (String) msg.obj;
				// The file name is fixed, so repeated requests target the same path.
				String path = ZipUtils.msgZipPath + "p2p.zip";
				final File zipFile = new File(path);
				Thread downloadThread = new Thread(new P2PZipSyncTask(this, obj, zipFile));
				downloadThread.start();
				break;
			case 10001: // 导入成功
				
				HashMap<String, SIXmppMessage> preparedToRemove = (HashMap<String, SIXmppMessage>) msg.obj;
				activity.dismissProgress();
				activity.showToast(R.string.sync_msg_succuss);
				MessageSessionManager.getInstance().mergeMessages(preparedToRemove);
				
				// update the chat view adhoc
				List<ChatLifecycleListener> listeners = 
						MyApplication.getInstance().getListeners("LISTENER_UPDATE_LISTVIEW_AFTER_SYNC_MSG");
				// Listeners are iterated from a copy, so changes to the registered list during
				// these calls do not affect the loop. A listener that throws is skipped and the
				// rest still run.
				if (listeners != null && listeners.size() > 0) {
					
					List<ChatLifecycleListener> copies = new ArrayList<ChatLifecycleListener>();
					copies.addAll(listeners);
					
					for (int i = 0; i < copies.size(); i++) {
						try {
							copies.get(i).dismissPopup();
						} catch (Exception e) {
							// ignore a failing listener
						}
					}
				}
				
				break;
			case 10002: // 网络问题
				activity.dismissProgress();
				activity.showToast(R.string.sync_msg_no_network);
				break;
			case 10003: // 失败
				activity.dismissProgress();
				String msgError = (String) msg.obj;
				// A non-empty error text in msg.obj is shown as is; otherwise the generic failure
				// string is shown.
				if (!TextUtils.isEmpty(msgError)) {
					activity.showToastText(msgError);
				} else {
					activity.showToast(R.string.sync_msg_fails);
				}
				break;
			case 10004: // 导入失败
				activity.dismissProgress();
				activity.showToast(R.string.sync_msg_fails);
				break;
			case 10005: // 下载zip
				String objAll = (String) msg.obj;
				String pathAll = ZipUtils.msgZipPath + "all.zip";
				final File zipFileAll = new File(pathAll);
				Thread downloadThreadAll = new Thread(new AllZipSyncTask(this, objAll, zipFileAll));
				downloadThreadAll.start();
				break;
		}
	}
}
