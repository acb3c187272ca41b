/*
 * Bridges JavaScript requests from a WebView to native actions and sends each reply back into the
 * page. The page calls deal with a JSON string. deal reads the message type, callback id and
 * function name, and builds a reply that carries the same callback id. It then fills the reply at
 * once, or hands it to a single-instance helper whose listener fills it later. Every UI effect is
 * posted to UIHandler, because bridge methods do not run on the main thread. The UI effects are
 * running the reply script, setting the title and toggling the title bar's right item. deal writes
 * mHomePage and the handler reads it, and setmTitleView must run before a page calls setWebTitle
 * or showMenu.
 */
package com.ralreno.core.util.js;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralreno.oncon.widget.TitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供js接口类<br/>
 */
public class JSApi {

    private Context mContext;

    private TitleView mTitleView;

    private WebView mWebView;

    /**
     * URL taken from a showMenu request with exactly one menu entry, or set through setHomePage;
     * whether it is empty decides if the title bar's right item is shown.
     */
    private String mHomePage;

    /**
     * Message codes for mHandler: LOAD_URL carries a reply JSONObject, SET_TITLE a String title,
     * SET_HOME_PAGE carries no useful payload, and SHARE carries the request's params object.
     */
    private final int LOAD_URL = 1;

    private final int SET_TITLE = 2;

    private final int SET_HOME_PAGE = 3;

    private final int SHARE = 4;

    public String getHomePage() {
        return mHomePage;
    }

    public void setHomePage(String mHomePage) {
        this.mHomePage = mHomePage;
    }

    public TitleView getmTitleView() {
        return mTitleView;
    }

    public void setmTitleView(TitleView mTitleView) {
        this.mTitleView = mTitleView;
    }


    /**
     * js接口方法名
     */
    private static final String FUNC_GET_NETWORK_TYPE = "getNetworkType";
    private static final String FUNC_GET_CURRENT_POSITION = "getCurrentPosition";
    private static final String FUNC_GET_USER_INFO = "getUserInfo";
    private static final String FUNC_GET_ID_CARD = "getIdCard";
    private static final String FUNC_SET_WEB_TITLE = "setWebTitle";
    private static final String FUNC_GET_PHOTO = "getPhoto";
    private static final String FUNC_GET_RECORD = "recordSound";
    private static final String FUNC_OPEN_SCAN = "openScan";
    private static final String FUNC_SET_SHOW_MENU = "showMenu";
    private static final String FUNC_SHARE_TO_FRIEND = "shareToFriend";
    private static final String FUNC_SHARE_TO_QUAN = "shareToQuan";
    private static final String FUNC_SELECT_CONTACTS = "selectContacts";

    /**
     * 回调参数名
     * <p/>
     * func:调用的函数名
     * params:参数
     * callback_id:回调函数的ID，必须与请求的ID相同，否则无法接收到返回的回调，
     * JS SDK将针对单次请求一一对应发起的回调。
     * err_msg:错误信息
     */
    private static final String PARAMS_FUNC = "func";
    /**
     * The double-underscore keys are read from the request envelope and written into the reply;
     * the request's own arguments are read under the plain key "params", not under PARAMS_PARAMS.
     */
    private static final String PARAMS_PARAMS = "__params";
    private static final String PARAMS_CALLBACK_ID = "__callback_id";
    private static final String PARAMS_MESSAGE_TYPE = "__msg_type";
    /**
     * Every result, success or not, is returned as a string under this key, including plain status
     * JSON such as the setter replies.
     */
    private static final String PARAMS_ERR_MSG = "err_msg";
    /**
     * A request typed "call" is answered with type "callback"; any other type is copied into the
     * reply unchanged.
     */
    private static final String VAL_CALL = "call";
    private static final String VAL_CALLBACK = "callback";


    UIHandler mHandler;

    public JSApi(Context context, WebView webView) {
        // The no-argument Handler binds to the Looper of the constructing thread, so JSApi must be
        // built on the main thread for the title and WebView calls in handleMessage to be allowed.
        mHandler = new UIHandler();
        this.mContext = context;
        this.mWebView = webView;
    }

    class UIHandler extends Handler {

        private UIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_URL: {
                    JSONObject obj = (JSONObject) msg.obj;
                    Log.d("com.ralreno.yiwen_expert", "JSApi.deal.res:" + obj);
                    // The reply reaches the page by loading a javascript: URL that passes the
                    // reply's JSON text as an object literal to the page's bridge function.
                    mWebView.loadUrl("javascript:YixinJSBridge._handleMessageFromYixin(" + obj
                            .toString() + ");");
                }
                break;

                case SET_TITLE:

                    mTitleView.setTitle((String) msg.obj);
                    break;

                case SET_HOME_PAGE:
                    // TextUtils.isEmpty is true for both null and "", so the right item stays
                    // hidden until a URL has been stored.
                    if (!TextUtils.isEmpty(mHomePage)) {
                        mTitleView.setRightVisible(true);
                    } else {
                        mTitleView.setRightVisible(false);

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @JavascriptInterface
    public void deal(String request) {
        // This is final so the anonymous listeners below can fill it later; each call builds its
        // own reply, so concurrent requests do not share one.
        final JSONObject jsonRes = new JSONObject();
        try {
            Log.d("com.ralreno.yiwen_expert", "JSApi.deal.req:" + request);
            JSONObject req = new JSONObject(request);
            // Example: {"__msg_type":"call","__callback_id":"7","func":"getNetworkType"} gives
            // {"__msg_type":"callback","__callback_id":"7","__params":{"err_msg":"<type>"}}.
            jsonRes.put(PARAMS_MESSAGE_TYPE, VAL_CALL.equals(req
                    .getString(PARAMS_MESSAGE_TYPE)) ? VAL_CALLBACK : req.getString
                    (PARAMS_MESSAGE_TYPE));
            // getString throws if the id or type is missing; the catch at the end then only logs,
            // so the page's callback never fires.
            jsonRes.put(PARAMS_CALLBACK_ID, req.getString(PARAMS_CALLBACK_ID));

            // The name match ignores case, so "GetNetworkType" also selects this branch.
            if (FUNC_GET_NETWORK_TYPE.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                JSONObject params = new JSONObject();
                params.put(PARAMS_ERR_MSG, new GetNetWorkType().getNetWorkType());
                jsonRes.put(PARAMS_PARAMS, params);
                Message msg = Message.obtain();
                msg.what = LOAD_URL;
                msg.obj = jsonRes;
                mHandler.sendMessage(msg);

            } else if (FUNC_GET_CURRENT_POSITION.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                // The result arrives later through the listener. A JSONException there is only
                // logged, and the reply is still sent without __params.
                new GetPosition(mContext, new GetPosition.PositionListener() {
                    @Override
                    public void getCurrentPosition(String result) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(PARAMS_ERR_MSG, result);
                            jsonRes.put(PARAMS_PARAMS, params);
                        } catch (JSONException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                        Message msg = Message.obtain();
                        msg.what = LOAD_URL;
                        msg.obj = jsonRes;
                        mHandler.sendMessage(msg);
                    }
                }).getCurrentPosition();

            } else if (FUNC_GET_USER_INFO.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                JSONObject params = new JSONObject();
                params.put(PARAMS_ERR_MSG, new GetUserInfo().getUserInfo());
                jsonRes.put(PARAMS_PARAMS, params);
                Message msg = Message.obtain();
                msg.what = LOAD_URL;
                msg.obj = jsonRes;
                mHandler.sendMessage(msg);

            } else if (FUNC_GET_ID_CARD.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                // clear() runs in the listener after the reply is posted, so each request's helper
                // is dropped once it has answered.
                GetIDCard.getInstance(mContext, new GetIDCard.GetIDCardListener() {
                    @Override
                    public void getIdCard(String result) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(PARAMS_ERR_MSG, result);
                            jsonRes.put(PARAMS_PARAMS, params);
                        } catch (JSONException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                        Message msg = Message.obtain();
                        msg.what = LOAD_URL;
                        msg.obj = jsonRes;
                        mHandler.sendMessage(msg);
                        GetIDCard.clear();
                    }
                }).getIdCardInfo();

            } else if (FUNC_SET_WEB_TITLE.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                JSONObject params = req.getJSONObject("params");
                // The title message is queued before the reply message on the same handler, so the
                // title changes before the page's callback runs.
                mHandler.obtainMessage(SET_TITLE, params.getString("title")).sendToTarget();
                JSONObject par = new JSONObject();
                // err_msg holds a JSON string rather than an object, so the page must parse it a
                // second time to read status.
                par.put(PARAMS_ERR_MSG, "{\"status\":\"1\"}");
                jsonRes.put(PARAMS_PARAMS, par);
                Message msg = Message.obtain();
                msg.what = LOAD_URL;
                msg.obj = jsonRes;
                mHandler.sendMessage(msg);

            } else if (FUNC_GET_PHOTO.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                // A missing "params" object or "source" key throws before any helper starts, so no
                // reply is sent.
                JSONObject params = req.getJSONObject("params");
                GetPhoto.getInstance(mContext, new GetPhoto.GetPhotoListener() {
                    @Override
                    public void getPhoto(String result) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(PARAMS_ERR_MSG, result);
                            jsonRes.put(PARAMS_PARAMS, params);
                        } catch (JSONException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                        Message msg = Message.obtain();
                        msg.what = LOAD_URL;
                        msg.obj = jsonRes;
                        mHandler.sendMessage(msg);
                        GetPhoto.clear();
                    }
                }).getPhoto(params.getString("source"));
            } else if (FUNC_GET_RECORD.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                GetRecord.getInstance(mContext, new GetRecord.GetRecordListener() {
                    @Override
                    public void getRecord(String result) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(PARAMS_ERR_MSG, result);
                            jsonRes.put(PARAMS_PARAMS, params);
                        } catch (JSONException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                        Message msg = Message.obtain();
                        msg.what = LOAD_URL;
                        msg.obj = jsonRes;
                        mHandler.sendMessage(msg);
                        GetRecord.clear();
                    }
                }).getRecord(GetRecord.fromJS);
            } else if (FUNC_OPEN_SCAN.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {

                // OpenScan.getInstance keeps the first listener until clear() runs. Calling
                // clear() in the callback is what lets a later scan request bind its own reply
                // object.
                OpenScan.getInstance(mContext, new OpenScan.OpenScanListener() {
                    @Override
                    public void openScan(String result) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(PARAMS_ERR_MSG, result);
                            jsonRes.put(PARAMS_PARAMS, params);
                        } catch (JSONException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                        Message msg = Message.obtain();
                        msg.what = LOAD_URL;
                        msg.obj = jsonRes;
                        mHandler.sendMessage(msg);
                        OpenScan.clear();
                    }
                }).openScan();
            } else if (FUNC_SET_SHOW_MENU.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                JSONObject params = req.getJSONObject("params");

                if (params != null) {
                    JSONArray menuArray = params.getJSONArray("menus");
                    // Only a menu list of exactly one entry stores a URL; zero or several entries
                    // leave mHomePage as it was.
                    if (menuArray.length() == 1) {

                        mHomePage = menuArray.getJSONObject(0).getString("url");
                    }
                }
                // This is posted even when no URL was stored, so the right item always reflects
                // the current mHomePage.
                mHandler.obtainMessage(SET_HOME_PAGE, "").sendToTarget();

                JSONObject par = new JSONObject();
                par.put(PARAMS_ERR_MSG, "{\"status\":\"1\"}");
                jsonRes.put(PARAMS_PARAMS, par);
                Message msg = Message.obtain();
                msg.what = LOAD_URL;
                msg.obj = jsonRes;
                mHandler.sendMessage(msg);

            } else if (FUNC_SHARE_TO_FRIEND.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                // Share requests only post SHARE with the params and send no reply to the page.
                JSONObject params = req.getJSONObject("params");
                Message msg = Message.obtain();
                msg.what = SHARE;
                msg.obj = params;
                mHandler.sendMessage(msg);
            } else if (FUNC_SHARE_TO_QUAN.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                JSONObject params = req.getJSONObject("params");
                Message msg = Message.obtain();
                msg.what = SHARE;
                msg.obj = params;
                mHandler.sendMessage(msg);
            } else if (FUNC_SELECT_CONTACTS.equalsIgnoreCase(req.getString(PARAMS_FUNC))) {
                SelectContacts.getInstance(mContext, new SelectContacts.SelectContactsListener() {

                    @Override
                    public void selectContacts(String result) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(PARAMS_ERR_MSG, result);
                            jsonRes.put(PARAMS_PARAMS, params);
                        } catch (JSONException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                        Message msg = Message.obtain();
                        msg.what = LOAD_URL;
                        msg.obj = jsonRes;
                        mHandler.sendMessage(msg);
                        SelectContacts.clear();
                    }
                }).selectContacts();
            }
        } catch (Exception e) {
            // Any failure, including JSON errors and missing keys, ends here, with only a log line
            // and no reply.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

}
