/*
 * Downloads an archive from a URL into a file on a worker thread, then imports it with import type
 * ALL through an AllSyncCallback. A failed download posts 10004 to the settings handler, the same
 * code the callback sends on an import error.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;
import com.umeng.common.Log;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

/**
 * 下载zip的task
 */
final class AllZipSyncTask implements Runnable {
	
	private final String url;
	private final File zipFile;
	
	/**
	 * Read by AllSyncCallback to reach the activity and its handler.
	 */
	P2PSettingHandler handler;
	
	AllZipSyncTask(P2PSettingHandler handler, String url, File zipFile) {
		this.handler = handler;
		this.url = url;
		this.zipFile = zipFile;
	}

	@Override
	public void run() {
		BasicNameValuePair pair = new BasicNameValuePair("", "");
		boolean result = StringUtils2.downloadToFile(url, zipFile.getAbsolutePath(), 0, pair);
		
		Log.d("com.ralreno.yiwen_expert", "download zip is " + result);
		
		// The importer is first stored on the activity and then read back from it to start the
		// import.
		if (result) {
			IMP2PSettingActivity.setImporter(handler.activity, 
					new MessageImporter(handler.activity, 
							new AllSyncCallback(this)));
			IMP2PSettingActivity.getImporter(handler.activity).importFile(zipFile, MessageImporter.ImportType.ALL);
		} else {
			IMP2PSettingActivity.getHandler(handler.activity).sendEmptyMessage(10004);
		}
	}
}
