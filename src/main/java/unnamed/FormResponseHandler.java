/*
 * ResponseHandler for form posts that never returns null, so an error status and an empty reply
 * both come back as "".
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * Reads the reply of a form post as UTF-8 text; a reply other than 200 or without a body gives
 * an empty string.
 */
final class FormResponseHandler implements ResponseHandler<String> {
    private final HttpFormClient client;

    FormResponseHandler(HttpFormClient client) {
        this.client = client;
    }

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        // Any status but 200, including other 2xx codes such as 204, gives "" without reading the
        // body.
        if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
            return "";
        }
        return EntityUtils.toString(entity, "UTF-8");
    }
}
