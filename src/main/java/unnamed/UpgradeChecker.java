/*
 * Checks the server for a newer app version. checkUpgrade starts an AsyncTask that builds an
 * update request from app resource strings and the OS release, sends it over HTTP and parses the
 * reply. Back on the UI thread, the result goes to UpdateChecker, which notifies the user when an
 * update is needed. The singleton holds the application context rather than an activity.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

/**
 * 功能：升级
 */
public final class UpgradeChecker {
	private static UpgradeChecker instance = null;

	private Context context;
	private UpdateChecker presenter;


	private UpgradeChecker() {
		this.context = MyApplication.getInstance().getApplicationContext();
	}

	public static UpgradeChecker getInstance() {
		// Created lazily on the first call, without synchronization.
		if (instance == null) {
			instance = new UpgradeChecker();
		}
		return instance;
	}

	public final void checkUpgrade() {
		try {
			// AsyncTask requires execute to be called on the UI thread. Any exception while
			// starting the task is ignored, so no check runs.
			new UpgradeTask().execute(new Void[0]);
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Runs the upgrade check off the UI thread and returns the parsed response, or null, to
	 * onPostExecute.
	 */
	final class UpgradeTask extends AsyncTask<Void, Integer, Object> {
		@Override
		protected final Object doInBackground(Void... params) {
			
			String sysVersion = Build.VERSION.RELEASE;
			String version = context.getString(R.string.app_version);
			String serverUrl = context.getString(R.string.url_report_request);
			String dtype = context.getString(R.string.app_dtype);
			String userid = context.getString(R.string.app_userid);
			
			UpdateRequest updateRequest = 
				new UpdateRequestBuilder(userid, dtype,  
						version + "@" + sysVersion);
			HttpRequest httpRequest = 
				HttpRequestFactory.create(serverUrl);
			httpRequest.setTimeout(5000);
			String postXml = updateRequest.toString();
			Log.d("com.ralreno.yiwen_expert", "升级输入参数=" + postXml);
			
			String resultXml = httpRequest.send(postXml);
			updateRequest.parseResponse(resultXml);
			UpdateResponse updateResponse = 
				(UpdateResponse) updateRequest.getResponse();
			if (updateResponse != null) {
				Log.d("com.ralreno.yiwen_expert", "升级输出参数=" + updateResponse.toString());
			}
			// This may be null when no response is parsed. onPostExecute passes it on unchanged.
			return updateResponse;
		}

		@Override
		protected final void onPostExecute(Object s) {
			super.onPostExecute(s);

			presenter = UpdateChecker.getInstance(context);
			presenter.setUpdateResponse((UpdateResponse)s);
			if (presenter.needsUpdate()) {
				presenter.notifyUpdate(1);
			}
			return;
		}

	}
}
