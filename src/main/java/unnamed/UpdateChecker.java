/*
 * A process-wide singleton that keeps the last parsed version answer. hasNewVersion and
 * needsUpdate read that answer. notifyUpdate broadcasts the app version, the package url and a
 * local target path built from the answer. startDownload reads url and path back from such an
 * intent, fetches the file on a background thread and passes it to install, which opens the
 * package installer. setResponse must have stored an answer before notifyUpdate is called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralreno.yiwen_expert.R;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds the answer of the last version check: tells whether a newer version is there, announces
 * it ("com.ralreno.rhtx.action.APPUPDATE"), fetches its package and opens it for install.
 */
public final class UpdateChecker {
	private static UpdateChecker instance;

	private Context context;
	private UpdateResponse response;

	private UpdateChecker(Context context) {
		// Only the application context is kept, so the singleton holds no activity alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized UpdateChecker getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateChecker(context);
		}
		return instance;
	}

	public final void setResponse(UpdateResponse response) {
		this.response = response;
	}

	public final void setUpdateResponse(UpdateResponse response) {
		setResponse(response);
	}

	/** The answer holds a version, which the checks of More and About compare with the app's own. */
	public final boolean hasNewVersion() {
		// A non-empty version is enough here; the url is not checked.
		return response != null && !StringUtils2.isNullOrEmpty(response.version);
	}

	public final boolean hasUpdateInfo() {
		return hasNewVersion();
	}

	/** A version other than the app's own, with a package to fetch. */
	public final boolean needsUpdate() {
		// All three must hold: a version, a non-empty url, and a version text that differs from
		// the app_version string. Equal texts mean the app is current, and no ordering between
		// versions is computed.
		return hasNewVersion() && !StringUtils2.isNullOrEmpty(response.url)
				&& !context.getString(R.string.app_version).equals(response.version);
	}

	/** Announces the new version to the screen in front, which offers to fetch it. */
	public final void notifyUpdate(int type) {
		String url = response.url;
		Intent intent = new Intent("com.ralreno.rhtx.action.APPUPDATE");
		intent.putExtra("appversion", context.getString(R.string.app_version));
		intent.putExtra("url", url);
		// The file name is the version followed by the last path segment of url: version 2.1 with
		// a url ending in /app.apk gives newVersionDir + 2.1app.apk.
		intent.putExtra("localFilePath", AppDirs.newVersionDir + response.version
				+ url.substring(url.lastIndexOf("/") + 1));
		context.sendBroadcast(intent);
	}

	/** Fetches the package ("url") to "localFilePath" in the background, then opens it. */
	public final void startDownload(Intent intent) {
		final String url = intent.getStringExtra("url");
		final String path = intent.getStringExtra("localFilePath");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The parent folder is created first, so it exists when the download writes to
				// path.
				new File(path).getParentFile().mkdirs();
				// install runs only when downloadToFile reports success, so a failed fetch opens
				// nothing.
				if (StringUtils2.downloadToFile(url, path, 0L, new BasicNameValuePair("", ""))) {
					install(new File(path));
				}
			}
		}).start();
	}

	public final void startUpdate(Intent intent) {
		startDownload(intent);
	}

	public final void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK is required because an application context, not an activity, starts the
		// installer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
