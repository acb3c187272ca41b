/*
 * Sends one blocking HTTP request through Apache HttpClient and returns the body of a 200 response
 * with carriage returns removed. The request is either a UTF-8 form POST or a GET with the
 * parameters appended to the query string. Every URL first passes through local, which swaps its
 * scheme, host and port for backendUrl. The last request objects and response are kept on the
 * instance, so a caller holding the helper can abort an in-flight request. A caught failure calls
 * the per-call callback and returns null.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {
	/**
	 * Called once for each caught exception; a non-200 status returns null without calling it.
	 */
	public interface FailureCallback {
		void onFailure();
	}
	private HttpClient client;
	private HttpResponse response;
	public HttpPost postRequest;
	public HttpGet getRequest;

	/**
	 * 后台地址（协议://主机:端口/），应用启动时从系统属性 backend.url 读入
	 */
	public static String backendUrl = "http://127.0.0.1:9090/";

	/**
	 * 把请求地址的协议、主机和端口换成后台地址，路径不变；代码里写定的主机和 IP 不会被访问
	 */
	public static String local(String url) {
		return url == null ? null : url.replaceFirst("^https?://[^/]+/?", backendUrl);
	}
	
	/**
	 * The callback argument is not stored; sendRequest uses only the callback passed to each call.
	 */
	public HttpHelper(FailureCallback callback){
	}
		
	/**
	 * 发送请求
	 * @param url  请求路径
	 * @param params  请求参数
	 * @param timeout 超时限制
	 * @param type 请求类型： post和get
	 * @param callback 请求异常回调实例
	 * @return json 结果
	 */
	public String sendRequest(String url, Map<String, String> params, int timeout, String type, FailureCallback callback){
		// A new client is created on every call and overwrites the field, so only the most recent
		// request can be reached through this instance.
		client = new DefaultHttpClient();
		// 请求超时
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		// 读取超时
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);

		String s = null;

		// type must be exactly "post" or "get", case-sensitive; any other value skips both
		// branches and returns null.
		if (type.equals("post")) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				Log.d("com.ralreno.yiwen_expert", entry.getKey()+"---"+entry.getValue());
			}
			postRequest = new HttpPost(local(url));
			try {
				// The pairs are URL-encoded as UTF-8 in the request body.
				postRequest.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				response = client.execute(postRequest);
				Log.d("com.ralreno.yiwen_expert", "post statuscode:  " + response.getStatusLine().getStatusCode());
				// Any status other than 200 leaves s null and falls through to return null without
				// calling the callback.
				if(response.getStatusLine().getStatusCode() == 200){
					s = EntityUtils.toString(response.getEntity(), "utf-8");
					// Removing every carriage return turns CRLF line endings into LF.
					s = s.replaceAll("\r", "");
					return s;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			} catch (SocketTimeoutException e){
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			}catch (ConnectTimeoutException e){
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			}
		} else if (type.equals("get")){
			// Keys and values are appended as given, without URL encoding.
			StringBuilder builder = new StringBuilder(url + "?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
			// The substring drops the last character. With entries a=1 and b=2 the text ends
			// "?a=1&b=2&" and loses the trailing '&'. With an empty map it is "url?", which loses
			// the '?' and leaves the bare url.
			String paramstr = builder.toString().substring(0, builder.toString().length()-1);
			Log.d("com.ralreno.yiwen_expert", paramstr);
			
			try {
				// The HttpGet is built inside the try because a malformed URI string makes its
				// constructor throw IllegalArgumentException, which the last catch turns into a
				// failure callback.
				getRequest = new HttpGet(local(paramstr));
				response = client.execute(getRequest);
				Log.d("com.ralreno.yiwen_expert", "get statuscode:  " + response.getStatusLine().getStatusCode());
				if(response.getStatusLine().getStatusCode() == 200){
					s = EntityUtils.toString(response.getEntity(), "utf-8");
					return (s = s.replaceAll("\r", ""));
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			} catch (SocketTimeoutException e){
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			}catch (ConnectTimeoutException e){
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				if(callback != null){
					callback.onFailure();
				}
			}
		}
		// Reached for an unknown type, for a non-200 status, or after any caught exception.
		return null;
	}
}
