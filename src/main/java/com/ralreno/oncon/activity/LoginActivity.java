/*
 * Drives the login screen: it validates the username and password fields, sends login,
 * find-password and service-switch requests through task objects with callback listeners, and
 * turns results into ActivityHandler messages handled on the main thread. Account sync status
 * arrives through onSyncStatus, which maps it to message codes 3, 5 or 1. Message 8 copies the
 * fields filled by the static setters (turn scope, admin flag, roles, department, personal data)
 * into AccountData and starts the login, so those setters must run before it is sent. Messages 3
 * and 5 open the main page. CountdownRunnable posts message 11 once a second to drive the resend
 * countdown on the find-password button.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AccountDataStruct;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.oncon.service.HeartBeatService;
import com.ralreno.oncon.service.SyncPersonalContactService;
import com.ralreno.oncon.widget.EditableSpinner;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountSyncManager;
import unnamed.BaseManager;
import unnamed.ChatMessageFormatter;
import unnamed.EncodeUtils;
import unnamed.FindPasswordTask;
import unnamed.LoginDismissListener;
import unnamed.LoginErrorCallback;
import unnamed.LoginFailCallback;
import unnamed.LoginResultHandler;
import unnamed.LoginResultListener;
import unnamed.LoginRetryDialogListener;
import unnamed.LoginTextWatcher;
import unnamed.LoginTextWatcher2;
import unnamed.LogoutCleanupTask;
import unnamed.MusicTaskQueue;
import unnamed.StringUtils2;
import unnamed.UpgradeChecker;

/**
 * 登陆.
 */
public class LoginActivity
        extends BaseActivity
        implements
        AccountSyncManager.SyncListener
{
    
    /** 接口调用. */
    public BaseManager presenter;
    
    /** 登陆按钮. */
    public TextView loginButton;
    
    /** The find pwd button. */
    TextView findPwdButton;
    
    /** 用户名输入框. */
    public EditableSpinner usernameSpinner;
    
    /** 密码输入框. */
    public EditText passwordInput;
    
    /**
     * Defaults to "0"; after a successful login, only the value "1" stops the expert
     * service-switch request in message 3.
     */
    private String loginMode = "0";
    
    /** The account list. */
    private List<AccountDataStruct> accounts;
    
    /** The username adapter. */
    private ArrayAdapter usernameAdapter;
    
    /**
     * 跳转消息.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    
    /** The turn scope. */
    private String turnScope; // 转单范围
    
    /** The is admin. */
    private String isAdmin; // 管理员标志
    
    /** The department id. */
    private String departmentId; // 部门编号
    
    /** The role list. */
    private ArrayList<String> roleList; // 角色列表
    
    /** The person data. */
    private PersonalData personalData;
    
    /**
     * 账号管理Data.
     */
    public AccountData accountData;
    
    /**
     * Sets the person data.
     *
     * @param act the act
     * @param personData the person data
     */
    public static void setPersonalData(LoginActivity act, PersonalData personData) {
        // Must be set before message 8 is handled, because that case reads city_id and region_id
        // from it without a null check.
        act.personalData = personData;
    }
    
    /**
     * Gets the person data.
     *
     * @param act the act
     * @return the person data
     */
    public static PersonalData getPersonalData(LoginActivity act) {
        return act.personalData;
    }
    
    /**
     * Sets the role list.
     *
     * @param act the act
     * @param rl the rl
     */
    public static void setRoleList(LoginActivity act, ArrayList rl) {
        // Read in message 3, where any role equal to "1" or "2" marks the user as an expert.
        act.roleList = rl;
    }
    
    /**
     * Sets the turn scope.
     *
     * @param act the act
     * @param ts the ts
     */
    public static void setTurnScope(LoginActivity act, String ts) {
        act.turnScope = ts;
    }
    
    /**
     * Sets the checks if is admin.
     *
     * @param act the act
     * @param ia the ia
     */
    public static void setIsAdmin(LoginActivity act, String ia) {
        act.isAdmin = ia;
    }
    
    /**
     * Sets the login mode.
     *
     * @param act the act
     * @param lm the lm
     */
    public static void setLoginMode(LoginActivity act, String lm) {
        // Passing "1" stops message 3 from calling requestServiceSwitch for expert users.
        act.loginMode = lm;
    }
    
    /**
     * Sets the department id.
     *
     * @param act the act
     * @param di the di
     */
    public static void setDepartmentId(LoginActivity act, String di) {
        act.departmentId = di;
    }
    
    /* (non-Javadoc)
     * @see com.ralreno.oncon.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes every other activity on the application's stack so the login screen is the only
        // one left.
        MyApplication.getInstance().activityStack.finishAllExcept(LoginActivity.class);
        UpgradeChecker.getInstance().checkUpgrade();
        setContentView(R.layout.login);
        // Created before loadAccountList, which casts presenter to AccountSyncManager to read the
        // recent logins.
        presenter = new AccountSyncManager(this);
        // Starts empty; loadAccountList fills it with the usernames of recent accounts.
        usernameAdapter = new ArrayAdapter(this, R.layout.editable_spinner_listitem);
        findViewById(R.id.root);
        loginButton = (TextView)findViewById(R.id.login_TV_Btn_login);
        usernameSpinner = (EditableSpinner)findViewById(R.id.login_ES_username);
        passwordInput = (EditText)findViewById(R.id.login_ET_password);
        findPwdButton = (TextView)findViewById(R.id.login_TV_Btn_findpwd);
        // Fills the username drop-down before the sync listener and text watchers are attached.
        loadAccountList();
        ((AccountSyncManager)presenter).setListener(this);
        // 给用户名做监听
        usernameSpinner.addTextWatcher(new LoginTextWatcher(this));
        // 给密码做监听
        passwordInput.addTextChangedListener(new LoginTextWatcher2(this));
        // Shows any "logInfo" message passed by the launching intent.
        dismissPopup();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralreno.oncon.activity.BaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the intent carries both a username and a password, the fields are filled and the
        // login button is clicked in code, which runs the same validation and request path as a
        // tap. The extras stay on the intent, so each resume with it repeats this.
        String loginName = getIntent().getStringExtra("username");
        String pwd = getIntent().getStringExtra("password");
        if (!StringUtils2.isNullOrEmpty(loginName) && !StringUtils2.isNullOrEmpty(pwd)) {// username
            // 非空
            usernameSpinner.setText(loginName);
            passwordInput.setText(pwd);
            loginButton.performClick();
        }
    }
    
    /**
     * On new intent.
     *
     * @param intent the intent
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so dismissPopup, onResume's auto-login and startMainPage's
        // extra forwarding all read the new one.
        setIntent(intent);
        dismissPopup();
    }
    
    /**
     * Dismiss popup.
     */
    private void dismissPopup() {
        // Defaults to empty so that a missing extra shows nothing.
        String logInfo = "";
        if (getIntent().hasExtra("logInfo"))
            logInfo = getIntent().getStringExtra("logInfo");
        if (!StringUtils2.isNullOrEmpty(logInfo)) {
            showToastText(logInfo);
            // Removing the extra after showing it keeps a later call on the same intent from
            // showing the toast again.
            getIntent().removeExtra("logInfo");
        }
    }
    
    /* (non-Javadoc)
     * @see com.ralreno.oncon.activity.BaseActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 3018 is the request code used when onClick opens CountryCodeActivity.
        case 3018:
            if (resultCode == RESULT_OK) {
                if (data.getExtras().containsKey("key_country_code")) {
                }
            }
            break;
        }
    }
    
    /**
     * Load account list.
     */
    private void loadAccountList() {
        // Clearing first keeps repeated loads from duplicating names; a null or empty list leaves
        // the adapter empty.
        accountData = AccountData.getInstance();
        accounts = ((AccountSyncManager)presenter).getRecentLogins();
        // 每次载入都清理掉数据
        usernameAdapter.clear();
        // 给用户名填充下拉列表
        if (accounts != null && accounts.size() > 0) {
            final Iterator<AccountDataStruct> iterator = accounts.iterator();
            AccountDataStruct localAccountDataStruct;
            while (iterator.hasNext()) {
                localAccountDataStruct = iterator.next();
                usernameAdapter.add(localAccountDataStruct.getUsername());
            }
        }
        usernameAdapter.notifyDataSetChanged();
        usernameSpinner.setAdapter(usernameAdapter);
    }
    
    /* (non-Javadoc)
    * @see android.app.Activity#onDestroy()
    */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter only if onCreate got far enough to create it.
            presenter.release();
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        
        super.onPause();
    }
    
    /**
     * 登录成功后同步联系人并进入主界面.
     */
    private void startMainPage() {
        StringUtils2.initAfterLogin();
        
        try { // friend sync
            // The flag key is the username followed by "_sync_personalcontact", e.g. "user1" gives
            // "user1_sync_personalcontact"; only when that flag is set does the contact sync
            // service start. Exceptions are caught so the main page still opens.
            if (MyApplication.getInstance().settings.isFlagSet(
                    new StringBuilder(String.valueOf(AccountData.getInstance().getUsername())).append(
                            "_sync_personalcontact").toString())) {
                startService(new Intent(MyApplication.getInstance(), SyncPersonalContactService.class));
            }
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
        
        try {
            new MusicTaskQueue(this, new LoginResultListener(this)).submitStop();
        }
        catch (Exception e) {
            e.getStackTrace();
        }
        // Builds the main tab intent and forwards the "menu_tag" and "encryptInfo" extras if the
        // login intent had them, plus a fixed "come" marker.
        Intent intent = StringUtils2.getTabMainIntent(
                this);
        if (getIntent().hasExtra("menu_tag")) {
            intent.putExtra("menu_tag", getIntent().getStringExtra("menu_tag"));
        }
        if (getIntent().hasExtra("encryptInfo")) {
            intent.putExtra("encryptInfo", getIntent().getStringExtra("encryptInfo"));
        }
        intent.putExtra("come", "come");
        startActivity(intent);
        try {
            // Closes the login screen once the main page has been started.
            finish();
        }
        catch (Exception e) {
        }
    }
    
    /* (non-Javadoc)
     * @see com.ralreno.oncon.activity.BaseActivity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    // 禁用Back，按Home将回到手机桌面
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        
        // Back shows an exit confirmation dialog whose buttons use LoginRetryDialogListener and
        // LoginDismissListener; every key, Back included, returns false and the superclass is not
        // called.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle(R.string.exit).setMessage(R.string.dialog_message)// 返回提示框
                    .setPositiveButton(R.string.confirm, new LoginRetryDialogListener(this)).setNegativeButton(
                            R.string.cancel, new LoginDismissListener(this)).show();
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.ralreno.oncon.activity.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.coutryTV: // 国家选择
            startActivityForResult(new Intent(this, CountryCodeActivity.class), 3018);
            break;
        case R.id.login_TV_Btn_login: // 登陆
            // A username of only spaces counts as empty: trim() makes its length 0, so the toast
            // joins "please enter" and "username or mobile".
            if (StringUtils2.isNullOrEmpty(usernameSpinner.getText()) || usernameSpinner.getText().trim().length() == 0) {
                showToastText(new StringBuilder(String.valueOf(getString(R.string.please_enter))).append(
                        getString(R.string.username_or_mobile)).toString());
            }
            else if (StringUtils2.isNullOrEmpty(passwordInput.getText().toString()) || passwordInput.getText().toString().trim().length() == 0) {
                showToastText(new StringBuilder(String.valueOf(getString(R.string.please_enter))).append(
                        getString(R.string.password)).toString());
            }
            else {
                // Deletes the cached file named from IMListQuestionTabActivity.cacheKeyPrefix plus
                // "_0_1" before a new login, e.g. prefix "q" gives "q_0_1".
                String res1 = new StringBuilder(String.valueOf(IMListQuestionTabActivity.cacheKeyPrefix)).append("_0")
                        .append("_1").toString();
                String res2 = new StringBuilder(String.valueOf(IMListQuestionTabActivity.cacheKeyPrefix)).append("_0")
                        .append("_1").toString();
                StringUtils2.deleteFile(res1, MyApplication.getInstance());
                StringUtils2.deleteFile(res2, MyApplication.getInstance());
                String id = "778886";
                String accout = usernameSpinner.getText();
                String accout2 = usernameSpinner.getText();
                try {
                    // Sends the fixed id and the username, which fills two of the argument
                    // positions; the reply goes to LoginResultHandler. Exceptions thrown while
                    // submitting are caught here.
                    new MusicTaskQueue(this, new LoginResultHandler(this)).submitThreeStrings(id, accout, accout2);
                }
                catch (Exception e) {
                    e.getStackTrace();
                }
                // This break leaves the switch after a request is sent; the break below covers the
                // paths where validation failed.
                break;
            }
            break;
        case R.id.login_Btn_register: // 注册
            MobclickAgent.onEvent(this, "oncon_register_click");
            startActivity(new Intent(this, RegisterActivity1.class));
            break;
        case R.id.login_TV_Btn_findpwd: // 找回密码
            // Finding a password needs only a non-blank username; the password field is not
            // checked.
            if (StringUtils2.isNullOrEmpty(usernameSpinner.getText()) || usernameSpinner.getText().trim().length() == 0) {
                showToastText(new StringBuilder(String.valueOf(getString(R.string.please_enter))).append(
                        getString(R.string.username_or_mobile)).toString());
            }
            else {
                String accout = usernameSpinner.getText();
                try {
                    // The reply goes to LoginFailCallback; message 12 starts the resend countdown
                    // once the SMS has been sent.
                    new FindPasswordTask(this, new LoginFailCallback(this)).requestPassword(accout);
                }
                catch (Exception e) {
                    e.getStackTrace();
                }
                break;
            }
            break;
        case R.id.getpwdTV:// 开启获取密码服务
            // This button only shows a toast and sends no request.
            showToast(R.string.get_pwd);
            break;
        }
    }
    
    /**
     * 开启或关闭服务请求.
     *
     * @param state the state
     * @param version the version
     */
    private void requestServiceSwitch(String state, String version) {
        try {
            // Called from message 3 with state "0" and the app version tag; the reply goes to
            // LoginErrorCallback.
            new MusicTaskQueue(this, new LoginErrorCallback(this)).submitRename(state, version);
        }
        catch (Exception e) {
            e.getStackTrace();
        }
    }
    
    /* (non-Javadoc)
     * @see unnamed.AccountSyncManager.SyncListener#onSyncStatus(java.lang.String, java.lang.String)
     */
    @Override
    public final void onSyncStatus(String status, String data) {
        Message msg = Message.obtain();
        // Status "0" maps to message 3 (main page plus expert check), "-1" to 5 (main page only),
        // and anything else to 1 with data as the error text. Sending through the handler moves
        // the handling onto the thread that created it.
        if ("0".equals(status)) {
            msg.what = 3;
        }
        else if ("-1".equals(status)) {
            msg.what = 5;
        }
        else {
            msg.what = 1;
            msg.obj = data;
        }
        handler.sendMessage(msg);
    }
    
    /* (non-Javadoc)
     * @see unnamed.AccountSyncManager.SyncListener#onSyncComplete(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public final void onSyncComplete(String table, String version, String nocall) {
    }
    
    /**
     * 跳转.
     */
    public static final class ActivityHandler
            extends Handler
    {
        
        /** The ref. */
        private WeakReference<LoginActivity> ref;
        
        ActivityHandler(LoginActivity activity) {
            // A weak reference keeps pending messages from holding a destroyed activity in memory.
            ref = new WeakReference(activity);
        }
        
        /* (non-Javadoc)
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public final void handleMessage(Message msg) {
            final LoginActivity activity = this.ref.get();
            
            switch (msg.what) {
            case 1:// fail..
                String errMsg = (String)msg.obj;
                // An empty error text falls back to the "login" and "fail" strings joined by a
                // space.
                activity.showToastText(StringUtils2.isNullOrEmpty(errMsg) ? new StringBuilder(
                        String.valueOf(activity.getString(R.string.login))).append(" ").append(
                        activity.getString(R.string.fail)).toString() : errMsg);
                break;
            case 8:// login
                // Clears the current account, then copies the fields filled by the static setters
                // and the typed username into it.
                activity.accountData = AccountData.getInstance();
                activity.accountData.clearCurrAcc();
                
                activity.accountData.setUsername(activity.usernameSpinner.getText());
                activity.accountData.setIsAdmin(activity.isAdmin);
                activity.accountData.setRoleList(activity.roleList);
                activity.accountData.setTurnScope(activity.turnScope);
                activity.accountData.setDepartmentId(activity.departmentId);
                // 存储地市及区域编码
                activity.accountData.setCity_id(LoginActivity.getPersonalData(activity).city_id);
                activity.accountData.setRegion_id(LoginActivity.getPersonalData(activity).region_id);
                
                try {
                    // The typed password is digested and encoded; the try block is needed because
                    // getBytes("UTF-8") declares UnsupportedEncodingException.
                    activity.accountData.setPassword(EncodeUtils.encode(EncodeUtils.digest(activity.passwordInput.getText().toString().getBytes(
                            "UTF-8"))));
                    // "+86" starts with "+", so the plus is replaced and the stored value becomes
                    // "0086".
                    String nationalNumber = "+86";
                    if (nationalNumber.startsWith("+")) {
                        nationalNumber = nationalNumber.replace("+", "00");
                    }
                    else {
                        nationalNumber = null;
                    }
                    activity.accountData.setNationalNumber(nationalNumber);
                }
                catch (UnsupportedEncodingException e) {
                    Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                }
                activity.accountData.setPassword(activity.passwordInput.getText().toString());
                ((AccountSyncManager)activity.presenter).startLogin(activity.accountData, true,
                        30000);
                break;
            case 5:
                // Status "-1" opens the main page but leaves needLogin unchanged and skips the
                // expert check.
                activity.startMainPage();
                break;
            case 3:// login succ.
                activity.startMainPage();
                MyApplication.getInstance().needLogin = false;
                boolean isExpert = false;
                // A user is an expert if any role is "1" or "2", e.g. roles ["3", "2"] set
                // isExpert at the second element and stop the loop.
                final Iterator<String> iterator = activity.roleList.iterator();
                String localString;
                while (iterator.hasNext()) {
                    localString = iterator.next();
                    if ("1".equals(localString) || "2".equals(localString)) {
                        isExpert = true;
                        break;
                    }
                }
                // 如果是专家
                if (isExpert && !"1".equals(activity.loginMode)) {
                    activity.requestServiceSwitch("0", ChatMessageFormatter.getAppVersionTag());
                    break;
                }
                break;
            case 14:
                activity.showToastText(activity.getString(R.string.login_role_error));
                break;
            case 11:
                // arg1 is the seconds left from CountdownRunnable; while it is positive the button
                // is disabled and shows the resend countdown, and at 0 it is enabled again with
                // the find-password text.
                if (msg.arg1 > 0) {
                    activity.findPwdButton.setEnabled(false);
                    activity.findPwdButton.setTextColor(activity.getResources().getColor(R.color.send_smspwd));
                    activity.findPwdButton.setText(activity.getString(R.string.resend_smspwd, new StringBuilder(String.valueOf(msg.arg1)).toString()));
                }
                else {
                    activity.findPwdButton.setEnabled(true);
                    activity.findPwdButton.setTextColor(activity.getResources().getColor(R.color.login_btn_bg_select));
                    activity.findPwdButton.setText(activity.getString(R.string.findpwd));
                }
                break;
            case 12:
                // Starts the 60-second resend countdown on a background thread once the SMS has
                // been sent.
                new Thread(activity.new CountdownRunnable()).start();
                Toast.makeText(activity, activity.getString(R.string.sms_already_send), Toast.LENGTH_LONG).show();
                break;
            case 13:
                Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 16:
                Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 9:// 不是专家
                activity.showToastText(activity.getString(R.string.not_expert));
                break;
            case 10:
                activity.showToastText(activity.getString(R.string.null_expert));
                break;
            case 15:
                // 重启心跳服务
                MyApplication.serviceStarted = true;
                // Stopping and then starting the same service intent restarts the heartbeat
                // service.
                Intent intent2 = new Intent(MyApplication.getInstance(), HeartBeatService.class);
                MyApplication.getInstance().stopService(intent2);
                MyApplication.getInstance().startService(intent2);
                break;
            case 7:// 退回登录界面
                try {
                    // Shows the "exiting" progress dialog, then runs the logout cleanup on a
                    // background thread and passes it this handler.
                    activity.showProgress(R.string.exiting, false);
                    new Thread(new LogoutCleanupTask(this, activity)).start();
                }
                catch (Exception e) {
                    Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                }
                break;
            }
            // The superclass runs for every message, including codes with no case here.
            super.handleMessage(msg);
        }
    }
    
    /**
     * The Class CountdownRunnable.
     */
    final class CountdownRunnable
            implements
            Runnable
    {
        
        /** The activity. */
        private LoginActivity activity = LoginActivity.this;
        
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        @Override
        public final void run() {
            // Counts from 60 down to 0, so 61 messages go out one second apart and the final 0
            // arrives about 60 seconds later to re-enable the button.
            int i = 60;
            while (i >= 0) {
                activity.handler.obtainMessage(11, i, 0).sendToTarget();
                SystemClock.sleep(1000);
                i--;
            }
        }
    }
    
}
