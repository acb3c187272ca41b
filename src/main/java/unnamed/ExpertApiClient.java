/*
 * Sends JSON request strings over the network and turns string replies into ApiResult objects.
 * sendChunked and sendWithRetry first check for a Wi-Fi or mobile connection, log the request and
 * the reply in 1000-character pieces, and post the body as UTF-8 through the dispatcher. They then
 * drop a reply whose id or type differs from the request's, unless the request lacks either or has
 * the contact query type. buildRequest and buildRequestWithMobile make request skeletons with a
 * random six-digit id, parseResult maps a reply onto status, desc and data, and postForm goes
 * through HttpHelper instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ExpertApiClient {

    private Context context;
    /**
     * Set only by the two-argument constructor and used only by postForm.
     */
    private HttpHelper httpClient;
    /**
     * Set only by the one-argument constructor and used by both send methods.
     */
    private HttpRequestDispatcher transport;
    private NetworkHelper network;
    /**
     * The same failure callback is given to HttpHelper when it is built and again on every
     * postForm call.
     */
    private HttpHelper.FailureCallback config;

    public ExpertApiClient(final Context context) {
        this.context = context;
        this.network = new NetworkHelper(context);
        this.transport = new HttpRequestDispatcher();
    }

    public ExpertApiClient(final Context context, HttpHelper.FailureCallback config) {
        this.context = context;
        this.config = config;
        this.httpClient = new HttpHelper(config);
        this.network = new NetworkHelper(context);
    }

    /**
     * Uses a 30000 timeout and passes true for useGzip.
     */
    public final String sendDefault(final String url, final String requestBody) {
        return sendChunked(url, requestBody, 30000, true);
    }

    /**
     * Returns the reply text, or null when the reply is empty, fails the id and type check, or
     * anything throws; with no connection it returns the localized network_disconnection string,
     * so a non-null result is not always a server reply.
     */
    public final String sendChunked(final String endpoint, final String requestBody,
                                    final int timeout, final boolean useGzip) {
        String result = null;
        try {
            if (network.isWifiConnected() || network.isMobileConnected()) {
                // Rounds up to whole 1000-character pieces: a 2500-character body gives 3 pieces
                // (0-1000, 1000-2000, 2000-2500), and an empty body gives 0, so nothing is logged.
                int parts = requestBody.length() % 1000 == 0 ? requestBody.length() / 1000 : requestBody.length() / 1000 + 1;
                for (int idx = 0; idx < parts; idx++) {
                    int start = idx * 1000;
                    int end = (idx + 1) * 1000;
                    // Clamps the last piece to the string's end so substring stays in range.
                    end = end > requestBody.length() ? requestBody.length() : end;
                    Log.d("com.ralreno.yiwen_expert", "req:" + parts + ":" + idx + ":"
                            + requestBody.substring(start, end));
                }
                String reqId;
                String reqType;
                // The request's id and type are read here so the reply can be checked; a key that
                // is missing or JSON null becomes an empty string, and that turns the check off.
                JSONObject jfo = StringUtils2.parseJsonObject(requestBody);
                if (jfo.isNull("id")) {
                    reqId = "";
                } else {
                    reqId = jfo.getString("id");
                }
                if (jfo.isNull("type")) {
                    reqType = "";
                } else {
                    reqType = jfo.getString("type");
                }

                // The fourth argument is always true here; only the timeout and gzip flag come
                // from the caller.
                result = transport.send(endpoint, requestBody.getBytes("UTF-8"), timeout, true, useGzip);

                // A null or empty reply is reported as null, before any logging or parsing.
                if (StringUtils2.isNullOrEmpty(result)) {
                    result = null;
                    return result;
                }
                int respParts = result.length() % 1000 == 0 ? result.length() / 1000 : result.length() / 1000 + 1;
                for (int idx = 0; idx < respParts; idx++) {
                    int start = idx * 1000;
                    int end = (idx + 1) * 1000;
                    end = end > result.length() ? result.length() : end;
                    Log.d("com.ralreno.yiwen_expert", "res:" + respParts + ":" + idx + ":"
                            + result.substring(start, end));
                }
                // The check runs only when the request had both an id and a type and was not the
                // contact query; the comparison ignores case, and a reply without id or type makes
                // getString throw, which the catch turns into null.
                if (!"m1_contact_server_query".equals(reqType) && !StringUtils2.isNullOrEmpty(reqId)
                        && !StringUtils2.isNullOrEmpty(reqType)) {
                    jfo = StringUtils2.parseJsonObject(result);
                    String respId = jfo.getString("id");
                    String respType = jfo.getString("type");
                    if (!(reqId.equalsIgnoreCase(respId) && reqType.equalsIgnoreCase(respType))) {
                        result = null;
                        return result;
                    }
                }
            } else {
                // No connection yields user-facing text instead of null, and nothing is sent.
                result = MyApplication.getInstance().getResources().getString(R.string.network_disconnection);
            }
        } catch (Exception e) {
            result = null;
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return result;
    }


    /**
     * Sends the request with a fixed timeout; when the server answers with status "0013"
     * the request is sent once more.
     */
    public final String sendWithRetry(String url, String param, int hasFlag, boolean authToken) {
        // Holds the reply that is returned; null, the reply text or the disconnection string
        // follow the same rules as sendChunked.
        String token = null;
        try {
            Log.d("com.ralreno.yiwen_expert", "url:" + url);
            if (network.isWifiConnected() || network.isMobileConnected()) {
                // Same ceiling split as in sendChunked: 1000 characters give 1 piece, 1001 give 2.
                int loop = param.length() % 1000 == 0 ? param.length() / 1000 : param.length() / 1000 + 1;
                for (int i = 0; i < loop; i++) {
                    int start = i * 1000;
                    int end = (i + 1) * 1000;
                    end = end > param.length() ? param.length() : end;
                    Log.d("com.ralreno.yiwen_expert", "req:" + loop + ":" + i + ":"
                            + param.substring(start, end));
                }
                String id;
                String type;
                JSONObject jfo = StringUtils2.parseJsonObject(param);
                if (jfo.isNull("id")) {
                    id = "";
                } else {
                    id = jfo.getString("id");
                }
                if (jfo.isNull("type")) {
                    type = "";
                } else {
                    type = jfo.getString("type");
                }
                // NOTE: hardcoded parameter
                token = transport.send(url, param.getBytes("UTF-8"), 30000, true, true);

                // An empty first reply returns null at once, so there is no second send.
                if (StringUtils2.isNullOrEmpty(token)) {
                    return null;
                }
                int length = token.length() % 1000 == 0 ? token.length() / 1000 : token.length() / 1000 + 1;
                for (int i = 0; i < length; i++) {
                    int start = i * 1000;
                    int end = (i + 1) * 1000;
                    end = end > token.length() ? token.length() : end;
                    Log.d("com.ralreno.yiwen_expert", "res:" + length + ":" + i + ":"
                            + token.substring(start, end));
                }
                // This branch is empty on purpose: without an id, without a type, or for the
                // contact query, the reply is returned unchecked.
                if ("m1_contact_server_query".equals(type) || StringUtils2.isNullOrEmpty(id)
                        || StringUtils2.isNullOrEmpty(type)) {

                } else {
                    jfo = StringUtils2.parseJsonObject(token);
                    // The reply is parsed twice, once for the id and type check and once to read
                    // its status.
                    JSONObject localJsonObject2 = new JSONObject(token);
                    // Because of short-circuit evaluation, QuestionApi.queryToken runs only when
                    // the reply's status is 0013, and the resend happens only when that call's
                    // status is "0"; the resend uses sendChunked, so there is at most one extra
                    // request.
                    if (localJsonObject2.has("status")
                            && "0013".equals(localJsonObject2.getString("status"))
                            && ("0".equals(new QuestionApi(context).queryToken().status))) {
                        // The reply from the second send is returned; sendChunked checks its id and type.
                        return sendChunked(url, param, 30000, true);
                    }

                    // Without a second send, the id and type check runs against the first reply.
                    String resultId = jfo.getString("id");
                    String resultType = jfo.getString("type");
                    // An id or type mismatch, ignoring case, drops the reply and the method
                    // returns null.
                    if (!(id.equalsIgnoreCase(resultId) && type.equalsIgnoreCase(resultType))) {
                        token = null;
                    }
                }
            } else {
                // With no connection nothing is sent and the localized disconnection text is
                // returned.
                return MyApplication.getInstance().getResources().getString(R.string.network_disconnection);
            }
        } catch (Exception e) {
            // An exception, including a non-JSON reply or a failed queryToken call, gives null.
            token = null;
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return token;
    }

    /**
     * nextInt(899999) yields 0 to 899998, so adding 100000 gives 100000 to 999998, always six
     * digits; each call makes a new Random.
     */
    public static int randomId() {
        int id = new Random().nextInt(899999) + 100000;
        return id;
    }

    /**
     * Puts the id as a number; if a put throws, the error is logged and the partly filled object
     * is still returned.
     */
    public final JSONObject buildRequest(String version, String type) {
        JSONObject jFO = new JSONObject();
        try {
            jFO.put("version", version);
            jFO.put("id", randomId());
            jFO.put("type", type);
            jFO.put("action", "request");
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return jFO;
    }

    public final JSONObject buildRequestWithMobile(String version, String type) {
        JSONObject localJsonObject = new JSONObject();
        try {
            localJsonObject.put("version", version);
            // Unlike buildRequest, the id is stored as a string by appending "".
            localJsonObject.put("id", randomId() + "");
            localJsonObject.put("type", type);
            localJsonObject.put("action", "request");
            // The mobile field is the bound phone number of the current AccountData.
            localJsonObject.put("mobile", AccountData.getInstance().getBindphonenumber());
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return localJsonObject;
    }

    /**
     * A null or empty string, JSON without a status key, or text that fails to parse all give
     * status "1"; otherwise the status and desc (empty when absent) are copied, and the whole
     * JSONObject becomes the single data value that getData returns.
     */
    public static ApiResult parseResult(String str) {
        ApiResult result = new ApiResult();
        if (TextUtils.isEmpty(str)) {
            result.status = "1";
        } else {
            try {
                JSONObject jfo = new JSONObject(str);
                if (!jfo.has("status")) {
                    result.status = "1";
                } else {
                    result.status = jfo.getString("status");
                    result.desc = jfo.has("desc") ? jfo.getString("desc") : "";
                    result.setData(jfo);
                }
            } catch (Exception e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                result.status = "1";
            }
        }
        return result;
    }

    /**
     * Exceptions from sendRequest are dropped, leaving "" so the result becomes null; a non-empty
     * reply is logged in 1000-character pieces and returned as is.
     */
    protected final String postForm(final String url, final Map<String, String> params,
                                    final int timeout, final String filePath) {
        String result = "";
        try {
            result = httpClient.sendRequest(url, params, 30000, filePath, config);
        } catch (Exception e) {
        }
        // Both an empty reply and a failed call end up as null here.
        if (StringUtils2.isNullOrEmpty(result)) {
            result = null;
        } else {
            if (result.length() % 1000 == 0) {
                result.length();
            } else {
                result.length();
            }
            int parts = result.length() % 1000 == 0 ? result.length() / 1000 : result.length() / 1000 + 1;
            for (int idx = 0; idx < parts; idx++) {
                int start = idx * 1000;
                int end = (idx + 1) * 1000;
                end = end > result.length() ? result.length() : end;
                Log.d("com.ralreno.yiwen_expert", "res:" + parts + ":" + idx + ":"
                        + result.substring(start, end));
            }
        }
        return result;
    }
}
