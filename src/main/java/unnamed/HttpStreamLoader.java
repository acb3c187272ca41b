/*
 * Opens a response stream for a form POST, optionally starting from a byte offset, using one
 * lazily created static HttpClient shared by all calls. It also remembers the Content-Length of
 * the last request made from offset 0, which getCachedContentLength reports.
 */
package unnamed;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpStreamLoader {
	private static long contentLength = 0L;
	/**
	 * Holds the length read when startTimes was last 0, and keeps that value until the next such
	 * request.
	 */
	private static long cachedContentLength = 0L;
	private static HttpClient httpClient;

	/**
	 * Returns null when path or nvp is null, when the status is neither 200 nor 206, or on any
	 * exception; otherwise the caller owns the returned stream and must close it.
	 */
	public static InputStream openStream(String path, long startTimes, NameValuePair nvp) {
		InputStream inputStream = null;
		try {
			if (path != null && nvp != null) {
				// The client is built once with a 30 s connection-pool wait, a 30 s connect
				// timeout and a 20 s socket timeout, then reused.
				if (httpClient == null) {
					BasicHttpParams httpParams = new BasicHttpParams();
					ConnManagerParams.setTimeout(httpParams, 30000L);
					HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
					HttpConnectionParams.setSoTimeout(httpParams, 20000);
					httpClient = new DefaultHttpClient(httpParams);
				}

				HttpPost requestBase = new HttpPost(HttpHelper.local(path));
				// A non-negative offset requests the rest of the resource; 1024, for example,
				// gives "bytes=1024-", and 0 still sends the header.
				if (startTimes >= 0) {
					requestBase.addHeader("Range", "bytes=" + startTimes + "-");
				}
				List<NameValuePair> raw = new ArrayList<NameValuePair>();
				raw.add(nvp);
				requestBase.addHeader("Charset", "UTF-8");
				requestBase.setEntity(new UrlEncodedFormEntity(raw, "UTF-8"));

				HttpResponse httpResponse = httpClient.execute(requestBase);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if ((statusCode == HttpStatus.SC_PARTIAL_CONTENT) || (statusCode == HttpStatus.SC_OK)) {
					// Only a request from offset 0 updates the stored length, so resumed requests
					// do not overwrite the full size with a remainder.
					if (startTimes == 0L) {
						Header[] headers = httpResponse.getAllHeaders();
						for (int i = 0; i < headers.length; i++) {
							// The header name is compared case-sensitively.
							if (headers[i].getName().equals("Content-Length")) {
								contentLength = Long.parseLong(headers[i].getValue());
								cachedContentLength = Long.valueOf(contentLength);
							}
						}
					}
					InputStream content = httpResponse.getEntity().getContent();
					if (content != null) {
						inputStream = content;
					}
				} else {
					// Aborting releases the connection instead of leaving an unread body on it.
					requestBase.abort();
				}
			}
		} catch (Exception e) {
			Log.e("org.example.client", e.getMessage(), e);
		}
		return inputStream;
	}

	public static long getCachedContentLength() {
		return cachedContentLength;
	}
}
