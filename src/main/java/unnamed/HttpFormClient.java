/*
 * Sends HTTP requests in two ways: postForm posts a URL-encoded form through Apache HttpClient,
 * and postData writes raw bytes over HttpURLConnection. postData keeps its connection and streams
 * in fields so that close can release them, and it calls close itself in finally.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class HttpFormClient {

    /**
     * This connection and the streams below belong to the latest postData call, so one instance
     * should serve one request at a time; a second call overwrites them.
     */
    private HttpURLConnection connection;

    private ByteArrayOutputStream buffer = null;

    private InputStream input = null;

    private OutputStream output = null;

    /**
     * The body travels as the single UTF-8 form field "info". FormResponseHandler, built with this
     * client, turns the response into the returned string, and any IOException yields "".
     */
    public String postForm(String url, String body) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(HttpHelper.local(url));
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("info", body));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            return httpClient.execute(httpPost, new FormResponseHandler(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String postData(String url, byte[] body, int timeouts, boolean isKeepAlive) {
        String result = "";
        try {
            // Zero or negative timeouts become 30000 ms, used for both connecting and reading.
            timeouts = timeouts <= 0 ? 30000 : timeouts;
            URL urlStr = new URL(HttpHelper.local(url));
            connection = (HttpURLConnection) urlStr.openConnection();
            connection.setConnectTimeout(timeouts);
            connection.setReadTimeout(timeouts);
            connection.setDoInput(true);
            // With output enabled, HttpURLConnection sends the request as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Length", body.length + "");
            // A content type is set only when isKeepAlive is false; HttpRequestDispatcher always
            // passes true.
            if (!isKeepAlive) {
                connection.setRequestProperty("content-type", "text/html;charset=UTF-8");
            }
            output = connection.getOutputStream();
            output.write(body);
            output.flush();
            input = connection.getInputStream();
            byte[] buf = new byte[1024];
            buffer = new ByteArrayOutputStream();
            int bytesRead;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((bytesRead = input.read(buf)) > 0) {
                buffer.write(buf, 0, bytesRead);
            }
            // The response bytes are decoded with the platform default charset; on any IOException
            // the method returns "".
            result = result + buffer.toString();
        } catch (IOException e) {
            Log.e("org.example.client", e.getMessage(), e);
        } finally {
            close();
        }
        return result;
    }

    public void close() {
        try {
            if (connection != null) {
                connection.disconnect();
            }
            if (buffer != null) {
                buffer.close();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            Log.e("org.example.client", e.getMessage(), e);
        }
    }
}
