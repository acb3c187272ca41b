/*
 * First step of a registration flow: the user enters a mobile number, optionally picks a country
 * code from CountryCodeActivity, and confirms it in a dialog before the next step. Outcomes come
 * back as Message codes on one handler: code 1 carries an ApiResult and decides whether
 * RegisterActivity2 opens, while codes 3 to 5 are produced by onSyncStatus, which the
 * AccountSyncManager presenter calls through the listener registered in onCreate. The third-party
 * and change-mobile flags read from the launching Intent are passed on to RegisterActivity2.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import unnamed.AccountSyncManager;
import unnamed.ApiResult;
import unnamed.BaseManager;
import unnamed.PhoneInputWatcher;
import unnamed.Register1DialogDismissListener;
import unnamed.Register1DismissListener;
import unnamed.SendValCodeClickListener;
import unnamed.SendValCodeDialogListener;
import unnamed.StringUtils2;

public class RegisterActivity1 extends BaseActivity implements AccountSyncManager.SyncListener{

    boolean pending = false;
    public BaseManager presenter;
    /**
     * Defaults to true and is only read, in the code 3 branch, where it turns on the saved
     * auto-login setting.
     */
    boolean autoLogin = true;

    public TextView countryCodeText;
    private TextView countrySelectText;
    public EditText mobileEdit;
    public ImageView clearImage;
    private AlertDialog confirmDialog;
    boolean changeMobile;
    private boolean thirdParty = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the title is set, so a third-party launch shows the bind-phone title instead
        // of the layout's default.
        thirdParty = getIntent().getBooleanExtra("third_party", false);
        presenter = new AccountSyncManager(this);
        setContentView(R.layout.register1);

        TitleView titleView = (TitleView) findViewById(R.id.title);
        if (thirdParty) {
            titleView.storeTitle(getString(R.string.weibo_bandphone));
        }

        mobileEdit = (EditText) findViewById(R.id.mobile_ET);
        countryCodeText = (TextView) findViewById(R.id.coutry_TV);
        countrySelectText = (TextView) findViewById(R.id.coutry_sel_TV);
        clearImage = (ImageView) findViewById(R.id.clear_IV);
        // Built once and reused; its message is filled with the current country code and number
        // each time the right title button is tapped.
        confirmDialog = new AlertDialog.Builder(this).setTitle(R.string.confirm_mobile)
            .setPositiveButton(R.string.good, new SendValCodeClickListener(this))
            .setNegativeButton(R.string.cancel, new Register1DismissListener(this))
            .create();

        // Kept only so it can be forwarded to RegisterActivity2 as "isChangeMobile" when code 1
        // succeeds.
        changeMobile = getIntent().getBooleanExtra("isChangeMobile", false);
        ((AccountSyncManager) (presenter)).setListener(this);
        mobileEdit.addTextChangedListener(new PhoneInputWatcher(this));
    }

    // 返回 third_party 标志
    public static boolean isThirdParty(RegisterActivity1 activity){
        return activity.thirdParty;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Matches the request code used when CountryCodeActivity is started from the coutry_bg
        // click.
        case 3018:
            if (resultCode == RESULT_OK) {
                Bundle bun = data.getExtras();
                // Both labels change only when the result has "key_country_code";
                // "key_country_code2" fills the selector label and is not checked separately.
                if (bun.containsKey("key_country_code")) {
                    countryCodeText.setText(bun.getString("key_country_code"));
                    countrySelectText.setText(bun.getString("key_country_code2"));
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
        case R.id.coutry_bg:
            this.startActivityForResult(new Intent(this, CountryCodeActivity.class),
                3018);
            break;
        case R.id.common_title_TV_left:
            MobclickAgent.onEvent(this, "oncon_register_cancel_sendvalcode");
            finish();
            break;
        case R.id.common_title_TV_right:
            // 点击按钮弹出提示是否正确
            String mobile = mobileEdit.getText().toString().trim();

            // The number is trimmed first, so input made only of spaces counts as empty and no
            // dialog appears.
            if (StringUtils2.isNullOrEmpty(mobile)) {
                showToast(R.string.find_pwd_numberempty);
                break;
            }
            String countryCode = countryCodeText.getText().toString().trim();
            // Skipping the call while the dialog is visible stops repeated taps from rebuilding
            // its message mid-display.
            if (confirmDialog != null && !confirmDialog.isShowing()) {
                confirmDialog.setMessage(getString(R.string.we_will_send_verifycode_to, countryCode, mobile));
                confirmDialog.show();
            }
            break;
        case R.id.clear_IV:
            mobileEdit.setText("");
            clearImage.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * Created during construction, so messages are handled on the thread that built the activity.
     */
    private RegisterMessageHandler handler33 = new RegisterMessageHandler(this);

    public static RegisterMessageHandler getHandler(RegisterActivity1 activity) {
        return activity.handler33;
    }

    /**
     * Codes 1, 6 and 7 are not sent from within this class; getHandler gives other senders access
     * to this handler.
     */
    public final class RegisterMessageHandler extends Handler {
        private WeakReference<RegisterActivity1> activityRef;
        RegisterMessageHandler(RegisterActivity1 activity) {
            activityRef = new WeakReference<RegisterActivity1>(activity);
        }

        /** The screen the handler reports to. */
        public static RegisterActivity1 getActivity(RegisterMessageHandler handler) {
            return handler.activityRef.get();
        }

        @Override
        public final void handleMessage(Message msg) {
            final RegisterActivity1 activity = activityRef.get();

            switch (msg.what) {

            case 1: //获取验证码
                ApiResult ret = (ApiResult) msg.obj;
                // Status "0" moves on to RegisterActivity2, "4" offers one-key registration, and
                // any other status shows the result's desc text.
                if ("0".equals(ret.status)) {
                    String coutryCode = activity.countryCodeText.getText().toString().trim();
                    String mobile = activity.mobileEdit.getText().toString().trim();
                    Intent i = new Intent(activity, RegisterActivity2.class);
                    i.putExtra("coutryCode", coutryCode);
                    i.putExtra("mobile", mobile);
                    i.putExtra("isChangeMobile", activity.changeMobile);
                    // Reads the flag from the enclosing screen instance, not from the weakly
                    // referenced activity.
                    i.putExtra("third_party", isThirdParty(RegisterActivity1.this));
                    activity.startActivity(i);
                } else if ("4".equals(ret.status)) {  // 号码未注册，询问是否一键注册
                    new AlertDialog.Builder(activity).setTitle(R.string.onekey_register).setMessage(R.string.onekey_register_tip)
                        .setPositiveButton(R.string.good, new SendValCodeDialogListener(this, activity))
                        .setNegativeButton(R.string.cancel, new Register1DialogDismissListener(this))
                        .create().show();
                } else {
                    activity.showToastText(ret.desc);
                }
                break;

            case 3:  //登陆成功
                // Both code 3 and code 5 open RegisterActivity3, but only code 3 may turn on
                // auto-login.
                if (activity.autoLogin) {
                    MyApplication.getInstance().settings.setAutoLogin(true);
                }
                activity.startActivity(new Intent(activity, RegisterActivity3.class));
                break;
            case 4:  //登录失败
                String result = (String) msg.obj;
                // A null or empty error falls back to the login and fail strings joined by a
                // space; for example status "2" with error "x" shows just "x".
                activity.showToastText(StringUtils2.isNullOrEmpty(result) ? (activity.getString(R.string.login) + " "
                    + activity.getString(R.string.fail)) : result);
                break;
            case 5:
                activity.startActivity(new Intent(activity, RegisterActivity3.class));
                break;
            case 6:
                activity.showToastText(activity.getString(R.string.one_login_socket_exception));
                break;
            case 7:  // 一键注册失败
                activity.showToastText(activity.getString(R.string.onekey_register_fail));
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public final void onSyncComplete(String action, String userid, String status) {
    }

    @Override
    public final void onSyncStatus(String status, String error) {
        // Maps presenter status to handler codes: "0" becomes 3, "-1" becomes 5, and anything else
        // becomes 4 with the error text attached as obj.
        Message msg = Message.obtain();
        if ("0".equals(status)) {
            msg.what = 3;
        } else if ("-1".equals(status)) {
            msg.what = 5;
        } else {
            msg.what = 4;
            msg.obj = error;
        }
        // Going through the handler instead of touching views here keeps the screen updates on the
        // handler's thread, whatever thread the presenter calls back on.
        handler33.sendMessage(msg);
    }
}
