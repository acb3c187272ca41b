/*
 * Downloads the P2P archive from a URL into the given file on a worker thread, then imports it
 * with type P2P through a P2PSyncCallback. A failed download posts 10004, the same code the
 * callback sends on an import error.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMP2PSettingActivity;
import com.umeng.common.Log;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

/**
 * 下载zip的task
 */
final class P2PZipSyncTask implements Runnable {
	
	private final String url;
	private final File zipFile;
	
	P2PSettingHandler handler;
	
	P2PZipSyncTask(P2PSettingHandler _handler, String url, File zipFile) {
		this.handler = _handler;
		this.url = url;
		this.zipFile = zipFile;
	}

	@Override
	public void run() {
		BasicNameValuePair pair = new BasicNameValuePair("", "");
		boolean result = StringUtils2.downloadToFile(url, zipFile.getAbsolutePath(), 0, pair);
		
		Log.d("com.ralreno.yiwen_expert", "download zip is " + result);
		
		if (result) {
			// The importer is first stored on the activity and then read back from it to start the
			// import.
			IMP2PSettingActivity.setImporter(handler.activity, 
					new MessageImporter(handler.activity, 
							new P2PSyncCallback(this)));
			IMP2PSettingActivity.getImporter(handler.activity).importFile(zipFile, MessageImporter.ImportType.P2P);
		} else {
			IMP2PSettingActivity.getHandler(handler.activity).sendEmptyMessage(10004);
		}
	}
}
