/*
 * Posts a byte array as plain UTF-8 text to a URL used as given, reads the whole response into a
 * string and releases the connection in finally through close.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpPostClient {

    /**
     * These fields hold the current request's resources so close can free them; a second call on
     * the same instance overwrites them.
     */
    private HttpURLConnection connection;

    private ByteArrayOutputStream buffer = null;

    private InputStream input = null;

    private OutputStream output = null;

    public String postRaw(String url, byte[] body, int timeouts) {
        String result = "";
        try {
            // Zero or negative timeouts fall back to 30000 ms for connecting and reading alike.
            timeouts = timeouts <= 0 ? 30000 : timeouts;
            URL urlStr = new URL(url);
            connection = (HttpURLConnection) urlStr.openConnection();
            connection.setConnectTimeout(timeouts);
            connection.setReadTimeout(timeouts);
            connection.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            output = connection.getOutputStream();
            output.write(body);
            output.flush();
            input = connection.getInputStream();
            byte[] buf = new byte[1024];
            buffer = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                buffer.write(buf, 0, bytesRead);
            }
            // An empty string results from any IOException, including an error status that
            // surfaces from getInputStream.
            result = result + buffer.toString();
        } catch (IOException e) {
            Log.e("org.example.client", e.getMessage(), e);
        } finally {
            close();
        }
        return result;
    }

    /**
     * Disconnects first, then closes the buffer and both streams; an IOException from one close
     * skips the closes after it and is only logged.
     */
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
