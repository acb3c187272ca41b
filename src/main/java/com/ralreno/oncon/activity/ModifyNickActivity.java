/*
 * Lets the user change their nickname. The right title button reads the edit box and shows a toast
 * if it is empty. Otherwise it shows a progress dialog and starts a NickUpdateTask on a new thread
 * with the formatted bound phone number and the new nick. ModifyNickHandler handles the results on
 * the main thread: what 1 carries an ApiResult whose status "0" means success, and what 2 shows a
 * dialog asking the user to check the network. On success the nick is stored through the static
 * NickNameHelper, and the main tab screen opens on its More tab.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.AppConstants;
import unnamed.AccountSyncManager;
import unnamed.ApiResult;
import unnamed.NetworkHelper;
import unnamed.NickDismissClickListener;
import unnamed.NickUpdateTask;
import unnamed.StringUtils2;
import unnamed.WirelessSettingsClickListener;

public class ModifyNickActivity extends BaseActivity {
    /** 昵称输入框 */
    private EditText nickEdit;
    /** 用户昵称信息修改请求返回结果处理 */
    private ModifyNickHandler handler24 = new ModifyNickHandler(this);
    /**
     * Static, so the static ModifyNickHandler can write the saved nick through it. It is
     * reassigned in each onCreate for the current username.
     */
    static NickNameHelper nickNameHelper;
    /**
     * Static, so the handler reads the last nick typed here when a result arrives. It is the value
     * stored locally on success.
     */
    private static String newNick = "";
    private NetworkHelper networkChecker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept; only its construction happens here.
        new AccountSyncManager(ModifyNickActivity.this);
        this.setContentView(R.layout.activity_modify_nick);
        nickEdit = (EditText) findViewById(R.id.modifynick_ET_nick);
        nickNameHelper = new NickNameHelper(AccountData.getInstance().getUsername());
        this.networkChecker = new NetworkHelper(this);
    }

    /**
     * Lets code outside the activity post messages to this screen's handler.
     */
    public static ModifyNickHandler getHandler(ModifyNickActivity activity) {
        return activity.handler24;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_title_TV_left:
                this.finish();
                break;
            case R.id.common_title_TV_right:
                // Without a network no request starts. A what 2 message goes to the handler
                // instead, so the warning dialog follows the same path as request results.
                if (this.networkChecker.isAvailable()) {
                    // 设置昵称
                    this.newNick = nickEdit.getText().toString(); // 新昵称
                    // toString on the edit text gives an empty string rather than null, so the
                    // empty check is what rejects a blank nick. A nick of only spaces still
                    // passes.
                    if (this.newNick == null || "".equals(this.newNick)) {
                        this.showToast(R.string.my_modifynick_fail_null);
                    } else {
                        // The request uses the formatted bound phone number, not the login
                        // username that NickNameHelper was opened with.
                        String userName = StringUtils2.formatPhoneNumber(AccountData
                                .getInstance().getBindphonenumber());
                        String nickName = this.newNick;
                        // The dialog is not cancelable and stays up until one of the handler's
                        // case 1 branches dismisses it.
                        this.showProgress(R.string.commit_wait, false);
                        new Thread(new NickUpdateTask(this, userName, nickName))
                                .start();
                    }
                } else {
                    Message msg = handler24.obtainMessage();
                    msg.what = 2;
                    handler24.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * Handler 用于UI修改处理
     */
    public static final class ModifyNickHandler extends Handler {
        /**
         * Weak, so a message still queued does not keep a finished activity in memory.
         */
        private WeakReference<ModifyNickActivity> activityRef;

        ModifyNickHandler(ModifyNickActivity activity) {
            activityRef = new WeakReference<ModifyNickActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModifyNickActivity activity = activityRef.get();
            ApiResult ar = (ApiResult) msg.obj;
            switch (msg.what) {
                case 1:

                    // 判断返回结果是否成功
                    if ("0".equalsIgnoreCase(ar.status)) {
                        // Stores the new nick under the same formatted phone number that was sent
                        // with the request.
                        nickNameHelper.add(StringUtils2.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()), newNick);
                        activity.dismissProgress();
                        activity.showToast(R.string.my_modifynick_success);
                        // Opens the main tab screen with an extra that selects the More tab, then
                        // closes this screen.
                        Intent i = StringUtils2.getTabMainIntent(activity);
                        i.putExtra("ActivityWillSwitch",
                                AppConstants.HomeTab.More);
                        activity.startActivity(i);
                        activity.finish();
                    } else {
                        // Shows the server's description when it has one, and otherwise the
                        // generic failure string.
                        activity.showToastText(StringUtils2.isNullOrEmpty(ar.desc) ? activity
                                .getResources().getString(
                                        R.string.my_modifynick_fail)
                                : ar.desc);
                        activity.dismissProgress();
                    }
                    break;
                case 2:
                    // The dialog cannot be dismissed by Back. The settings button passes this
                    // handler and the activity to WirelessSettingsClickListener, and the cancel
                    // button passes the handler to NickDismissClickListener.
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setTitle(
                                    activity.getResources().getString(
                                            R.string.memo))
                            .setMessage(
                                    activity.getResources().getString(
                                            R.string.im_warning_network_check2))
                            .setNegativeButton(
                                    activity.getResources().getString(
                                            R.string.setting),
                                    new WirelessSettingsClickListener(this,activity))
                            .setPositiveButton(
                                    activity.getResources().getString(
                                            R.string.dialog_cancel),
                                    new NickDismissClickListener(this))
                            .create().show();
                            break;
            }

        }

    }

}
