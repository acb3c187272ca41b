/*
 * Downloads an archive from a URL into a file, then imports it with type ALL through a
 * GroupSyncCallback. A failed download sends 318 to handler51, the same code the callback sends on
 * an import error.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

/**
 * 下载zip的task
 */
public final class GroupZipSyncTask implements Runnable {

	/**
	 * Resolved to its activity, which serves both as the importer's context and as the target for
	 * error reporting.
	 */
	IMGroupMessageListActivity.MessageHandler owner;

	private final String url;

	private final File zipFile;

	public GroupZipSyncTask(IMGroupMessageListActivity.MessageHandler owner, String url, File zipFile) {
		this.owner = owner;
		this.url = url;
		this.zipFile = zipFile;
	}

	@Override
	public void run() {
		BasicNameValuePair pair = new BasicNameValuePair("", "");
		boolean result = StringUtils2.downloadToFile(this.url,
				this.zipFile.getAbsolutePath(), 0, pair);

		Log.d("com.ralreno.yiwen_expert", "download zip is " + result);

		if (result) {
			// Unlike the P2P tasks, this importer is kept only in a local variable and is not
			// stored on the activity.
			MessageImporter importer = new MessageImporter(
					IMGroupMessageListActivity.MessageHandler.getActivity(owner),
					new GroupSyncCallback(this));
			importer.importFile(this.zipFile, MessageImporter.ImportType.ALL);
		} else {
			IMGroupMessageListActivity.MessageHandler.getActivity(owner).handler51
					.sendEmptyMessage(318);
		}
	}

}
