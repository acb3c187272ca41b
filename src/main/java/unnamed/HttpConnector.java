/*
 * Opens an HTTP connection to a URL rewritten by HttpHelper.local and stores it in a public field
 * for the caller.
 */
package unnamed;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：建立链接
 *
 */

public final class HttpConnector {
	
	public HttpURLConnection connection;

	public final void connect(final String strHttpUrl, final String inputMethod) {
		try {
			URL url = new URL(HttpHelper.local(strHttpUrl));
			this.connection = ((HttpURLConnection) url.openConnection());
			
			// Connecting may take up to 5 seconds and each read up to 30. A timeout shows up as an
			// exception, which is logged below.
			this.connection.setConnectTimeout(5000);
			this.connection.setReadTimeout(30000);
			
			if (inputMethod.equalsIgnoreCase("post")) {
				this.connection.setDoInput(true);
			}
			this.connection.connect();
		} catch (Exception e) {
			// On failure nothing is thrown to the caller. The field may then hold an unconnected
			// connection, or keep its earlier value if the URL could not be built.
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		return;
	}
}
