/*
 * Builds JSON request bodies for account operations, sends each with the inherited sendChunked and
 * reduces the reply to a result. Every body carries version, a fresh randomId, type, action
 * "request" and appid. Most calls post to authApiUrl followed by "/" + type + "/v" + version,
 * while updatePassword posts to contactsApiUrl as is. Depending on the method, the reply comes
 * back as an ApiResult, as a parsed JSONObject, or as the status string alone.
 */
package unnamed;

import android.content.Context;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户及账号相关API
 */
public final class ContactAccountApi extends ExpertApiClient {
    /**
     * Computed once at class initialization, so both keep the ContactApi.serverUrl value of that
     * moment.
     */
    private static String authApiUrl = ContactApi.serverUrl + "httpserver/auth/apis";
    private static String contactsApiUrl = ContactApi.serverUrl + "plugins/contacts/apis";

    /**
     * Sent by loginWithPassword and the two code-sending calls, both in the version field and in
     * the URL, e.g. ".../m1_send_verify_code/v1.0".
     */
    private String legacyVersion = "1.0";
    /**
     * Used the same way by registerByMobile, findPassword and updatePassword, giving the URL
     * suffix "/v2.0".
     */
    private String apiVersion = "2.0";
    /**
     * Its package name is the appid for every request except the two code-sending ones, which send
     * AppConstants.packageName instead.
     */
    private Context context;

    public ContactAccountApi(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Any unusable reply yields status "1" with the localized mobile_reg_fail text. That covers a
     * response flagged by isNullOrEmpty, a body that parses to null, and a reply with no status.
     * Otherwise status and desc are copied, with desc set to "" when absent, and the whole reply
     * is kept through setData.
     */
    public final ApiResult registerByMobile(String mobile, String verifyCode) {
        JSONObject obj = new JSONObject();
        ApiResult param = new ApiResult();
        try {
            obj.put("version", apiVersion);
            obj.put("id", randomId());
            obj.put("type", "m1_register_via_mobile");
            obj.put("action", "request");
            obj.put("mobile", mobile);
            obj.put("verify_code", verifyCode);
            obj.put("appid", context.getPackageName());

            String requestJson = obj.toString();
            String result = sendChunked(authApiUrl + "/" + ("m1_register_via_mobile").toString() + "/v" + apiVersion, requestJson, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                param.status = "1";
                param.desc = MyApplication.getInstance().getString(R.string.mobile_reg_fail);
            } else {
                JSONObject js = StringUtils2.parseJsonObject(result);
                if (js != null) {
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either counts as a failure.
                    if (!js.isNull("status")) {
                        param.status = js.getString("status");
                        param.desc = js.has("desc") ? js.getString("desc") : "";
                        param.setData(js);
                    } else {
                        param.status = "1";
                        param.desc = MyApplication.getInstance().getString(R.string.mobile_reg_fail);
                    }
                } else {
                    param.status = "1";
                    param.desc = MyApplication.getInstance().getString(R.string.mobile_reg_fail);
                }
            }
        } catch (JSONException e) {

        }
        return param;
    }

    /**
     * @param username  登录名
     * @param password  密码
     * @param timestamp 时间戳
     */
    public final JSONObject loginWithPassword(String username, String password, String timestamp, int timeout) {
        // Unlike the other calls, a JSONException while filling the body is only printed, and the
        // request still goes out with the fields put so far. The caller's timeout is passed
        // through, and the parsed reply is returned with no status check.
        JSONObject obj = new JSONObject();
        try {
            obj.put("version", legacyVersion);
            obj.put("id", randomId());
            obj.put("type", "m1_contact_easklogin");
            obj.put("action", "request");
            obj.put("username", username);
            obj.put("password", password);
            obj.put("appid", context.getPackageName());
            // put with a null value would drop the key; appending to a StringBuilder sends the
            // text "null" instead.
            obj.put("timestamp", new StringBuilder().append(timestamp).toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJson = obj.toString();
        String result = sendChunked(authApiUrl + "/" + ("m1_contact_easklogin").toString() + "/v" + legacyVersion, requestJson, timeout, true);
        JSONObject record = StringUtils2.parseJsonObject(result);
        return record;
    }

    /**
     * Failure handling matches registerByMobile but uses the send_verifycode_fail text. The reply
     * is not kept, so callers see only status and desc.
     */
    public final ApiResult sendVerifyCode(String mobile) {
        JSONObject obj = new JSONObject();
        ApiResult param = new ApiResult();
        try {
            obj.put("version", legacyVersion);
            obj.put("id", randomId());
            obj.put("type", "m1_send_verify_code");
            obj.put("action", "request");
            obj.put("appid", AppConstants.packageName);
            obj.put("mobile", mobile);

            String requestJson = obj.toString();
            String result = sendChunked(authApiUrl + "/" + ("m1_send_verify_code").toString() + "/v" + legacyVersion, requestJson, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                param.status = "1";
                param.desc = MyApplication.getInstance().getString(R.string.send_verifycode_fail);
            } else {
                JSONObject js = StringUtils2.parseJsonObject(result);
                if (js != null) {
                    if (!js.isNull("status")) {
                        param.status = js.getString("status");
                        param.desc = js.has("desc") ? js.getString("desc") : "";
                    } else {
                        param.status = "1";
                        param.desc = MyApplication.getInstance().getString(R.string.send_verifycode_fail);
                    }
                } else {
                    param.status = "1";
                    param.desc = MyApplication.getInstance().getString(R.string.send_verifycode_fail);
                }
            }
        } catch (JSONException e) {

        }
        return param;
    }

    /**
     * Identical to sendVerifyCode except for the type m1_send_dynamic_pwd; it reuses the same
     * failure text.
     */
    public final ApiResult sendDynamicPassword(String mobile) {
        JSONObject obj = new JSONObject();
        ApiResult param = new ApiResult();
        try {
            obj.put("version", legacyVersion);
            obj.put("id", randomId());
            obj.put("type", "m1_send_dynamic_pwd");
            obj.put("action", "request");
            obj.put("appid", AppConstants.packageName);
            obj.put("mobile", mobile);

            String requestJson = obj.toString();
            String result = sendChunked(authApiUrl + "/" + ("m1_send_dynamic_pwd").toString() + "/v" + legacyVersion, requestJson, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                param.status = "1";
                param.desc = MyApplication.getInstance().getString(R.string.send_verifycode_fail);
            } else {
                JSONObject js = StringUtils2.parseJsonObject(result);
                if (js != null) {
                    if (!js.isNull("status")) {
                        param.status = js.getString("status");
                        param.desc = js.has("desc") ? js.getString("desc") : "";
                    } else {
                        param.status = "1";
                        param.desc = MyApplication.getInstance().getString(R.string.send_verifycode_fail);
                    }
                } else {
                    param.status = "1";
                    param.desc = MyApplication.getInstance().getString(R.string.send_verifycode_fail);
                }
            }
        } catch (JSONException e) {

        }
        return param;
    }

    /**
     * 找回密码
     *
     * @param username 登录名
     * @param code     验证码
     */
    public final String findPassword(String username, String code) {
        // Hand-built body: username and code go through JSONObject.quote, which adds the quotes
        // and escapes their content. Version, id and appid are written between literal quotes as
        // they are.
        String requestJson = "{" + "\"version\":\"" + apiVersion + "\"," + "\"id\":\"" + randomId() + "\","
                + "\"type\":\"m1_contact_findPwd\"," + "\"action\":\"request\"," + "\"username\":" + JSONObject.quote(username)
                + "," + "\"verify_code\":" + JSONObject.quote(code) + "," + "\"appid\":\"" + context.getPackageName() + "\"}";

        String result = sendChunked(authApiUrl + "/" + ("m1_contact_findPwd").toString() + "/v" + apiVersion,
                requestJson, 30000, true);
        JSONObject responseJson = StringUtils2.parseJsonObject(result);
        // Only the reply's status string, as getJsonString extracts it, reaches the caller.
        return StringUtils2.getJsonString(responseJson, "status");
    }

    public final String updatePassword(String username,
                                       String oldPassword,
                                       String newPassword,
                                       String sessionId) {
        // Same hand-built style, quoting username, both passwords and sessionId.
        String requestJson = "{" + "\"version\":\"" + apiVersion + "\"," + "\"id\":\"" + randomId() + "\","
                + "\"type\":\"m1_contact_updatePwd\"," + "\"action\":\"request\"," + "\"username\":" + JSONObject.quote(username)
                + "," + "\"password\":" + JSONObject.quote(oldPassword) + "," + "\"new_password\":" + JSONObject.quote(newPassword) + ","
                + "\"appid\":\"" + context.getPackageName() + "\"," + "\"sessionId\":" + JSONObject.quote(sessionId) + "}";
        // Posts to contactsApiUrl with no type or version suffix, a timeout argument of 60000 and
        // the last flag false, unlike every other call here.
        String result = sendChunked(contactsApiUrl, requestJson, 60000, false);
        JSONObject json = StringUtils2.parseJsonObject(result);
        return StringUtils2.getJsonString(json, "status");
    }


}
