/*
 * Builds a chatroom_command_response request that carries the request and command ids, posts it to
 * the backend URL, parses the reply and passes it to the listener.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the answer to a chatroom command to the back end and hands its result on.
 */
final class RequestClient extends ExpertApiClient {
    private final ProgressTaskRunner.ResultCallback listener;

    RequestClient(Context context, ProgressTaskRunner.ResultCallback listener) {
        super(context);
        this.listener = listener;
    }

    void request(String reqId, String commandId) throws JSONException {
        // The common body comes from the parent, with version "1.0" and the action name; the two
        // ids are added on top.
        JSONObject body = buildRequestWithMobile("1.0", "chatroom_command_response");
        body.put("reqid", reqId);
        body.put("commandid", commandId);
        // The listener is called on the thread that called request, after the send returns.
        listener.onResult(parseResult(sendDefault(HttpHelper.backendUrl, body.toString())));
    }
}
