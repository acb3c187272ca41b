/*
 * Wraps the app's HTTP JSON services in one blocking client: each public method builds a request
 * carrying a version, a random six-digit id, a type and usually an action, posts it, and turns the
 * reply into a JSONObject, a status string or an ApiResult. Most calls go through
 * sendRequestChecked, which checks connectivity, logs the request and reply in 1000-character
 * slices with password values masked, and drops any reply that does not echo the request's id and
 * type. Contact sync and the expression-file fetch use syncClient directly and skip those checks.
 * ApiResult methods share one rule: status "1" means nothing usable came back, and otherwise
 * status holds the server's own status or errorcode. No call may run on the main thread, and
 * release closes both HTTP clients for good.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.data.MessageForTxtFile;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AddressData;
import com.ralreno.oncon.data.DepRoomRelationData;
import com.ralreno.oncon.data.EduExperienceData;
import com.ralreno.oncon.data.PersonalContactData;
import com.ralreno.oncon.data.SMSTemplateData;
import com.ralreno.oncon.data.UserBaseInfoData;
import com.ralreno.oncon.data.UserInfoData;
import com.ralreno.oncon.data.VideoConfData;
import com.ralreno.oncon.data.WorkExperienceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link ContactApi}
 * 通信服务
 */
public final class ContactApi {

	/**
	 * 所有服务地址
	 */
	public static String serverUrl = "http://portal.operator.example:9090/";
	/**
	 * These derived URLs are evaluated once, when the class loads, from serverUrl's value at that
	 * moment. Assigning the public serverUrl later changes none of them, dfsDownloadUrl included.
	 */
	private static String contactPluginUrl = serverUrl + "plugins/contacts/apis";
	private static String authApiUrl = serverUrl + "httpserver/auth/apis";
	private static String commonApiUrl = serverUrl + "httpserver/common/apis";
	private static String contactApiUrl = serverUrl + "httpserver/contact/apis";
	/**
	 * Resolves to the same path as contactApiUrl; only reportOpAction uses this name.
	 */
	private static String reportApiUrl = serverUrl + "httpserver/contact/apis";
	/**
	 * Same path as contactPluginUrl; only queryServerContact posts here, and its type is the one
	 * that sendRequestChecked exempts from the id/type echo check.
	 */
	private static String serverQueryUrl = serverUrl + "plugins/contacts/apis";
	private static String chatRoomServletUrl = serverUrl
			+ "plugins/controlchatroom/chatroomservlet";
	/**
	 * The put and get endpoints are reached through syncClient.postForm by syncPutContacts and
	 * syncGetContacts, so the connectivity gate and echo check in sendRequestChecked never apply
	 * to them.
	 */
	private static String contactPutUrl = "http://im.chat.example:9082/personcontact4json/contact/put";
	private static String contactGetUrl = "http://im.chat.example:9082/personcontact4json/contact/get";
	public static String accountInfoUrl = "http://203.0.113.10:9090/ppf/showaccountinfo?param=";
	/**
	 * Ends with a slash, so getDepRoomRelations appends its path with no leading slash.
	 * templateApiUrl has the same value, and its callers prepend one.
	 */
	private static String imApiUrl = "http://im.chat.example:9108/apis/";
	private static String templateApiUrl = "http://im.chat.example:9108/apis/";
	public static String dfsDownloadUrl = serverUrl + "dfs/download/M00/";
	/**
	 * Joined after an "@" to a room name in queryInstalledMembers to form the room JID.
	 */
	private static String conferenceDomain = "conference.im.chat.example";
	/**
	 * The shipping-address methods append "/get", "/add", "/update" or "/delete" and then "/v"
	 * plus apiVersion.
	 */
	private static String shippingAddressUrl = "http://im.chat.example:9108/apis/shippingaddress";
	/**
	 * getUserInfo and setUserInfo append "/get" or "/set" and then "/v" plus apiVersion.
	 */
	private static String userInfoUrl = "http://im.chat.example:9108/apis/userinfo";
	/**
	 * Ends with a slash; the message-download methods append names such as "download_msg/v1.0"
	 * straight after it.
	 */
	private static String msgDownloadUrl = "http://portal.operator.example:9090/"
			+ "httpserver/contact/apis/";

	/**
	 * Set in the constructor. apiVersion ("1.0") goes into most bodies and URL suffixes.
	 * apiVersionV2 is used only by sendInvitation and by reportOpAction's URL, and apiVersionV11
	 * only by loginWithMobile.
	 */
	private String apiVersion;
	private String apiVersionV2;
	private String apiVersionV11;

	/**
	 * syncClient serves contact sync and the second request in getExpressionList. requestSender
	 * carries every call routed through sendRequestChecked.
	 */
	private HttpFormClient syncClient;
	private Context context;
	/**
	 * Checked before every request in sendRequestChecked. When it reports neither mobile data nor
	 * Wi-Fi, no bytes are sent.
	 */
	private NetworkHelper networkState;
	private HttpRequestDispatcher requestSender;

	/**
	 * Each instance owns its own clients and network helper; the only shared state is the static
	 * URL fields.
	 */
	public ContactApi(Context context) {
		apiVersion = "1.0";
		apiVersionV2 = "2.0";
		apiVersionV11 = "1.1";
		this.context = context;
		syncClient = new HttpFormClient();
		networkState = new NetworkHelper(this.context);
		requestSender = new HttpRequestDispatcher();
	}

	/**
	 * Closes both clients. Neither field is reassigned anywhere in this class, so a released
	 * instance stays closed and a new ContactApi is needed for further calls.
	 */
	public final void release() {
		syncClient.close();
		requestSender.closeAll();
	}

	/**
	 * 发送http请求到服务端（同步请求不能放在主线程执行）
	 * @param httpServerUrl 目标URL
	 * @param httpBody 发送到服务端的请求数据
	 * @param timeout 读取超时时间
	 * @return 服务端返回的请求数据
	 */
	private String sendRequest(String httpServerUrl, String httpBody, int timeout) {
		// Passes checkType as false to the dispatcher. The id/type echo check inside
		// sendRequestChecked still runs whenever the body carries both fields.
		return sendRequestChecked(httpServerUrl, httpBody, timeout, false);
	}

	/**
	 * 发送http请求到服务端（同步请求不能放在主线程执行）
	 * @param url 目标URL
	 * @param data 发送到服务端的请求数据
	 * @param timeout 读取超时时间
	 * @param checkType 是否验证type字段
	 * @return 服务端返回的请求数据
	 */
	private String sendRequestChecked(String url, String data, int timeout, boolean checkType) {
		// Returns the reply text, or null when sending fails, the reply is empty, any step throws,
		// or the reply's id/type do not match the request. While offline it returns a non-empty
		// localized message instead, which callers then hand to the JSON parser like any reply.
		String responseString = null;
		try {
			// Either connection kind is enough to proceed. Only the else branch avoids the network
			// entirely.
			if ((networkState.isOnline()) || (networkState.isWifiOnline())) {
				// 日志中隐藏密码字段
				String logData = data.replaceAll("(\"(?:passwd|password|new_password)\":\")[^\"]*", "$1***");
				// Splits the log text into 1000-character slices, the ceiling of length over 1000.
				// For example, 2500 characters give 3 slices, exactly 2000 give 2, and an empty
				// body gives 0, so nothing is logged.
				int cnt = 0;
				if (logData.length() % 1000 == 0)
					cnt = logData.length() / 1000;
				else {
					cnt = logData.length() / 1000 + 1;
				}

				// Each slice is tagged with the slice count and its index so the pieces can be
				// rejoined. The last slice is cut short at the text's end, so 2500 characters
				// yield [0,1000), [1000,2000) and [2000,2500).
				for (int i = 0; i < cnt; ++i) {
					int start = i * 1000;
					int end = start + 1000;
					if (end > logData.length()) {
						end = logData.length();
					}
					Log.d("com.ralreno.yiwen_expert", "req:" + cnt + ":" + i +":"+ logData.substring(start, end));
				}
				// The body must parse as a JSON object for the id/type check; any failure here
				// lands in the catch and makes the method return null.
				JSONObject jsonObject = StringUtils2.parseJsonObject(data);

				// A missing or JSON-null id or type becomes "", and the echo check below is then
				// skipped.
				String id = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
				String type = jsonObject.isNull("type") ? "" : jsonObject.getString("type");
				// UTF-8 encoding is required so non-ASCII fields such as Chinese names keep the
				// same byte meaning on the server side.
				byte[] datas = data.getBytes("UTF-8");
				responseString = this.requestSender.send(url, datas, timeout, true, checkType);
				// An empty or null reply returns at once, before response logging and the echo
				// check.
				if (StringUtils2.isNullOrEmpty(responseString)) {
					return null;
				}

				cnt = 0;
				if (responseString.length() % 1000 == 0)
					cnt = responseString.length() / 1000;
				else {
					cnt = responseString.length() / 1000 + 1;
				}

				for (int i = 0; i < cnt; ++i) {
					int start = i * 1000;
					int end = start + 1000;
					if (end > responseString.length()) {
						end = responseString.length();
					}
					Log.d("com.ralreno.yiwen_expert", "res:" + cnt + ":" + i + ":"+responseString.substring(start, end));
				}

				// The server-contact query type and requests with no id or type return the raw
				// reply unchecked. Every other reply must carry matching fields.
				if (("m1_contact_server_query".equals(type))
						|| (StringUtils2.isNullOrEmpty(id))
						|| (StringUtils2.isNullOrEmpty(type))) {
					return responseString;
				}

				// The reply must itself be JSON with id and type fields. If either field is
				// missing, getString throws and the catch turns the result into null.
				JSONObject responseJsonObject = StringUtils2.parseJsonObject(responseString);
				String id2 =  responseJsonObject.getString("id");
				String type2 =  responseJsonObject.getString("type");

				// The comparison ignores case. For example, request id "123456" with reply id
				// "654321" discards the reply, so callers see it as a failure.
				if ((!id.equalsIgnoreCase(id2))
						|| (!type.equalsIgnoreCase(type2))) {
					responseString = null;
				}
			} else {
				// A human-readable string from app resources stands in for the reply. Because it
				// is non-empty, callers' isNullOrEmpty checks pass and its fate depends on JSON
				// parsing.
				responseString = MyApplication.getInstance().getResources().getString(
						com.ralreno.yiwen_expert.R.string.network_disconnection);
			}

		} catch (Exception e) {
			// Every exception, including a NullPointerException from a null data argument, ends
			// here and yields null.
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
			responseString = null;
		}
		return responseString;
	}

	/**
	 * 获取用户签名设置的背景图片url
	 * @param mobile 电话号码
	 * @return url
	 */
	public final String getBackgroundUrl(String mobile) {
		// Starts empty and stays empty unless the reply contains a url key, so callers get ""
		// rather than null on every failure path.
		String url = "";

		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"m1_contact_bg\",");
		body.append("\"action\":\"request\",");
		body.append("\"device_type\":\"phone\",");
		body.append("\"mobile\":\"").append(mobile).append("\"}");

		String responseString = sendRequest(contactPluginUrl, body.toString(),
				30000);
		// If the reply is null or unparsable, the has call below throws inside the try and the
		// method still returns "".
		JSONObject responseJsonObject = StringUtils2.parseJsonObject(responseString);

		try {
			if (responseJsonObject.has("url"))
				url = responseJsonObject.getString("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 获取秘钥
	 * @return
	 */
	public final JSONObject fetchAKeyWithCarrier() {
		StringBuilder body = new StringBuilder();
		JSONObject responseJsonObject = null;
		// The subscriber id is read from the device. Its first three characters are sent as mcc
		// and the next two as mnc, following the IMSI layout.
		String number = StringUtils2.getSubscriberId2(this.context);
		String mcc = "";
		String mnc = "";
		// Ids shorter than five characters, or a null id, leave mcc and mnc empty rather than
		// throwing.
		if ((number != null) && (number.length() >= 5)) {
			mcc = number.substring(0, 3);
			mnc = number.substring(3, 5);
		}
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"get_a_key_1\",");
		body.append("\"action\":\"request\",");
		body.append("\"imsiNumber\":\"").append(number).append("\",");
		body.append("\"mcc\":\"").append(mcc).append("\",");
		body.append("\"mnc\":\"").append(mnc).append("\"}");

		// Both key requests use a 10-second timeout, a third of the 30 seconds used elsewhere.
		String responseString = sendRequest(contactPluginUrl, body.toString(),
				10000);
		responseJsonObject = StringUtils2.parseJsonObject(responseString);

		return responseJsonObject;
	}

	/**
	 * 获取秘钥
	 * @return
	 */
	public final JSONObject fetchAKeyByImsi() {
		// Sends only the subscriber id, with no mcc/mnc split, under the get_a_key_2 type. The
		// parsed reply is returned as is.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"get_a_key_2\",");
		body.append("\"action\":\"request\",");
		body.append("\"imsiNumber\":\"").append(StringUtils2.getSubscriberId2(this.context)).append("\"}");

		String responseString = sendRequest(contactPluginUrl, body.toString(),
				10000);
		return StringUtils2.parseJsonObject(responseString);
	}

	/**
	 * 修改用户密码
	 * @param telephone
	 * @param password
	 * @param newPassword
	 * @param SessionId
	 * @return
	 */
	public final String updatePassword(String telephone, String password,
			String newPassword, String SessionId) {

		// Values are inserted verbatim between quotes. The password and new_password fields are
		// masked only in the log line written by sendRequestChecked.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"m1_contact_updatePwd\",");
		body.append("\"action\":\"request\",");
		body.append("\"username\":\"").append(telephone).append("\",");
		body.append("\"password\":\"").append(password).append("\",");
		body.append("\"new_password\":\"").append(newPassword).append("\",");
		body.append("\"sessionId\":\"").append(SessionId).append("\"}");

		String responseString = sendRequest(contactPluginUrl, body.toString(),
				30000);

		// Returns just the status field of the reply; interpreting it is left to the caller.
		String status = StringUtils2.getJsonString(StringUtils2.parseJsonObject(responseString), "status");
		return status;
	}

	/**
	 * 同步获取用户通讯录
	 * @param username
	 * @param password
	 * @param deviceToken
	 * @param syncTime
	 * @param syncNewTime
	 * @param result
	 *
	 */
	public final JSONObject syncGetContacts(String username, String password,
			String deviceToken, String syncTime, String syncNewTime,
			String result) {

		// This body has no id or version, and it goes through syncClient.postForm rather than
		// sendRequestChecked. No connectivity check or echo check is applied.
		StringBuilder body = new StringBuilder();
		body.append("{\"type\":\"sync_get\",").append("\"account\":\"")
				.append(username).append("\",").append("\"passwd\":\"")
				.append(password).append("\",").append("\"devid\":\"")
				.append(deviceToken).append("\",").append("\"lasttime\":\"")
				.append(syncTime).append("\",").append("\"nowtime\":\"")
				.append(syncNewTime).append("\",").append("\"number\":\"")
				.append(result).append("\"}");
		JSONObject responseJsonObject = null;
		// 日志中隐藏密码字段
		Log.d("com.ralreno.yiwen_expert", "下载请求消息:"
				+ body.toString().replaceAll("(\"passwd\":\")[^\"]*", "$1***"));
		// The form post's reply is parsed directly. The account password travels in the body, and
		// only the debug log line above masks it.
		responseJsonObject = StringUtils2.parseJsonObject(this.syncClient.postForm(contactGetUrl, body.toString()));
		Log.i("com.ralreno.yiwen_expert", "下载返回响应:" + responseJsonObject);
		return responseJsonObject;
	}

	/**
	 * 同步上传用户通讯录
	 * @param username
	 * @param password
	 * @param DeviceToken
	 * @param lastSyncTime
	 * @param nowSyncTime
	 * @param lstData
	 * @return
	 */
	public final JSONObject syncPutContacts(String username, String password,
			String DeviceToken, String lastSyncTime, String nowSyncTime,
			ArrayList<PersonalContactData> lstData) {

		// Builds the contacts JSON array by string concatenation, one object per
		// PersonalContactData, copying its getters in a fixed key order and ending with the op
		// field. An empty list yields "[]".
		String contactJson = "[";
		for (int i = 0; i < lstData.size(); ++i) {
			PersonalContactData contact = lstData.get(i);
			contactJson = contactJson
					+ "{\"uuid\":\""
					+ contact.getUuid()
					+ "\","
					+ "\"name\":\""
					+ contact.getName()
					+ "\","
					+ "\"photo\":\""
					+ contact.getPhoto()
					+ "\","
					+ "\"company\":\""
					+ contact.getCompany()
					+ "\","
					+ "\"department\":\""
					+ contact.getDepartment()
					+ "\","
					+ "\"title\":\""
					+ contact.getTitle()
					+ "\","
					+ "\"mphone1\":\""
					+ contact.getMphone1()
					+ "\","
					+ "\"mphone2\":\""
					+ contact.getMphone2()
					+ "\","
					+ "\"mphone3\":\""
					+ contact.getMphone3()
					+ "\","
					+ "\"ofphone\":\""
					+ contact.getOfphone()
					+ "\","
					+ "\"hphone\":\""
					+ contact.getHphone()
					+ "\","
					+ "\"fax\":\""
					+ contact.getFax()
					+ "\","
					+ "\"email1\":\""
					+ contact.getEmail1()
					+ "\","
					+ "\"email2\":\""
					+ contact.getEmail2()
					+ "\","
					+ "\"email3\":\""
					+ contact.getEmail3()
					+ "\","
					+ "\"waddress\":\""
					+ contact.getWaddress()
					+ "\","
					+ "\"faddress\":\""
					+ contact.getFaddress()
					+ "\","
					+ "\"homepage\":\""
					+ contact.getHomepage()
					+ "\","
					+ "\"onconaccount\":\"" + contact.getOnconaccount() + "\","
					+ "\"op\":\"" + contact.getOp() + "\"}";
			// A comma follows every element except the last, so the array stays well-formed for
			// one element or many.
			if (i != lstData.size() - 1) {
				contactJson = contactJson + ",";
			}
		}
		contactJson = contactJson + "]";
		StringBuilder body = new StringBuilder();
		// The array text is appended raw after "contacts": with no surrounding quotes, so it
		// arrives as a JSON array, not a string.
		body.append("{\"type\":\"sync_put\",").append("\"account\":\"")
				.append(username).append("\",").append("\"passwd\":\"")
				.append(password).append("\",").append("\"devid\":\"")
				.append(DeviceToken).append("\",").append("\"lasttime\":\"")
				.append(lastSyncTime).append("\",").append("\"nowtime\":\"")
				.append(nowSyncTime).append("\",").append("\"contacts\":")
				.append(contactJson).append("}");
		// Like the get call, this bypasses sendRequestChecked and returns whatever the form
		// client's reply parses to.
		return StringUtils2.parseJsonObject(this.syncClient.postForm(contactPutUrl, body.toString()));
	}

	/**
	 * 接口描述：联系人标签接口
	 * @param username
	 * @param content
	 * @param sessionId
	 * @return 联系人标签接口
	 */
	public final String setContactLabel(String username, String content,
			String sessionId) {
		// Built with JSONObject, which escapes the values. A JSONException in the puts is
		// swallowed, leaving a body with only the keys added before it.
		String responseString = "";
		String status = "";

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", randomId());
			jsonObject.put("type", "m1_contact_label");
			jsonObject.put("action", "request");
			jsonObject.put("username", username);
			jsonObject.put("label_content", content);
			jsonObject.put("version", this.apiVersion);
			jsonObject.put("sessionId", sessionId);
		} catch (JSONException e) {
		}
		String body = jsonObject.toString();

		// The URL suffix repeats the type and version, for example "/m1_contact_label/v1.0".
		// checkType is true here, as in all calls to the common API.
		responseString = sendRequestChecked(commonApiUrl
				+ "/m1_contact_label/v" + this.apiVersion, body.toString(),
				30000, true);

		JSONObject responseJsonObject = StringUtils2.parseJsonObject(responseString);

		// Returns the reply's status; the caller gets only that string, whatever else the server
		// sends.
		status = StringUtils2.getJsonString(responseJsonObject, "status");
		return status;
	}

	/**
	 * 接口描述：联系人标签查询接口
	 * @param tmpFlag
	 * @param telephone
	 * @param sessionId
	 * @return 联系人标签查询接口
	 */
	public final JSONObject queryContactLabel(String tmpFlag, String telephone,
			String sessionId) {
		// flag carries the caller's tmpFlag and username the telephone number; the parsed reply
		// goes back unchanged.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"m1_contact_label_query\",");
		body.append("\"action\":\"request\",");
		body.append("\"flag\":\"").append(tmpFlag).append("\",");
		body.append("\"username\":\"").append(telephone).append("\",");
		body.append("\"sessionId\":\"").append(sessionId).append("\"}");

		String responseString = sendRequestChecked(commonApiUrl
				+ "/m1_contact_label_query/v" + this.apiVersion, body.toString(),
				30000, true);
		return StringUtils2.parseJsonObject(responseString);
	}

	/**
	 * 接口描述：联系人头像上传接口
	 * @param mobile
	 * @param imageType
	 * @param imageUrl
	 * @return 联系人头像上传接口
	 */
	public final JSONObject uploadContactPhoto(String mobile, String imageType,
			String imageUrl) {
		// Unlike the query methods, the session id comes from the AccountData singleton, not from
		// a parameter, so a user must be signed in first.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"m1_contact_photo_upload\",");
		body.append("\"action\":\"request\",");
		body.append("\"username\":\"").append(mobile).append("\",");
		body.append("\"photo_type\":\"").append(imageType).append("\",");
		// imageUrl is sent under photo_content, inserted verbatim into the JSON text.
		body.append("\"photo_content\":\"").append(imageUrl).append("\",");
		body.append("\"sessionId\":\"").append(AccountData.getInstance().getSessionId()).append("\"}");
		String responseString = sendRequestChecked(commonApiUrl
				+ "/m1_contact_photo_upload/v" + this.apiVersion, body.toString(),
				30000, true);
		return StringUtils2.parseJsonObject(responseString);
	}

	/**
	 * 接口描述：联系人头像是否上传查询接口
	 * @param tmpFlag
	 * @param mobile
	 * @param time
	 * @param sessionId
	 * @return 联系人头像是否上传查询接口
	 */
	public final JSONObject checkPhotoUpload(String tmpFlag, String mobile,
			String time,String sessionId) {
		// timestamp is passed through as given; the reply is parsed and returned without
		// inspecting its status.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"m1_contact_photo_isUpload\",");
		body.append("\"action\":\"request\",");
		body.append("\"flag\":\"").append(tmpFlag).append("\",");
		body.append("\"username\":\"").append(mobile).append("\",");
		body.append("\"timestamp\":\"").append(time).append("\",");
		body.append("\"sessionId\":\"").append(sessionId).append("\"}");

		String responseString = sendRequestChecked(commonApiUrl
				+ "/m1_contact_photo_isUpload/v" + this.apiVersion, body
				.toString(), 30000, true);
		return StringUtils2.parseJsonObject(responseString);
	}

	/**
	 * 接口描述：联系人头像查询接口
	 * @param mobile
	 * @param scope
	 * @param sessionId
	 * @return 联系人头像查询接口
	 */
	public final JSONObject queryContactPhoto(String mobile, String scope,
			String sessionId) {
		// The scope argument is sent under the flag key.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"m1_contact_photo_query\",");
		body.append("\"action\":\"request\",");
		body.append("\"username\":\"").append(mobile).append("\",");
		body.append("\"flag\":\"")
			.append(scope).append("\",");
		body.append("\"sessionId\":\"").append(sessionId).append("\"}");

		String responseString = sendRequestChecked(commonApiUrl
				+ "/m1_contact_photo_query/v" + this.apiVersion, body
				.toString(), 30000, true);

		return StringUtils2.parseJsonObject(responseString);
	}

	/**
	 * 获取服务器端通讯录
	 * @param mobile
	 * @return
	 */
	public final JSONObject queryServerContact(String mobile) {
		// Its type is the one sendRequestChecked exempts from the echo check, so any non-empty
		// reply comes back parsed, whatever id it carries.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersion).append("\",");
		body.append("\"id\":\"").append(randomId()).append("\",");
		body.append("\"type\":\"m1_contact_server_query\",");
		body.append("\"action\":\"request\",");
		body.append("\"username\":\"").append(mobile).append("\"}");

		String responseString = sendRequest(serverQueryUrl, body.toString(),
				30000);

		return StringUtils2.parseJsonObject(responseString);
	}

	/**
	 * 请求登陆验证
	 * @param serverUrl
	 * @param mobile
	 * @param password
	 * @param DeviceToken
	 * @return
	 */
	public final JSONObject loginWithMobile(String serverUrl, String mobile,
			String password, String DeviceToken) {
		// The serverUrl parameter hides the static field of the same name, so the request goes to
		// whatever URL the caller passes. Version 1.1 is used only here.
		StringBuilder body = new StringBuilder();
		body.append("{\"version\":\"").append(this.apiVersionV11).append("\",");
		body.append("\"mobile\":\"").append(mobile).append("\",");
		body.append("\"passwd\":\"").append(password).append("\",");
		// The DeviceToken argument is sent under the lasttime key.
		body.append("\"lasttime\":\"").append(DeviceToken).append("\"}");

		// The body has no id or type, so sendRequestChecked skips the echo check and returns the
		// raw reply.
		String responseString = sendRequest(serverUrl, body.toString(), 30000);
		return StringUtils2.parseJsonObject(responseString);
	}

	/**
	 * 检查联系人中oncon用户注册信息
	 * @param oncon_list
	 * @return
	 */
	public final JSONObject checkImRegistration(ArrayList<String> oncon_list) {
		// A null list returns null without a request. Any exception during building or sending is
		// swallowed, and null is returned as well.
		JSONObject responseJsonObject = null;
		try {
			if (oncon_list != null) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("version", "1.0");
				jsonObject.put("id", randomId());
				jsonObject.put("username", AccountData.getInstance().getBindphonenumber());
				jsonObject.put("type", "m1_contact_imregstatus");
				jsonObject.put("action", "request");

				// The list becomes a JSON array of strings, so duplicates and order are sent
				// exactly as given.
				jsonObject.put("userlist", new JSONArray(oncon_list));
				String s = jsonObject.toString();
				String responseString = sendRequestChecked(commonApiUrl
						+ "/m1_contact_imregstatus/v" + this.apiVersion, s, 30000,
						true);
				responseJsonObject = StringUtils2.parseJsonObject(responseString);
			}
		} catch (Exception e) {
		}
		return responseJsonObject;
	}

	/**
	 * 绑定自己公众号
	 * @param mobile
	 * @param opAction
	 * @param opAccount
	 * @param akey
	 * @return
	 */
	public final JSONObject bindOfficialAccount(String mobile,
			String opAction, String opAccount, String akey) {
		// Returns the parsed reply, or null if building the body throws.
		JSONObject jsonObject = null;
		try {
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("version", "1.0");
			jsonObject2.put("id", randomId());
			jsonObject2.put("type", "m1_banding_oaccount");
			jsonObject2.put("mobile", mobile);
			jsonObject2.put("opt", opAction);
			jsonObject2.put("account", opAccount);
			if (akey == null) {
				jsonObject2.put("ver_code", "akey");
			} else {
				jsonObject2.put("ver_code", akey);
			}
			// Posted to the auth API rather than the common or contact API, with checkType
			// enabled.
			String responseString = sendRequestChecked(authApiUrl
					+ "/m1_banding_oaccount/v" + this.apiVersion, jsonObject2
					.toString(), 30000, true);
			jsonObject = StringUtils2.parseJsonObject(responseString);
		} catch (Exception e) {
		}
		return jsonObject;
	}

	/**
	 * 接口描述：通讯录昵称查询接口1.0
	 * @param telephone
	 * @return 通讯录昵称查询接口1.0
	 */
	public final ApiResult queryNickname(String telephone) {
		// In the returned ApiResult, status "1" means an empty, unparsable or status-less reply.
		// Any status from the server is reported as "0", whatever its value.
		JSONObject requestData = new JSONObject();
		String responseString = "";
		ApiResult result = new ApiResult();
		try {
			requestData.put("version", "1.0");
			requestData.put("id", randomId());
			requestData.put("type", "m1_contact_nickname_query");
			requestData.put("action", "request");
			requestData.put("username", telephone);
			responseString = sendRequestChecked(commonApiUrl
					+ "/m1_contact_nickname_query/v1.0", requestData.toString(),
					30000, true);
			if (StringUtils2.isNullOrEmpty(responseString)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2.parseJsonObject(responseString);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						// status is set to "0" before nickname is read. If nickname is absent,
						// getString throws, the catch swallows it, and the caller sees status "0"
						// with no data.
						result.status = "0";
						if (jsonObject.getString("nickname") != null) {
							result.setData(jsonObject.getString("nickname"));
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 接口描述：通讯录昵称设置接口1.0
	 * @param telephone
	 * @param nickname
	 * @return 通讯录昵称设置接口1.0
	 */
	public final ApiResult updateNickname(String telephone, String nickname) {
		// Unlike queryNickname, the server's own status and desc are copied into the result, so a
		// server-side failure code reaches the caller.
		JSONObject requestData = new JSONObject();
		String responseString = "";
		ApiResult result = new ApiResult();
		try {
			requestData.put("version", "1.0");
			requestData.put("id", randomId());
			requestData.put("type", "m1_contact_nickname_upd");
			requestData.put("action", "request");
			requestData.put("username", telephone);
			requestData.put("nickname", nickname);
			responseString = sendRequestChecked(commonApiUrl
					+ "/m1_contact_nickname_upd/v1.0", requestData.toString(),
					30000, true);
			if (StringUtils2.isNullOrEmpty(responseString)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2.parseJsonObject(responseString);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = StringUtils2.getJsonString(jsonObject,
								"status");
						result.desc = StringUtils2.getJsonString(jsonObject, "desc");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 同步上传用户表情下载URL接口
	 * @param telephone
	 * @return
	 */
	public final String getExpressionList(String telephone) {
		// Works in two steps. First it asks the contact API for a URL; then it posts an empty body
		// to that URL and reshapes the reply into JSON. Returns null if either step yields
		// nothing.
		JSONObject requestData = new JSONObject();
		String urlString = null;
		String expression = null;
		try {
			requestData.put("version", this.apiVersion);
			requestData.put("id", randomId());
			requestData.put("type", "get_expression_url");
			requestData.put("action", "request");
			requestData.put("mobile", telephone);
		} catch (JSONException e) {
		}
		String s = requestData.toString();
		String responseString = sendRequestChecked(contactApiUrl
				+ "/get_expression_url/v" + this.apiVersion, s, 30000, true);
		// The second step runs only when the first reply parses and holds a non-empty url.
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			JSONObject jsonObject = StringUtils2.parseJsonObject(responseString);
			if ((jsonObject != null) && (!jsonObject.isNull("url"))) {
				urlString = StringUtils2.getJsonString(jsonObject, "url");
				if ((urlString != null) && (urlString.length() > 0)) {
					try {
						// Fetched with syncClient and a 30-second timeout. No connectivity gate or
						// echo check applies to this request.
						expression = this.syncClient.postData(urlString,
								"".getBytes("UTF-8"), 30000, true);
						// The reply is treated as newline-separated JSON objects. Text before the
						// first brace is dropped, the rest is wrapped in brackets, newlines become
						// commas, and the array is wrapped under a response key. For example,
						// "x{a}\n{b}" becomes {"response":[{a},{b}]}.
						expression = expression.substring(expression.indexOf("{"));
						expression = "[" + expression + "]";
						expression = expression.replaceAll("\n", ",");
						expression = "{\"response\":" + expression + "}";
					} catch (Exception e) {
					}
				}
			}
		}
		return expression;
	}

	/**
	 * 用户帐户的在线状态换区
	 * @param handle
	 *            oncon帐户或者电话号码
	 * @param type
	 * @return 用户帐户的在线
	 */
	public final String getPresenceStatus(String handle, String type) {
		// Returns the server's status string, or null when the reply is empty, unparsable or has
		// no status.
		String status = null;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("version", this.apiVersion);
			jsonObject.put("id", randomId());
			jsonObject.put("type", "m1_contact_presence");
			jsonObject.put("action", "request");
			jsonObject.put("contact", handle);
			jsonObject.put("flag", type);
		} catch (JSONException e) {
		}
		String body = jsonObject.toString();

		// Sent with checkType false. The id/type echo check still applies because the body carries
		// both fields.
		String responseString = sendRequest(contactPluginUrl, body, 30000);
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			JSONObject responseJsonObject = StringUtils2.parseJsonObject(responseString);
			if ((responseJsonObject != null)
					&& (!responseJsonObject.isNull("status")))
				status = StringUtils2.getJsonString(responseJsonObject, "status");
		}
		return status;
	}

	/**
	 * 获取RandomId
	 * @return
	 */
	private static int randomId() {
		// nextInt's bound is exclusive, so ids run from 100000 to 999998. This keeps them six
		// digits for the id echo check, and a new Random is created on every call.
		Random r = new Random();
		int randomId = r.nextInt(999999 - 100000) + 100000;

		return randomId;
	}

	/**
	 * 获取加入房间成员
	 * @param roomName
	 * @return
	 */
	public final ApiResult queryInstalledMembers(String roomName) {

		// The body has no action field. status becomes "0" whenever any status key is present.
		JSONObject jsonObject = new JSONObject();
		ApiResult result = new ApiResult();
		String strResult = null;
		try {
			jsonObject.put("version", apiVersion);
			jsonObject.put("id", randomId());
			jsonObject.put("type", "m1_isinstalled_query");
			// The room name is joined to the conference domain with "@" to form a JID, so roomName
			// should be the bare room name.
			String roomjid = roomName + "@" + conferenceDomain;
			jsonObject.put("roomjid", roomjid);
			String body = jsonObject.toString();
			strResult = sendRequest(contactPluginUrl, body, 30000);
			if (StringUtils2.isNullOrEmpty(strResult)) {
				result.status = "1";
			} else {
				JSONObject responseJsonObject = StringUtils2
						.parseJsonObject(strResult);
				if (responseJsonObject == null) {
					result.status = "1";
				} else {
					if (responseJsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = "0";
					}
					// The member list is read even when status was missing, so a result can have
					// status "1" and still carry data.
					if (!responseJsonObject.isNull("meblist")) {
						JSONArray data = responseJsonObject
								.getJSONArray("meblist");
						List<String> lstMeblist = new ArrayList<String>();
						for (int i = 0; i < data.length(); i++) {
							// Each entry is read as a string. A non-convertible entry throws, the
							// catch swallows it, and no data is set.
							lstMeblist.add(data.getString(i));
						}
						result.setData(lstMeblist);
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 获取发送邀请的短信内容
	 * @param inviterMobile 邀请人的电话
	 * @param invitedMobile 被邀请的电话
	 * @param type
	 * @return ApiResult
	 */
	public final ApiResult sendInvitation(String inviterMobile,
			String invitedMobile, String type) {
		// Sent at version 2.0, in both the body and the URL. The reply's status and desc are
		// copied, and the whole reply object becomes the result's data.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", apiVersionV2);
			reqData.put("id", randomId());
			reqData.put("type", "put_send_invitation");
			reqData.put("action", "request");
			// Only the inviter's number goes through formatPhoneNumber; the invited number is sent
			// exactly as given.
			reqData.put("invite_person", StringUtils2
					.formatPhoneNumber(inviterMobile));

			reqData.put("invited_person", invitedMobile);
			reqData.put("invite_type", type);
			// appid is this app's package name, taken from the Context.
			reqData.put("appid", context.getPackageName());
			reqData.put("invite_manner", "1");
			reqData.put("client_type", "3");
			data = reqData.toString();
			String postResult = sendRequestChecked(contactApiUrl
					+ "/put_send_invitation/v" + apiVersionV2, data, 30000, true);

			// Empty or unparsable replies, including the offline message if it fails to parse,
			// produce status "1" with no desc.
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
						result.setData(jsonObject);
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 消息下载链接接口V1.0
	 * @return
	 */
	public final ApiResult downloadMessages(String startTime, String endTime) {
		// The time range is passed through unchanged. On a status-bearing reply, file_url (or ""
		// if absent) becomes the data for the caller to fetch.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "download_msg");
			reqData.put("action", "request");
			// Both the bound phone number and the session id come from AccountData, so this needs
			// a signed-in account.
			reqData.put("username", AccountData.getInstance().getBindphonenumber());
			reqData.put("start_time", startTime);
			reqData.put("end_time", endTime);
			reqData.put("sessionId", AccountData.getInstance().getSessionId());
			data = reqData.toString();
			String postResult = sendRequestChecked(msgDownloadUrl
					+ "download_msg/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
						result.setData(jsonObject.has("file_url") ? jsonObject.getString("file_url") : "");
					}
				}
			}

		} catch (JSONException e) {

		}
		return result;
	}

	/**
	 * 群组消息下载链接接口V1.0
	 * @param groupId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public final ApiResult downloadGroupMessages(String groupId,
			String startTime, String endTime) {
		// This request uses camelCase startTime/endTime keys and sends no sessionId, unlike
		// downloadMessages and downloadP2PMessages.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "download_group_msg");
			reqData.put("action", "request");
			reqData.put("username", AccountData.getInstance().getBindphonenumber());
			reqData.put("groupId", groupId);
			reqData.put("startTime", startTime);
			reqData.put("endTime", endTime);
			data = reqData.toString();
			String postResult = sendRequestChecked(msgDownloadUrl
					+ "download_group_msg/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
						result.setData(jsonObject.has("file_url") ? jsonObject.getString("file_url") : "");
					}
				}
			}

		} catch (JSONException e) {

		}
		return result;
	}

	/**
	 * 单聊消息下载接口V1.0
	 * @param relator
	 * @param startTime
	 * @param endTime
	 * @param filterMsgId
	 * @return
	 */
	public final ApiResult downloadP2PMessages(String relator,
			String startTime, String endTime, String filterMsgId) {
		// relator names the other party, and filterMsgId is passed through under filter_msgId. On
		// success the data is file_url or "".
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "download_p2p_msg");
			reqData.put("action", "request");
			reqData.put("username", AccountData.getInstance().getBindphonenumber());
			reqData.put("relator", relator);
			reqData.put("start_time", startTime);
			reqData.put("end_time", endTime);
			reqData.put("filter_msgId", filterMsgId);
			reqData.put("sessionId", AccountData.getInstance().getSessionId());
			data = reqData.toString();
			String postResult = sendRequestChecked(msgDownloadUrl
					+ "download_p2p_msg/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
						result.setData(jsonObject.has("file_url") ? jsonObject.getString("file_url") : "");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 下载最新消息接口
	 * @return
	 */
	public final ApiResult downloadLatelyMessages() {

		// Asks for the most recent messages for this account and IM resource. Unlike the other
		// download methods, the messages come back inline rather than as a file URL.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "download_lately_msg");
			reqData.put("action", "request");
			reqData.put("username", AccountData.getInstance().getBindphonenumber());
			// The IM resource comes from the OnconIMCore singleton, so the IM core must already be
			// set up.
			reqData.put("resource", OnconIMCore.getInstance().getResource());
			reqData.put("sessionId", AccountData.getInstance().getSessionId());
			data = reqData.toString();
			String postResult = sendRequestChecked(msgDownloadUrl
					+ "download_lately_msg/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
						// data arrives as a string that is itself parsed as a JSON array. An empty
						// string or an empty array leaves the result's data unset.
						String msgData = jsonObject.has("data") ? jsonObject.getString("data")
								: "";
						if (!TextUtils.isEmpty(msgData)) {
							JSONArray messageArray = StringUtils2.parseJsonArray(msgData);
							if (messageArray != null && messageArray.length() > 0) {
								ArrayList<MessageForTxtFile> messages = new ArrayList<MessageForTxtFile>();
								// Every entry must carry sendTime, msgId, sender, receiver and
								// body. If any one is missing, getString throws before setData, so
								// the caller gets the status with no messages at all.
								for (int i = 0; i < messageArray.length(); i++) {
									MessageForTxtFile message = new MessageForTxtFile();
									JSONObject msgObj = messageArray
											.getJSONObject(i);
									message.setTime(msgObj
											.getString("sendTime"));
									message.setMessageId(msgObj
											.getString("msgId"));
									message.setFrom(msgObj.getString("sender"));
									message.setTo(msgObj.getString("receiver"));
									message.setBody(msgObj.getString("body"));
									messages.add(message);
								}
								result.setData(messages);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * With no argument this queries the signed-in user's own bound number; otherwise the first
	 * argument is used and any others are ignored. This service reports through errorcode and
	 * errormsg, which are mapped onto status and desc.
	 */
	public final ApiResult getUserInfo(String... params) {
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		String mobile = "";
		if (params != null && params.length > 0) {
			mobile = params[0];
		} else {
			mobile = AccountData.getInstance().getBindphonenumber();
		}
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "userinfo_get");
			reqData.put("action", "request");
			reqData.put("mobile", mobile);
			data = reqData.toString();
			String postResult = sendRequestChecked(userInfoUrl + "/get/v"
					+ apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					// A missing errorcode is treated as failure, status "1". Otherwise each
					// profile field falls back to "" when absent.
					if (jsonObject.isNull("errorcode")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("errorcode");
						result.desc = jsonObject.has("errormsg") ? jsonObject.getString("errormsg") : "";
						UserInfoData userInfo = new UserInfoData();
						userInfo.sex = jsonObject.has("sex") ? jsonObject
								.getString("sex") : "";
						userInfo.district = jsonObject.has("district") ? jsonObject
								.getString("district") : "";
						userInfo.district_zh_cn = jsonObject
								.has("district_zh_cn") ? jsonObject
								.getString("district_zh_cn") : "";
						userInfo.district_en = jsonObject.has("district_en") ? jsonObject
								.getString("district_en") : "";
						result.setData(userInfo);
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Sends only the fields that are given.
	 */
	public final ApiResult setUserInfo(String sex, String district) {
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "userinfo_set");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			// TextUtils.isEmpty counts null as empty, so passing null or "" leaves the server's
			// current sex or district unchanged.
			if (!TextUtils.isEmpty(sex)) {
				reqData.put("sex", sex);
			}
			if (!TextUtils.isEmpty(district)) {
				reqData.put("district", district);
			}
			data = reqData.toString();
			String postResult = sendRequestChecked(userInfoUrl
							+ "/set/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("errorcode")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("errorcode");
						result.desc = jsonObject.has("errormsg") ? jsonObject
								.getString("errormsg") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Returns the account's addresses as a list of AddressData. The data is set only when
	 * addresslist parses to a non-empty array.
	 */
	public final ApiResult getShippingAddresses() {
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "shippingaddress_get");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			data = reqData.toString();
			String postResult = sendRequestChecked(shippingAddressUrl
					+ "/get" + "/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("errorcode")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("errorcode");
						result.desc = jsonObject.has("errormsg") ? jsonObject
								.getString("errormsg") : "";
						String addressData = jsonObject
								.has("addresslist") ? jsonObject
								.getString("addresslist") : "";
						if (!TextUtils.isEmpty(addressData)) {
							JSONArray addressArray = StringUtils2
									.parseJsonArray(addressData);
							if (addressArray != null && addressArray.length() > 0) {
								ArrayList<AddressData> addresses = new ArrayList<AddressData>();
								// All ten keys from id through telephone are required on every
								// entry. One missing key throws, the catch swallows it, and no
								// list is returned, even for entries already read.
								for (int i = 0; i < addressArray.length(); i++) {
									AddressData address = new AddressData();
									JSONObject addressObj = addressArray
											.getJSONObject(i);
									address.id = addressObj.getString("id");
									address.member = addressObj
											.getString("member");
									address.address = addressObj
											.getString("address");
									address.district = addressObj
											.getString("district");
									address.district_zh_cn = addressObj
											.getString("district_zh_cn");
									address.district_en = addressObj
											.getString("district_en");
									address.name = addressObj.getString("name");
									address.postcode = addressObj
											.getString("postcode");
									address.mobile = addressObj
											.getString("mobile");
									address.telephone = addressObj
											.getString("telephone");
									addresses.add(address);
								}
								result.setData(addresses);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * The owning member is always the bound phone number from AccountData, not any value carried
	 * in the AddressData.
	 */
	public final ApiResult addShippingAddress(AddressData address) {
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "shippingaddress_add");
			reqData.put("action", "request");
			reqData.put("member", AccountData.getInstance().getBindphonenumber());
			reqData.put("address", address.address);
			reqData.put("district", address.district);
			reqData.put("name", address.name);
			reqData.put("postcode", address.postcode);
			reqData.put("mobile", address.mobile);
			// A null or empty telephone is sent as "", so the key is always present.
			reqData.put("telephone", TextUtils.isEmpty(address.telephone) ? ""
					: address.telephone);
			data = reqData.toString();
			String postResult = sendRequestChecked(shippingAddressUrl
					+ "/add" + "/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("errorcode")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("errorcode");
						result.desc = jsonObject.has("errormsg") ? jsonObject
								.getString("errormsg") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Identifies the address by address_id, taken from address.id, and sends no member field.
	 * Otherwise it carries the same fields as the add call.
	 */
	public final ApiResult updateShippingAddress(AddressData address) {
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "shippingaddress_update");
			reqData.put("action", "request");
			reqData.put("address_id", address.id);
			reqData.put("address", address.address);
			reqData.put("district", address.district);
			reqData.put("name", address.name);
			reqData.put("postcode", address.postcode);
			reqData.put("mobile", address.mobile);
			reqData.put("telephone", TextUtils.isEmpty(address.telephone) ? ""
					: address.telephone);
			data = reqData.toString();
			String postResult = sendRequestChecked(shippingAddressUrl
					+ "/update" + "/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("errorcode")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("errorcode");
						result.desc = jsonObject.has("errormsg") ? jsonObject
								.getString("errormsg") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Only the address id is sent; on a reply with errorcode, the result carries the server's code
	 * and message.
	 */
	public final ApiResult deleteShippingAddress(String addressId) {
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "shippingaddress_delete");
			reqData.put("action", "request");
			reqData.put("address_id", addressId);
			data = reqData.toString();
			String postResult = sendRequestChecked(shippingAddressUrl
					+ "/delete" + "/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("errorcode")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("errorcode");
						result.desc = jsonObject.has("errormsg") ? jsonObject
								.getString("errormsg") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 切换手机号码接口
	 * @param oldPhoneNum
	 * @param newPhoneNum
	 * @param vCode
	 * @param oldRegionCode
	 * @return
	 */
	public final ApiResult updateMobile(String oldPhoneNum,
			String newPhoneNum, String vCode, String oldRegionCode) {
		// The stored account password from AccountData is included, and appid comes from
		// AppConstants rather than the Context.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "update_mobile");
			reqData.put("action", "request");
			// The region code and old number are joined with no separator, so oldRegionCode must
			// already be in the form the server expects.
			reqData.put("mobile_old", oldRegionCode + oldPhoneNum);
			reqData.put("mobile_new", newPhoneNum);
			reqData.put("vcode", vCode);
			reqData.put("password", AccountData.getInstance().getPassword());
			reqData.put("appid", AppConstants.packageName);
			data = reqData.toString();
			String postResult = sendRequestChecked(templateApiUrl
					+ "/update_mobile/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 获取APP模板信息
	 * @param entercode
	 *            企业编码
	 * @param type
	 * @return 获取APP模板信息
	 */
	public final ApiResult getAppTemplateInfo(String entercode, int type) {
		// The request asks for the zh-cn language. On a status-bearing reply, text, href and img
		// are Base64-decoded into an SMSTemplateData, and each absent key becomes "".
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "get_app_template_info");
			reqData.put("action", "request");
			reqData.put("entercode", entercode);
			reqData.put("temp_type", type);
			reqData.put("lang", "zh-cn");
			reqData.put("appid", AppConstants.packageName);
			data = reqData.toString();
			String postResult = sendRequestChecked(templateApiUrl
					+ "/get_app_template_info/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						SMSTemplateData info = new SMSTemplateData();
						// The decoded bytes are turned into text with the platform default
						// charset.
						info.text = jsonObject.has("text") ? new String(Base64
								.decode(jsonObject.getString("text"),
										Base64.DEFAULT)) : "";
						info.href = jsonObject.has("href") ? new String(Base64
								.decode(jsonObject.getString("href"),
										Base64.DEFAULT)) : "";
						info.img = jsonObject.has("img") ? new String(Base64
								.decode(jsonObject.getString("img"),
										Base64.DEFAULT)) : "";
						result.setData(info);
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 获取部门与房间的关系
	 * @param enter_code
	 *            企业编码
	 * @param mobile
	 * @param allflag
	 * @param depId
	 * @return 获取部门与房间的关系
	 */
	public final ApiResult getDepRoomRelations(String enter_code,
			String mobile, String allflag, String depId) {
		// Returns a list of DepRoomRelationData when the reply's list parses to a non-empty array.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "get_dep_room_relation");
			reqData.put("action", "request");
			reqData.put("entercode", enter_code);
			reqData.put("appid", AppConstants.packageName);
			reqData.put("mobile", mobile);
			reqData.put("allflag", allflag);
			reqData.put("depid", depId);
			data = reqData.toString();
			String postResult = sendRequestChecked(imApiUrl
					+ "get_dep_room_relation/v" + apiVersion, data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						String listData = jsonObject.has("list") ? jsonObject
								.getString("list") : "";
						if (!TextUtils.isEmpty(listData)) {
							JSONArray dataArray = StringUtils2
									.parseJsonArray(listData);
							if (dataArray != null && dataArray.length() > 0) {
								ArrayList<DepRoomRelationData> relations = new ArrayList<DepRoomRelationData>();
								for (int i = 0; i < dataArray.length(); i++) {
									// Each relation key is optional and falls back to "", so one
									// incomplete entry does not drop the whole list.
									JSONObject temp = dataArray.getJSONObject(i);
									DepRoomRelationData relation = new DepRoomRelationData();
									relation.depid = temp.has("dep_id") ? temp
											.getString("dep_id") : "";
									relation.roomid = temp.has("roomid") ? temp
											.getString("roomid") : "";
									relation.thdroomid = temp
											.has("thd_roomid") ? temp
											.getString("thd_roomid") : "";
									// enter_code is copied from the argument, not from the reply,
									// so every relation carries the code the caller asked for.
									relation.enter_code = enter_code;
									relations.add(relation);
								}
								result.setData(relations);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 加入群
	 * @param groupId
	 * @param userPhone
	 * @param reason
	 * @return
	 */
	public final ApiResult joinGroup(String groupId, String userPhone,
			String reason) {
		// Requests membership in a group, with an optional reason, on behalf of the given phone
		// number.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "m1_group_join");
			reqData.put("action", "request");
			reqData.put("groupId", groupId);
			reqData.put("joiner", userPhone);
			reqData.put("joinReason", reason);
			data = reqData.toString();
			// Posted to the chat-room servlet itself, with no type-and-version path suffix.
			String postResult = sendRequestChecked(chatRoomServletUrl,
					data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 上报会议操作
	 * @param relation_id
	 *            会议id
	 * @return ApiResult
	 */
	public final ApiResult reportOpAction(String relation_id) {
		// Reports one fixed operation type for the given relation id, tagged with the bound phone
		// number and the IM resource.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "report_op_action");
			reqData.put("action", "request");
			reqData.put("username", AccountData.getInstance().getBindphonenumber());
			reqData.put("op_type", "1");
			reqData.put("relation_id", relation_id);
			reqData.put("resource", OnconIMCore.getInstance().getResource());
			data = reqData.toString();
			// The URL uses the 2.0 suffix.
			String postResult = sendRequestChecked(reportApiUrl
					+ "/report_op_action/v" + apiVersionV2, data,
					30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 获取视频会议邀请消息参数
	 * @param roomid
	 *            房间号
	 * @return 视频会议邀请消息参数
	 */
	public final ApiResult getVideoConfInvite(String roomid) {
		// The reply's title, image and content are wrapped with the requested roomid into a
		// VideoConfData, and each absent field becomes "".
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "video_conference_invitetemplet");
			reqData.put("action", "request");
			reqData.put("roomid", roomid);
			reqData.put("appid", MyApplication.getInstance().getPackageName());
			// The enterprise code comes from the application's settings object, so it must be
			// configured before this call.
			reqData.put("entercode",
					MyApplication.getInstance().settings.getEnterCode());
			reqData.put("lang", "zh-cn");
			data = reqData.toString();
			String postResult = sendRequestChecked(contactApiUrl
					+ "/video_conference_invitetemplet/v" + apiVersion, data,
					30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						VideoConfData info = new VideoConfData();
						info.roomid = roomid;
						info.title = jsonObject.has("title") ? jsonObject
								.getString("title") : "";
						info.image = jsonObject.has("image") ? jsonObject
								.getString("image") : "";
						info.content = jsonObject.has("content") ? jsonObject
								.getString("content") : "";
						result.setData(info);
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 我的账号基本信息显示
	 * @return 我的账号基本信息显示
	 */
	public final ApiResult getAccountBaseInfo() {
		// Posted to the credential service, not the contact or common APIs. The nine profile
		// fields, each "" when absent, are passed to UserBaseInfoData's constructor in a fixed
		// order.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_baseinfo_show");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_baseinfo_show",
					apiVersion), data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						// The argument order must match UserBaseInfoData's constructor: name, sex,
						// direction, company, jobtitle, workaddress, email, wechat, qq.
						UserBaseInfoData info = new UserBaseInfoData(
								jsonObject.has("name") ? jsonObject
										.getString("name") : "",
								jsonObject.has("sex") ? jsonObject
										.getString("sex") : "",
								jsonObject.has("direction") ? jsonObject
										.getString("direction") : "",
								jsonObject.has("company") ? jsonObject
										.getString("company") : "",
								jsonObject.has("jobtitle") ? jsonObject
										.getString("jobtitle") : "",
								jsonObject.has("workaddress") ? jsonObject
										.getString("workaddress") : "",
								jsonObject.has("email") ? jsonObject
										.getString("email") : "",
								jsonObject.has("wechat") ? jsonObject
										.getString("wechat") : "",
								jsonObject.has("qq") ? jsonObject
										.getString("qq") : "");
						result.setData(info);
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 我的账号扩展信息显示
	 * @return 我的账号扩展信息显示
	 */
	public final ApiResult getAccountBackground() {
		// Reads the account's work and education history as two lists.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_background_show");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_background_show",
					apiVersion), data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						String jobData = jsonObject.has("joblist") ? jsonObject
								.getString("joblist") : "";
						String eduData = jsonObject.has("edulist") ? jsonObject
								.getString("edulist") : "";
						// Both lists must be non-empty strings before either is parsed. If only
						// one is present, neither is returned.
						if (!TextUtils.isEmpty(jobData)
								&& !TextUtils.isEmpty(eduData)) {
							ArrayList<WorkExperienceData> jobExperiences = new ArrayList<WorkExperienceData>();
							ArrayList<EduExperienceData> eduExperiences = new ArrayList<EduExperienceData>();
							JSONArray jobArray = StringUtils2.parseJsonArray(jobData);
							JSONArray eduArray = StringUtils2.parseJsonArray(eduData);
							// Each job entry's fields fall back to "" when absent. An unparsable
							// or empty array just leaves its list empty.
							if (jobArray != null && jobArray.length() > 0) {
								for (int i = 0; i < jobArray.length(); i++) {
									JSONObject temp = jobArray.getJSONObject(i);
									WorkExperienceData experience = new WorkExperienceData(
											temp.has("jid") ? temp
													.getString("jid") : "",
											temp.has("jname") ? temp
													.getString("jname") : "",
											temp.has("jtitle") ? temp
													.getString("jtitle") : "",
											temp.has("jtime") ? temp
													.getString("jtime") : "",
											temp.has("jdesc") ? temp
													.getString("jdesc") : "");
									jobExperiences.add(experience);
								}
							}
							if (eduArray != null && eduArray.length() > 0) {
								for (int i = 0; i < eduArray.length(); i++) {
									JSONObject temp = eduArray.getJSONObject(i);
									EduExperienceData experience = new EduExperienceData(
											temp.has("eduid") ? temp
													.getString("eduid") : "",
											temp.has("ename") ? temp
													.getString("ename") : "",
											temp.has("emajor") ? temp
													.getString("emajor") : "",
											temp.has("edegree") ? temp
													.getString("edegree") : "",
											temp.has("etime") ? temp
													.getString("etime") : "",
											temp.has("edesc") ? temp
													.getString("edesc") : "");
									eduExperiences.add(experience);
								}
							}
							// Both lists are handed to the two-argument setData together, in
							// work-then-education order.
							result.setData(jobExperiences, eduExperiences);
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 我的账号基本信息设置
	 * @return 我的账号基本信息设置
	 */
	public final ApiResult setAccountBaseInfo(UserBaseInfoData data_info) {
		// Sends every field of the given UserBaseInfoData. JSONObject.put drops a key whose value
		// is null, so a null field is simply left out of the request.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_baseinfo_set");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			reqData.put("name", data_info.name);
			reqData.put("sex", data_info.sex);
			reqData.put("direction", data_info.direction);
			reqData.put("company", data_info.company);
			reqData.put("jobtitle", data_info.jobtitle);
			reqData.put("workaddress", data_info.workaddress);
			reqData.put("email", data_info.email);
			reqData.put("wechat", data_info.wechat);
			reqData.put("qq", data_info.qq);
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_baseinfo_set",
					apiVersion), data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 工作经历添加
	 * @return 工作经历添加
	 */
	public final ApiResult setJobExperience(WorkExperienceData data_info) {
		// Adds a work entry. On success the data is the new entry's jid, or "" if the server omits
		// it.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_job_set");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			// WorkExperienceData's company, position, time and description map to cname, jobtitle,
			// time and desc.
			reqData.put("cname", data_info.company);
			reqData.put("jobtitle", data_info.position);
			reqData.put("time", data_info.time);
			reqData.put("desc", data_info.description);
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_job_set", apiVersion), data,
					30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						result.setData(jsonObject.has("jid") ? jsonObject
								.getString("jid") : "");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 工作经历修改
	 * @return 工作经历修改
	 */
	public final ApiResult updateJobExperience(WorkExperienceData data_info) {
		// The entry is identified by expid, sent as jid. The other fields map the same way as in
		// setJobExperience.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_job_update");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			reqData.put("jid", data_info.expid);
			reqData.put("cname", data_info.company);
			reqData.put("jobtitle", data_info.position);
			reqData.put("time", data_info.time);
			reqData.put("desc", data_info.description);
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_job_update", apiVersion),
					data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						result.setData(jsonObject.has("jid") ? jsonObject
								.getString("jid") : "");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 工作经历删除
	 * @return 工作经历删除
	 */
	public final ApiResult deleteJobExperience(String jid) {
		// Only the jid is sent, with no mobile field. The reply's jid, if any, is echoed back as
		// the data.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_job_delete");
			reqData.put("action", "request");
			reqData.put("jid", jid);
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_job_delete", apiVersion),
					data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						result.setData(jsonObject.has("jid") ? jsonObject
								.getString("jid") : "");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 教育经历添加
	 * @return 教育经历添加
	 */
	public final ApiResult setEduExperience(EduExperienceData data_info) {
		// Adds an education entry. On success the data is the new entry's eid, or "".
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_edu_set");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			// school, speciality, record, time and description map to school, major, degree, time
			// and desc.
			reqData.put("school", data_info.school);
			reqData.put("major", data_info.speciality);
			reqData.put("degree", data_info.record);
			reqData.put("time", data_info.time);
			reqData.put("desc", data_info.description);
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_edu_set", apiVersion), data,
					30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						result.setData(jsonObject.has("eid") ? jsonObject
								.getString("eid") : "");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 教育经历修改
	 * @return 教育经历
	 */
	public final ApiResult updateEduExperience(EduExperienceData data_info) {
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_edu_update");
			reqData.put("action", "request");
			reqData.put("mobile", AccountData.getInstance().getBindphonenumber());
			// expid identifies the education entry and is sent as eid.
			reqData.put("eid", data_info.expid);
			reqData.put("school", data_info.school);
			reqData.put("major", data_info.speciality);
			reqData.put("degree", data_info.record);
			reqData.put("time", data_info.time);
			reqData.put("desc", data_info.description);
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_edu_update", apiVersion),
					data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						result.setData(jsonObject.has("eid") ? jsonObject
								.getString("eid") : "");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 教育经历删除
	 * @return 教育经历删除
	 */
	public final ApiResult deleteEduExperience(String eid) {
		// Deletes by eid alone. As with deleteJobExperience, no mobile field is sent.
		JSONObject reqData = new JSONObject();
		String data = "";
		ApiResult result = new ApiResult();
		try {
			reqData.put("version", this.apiVersion);
			reqData.put("id", randomId());
			reqData.put("type", "account_edu_delete");
			reqData.put("action", "request");
			reqData.put("eid", eid);
			data = reqData.toString();
			String postResult = sendRequestChecked(buildCredentialUrl("account_edu_delete", apiVersion),
					data, 30000, true);
			if (StringUtils2.isNullOrEmpty(postResult)) {
				result.status = "1";
			} else {
				JSONObject jsonObject = StringUtils2
						.parseJsonObject(postResult);
				if (jsonObject == null) {
					result.status = "1";
				} else {
					if (jsonObject.isNull("status")) {
						result.status = "1";
					} else {
						result.status = jsonObject.getString("status");
						result.desc = jsonObject.has("desc") ? jsonObject
								.getString("desc") : "";
						result.setData(jsonObject.has("eid") ? jsonObject
								.getString("eid") : "");
					}
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Builds the credential-service URL from the function name and version, so ("account_job_set",
	 * "1.0") gives a path ending in "account_job_set/v1.0", followed by an access_token query
	 * parameter.
	 */
	private static String buildCredentialUrl(String funcName, String version) {
		String url = "https://credential.service.example/app-service/app_credential/"
				+ funcName + "/v" + version + "?access_token=YOUR_ACCESS_TOKEN";
		// The complete URL, including the access_token query, is written to the debug log on every
		// call.
		Log.d("com.ralreno.yiwen_expert", funcName + " address =====" + url);
		return url;
	}

}
