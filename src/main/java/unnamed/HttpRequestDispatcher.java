/*
 * Chooses one of four clients by URL scheme and the isRaw flag, keeps that client in a field, and
 * returns its response string.
 */
package unnamed;

public final class HttpRequestDispatcher {

    private HttpFormClient httpFormClient;

    private HttpPostClient httpPostClient;

    private HttpsFormClient httpsFormClient;

    private HttpsPostClient httpsPostClient;

    public String send(String url, byte[] body, int timeouts, boolean filter, boolean isRaw) {
        String result = "";
        // HttpHelper.local is applied before the scheme test, so the test sees the rewritten URL.
        url = HttpHelper.local(url);
        // https URLs go to the HttpsURLConnection clients; any other URL uses the plain ones.
        if (url.startsWith("https:")) {
            if (isRaw) {
                httpsPostClient = new HttpsPostClient();
                result = httpsPostClient.postData(url, body, timeouts);
            } else {
                httpsFormClient = new HttpsFormClient();
                // Passing true stops the form clients from setting a content type.
                result = httpsFormClient.postData(url, body, timeouts, true);
            }
        } else {
            if (isRaw) {
                httpPostClient = new HttpPostClient();
                result = httpPostClient.postRaw(url, body, timeouts);
            } else {
                httpFormClient = new HttpFormClient();
                result = httpFormClient.postData(url, body, timeouts, true);
            }
        }
        return result;
    }

    /**
     * Releases the HTTP form, raw HTTP and HTTPS form clients if they were created.
     */
    public void closeAll() {
        if (httpFormClient != null) {
            httpFormClient.close();
        }
        if (httpPostClient != null) {
            httpPostClient.close();
        }
        if (httpsFormClient != null) {
            httpsFormClient.close();
        }
    }
}
