/*
 * Sends one POST per call and returns the response body decoded as UTF-8 whatever the response
 * headers say. The request body is built in memory first and then written in one piece. The
 * connection is disconnected in finally, and close disconnects the last connection from outside a
 * call.
 */
package com.ralreno.oncon.api.core.util.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP POST of the IM server's JSON requests. With a boundary the body goes as the one part
 * "data" of a multipart form.
 */
public class NetworkPostCore {
	private static final String BOUNDARY = "----oncon-im-boundary";
	private HttpURLConnection conn;

	public String sendPost(String address, byte[] data, boolean isNeedBoundary) throws Exception {
		conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			// Connecting and reading each time out after 30 seconds.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (isNeedBoundary) {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				// The framing is the opening boundary, the part header, a blank line, the data
				// bytes, and then the closing boundary with its trailing dashes.
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n").getBytes("UTF-8"));
				body.write(data);
				body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			} else {
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				body.write(data);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toByteArray());
			out.close();
			// HttpURLConnection throws here on an error status, so the caller gets an exception
			// rather than a body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				result.write(buf, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public void close() {
		if (conn != null) {
			conn.disconnect();
		}
	}
}
