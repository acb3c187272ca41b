/*
 * Wrapper around HttpURLConnection for one POST. send writes the body as UTF-8, reads the whole
 * reply into memory and decodes it as UTF-8. Any failure is logged and becomes null, and the
 * connection is always closed. post does the same as send.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One text POST to a URL (on the back end set in HttpHelper); the answer's body comes back as
 * text, or null when the request fails.
 */
public final class HttpRequest {
	private final String url;
	/**
	 * Used for both the connect and the read timeout, in milliseconds; 30000 is 30 seconds.
	 */
	private int timeout = 30000;

	HttpRequest(String url) {
		this.url = url;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final String send(String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpHelper.local(url)).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// All bytes are gathered before decoding, so a multibyte character split across two
			// reads still decodes correctly.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			// Error statuses also end here, because getInputStream throws for them, so callers see
			// null.
			Log.e("com.ralreno.yiwen_expert", String.valueOf(e.getMessage()), e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public final String post(String body) {
		return send(body);
	}
}
