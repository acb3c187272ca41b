/*
 * Manages an Android account's login, registration binding, profile edits and contact sync, and
 * keeps the account tables, preferences and the AccountData singleton in step with the server's
 * answers. A login starts in startLogin as a ProgressTaskRunner request. When the server answers,
 * saveLoginResult merges the returned JSON into the recent-login table, the account table and the
 * singleton, then starts photo and refresh work on new threads. The static contact sync runs in
 * two steps. checkServerUpdates asks each contact server for changes and leaves the joined
 * "server~time" string in lastSyncTime. importContactFiles then downloads the listed files, parses
 * them into an operation map, merges it into the member database and stores lastSyncTime as the
 * new last sync time. Progress reaches the UI as numbered messages on the shared handler. Every
 * instance method that touches accountHelper needs init() to have run first.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralreno.oncon.activity.AlertActivity;
import com.ralreno.oncon.activity.RegisterActivity2;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AccountDataStruct;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.db.AccountHelper;
import com.ralreno.oncon.data.db.ContactManager;
import com.ralreno.oncon.data.db.DatabaseMan;
import com.ralreno.oncon.data.db.DepRoomRelationHelper;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.oncon.data.db.OrgHelper;
import com.ralreno.oncon.data.db.TerminalCstmHelper;
import com.ralreno.yiwen_expert.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSyncManager extends BaseManager implements
        DialogInterface.OnCancelListener {

    /**
     * Set by checkServerUpdates, when at least one server answers "0", to the pipe-joined
     * "server~nowtime" list. importContactFiles later writes it as the last sync time. Because it
     * is static, the value stays from one call to the next and across instances, and it is null
     * until the first successful check.
     */
    private static String lastSyncTime;

    /**
     * Created only by registerAccount and closed by finishLogin, so it stays null for a login
     * started without registration.
     */
    public LoadingDialog progressDialog;

    /**
     * Assigned only in init(). getRecentLogins, saveImAndSipCredentials, startLogin,
     * downloadHeadPhoto and saveLoginResult dereference it.
     */
    AccountHelper accountHelper;

    /**
     * Exposed through getListener and setListener. checkServerUpdates reports to its own listener
     * parameter, not to this field.
     */
    private SyncListener listener;

    /**
     * Holds the bitmap most recently passed to uploadAvatar.
     */
    Bitmap avatarBitmap;

    /**
     * Reassigned on every ContactSyncTask run before the device contacts are read.
     */
    private ContactManager contactManager;

    /**
     * Recreated by each scheduleContactSync call and used there only to ask whether a connection
     * exists.
     */
    NetworkHelper updateChecker;

    /**
     * Device contacts loaded by ContactSyncTask. saveMatchedFriends reads this list, so it must be
     * filled before checkRegisteredUsers runs.
     */
    private ArrayList<FriendData> friends;

    /**
     * Scratch list: saveMatchedFriends fills it with the friends whose numbers the server
     * reported, persists it and clears it again.
     */
    private ArrayList<FriendData> friendsJoined;

    int retryLimit;

    /**
     * Receives the progress codes 20 to 24 that requestBindMode, fetchServerStatus and sendSms
     * post while they work.
     */
    Handler handler;

    /**
     * The context given to the constructor. It supplies strings, toasts and the ContactApi and
     * ExpertRemoteService instances built by instance methods.
     */
    Context context2;

    /**
     * Handed out to nested and helper classes through the static getWork accessor.
     */
    private final Work work = new Work();

    /**
     * Prepares the friend lists, a retry limit of 3 and the message handler. accountHelper stays
     * null until init() is called.
     */
    public AccountSyncManager(Context context) {
        super(context);
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.friends = new ArrayList<FriendData>();
        this.friendsJoined = new ArrayList<FriendData>();
        this.retryLimit = 3;
        this.handler = new MessageHandler(this);
        this.context2 = context;
    }

    // Always null: no terminal customization helper is kept here.
    static TerminalCstmHelper getTerminalHelper(AccountSyncManager manager) {
        return null;
    }

    // Always null: no terminal info is kept here.
    static TerminalInfo getTerminalInfo(AccountSyncManager manager) {
        return null;
    }

    static Work getWork(AccountSyncManager manager) {
        return manager.work;
    }

    // The terminal customization store of the bound account, emptied before a new zip is unpacked.
    static TerminalCstmHelper getDataHelper(AccountSyncManager manager) {
        return TerminalCstmHelper.getInstance(AccountData.getInstance().getBindphonenumber());
    }

    /**
     * Delegates to the account table, so it throws a NullPointerException if init() has not run.
     */
    public final List<AccountDataStruct> getRecentLogins() {
        return this.accountHelper.findRecentLogin();
    }

    /**
     * Overwrites the IM and SIP credentials stored on the account row whose username matches the
     * last argument.
     */
    public final void saveImAndSipCredentials(String imUsername, String imPassword, String sipUsername,
                                              String sipPassword, String username) {
        accountHelper.updateIMandSIP(imUsername, imPassword,
                sipUsername, sipPassword, username);
    }

    /**
     * Runs SessionTask on a new thread so the caller returns at once. LocalLoginTask runs the same
     * task on its own thread instead.
     */
    static void startSessionTask(AccountSyncManager manager) {
        new Thread(new SessionTask(manager)).start();
    }

    // The server answered the login: the contacts are synced when due.
    static void handleLoginSuccess(AccountSyncManager manager) {
        scheduleContactSync(manager);
    }

    // The login has an answer, from the server or from the device: the wait dialog closes.
    static void finishLogin(AccountSyncManager manager) {
        // A login started without registerAccount never creates the dialog, hence the null check.
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
        }
    }

    /**
     * The flag becomes the cancelable setting of the progress task, and the int i reaches
     * LoginRequest unchanged. LoginResultCallback receives the result together with the same
     * account object.
     */
    public final void startLogin(AccountData account, boolean flag, int i) {
        ProgressTaskRunner task = new ProgressTaskRunner(context2, new LoginResultCallback(this, account));
        task.setCancelable(flag);

        String s = account.getUsername();
        // An all-digit username is prefixed with the national number unless that number is "0086".
        // For example, national number "0044" and username "12345" give "004412345", while a
        // username containing letters is sent as typed.
        if (Pattern.compile("^[0-9]+$").matcher(s).matches() && !"0086".equals(account.getNationalNumber())) {
            s = (new StringBuilder(String.valueOf(account.getNationalNumber()))).append(s).toString();
        }
        String s1 = account.getPassword();
        // The stored timestamp is looked up by the username as typed, before any prefix is added,
        // because the account table is keyed that way.
        String s2 = StringUtils2.formatTimestamp(accountHelper.findTimestamp(account.getUsername()));

        task.execute(new LoginRequest(task, i, s, s1, s2));
    }

    /**
     * Shows a non-cancelable wait dialog, which must happen on a thread that can show UI.
     * BindCheckRunnable then does the work on a new thread with secondStep, the account, the
     * callback and true. The flag argument does not reach the runnable.
     */
    public final void registerAccount(AccountData account, boolean flag, boolean secondStep,
                                      RegisterActivity2.StatusListener callback) {
        progressDialog = new LoadingDialog(context2);
        progressDialog.setMessage(context2.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(this);
        progressDialog.show();

        // The dialog created above stays open until something calls finishLogin.
        new Thread(new BindCheckRunnable(this, secondStep, account, callback, true)).start();
    }

    public final void loginWithWeibo(String username) {
        // Toast.makeText needs a Looper on the calling thread, so this method is meant for a
        // worker thread. Looper.prepare throws if the thread already has a Looper, as the main
        // thread does.
        Looper.prepare();
        JSONObject result = new ContactApi(context2)
                .bindOfficialAccount(username, null,
                "0".equals(null) ? MyApplication.getInstance().settings.getBindToken()
                : "5".equals(null) ? MyApplication.getInstance().settings.getBindSecret()
                : "1".equals(null) ? MyApplication.getInstance().settings.getBindUserId() : null, null);
        if (result != null) {
            try {
                String status = result.getString("status");
                // Status "0" stores the returned password in the shared AccountData and logs in
                // with the cancelable flag and 30000. Status "1" shows the failure toast, and any
                // other status does nothing.
                if ("0".equals(status)) {
                    AccountData account = AccountData.getInstance();
                    account.setUsername(username);
                    account.setPassword(result.getString("pwd"));
                    account.setNationalNumber("0086");
                    startLogin(account, true, 30000);
                } else if ("1".equals(status)) {
                    Toast.makeText(context2, context2.getString(R.string.weibo_bind_fail), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context2, context2.getString(R.string.weibo_bind_fail), Toast.LENGTH_SHORT).show();
        }
        // Looper.loop blocks this thread until its Looper is quit, so control does not come back
        // to the caller after the toasts.
        Looper.loop();
    }

    /**
     * Posts a progress code to the handler, then reads the carrier key request's JSON answer
     * directly into an ApiResult. The status is copied from the answer. "-2" marks a missing
     * answer, a missing status or a failure while reading.
     */
    final ApiResult requestBindMode(String bindKey) {
        Message message = Message.obtain();

        // "key_mode_regist" posts 20 and "key_mode_bind" posts 23. Any other key leaves what at 0,
        // which Message.obtain sets.
        if ("key_mode_regist".equals(bindKey))
            message.what = 20;
        else if ("key_mode_bind".equals(bindKey))
            message.what = 23;

        handler.sendMessage(message);

        ApiResult result = new ApiResult();
        ContactApi contactApi = new ContactApi(context2);
        JSONObject jsonObject = contactApi.fetchAKeyWithCarrier();

        try {
            // The whole JSON object becomes the result data, so callers can read fields beyond the
            // status.
            if (jsonObject != null && !jsonObject.isNull("status")) {
                result.status = jsonObject.getString("status");
                result.setData(jsonObject);
            } else {
                result.status = "-2";
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            result.status = "-2";
        }

        return result;
    }

    /**
     * Same flow as requestBindMode, but it always posts code 22 and asks for the key by IMSI.
     */
    final ApiResult fetchServerStatus() {
        Message message = new Message();
        message.what = 22;
        handler.sendMessage(message);
        ApiResult result = new ApiResult();

        ContactApi api = new ContactApi(context2);
        JSONObject jsonObject = api.fetchAKeyByImsi();
        try {
            if (jsonObject != null && !jsonObject.isNull("status")) {
                result.status = jsonObject.getString("status");
                result.setData(jsonObject);
            } else {
                result.status = "-2";
            }
        } catch (Exception exception) {
            Log.e("com.ralreno.yiwen_expert", exception.getMessage(), exception);
            result.status = "-2";
        }

        return result;
    }

    /**
     * Empty or null text posts only code 24. Otherwise it posts code 21 and sends the text through
     * the default SmsManager. A SecurityException whose message mentions the SEND_SMS permission
     * posts code 24. Other SecurityExceptions are dropped.
     */
    static void sendSms(AccountSyncManager manager, String destination, String text) {
        if (TextUtils.isEmpty(text)) {
            manager.handler.obtainMessage(24).sendToTarget();
        } else {
            Message message = Message.obtain();
            message.what = 21;
            manager.handler.sendMessage(message);
            SmsManager smsManager = SmsManager.getDefault();
            // Texts longer than one SMS are sent in parts
            if (text.length() > 70) {
                for (String part : smsManager.divideMessage(text)) {
                    try {
                        smsManager.sendTextMessage(destination, null, part, null, null);
                    } catch (SecurityException e) {
                        // A permission failure on one part stops the remaining parts. Any other
                        // SecurityException skips only that part.
                        if (e.getMessage().indexOf("android.permission.SEND_SMS") >= 0) {
                            manager.handler.obtainMessage(24).sendToTarget();
                            return;
                        }
                    }
                }
                // Returns here so the multipart text is not sent a second time as one message
                // below.
                return;
            }
            try {
                smsManager.sendTextMessage(destination, null, text, null, null);
            } catch (SecurityException e) {
                if (e.getMessage().indexOf("android.permission.SEND_SMS") >= 0) {
                    manager.handler.obtainMessage(24).sendToTarget();
                }
            }
        }
    }

    /**
     * Merges a successful login answer into local state. First the recent-login table, then the
     * singleton and data fields from the JSON, then the account table with IM and SIP credentials.
     * The photo, tags and bound mobile follow. It ends by starting AppTimeRefresher.
     */
    static void saveLoginResult(AccountSyncManager manager, ApiResult result, AccountData data) {
        JSONObject object = (JSONObject) result.getData();
        // The login time is stamped once here, so the recent-login row, the account row and the
        // singleton all carry the same value.
        data.setLastLoginTime(StringUtils2.getTimestampSeconds());
        List<AccountDataStruct> recentLogins = manager.accountHelper.findRecentLogin();
        boolean found = false;
        // Usernames are matched without regard to case. The matched row takes this login's time,
        // password and national number and is passed to data.copy.
        if (recentLogins != null && recentLogins.size() > 0) {
            for (AccountDataStruct struct : recentLogins) {
                if (data.getUsername().equalsIgnoreCase(struct.getUsername())) {
                    struct.setLastLoginTime(data.getLastLoginTime());
                    struct.setPassword(data.getPassword());
                    struct.setNationalNumber(data.getNationalNumber());
                    data.copy(struct);
                    found = true;
                    break;
                }
            }
        }
        // An unknown username gets a new recent-login row. A known one has only its time, password
        // and national number updated.
        if (!found) {
            manager.accountHelper.addLogin(data);
        } else {
            manager.accountHelper.modifyLastLogin(data.getLastLoginTime(), data.getPassword(),
                    data.getNationalNumber(), data.getUsername());
        }
        // The recent-login table was written above under the username as typed. From here on the
        // server's username replaces it in data, so the account table below is keyed by the
        // server's form.
        try {
            if (object.isNull("sessionId")) {
                AccountData.getInstance().setSessionId("");
            } else {
                // A missing field is stored as an empty string in both the singleton and data, so
                // stale values from an earlier login do not survive.
                AccountData.getInstance().setSessionId(((JSONObject) result.getData()).getString("sessionId"));
            }
            if (object.isNull("username")) {
                data.setUsername("");
            } else {
                data.setUsername(object.getString("username"));
            }
            if (object.isNull("im_username")) {
                AccountData.getInstance().setIMUsername("");
                data.setIMUsername("");
            } else {
                AccountData.getInstance().setIMUsername(object.getString("im_username"));
                data.setIMUsername(object.getString("im_username"));
            }
            // im_pwd and sip_pwd are stored only after DesCipher.decrypt, so both the singleton
            // and the account table hold the decrypted values.
            if (object.isNull("im_pwd")) {
                AccountData.getInstance().setIMPassword("");
                data.setIMPassword("");
            } else {
                AccountData.getInstance().setIMPassword(
                        DesCipher.decrypt(object.getString("im_pwd")));
                data.setIMPassword(DesCipher.decrypt(object.getString("im_pwd")));
            }
            if (object.isNull("sip_username")) {
                AccountData.getInstance().setSIPUsername("");
                data.setSIPUsername("");
            } else {
                AccountData.getInstance().setSIPUsername(object.getString("sip_username"));
                data.setSIPUsername(object.getString("sip_username"));
            }
            if (object.isNull("sip_pwd")) {
                AccountData.getInstance().setSIPPassword("");
                data.setSIPPassword("");
            } else {
                AccountData.getInstance().setSIPPassword(
                        DesCipher.decrypt(object.getString("sip_pwd")));
                data.setSIPPassword(DesCipher.decrypt(object.getString("sip_pwd")));
            }
            // The bound mobile is written straight to the "key_bind_phonenumber" preference. A
            // nickname, if present, is stored against that mobile under the current singleton
            // username.
            if (!object.isNull("mobile")) {
                AppSettings settings = MyApplication.getInstance().settings;
                String mobile = object.getString("mobile");
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("key_bind_phonenumber", mobile);
                editor.commit();
                if (!object.isNull("nickname")) {
                    new NickNameHelper(AccountData.getInstance().getUsername())
                            .add(object.getString("mobile"), object.getString("nickname"));
                }
            }
        } catch (JSONException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        // Second pass, over all stored accounts. Unlike the recent-login pass, it also carries the
        // IM and SIP credentials.
        List<AccountDataStruct> accounts = manager.accountHelper.findAll();
        boolean accountFound = false;
        if (accounts != null && accounts.size() > 0) {
            for (AccountDataStruct struct : accounts) {
                if (data.getUsername().equalsIgnoreCase(struct.getUsername())) {
                    struct.setLastLoginTime(data.getLastLoginTime());
                    struct.setPassword(data.getPassword());
                    struct.setIMUsername(data.getIMUsername());
                    struct.setIMPassword(data.getIMPassword());
                    struct.setSIPUsername(data.getSIPUsername());
                    struct.setSIPPassword(data.getSIPPassword());
                    struct.setNationalNumber(data.getNationalNumber());
                    data.copy(struct);
                    accountFound = true;
                    break;
                }
            }
        }
        // A new account is inserted whole. A known one has its time and password updated, and then
        // its IM and SIP credentials.
        if (!accountFound) {
            manager.accountHelper.addAccount(data);
        } else {
            manager.accountHelper.modifyLastLoginAcc(data.getLastLoginTime(), data.getPassword(), data.getUsername());
            manager.accountHelper.updateIMandSIP(data.getIMUsername(), data.getIMPassword(), data.getSIPUsername(),
                    data.getSIPPassword(), data.getUsername());
        }
        // The singleton takes data's final state only after both tables are written.
        AccountData.getInstance().copy(data);
        try {
            // getString throws when isUploadImg is absent; that is logged. A value of "1" starts
            // PhotoUploader, which runs downloadHeadPhoto with mode "0".
            if ("1".equalsIgnoreCase(object.getString("isUploadImg"))) {
                new Thread(manager.new PhotoUploader(data, "0")).start();
            }
        } catch (JSONException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        try {
            // Tags are stored only when the server sends labels, so an answer without them keeps
            // the tags already stored.
            if (!object.isNull("labels")) {
                data.setTag(object.getString("labels"));
                manager.accountHelper.updateTag(data.getTag(), data.getUsername());
            }
        } catch (JSONException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        try {
            // A mobile that differs from the stored one replaces it in data and the account table.
            // An equal mobile changes nothing.
            if (!object.isNull("mobile")) {
                String mobile = object.getString("mobile");
                if (!mobile.equals(data.getBindphonenumber())) {
                    data.setBindphonenumber(mobile);
                    manager.accountHelper.modifyBindPhoneNumber(mobile, data.getUsername());
                }
            } else {
                // With no bound mobile, the stored number is blanked and clearLocalData wipes the
                // organisation, department and member tables, with the last sync time reset to
                // "0".
                data.setBindphonenumber("");
                manager.accountHelper.modifyBindPhoneNumber("", data.getUsername());
                clearLocalData();
            }
        } catch (JSONException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        // AppTimeRefresher is started on every successful login, after all table writes.
        new Thread(manager.new AppTimeRefresher()).start();
    }

    /**
     * An empty value only shows a "please enter" toast. Otherwise BindRequest runs through a
     * ProgressTaskRunner, and SendResultCallback handles the answer.
     */
    public final void bindMobileOrEmail(String mobileOrEmail, String code) {
        if (StringUtils2.getUtf8Length(mobileOrEmail) <= 0) {
            StringBuilder string = new StringBuilder(context2.getString(
                    R.string.please_enter));
            string.append(context2.getString(R.string.mobile_or_email_binded));
            showToastText(string.toString());
        } else {
            ProgressTaskRunner task = new ProgressTaskRunner(context2, new SendResultCallback(this));

            task.execute(new BindRequest(task, mobileOrEmail, code));
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: old password
     * non-empty, new password length 6 to 20 by StringUtils2.getUtf8Length, then confirmation
     * equal. For example, "abc" fails the minimum-length check before the confirmation is
     * compared.
     */
    public final void changePassword(String oldPassword, String password, String validPassword) {
        if (StringUtils2.getUtf8Length(oldPassword) <= 0) {
            StringBuilder text = new StringBuilder(context2.getString(
                    R.string.please_enter));
            text.append(context2.getString(R.string.oldpwd));
            showToastText(text.toString());
            return;
        }

        // 6 and 20 are also passed into the messages, so the toast text shows the same limits the
        // checks use.
        if (StringUtils2.getUtf8Length(password) < 6) {
            StringBuilder text = new StringBuilder(context2.getString(
                    R.string.newpwd));
            text.append(context2.getString(R.string.str_length_not_less_than,
                    6));
            showToastText(text.toString());
            return;
        }

        if (StringUtils2.getUtf8Length(password) > 20) {
            StringBuilder text = new StringBuilder(context2.getString(
                    R.string.newpwd));
            text.append(context2.getString(R.string.str_length_not_more_than,
                    20));
            showToastText(text.toString());
            return;
        }

        if (!password.equals(validPassword)) {
            showToast(R.string.newpwd_confirmpwd_noequal);
            return;
        }

        // PasswordUpdateCallback is given the new password. The request uses the singleton's
        // username and session id, so a login must have completed first.
        ProgressTaskRunner task = new ProgressTaskRunner(context2, new PasswordUpdateCallback(this, password));

        String s3 = AccountData.getInstance().getUsername();
        String s4 = AccountData.getInstance().getSessionId();

        task.execute(new PasswordRequest(task, s3, oldPassword, password, s4));
    }

    /**
     * Refreshes the background picture kept in files/pic, where the "bgFileName" preference names
     * the picture currently in use.
     */
    public final void refreshBackground() {
        String s = MyApplication.getInstance().settings.prefs.getString("bgFileName", "");
        String s1 = (new StringBuilder(String.valueOf(context2.getFilesDir().getAbsolutePath()))).append
                (File.separator).append("pic").append(File.separator).toString();
        File file = new File(s1);
        if (!file.exists())
            file.mkdirs();

        File afile[] = file.listFiles();
        // Pruning runs only when a name is stored and the folder holds two or more files. Every
        // file but the stored one is deleted, so at most the current picture and a newer download
        // coexist.
        if (!StringUtils2.isNullOrEmpty(s) && afile != null && afile.length >= 2) {
            for (File file1 : afile) {
                if (!s.equalsIgnoreCase(file1.getName()))
                    file1.delete();
            }

        }
        ContactApi contactApi = new ContactApi(context2);
        String time = StringUtils2.formatTimestamp(AccountData.getInstance().getBindphonenumber());

        // The file name is the URL's last path segment. For example, a URL ending "/img/bg1.jpg"
        // maps to files/pic/bg1.jpg.
        s = contactApi.getBackgroundUrl(time);
        if (!StringUtils2.isNullOrEmpty(s)) {
            String s2 = s.substring(s.lastIndexOf("/") + 1);
            s2 = (new StringBuilder(String.valueOf(context2.getFilesDir().getAbsolutePath()))).append(File
                    .separator).append("pic").append(File.separator).append(s2).toString();
            File afile1 = new File(s2);
            // An existing file is not downloaded again, and the preference is then left unchanged.
            if (!afile1.exists()) {
                boolean flag = StringUtils2.downloadToFile(s, afile1.getAbsolutePath(), 0L, new
                        BasicNameValuePair("", ""));
                // The preference moves to the new name only after a successful download, so a
                // failed download keeps the old picture in use. The old file is pruned on the next
                // call.
                if (flag) {
                    AppSettings appSettings = MyApplication.getInstance().settings;
                    s = afile1.getName();

                    SharedPreferences.Editor editor = appSettings.prefs.edit();
                    editor.putString("bgFileName", s);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Fetches a head photo for the account and, when the status is "0", writes the Base64-decoded
     * content to files/head. It then stores the returned timestamp in the account table and the
     * singleton and notifies the photo listeners. A null answer raises an exception that is caught
     * and logged below.
     */
    public final void downloadHeadPhoto(AccountData account, String mode) {
        ContactApi contactApi = new ContactApi(context2);
        JSONObject queryContactPhotoResult = contactApi.queryContactPhoto(account.getUsername(),
                mode, AccountData.getInstance().getSessionId());
        FileOutputStream stream = null;
        try {
            // Any status other than "0" leaves the existing photo and timestamp untouched.
            if (!"0".equalsIgnoreCase(queryContactPhotoResult
                    .getString("status"))) {
                return;
            }
            File headFile = getHeadFile(account.getUsername(),
                    queryContactPhotoResult.getString("photo_type"));
            // The canonical path must lie under files/head. A username such as "../x" resolves
            // outside it, and the method returns without writing.
            if (!isInHeadDir(headFile)) {
                return;
            }
            // The old file is removed first, so the stream below starts empty rather than
            // overwriting only the first bytes.
            if (headFile.exists()) {
                headFile.delete();
            }

            // The timestamp is saved only after the bytes are written and flushed. A write failure
            // therefore leaves the old timestamp, and a later query fetches the photo again.
            stream = new FileOutputStream(headFile);
            stream.write(
                    Base642.decode(queryContactPhotoResult.getString("photo_content")));
            stream.flush();

            accountHelper.modifyTimeStamp(
                    queryContactPhotoResult.getString("timestamp"),
                    account.getUsername());
            AccountData.getInstance().setTimestamp(
                    queryContactPhotoResult.getString("timestamp"));

            // Listener failures are ignored
            try {
                // The listeners are iterated over a copy, so one that registers or unregisters
                // during the callback does not disturb the loop.
                ArrayList listeners = new ArrayList();
                listeners.addAll(MyApplication.getInstance().getListeners("LISTENER_CONTACT_PHOTO_UPLOAD"));
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        if (listeners.get(i) != null) {
                            ((DataChangeListener) listeners.get(i)).onDataChanged();
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
        catch (JSONException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        catch (FileNotFoundException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        catch (IOException e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Static and synchronized on the class, so it never overlaps syncRoomRelations,
     * startBackgroundSync or importContactFiles. It asks each distinct contact server for changes
     * since the stored time for that server. It sums and joins the answers into one JSON result
     * and reports status, sendnum and filedir to the listener. When the silent flag is set, it
     * opens AlertActivity first and broadcasts "ONCON_NOTI_DIALOG" at the end.
     */
    public static synchronized void checkServerUpdates(Context context,
                                                       SyncListener listener, boolean silent) {
        JSONObject jsonObject = new JSONObject();

        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            if (silent) {
                Intent intent = new Intent(context, AlertActivity.class);
                intent.putExtra("msg", context.getString(R.string.checking_contacts));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            // The status starts at "1" and becomes "0" as soon as any one server answers "0".
            jsonObject.put("status", "1");
            ContactApi contactApi = new ContactApi(context);
            JSONObject jsonObject2 = contactApi.queryServerContact(
                    AccountData.getInstance().getBindphonenumber());
            if (jsonObject2 != null && !jsonObject2.isNull("serverlist")) {

                JSONArray jsonArray = jsonObject2.getJSONArray("serverlist");
                // The map removes duplicate server names, so each server is queried once.
                HashMap<String, String> hashMap = new HashMap<String, String>();

                for (int i = 0; i < jsonArray.length(); ++i) {
                    hashMap.put(jsonArray.getJSONObject(i).getString("contact_server"), "1");
                }

                Iterator iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String s = (String) iterator.next();
                    String s1 = "0";
                    // The stored last time has the form "server~time|server~time". For example,
                    // "s1~100|s2~200" gives "200" for server "s2". A server with no entry, or an
                    // empty stored value, sends "0", which asks for everything.
                    if (StringUtils2.isNullOrEmpty(AccountData.getInstance().getLasttime())) {
                        s1 = "0";
                    } else {
                        String s2 = AccountData.getInstance().getLasttime();
                        String as[] = s2.split("\\|");
                        for (int j = 0; j < as.length; ++j) {
                            if (as[j].indexOf(s) >= 0) {
                                String as1[] = as[j].split("~");
                                s1 = as1[1];
                                break;
                            }
                        }

                    }

                    ContactApi contactApi2 = new ContactApi(context);
                    String bindPhoneNum = AccountData.getInstance().getBindphonenumber();
                    // The IM password is sent only as the encoded digest of its bytes.
                    String hexEncoded = EncodeUtils.encode(EncodeUtils.digest(AccountData
                            .getInstance().getIMPassword().getBytes()));
                    JSONObject jSONObject3 = contactApi2.loginWithMobile(s, bindPhoneNum,
                            hexEncoded, s1);
                    // A failed server is skipped. Status "5" deletes all member contacts and
                    // resets the last time to "0" in the singleton and the table, so the next
                    // check starts from scratch.
                    if (jSONObject3 == null || jSONObject3.isNull("status") || !"0".equals
                            (jSONObject3.getString("status")
                            )) {
                        if (jSONObject3 != null && !jSONObject3.isNull("status") && "5".equals
                                (jSONObject3.getString("status"))) {
                            MemberHelper memberHelper = new MemberHelper(AccountData.getInstance()
                                    .getUsername());
                            memberHelper.delAllContacts();
                            AccountData.getInstance().setLasttime("0");
                            AccountHelper memberHelper2 = new AccountHelper();
                            memberHelper2.modifyLastTime("0", AccountData
                                    .getInstance().getUsername());
                        }
                        continue;
                    }
                    jsonObject.put("status", "0");
                    // Each "server~nowtime" is joined with "|", the same format as the stored last
                    // time, so the result can be stored back unchanged. For example, servers s1
                    // and s2 give "s1~300|s2~400".
                    if (!jSONObject3.isNull("nowtime")) {
                        s1 = (new StringBuilder(String.valueOf(s)).append("~")).append
                                (jSONObject3.getString("nowtime")).toString();
                        if (jsonObject.isNull("nowtime")) {
                            jsonObject.put("nowtime", s1);
                        } else {
                            String previous = jsonObject.getString("nowtime");
                            jsonObject.put("nowtime", (new StringBuilder(String.valueOf(previous))).append
                                    ("|").append(s1).toString());
                        }
                    }

                    // sendnum values are summed across servers. For example, "3" then "2" gives
                    // "5".
                    if (!jSONObject3.isNull("sendnum")) {
                        if (jsonObject.isNull("sendnum")) {
                            jsonObject.put("sendnum", jSONObject3.getString("sendnum"));
                        } else {
                            int i = jsonObject.getInt("sendnum");
                            i += jSONObject3.getInt("sendnum");

                            jsonObject.put("sendnum", (new StringBuilder(String.valueOf(i)))
                                    .toString());
                        }

                        // When this server has nothing to send, the nowtime gathered so far is
                        // stored at once as the last time, because no file import follows for it.
                        if (jSONObject3.getInt("sendnum") <= 0) {
                            AccountData.getInstance().setLasttime(jsonObject.getString("nowtime")
                            );
                            AccountHelper memberHelper2 = new AccountHelper();
                            memberHelper2.modifyLastTime(jsonObject.getString("nowtime"),
                                    AccountData.getInstance().getUsername());
                        }
                    }

                    // filesize is summed the same way, but only status, sendnum and filedir reach
                    // the listener.
                    if (!jSONObject3.isNull("filesize")) {
                        if (jsonObject.isNull("filesize")) {
                            jsonObject.put("filesize", jSONObject3.getString("filesize"));
                        } else {
                            int i = jsonObject.getInt("filesize");
                            i += jSONObject3.getInt("filesize");

                            jsonObject.put("filesize", (new StringBuilder(String.valueOf(i))
                            ).toString());
                        }
                    }

                    // File locations from all servers are joined with "|", which
                    // importContactFiles splits again.
                    if (!jSONObject3.isNull("filedir")) {
                        if (jsonObject.isNull("filedir")) {
                            jsonObject.put("filedir", jSONObject3.getString("filedir"));
                        } else {
                            String s3 = jsonObject.getString("filedir");
                            jsonObject.put("filedir", (new StringBuilder(String.valueOf(s3)))
                                    .append("|").append(jSONObject3.getString("filedir")).toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception partway through keeps whatever the earlier servers added to the result.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        } finally {
            if (silent) {
                context.sendBroadcast(new Intent("ONCON_NOTI_DIALOG"));
            }
        }

        try {
            // With status "0", nowtime, sendnum and filedir must all be present. If one is
            // missing, getString throws and the listener is not called, although lastSyncTime may
            // already be set. With no successful server, the listener gets "1" and two empty
            // strings.
            String s4 = jsonObject.getString("status");
            String s5 = "";
            String s6 = "";
            if ("0".equals(s4)) {
                lastSyncTime = jsonObject.getString("nowtime");
                s5 = jsonObject.getString("sendnum");
                jsonObject.getString("filesize");
                s6 = jsonObject.getString("filedir");
            }
            if (listener != null) {
                listener.onSyncComplete(s4, s5, s6);
            }
        } catch (JSONException jsonException) {
            Log.e("com.ralreno.yiwen_expert", jsonException.getMessage(), jsonException);
        }
    }

    /**
     * Fetches department-room relations for the enterprise code since lastTime, up to limit. They
     * are stored only when the status is "0" and the list is non-empty. Any exception ends the
     * call quietly.
     */
    static synchronized void syncRoomRelations(Context context, String enterCode,
                                               String lastTime, String limit) {
        try {
            ContactApi contactApi = new ContactApi(context);
            ApiResult result = contactApi.getDepRoomRelations(enterCode, AccountData
                    .getInstance().getBindphonenumber(), lastTime, limit);

            String status = result.status;
            ArrayList relations = (ArrayList) result.getData();
            if (!"0".equals(status) || relations == null || relations.size() <= 0) {
                return;
            }

            DepRoomRelationHelper helper = new DepRoomRelationHelper(
                    AccountData.getInstance().getUsername());
            helper.add(relations, enterCode, true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * synchronized covers only starting the thread. OrgMatchRunnable itself runs without the class
     * lock.
     */
    public static synchronized void startBackgroundSync(Context context) {
        new Thread(new OrgMatchRunnable(context)).start();
    }

    /**
     * Imports the "|"-separated file URLs from checkServerUpdates. Each file is downloaded into
     * files/upddata, parsed into the operation map and deleted, and the map is then merged by
     * MemberHelper.synDatas. On success the stored lastSyncTime becomes the last sync time and the
     * enterprise data is reloaded. lastSyncTime must be set by checkServerUpdates first. The keep
     * flag is not read here.
     */
    public static synchronized void importContactFiles(Context context,
                                                       String username, String files, boolean keep) {
        // The syncing flag stays set for the whole import. It is cleared when there is nothing to
        // fetch or in the finally block below.
        MyApplication.syncing = true;

        AccountHelper accountHelper = new AccountHelper();
        MyApplication.syncing = true;
        // Every path that returns normally or throws broadcasts "ONCON_NOTI_INIT_OVER" after this
        // begin broadcast, either in the early return or in the finally block.
        context.sendBroadcast(new Intent("ONCON_NOTI_INIT_BEGIN"));
        // With nothing to download, lastSyncTime is recorded directly as the last sync time.
        if (StringUtils2.isNullOrEmpty(files)) {
            accountHelper.modifyLastTime(lastSyncTime, username);
            AccountData.getInstance().setLasttime(lastSyncTime);
            MyApplication.syncing = false;
            context.sendBroadcast(new Intent("ONCON_NOTI_INIT_OVER"));
            return;
        }

        String notificationText = context.getString(
                R.string.fail_syn_contacts);
        boolean notify = false;
        try {
            String fileUrls[] = null;
            if (!StringUtils2.isNullOrEmpty(files)) {
                fileUrls = files.split("\\|");
            }

            if (fileUrls != null && fileUrls.length > 0) {
                notify = true;
                showNotification(context, context.getString(
                        R.string.start_syn_contacts));

                boolean success = false;
                Map<String, List<Object>> objects = new HashMap<String, List<Object>>();
                // The local name is the URL's last path segment. For example, ".../d/f1.txt"
                // becomes files/upddata/f1.txt.
                for (String fileUrl : fileUrls) {
                    String filePath = (new StringBuilder(String.valueOf(context
                            .getFilesDir().getAbsolutePath()))).append(File.separator)
                            .append("upddata").append(File.separator)
                            .append(fileUrl
                                    .substring(fileUrl.lastIndexOf("/") + 1))
                            .toString();

                    File file = new File(filePath);
                    // A partial file left by an earlier attempt passes its length as the offset
                    // argument. For example, 4096 bytes on disk give offset 4096.
                    long position = 0L;
                    if (file.exists()) {
                        position = file.length();
                    }

                    success = StringUtils2.downloadToFile(fileUrl,
                            file.getAbsolutePath(), position, new BasicNameValuePair(
                                    "", ""));
                    // The first failed download or parse ends the loop with success false. Files
                    // after it are not fetched, and the last sync time is not advanced.
                    if (!success) {
                        break;
                    }

                    // parseUpdateFile deletes the file whatever the outcome, so a failed parse
                    // starts the next download from offset 0.
                    success = parseUpdateFile(file, objects);
                    if (!success) {
                        break;
                    }

                }

                // When the parse succeeds but collects no objects, synDatas is skipped, success
                // stays true and the last sync time still advances.
                if (success && objects.size() > 0) {
                    // A last time of "0" means a full resync, so the existing organisation,
                    // department and member tables are wiped before merging.
                    if ("0".equals(AccountData.getInstance().getLasttime())) {
                        clearLocalData();
                    }

                    success = MemberHelper
                            .synDatas(DatabaseMan.getInstance().getDB(
                                    AccountData.getInstance().getUsername()), objects, lastSyncTime);
                }

                // Only a full success stores lastSyncTime and switches the notification text from
                // failure to finished. Otherwise "ONCON_ADDSYSCONTACT_FAIL" is broadcast.
                if (success) {
                    accountHelper.modifyLastTime(lastSyncTime,
                            username);
                    AccountData.getInstance().setLasttime(lastSyncTime);
                    MyApplication.loadEnterprise();
                    notificationText = context.getString(
                            R.string.stop_syn_contacts);
                } else {
                    context.sendBroadcast(new Intent("ONCON_ADDSYSCONTACT_FAIL"));
                }

                objects.clear();
            }
        } finally {
            try {
                // This delays the final notification, the syncing flag reset and the over
                // broadcast by three seconds, and holds this thread and the class lock that long.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
            MyApplication.syncing = false;
            if (notify) {
                showNotification(context, notificationText);
            }
            context.sendBroadcast(new Intent("ONCON_NOTI_INIT_OVER"));
        }

        // A LooperThread is started only when the method ends without an exception.
        LooperThread looperThread = new LooperThread();
        looperThread.start();
    }

    /**
     * Appends the new tag to the stored tags with a newline and submits the whole list. For
     * example, stored "a" plus "b" gives "a\nb". The 256 limit applies to the combined text, so a
     * short tag can still be refused.
     */
    public final void addTag(String tag) {
        if (StringUtils2.getUtf8Length(tag) <= 0) {
            StringBuilder text = new StringBuilder(context2.getString(
                    R.string.please_enter));
            text.append(context2.getString(R.string.tag));
            showToastText(text.toString());
            return;
        }

        // The singleton's tags are not changed here. CodeMessageCallback receives the combined
        // text.
        if (!StringUtils2.isNullOrEmpty(AccountData.getInstance().getTag())) {
            tag = (new StringBuilder(
                    String.valueOf(AccountData.getInstance().getTag())
            )
            ).append("\n")
            .append(tag).toString();
        }

        if (StringUtils2.getUtf8Length(tag) > 256) {
            StringBuilder string = new StringBuilder(context2.getString(
                    R.string.tag));
            string.append(context2.getString(R.string.str_length_not_more_than, "256"));
            showToastText(string.toString());
            return;
        }

        ExpertRemoteService remote = new ExpertRemoteService(context2, new CodeMessageCallback(this, tag));
        remote.submitThreeFields(AccountData.getInstance().getUsername(),
                tag, AccountData.getInstance().getSessionId());
    }

    /**
     * Rebuilds the newline-separated tag list without empty entries and without every entry equal
     * to the tag, ignoring case, then submits it. ReloadMessageCallback receives the new list.
     */
    public final void removeTag(String tag) {
        String temp = "";
        // For example, removing "b" from "a\nb\nc" gives "a\nc". Removing "c" builds "a\nb\n", and
        // the trim below turns it into "a\nb".
        String ans[] = AccountData.getInstance().getTag().split("\n");
        for (int i = 0; i < ans.length; i++) {
            if (StringUtils2.isNullOrEmpty(ans[i]))
                continue;
            if (ans[i].equalsIgnoreCase(tag))
                continue;
            temp += ans[i];
            if (i != ans.length - 1) {
                temp += "\n";
            }
        }
        // A newline is added after every kept entry except the last index. When the last entry is
        // removed, one newline is left at the end, and this strips it.
        if (temp.endsWith("\n")) {
            temp = temp.substring(0, temp.lastIndexOf("\n"));
        }

        ExpertRemoteService remote = new ExpertRemoteService(context2, new ReloadMessageCallback
                (this, temp));

        remote.submitThreeFields(AccountData.getInstance().getUsername(),
                temp, AccountData.getInstance().getSessionId());
    }

    /**
     * Sends the bitmap as Base64 PNG under the singleton's username. A null or recycled bitmap
     * sends empty content.
     */
    public final void uploadAvatar(Bitmap bitmap) {
        String content = "";
        avatarBitmap = bitmap;

        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            content = Base642.encode(stream.toByteArray());
        }

        ExpertRemoteService remote = new ExpertRemoteService(context2, new AvatarUploadCallback(this));

        remote.execute(new JsonResultTask(remote, AccountData.getInstance().getUsername(), "png", content));
    }

    /**
     * The notification id is fixed at 1000, so each call replaces the previous sync notification
     * instead of adding another. FLAG_AUTO_CANCEL removes it when tapped.
     */
    private static void showNotification(Context context, String notificationText) {
        Intent intent = new Intent();
        intent.putExtra("ALERTTYPE", "notification");
        NotificationManager man = (NotificationManager) context.getSystemService("notification");
        Notification notification = new Notification(R.drawable.im_online, notificationText,
                System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        PendingIntent contentIntent = PendingIntent.getService(context, 0, intent, 0);
        notification.setLatestEventInfo(context, notificationText, notificationText, contentIntent);
        man.notify(1000, notification);
    }

    /**
     * Sends the normalised mobiles for a registration check. The returned usernames go to
     * saveMatchedFriends only when the list is non-empty, so the last saved list stays when none
     * match.
     */
    static void checkRegisteredUsers(AccountSyncManager manager, ArrayList mobiles) {
        ArrayList<String> lastSyndJoinedNames = new ArrayList<String>();
        JSONObject jsonObject;

        lastSyndJoinedNames = new ArrayList<String>();
        try {
            jsonObject = (new ContactApi(manager.context2))
                    .checkImRegistration(mobiles);

            JSONArray userNames = jsonObject.getJSONArray("userlist");

            if (userNames.length() > 0) {
                for (int i = 0; i < userNames.length(); ++i) {
                    lastSyndJoinedNames.add((String) userNames.get(i));
                }

                manager.saveMatchedFriends(lastSyndJoinedNames);
            }
        }
        // Failures of the registration check are ignored
        catch (Exception e) {
        }
    }

    /**
     * Stores, under regKeyPrefix plus "_" plus the last username, the friends whose normalised
     * mobile appears in imUsers.
     */
    private void saveMatchedFriends(ArrayList<String> imUsers) {
        String sharedName = (new StringBuilder(
                String.valueOf(AppConstants.regKeyPrefix)
        )
        ).append("_")
         .append(AccountData.getInstance().getLastUsername()).toString();
        for (int i = 0; i < this.friends.size(); i++) {
            FriendData data = this.friends.get(i);
            String s2 = StringUtils2.normalizePhoneNumber(data.getMobile());
            // Each match is removed from imUsers. Two friends with the same number therefore match
            // only once when the server lists it once.
            if (removeMobile(imUsers, s2)) {
                friendsJoined.add(this.friends.get(i));
            }
        }

        StringUtils2.saveObject(friendsJoined, sharedName, MyApplication.getInstance());
        friendsJoined.clear();
    }

    /**
     * Removes the first entry equal to mobile and reports whether one was found. An exception
     * counts as not found.
     */
    private static boolean removeMobile(ArrayList<String> mobiles, String mobile) {
        try {
            int i = -1;

            for (int j = 0; j < mobiles.size(); ++j) {
                if (mobiles.get(j).equals(mobile)) {
                    i = j;
                    break;
                }

            }

            if (i != -1) {
                mobiles.remove(i);
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return false;
    }

    /**
     * Builds files/head/<username><suffix> and creates the head folder when it is missing. Mode
     * "2" gives .bmp, "3" gives .jpg, and "1", null or anything else gives .png. For example, "u1"
     * with mode "3" gives files/head/u1.jpg.
     */
    public static File getHeadFile(String username, String mode) {
        String suffix = ".png";
        if ("1".equals(mode)) {
            suffix = ".png";
        } else if ("2".equals(mode)) {
            suffix = ".bmp";
        } else if ("3".equals(mode)) {
            suffix = ".jpg";
        }

        String dirPath = (new StringBuilder(String.valueOf(MyApplication.getInstance()
                .getFilesDir().getAbsolutePath()))).append(File.separator)
                .append("head").append(File.separator).toString();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = (new StringBuilder(String.valueOf(MyApplication.getInstance()
                .getFilesDir().getAbsolutePath()))).append(File.separator)
                .append("head").append(File.separator).append(username)
                .append(suffix).toString();

        return new File(filePath);
    }

    private static boolean isInHeadDir(File file) throws IOException {
        String dir = new File(MyApplication.getInstance().getFilesDir(), "head")
                .getCanonicalPath() + File.separator;
        // The trailing separator on the folder path means a sibling such as "headX" does not pass
        // as lying inside "head".
        return file.getCanonicalPath().startsWith(dir);
    }

    /**
     * Reads one JSON record per line and sorts each into the map by type and op. Organisations go
     * to keys "1" to "3", departments to "4" to "6" and members to "7" to "9", for add, modify and
     * delete in that order. It returns true only when at least one record was read and no line
     * failed. The file is deleted in every case.
     */
    private static boolean parseUpdateFile(File file, Map<String, List<Object>> map) {
        boolean result = false;
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                try {
                    // Lines of one character or fewer after trimming are skipped and do not count
                    // as a record.
                    if (line.trim().length() > 1) {
                        // Anything before the first "{" is dropped. A line with no "{" throws
                        // here, which fails the whole file.
                        line = line.substring(line.indexOf("{"));

                        JSONObject jobj = StringUtils2.parseJsonObject(line);
                        String type = jobj.getString("type");
                        // An unknown type or op still sets result to true but adds nothing to the
                        // map.
                        if ("0".equals(type)) {
                            Orgnization orgnization = new Orgnization();
                            orgnization.setEnter_code((String) jobj.get("enter_code"));
                            orgnization.setEnter_name(jobj.has("enter_name") ? (String) jobj.get
                                    ("enter_name") : "");
                            orgnization
                                    .setReal_name(jobj.has("real_name") ? (String) jobj.get("real_name")
                                            : null);
                            orgnization
                                    .setAdditional(jobj.has("additional") ? (String) jobj.get("additional")
                                            : null);
                            String op = (String) jobj.get("op");

                            if ("a".equals(op)) {
                                List<Object> list = map.get("1");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("1", list);
                                }
                                list.add(orgnization);
                            } else if ("m".equals(op)) {
                                List<Object> list = map.get("2");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("2", list);
                                }
                                list.add(orgnization);
                            } else if ("d".equals(op)) {
                                List<Object> list = map.get("3");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("3", list);
                                }
                                list.add(orgnization);
                            }
                        } else if ("1".equals(type)) {
                            DepartmentData departmentData = new DepartmentData();
                            departmentData.setEnter_code((String) jobj.get("enter_code"));
                            departmentData.setDeptid((String) jobj.get("deptid"));
                            departmentData
                                    .setDeptab(jobj.isNull("deptab") ? "" : ((String) jobj.get("deptab")));
                            departmentData.setDeptname((String) jobj.get("deptname"));
                            departmentData.setParentid((String) jobj.get("parentid"));
                            departmentData.setDeptseq((String) jobj.get("deptseq"));
                            departmentData.setOp((String) jobj.get("op"));
                            String op = (String) jobj.get("op");

                            if ("a".equals(op)) {
                                List<Object> list = map.get("4");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("4", list);
                                }
                                list.add(departmentData);
                            } else if ("m".equals(op)) {
                                List<Object> list = map.get("5");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("5", list);
                                }
                                list.add(departmentData);
                            } else if ("d".equals(op)) {
                                List<Object> list = map.get("6");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("6", list);
                                }
                                list.add(departmentData);
                            }
                        } else if ("2".equals(type)) {
                            MemberData memberData = new MemberData();

                            memberData.setEnter_code((String) jobj.get("enter_code"));
                            memberData.setEmpid((String) jobj.get("empid"));
                            memberData.setDeptid((String) jobj.get("parentid"));
                            memberData.setName((String) jobj.get("name"));
                            memberData.setSex(jobj.isNull("sex") ? "" : ((String) jobj.get("sex")));
                            memberData.setPosition(jobj.isNull("position") ? "" : ((String) jobj
                                    .get("position")));
                            memberData.setEnterid(jobj.isNull("enterid") ? "" : ((String) jobj.get
                                    ("enterid")));

                            // Only the first of several "|"-separated mobiles is kept. For
                            // example, "111|222" gives "111".
                            memberData.setMobile(jobj.isNull("mobile") ? "" : ((String) jobj
                                    .get("mobile")).split("\\|")[0]);
                            memberData.setEmail(jobj.isNull("email") ? "" : ((String) jobj.get("email")));
                            if (jobj.has("empseq")) {
                                memberData.setEmpseq((String) jobj.get("empseq"));
                            }
                            memberData.setOp((String) jobj.get("op"));
                            String op = (String) jobj.get("op");
                            if ("a".equals(op)) {
                                List<Object> list = map.get("7");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("7", list);
                                }

                                list.add(memberData);
                            } else if ("m".equals(op)) {
                                List<Object> list = map.get("8");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("8", list);
                                }

                                list.add(memberData);
                            } else if ("d".equals(op)) {
                                List<Object> list = map.get("9");
                                if (list == null) {
                                    list = new ArrayList<Object>();
                                    map.put("9", list);
                                }

                                list.add(memberData);
                            }
                        }
                        result = true;
                    }
                } catch (Exception exception) {
                    Log.e("com.ralreno.yiwen_expert", (new StringBuilder("line:")).append
                            (line).toString(), exception);
                    // A single bad line stops reading, and records already added stay in the map
                    // even though false is returned.
                    result = false;
                    break;
                }
            }

        } catch (Exception exception) {
            Log.e("com.ralreno.yiwen_expert", exception.getMessage(), exception);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }

                // The file is deleted after closing, even on failure, so a retry downloads it
                // again from the start.
                file.delete();
            } catch (Exception ex) {
                Log.e("com.ralreno.yiwen_expert", ex.getMessage(), ex);
            }
        }

        return result;
    }

    public final SyncListener getListener() {
        return listener;
    }

    public final void setListener(SyncListener listener) {
        this.listener = listener;
    }

    /**
     * instance methods that read accountHelper throw a NullPointerException until this has run.
     */
    @Override
    public final void init() {
        this.accountHelper = new AccountHelper();
    }

    /**
     * Deletes the current user's organisation, department and member tables and resets the last
     * sync time to "0" in the table and the singleton. The next checkServerUpdates then asks every
     * server for everything.
     */
    static void clearLocalData() {
        OrgHelper orgHelper = new OrgHelper(AccountData.getInstance().getUsername());
        orgHelper.delAll();
        DepartmentHelper departmentHelper = new DepartmentHelper(AccountData
                .getInstance().getUsername());
        departmentHelper.delAll();
        MemberHelper memberHelper = new MemberHelper(AccountData
                .getInstance().getUsername());
        memberHelper.delAll();
        AccountHelper memberHelper2 = new AccountHelper();
        memberHelper2.modifyLastTime("0", AccountData
                .getInstance().getUsername());
        AccountData.getInstance().setLasttime("0");
    }

    @Override
    public final void release() {
    }

    // Syncs contacts when never synced, another user logged in, or a day passed with a connection
    static void scheduleContactSync(AccountSyncManager manager) {
        manager.updateChecker = new NetworkHelper(manager.context2);
        // The preference has the form "<millis>,<username>" and is written by ContactSyncTask when
        // a sync starts.
        String time = MyApplication.getInstance().settings.prefs.getString("time", "");
        if (!TextUtils.isEmpty(time)) {
            String[] parts = time.split(",");
            // A value without exactly two parts, or one saved for another user, starts a sync
            // without checking the connection.
            if (2 == parts.length) {
                if (AccountData.getInstance().getLastUsername().equals(parts[1])) {
                    // 86400000 ms is 24 hours. For example, "1000,u1" for user u1 syncs once the
                    // clock passes 86401000 ms and a connection exists.
                    if (System.currentTimeMillis() - Long.parseLong(parts[0]) > 86400000L
                            && manager.updateChecker.isConnected()) {
                        new Thread(manager.new ContactSyncTask()).start();
                    }
                } else {
                    new Thread(manager.new ContactSyncTask()).start();
                }
            } else {
                new Thread(manager.new ContactSyncTask()).start();
            }
        } else {
            new Thread(manager.new ContactSyncTask()).start();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    /**
     * onSyncComplete receives the status, the summed sendnum and the "|"-joined filedir from
     * checkServerUpdates. The last two are empty strings unless the status is "0".
     */
    public static interface SyncListener {
        public abstract void onSyncStatus(String username, String password);

        public abstract void onSyncComplete(String status, String sendNum, String fileDir);
    }

    /**
     * Sets the app refresh stamp to the current time when the stamp under "<bind
     * number>:freshAppTime" is missing or more than 24 hours old. An unreadable stamp is cleared.
     */
    final class AppTimeRefresher implements Runnable {

        public final void run() {
            boolean needRefresh = true;
            // Looper.prepare and Looper.loop give this worker thread a message loop. loop keeps
            // the thread running after the check.
            Looper.prepare();
            AppSettings settings = null;
            SharedPreferences prefs = null;
            StringBuilder sb = null;
            String prefKey;
            try {
                settings = MyApplication.getInstance().settings;
                prefs = settings.prefs;
                sb = new StringBuilder(String.valueOf(AccountData
                        .getInstance().getBindphonenumber()));
                sb.append(":freshAppTime");
                prefKey = sb.toString();

                String lastFresh = prefs.getString(prefKey, "");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                if (!StringUtils2.isNullOrEmpty(lastFresh)) {
                    try {
                        Date freshDate = sdf.parse(lastFresh);
                        Calendar calendar = Calendar.getInstance();
                        long gap = calendar.getTimeInMillis() - freshDate.getTime();
                        // 24*3600*1000 is 86400000, which still fits in an int. A stamp in the
                        // future gives a negative gap and also counts as fresh.
                        if (gap <= 24*3600*1000) {
                            needRefresh = false;
                        }
                    } catch (Exception e) {
                        // An unreadable stamp is replaced with "" first. needRefresh is still
                        // true, so the current time is then written.
                        settings = MyApplication.getInstance().settings;
                        settings.setFreshAppTime("");
                    }
                }
                if (needRefresh) {
                    settings = MyApplication.getInstance().settings;
                    String now = sdf.format(Calendar.getInstance().getTime());
                    settings.setFreshAppTime(now);
                }
            } catch (Exception e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
            Looper.loop();
        }
    }

    /**
     * The server could not be reached and the account logged in with the password kept on the
     * device; a session is fetched in the background for when the server answers again.
     */
    final class LocalLoginTask implements Runnable {

        public final void run() {
            // Runs SessionTask directly on whatever thread runs this task, not on a new thread as
            // startSessionTask does.
            new SessionTask(AccountSyncManager.this).run();
        }
    }

    /**
     * Wraps refreshBackground so it can be handed to a thread.
     */
    final class BackgroundRefresher implements Runnable {

        public final void run() {
            refreshBackground();
        }
    }

    /**
     * Runs downloadHeadPhoto for the given account and mode. saveLoginResult starts it with mode
     * "0".
     */
    final class PhotoUploader implements Runnable {

        private AccountData account;

        private String mode;

        public final void run() {
            downloadHeadPhoto(account, mode);
        }

        public PhotoUploader(AccountData account, String mode) {
            this.account = account;
            this.mode = mode;
        }
    }

    /**
     * Loads every device contact, checks which of their mobiles are registered, and saves the full
     * list under allKeyPrefix plus "_" plus the last username.
     */
    final class ContactSyncTask implements Runnable {

        public final void run() {
            AppSettings settings = MyApplication.getInstance().settings;
            String lastUser = (new StringBuilder(String.valueOf(System
                    .currentTimeMillis()))).append(",")
                    .append(AccountData.getInstance().getLastUsername()).toString();
            // The time stamp is written before any work, so a run that fails still postpones the
            // next scheduled sync by a day.
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putString("time", lastUser);
            editor.commit();
            contactManager = ContactManager
                    .instance(MyApplication.getInstance());
            friends.clear();
            // search("") is used to fetch all contacts, and the shared friends list is replaced so
            // saveMatchedFriends matches against this run's contacts.
            friends.addAll(contactManager.search(""));
            ArrayList<String> mobiles = new ArrayList<String>();
            mobiles.clear();
            FriendData friend;

            // The loop's update clause adds the normalised mobile after the body has assigned
            // friend, so mobiles keeps the same order as friends.
            for (Iterator<FriendData> iterator = friends.iterator(); iterator.hasNext(); mobiles
                    .add(StringUtils2.normalizePhoneNumber(friend.getMobile()))) {
                friend = iterator.next();
            }

            // This must follow the fill above, because saveMatchedFriends reads friends.
            checkRegisteredUsers(AccountSyncManager.this, mobiles);

            // This list is saved whether or not the registration check succeeded.
            StringUtils2.saveObject(friends, (new StringBuilder(
                    String.valueOf(AppConstants.allKeyPrefix)
            )
            ).append(
                    "_").append(AccountData.getInstance().getLastUsername()).toString(), MyApplication
                    .getInstance());
        }
    }
}
