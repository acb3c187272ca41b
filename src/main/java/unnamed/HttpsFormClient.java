/*
 * Posts a byte body over HTTPS with HttpsURLConnection, collects the response into a string and
 * closes everything in finally.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class HttpsFormClient {

    private HttpsURLConnection connection;

    private InputStream input;

    private OutputStream output;

    private ByteArrayOutputStream buffer;

    /**
     * Timeouts go to the connection unchanged: 0 means waiting without limit, and a negative value
     * throws, which the catch turns into an empty result.
     */
    public String postData(String url, byte[] body, int timeouts, boolean isKeepAlive) {
        StringBuffer result = new StringBuffer();
        try {
            URL urlStr = new URL(url);
            connection = (HttpsURLConnection) urlStr.openConnection();
            connection.setConnectTimeout(timeouts);
            connection.setReadTimeout(timeouts);
            // Enabling output makes the request a POST.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Length", body.length + "");
            if (!isKeepAlive) {
                connection.setRequestProperty("content-type", "text/html;charset=UTF-8");
            }
            // connect is called explicitly before the body is written, so the Content-Length
            // property must be set before this point.
            connection.connect();
            output = connection.getOutputStream();
            output.write(body);
            output.flush();
            input = connection.getInputStream();
            byte[] buf = new byte[1024];
            buffer = new ByteArrayOutputStream();
            int bytesRead;
            // -1 at the end of the stream stops the loop; the bytes are then decoded with the
            // platform default charset.
            while ((bytesRead = input.read(buf)) > 0) {
                buffer.write(buf, 0, bytesRead);
            }
            result.append(buffer.toString());
        } catch (Exception e) {
            Log.e("org.example.client", e.getMessage(), e);
        } finally {
            close();
        }
        return result.toString();
    }

    /**
     * Closes the output stream first and disconnects last; a close that throws skips the rest.
     */
    public void close() {
        try {
            if (output != null) {
                output.close();
            }
            if (buffer != null) {
                buffer.close();
            }
            if (input != null) {
                input.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("org.example.client", e.getMessage(), e);
        }
    }
}
