package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.UserInfoData;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.ApiResult;
import unnamed.EvaluationPopup;

/**
 * 我的二维码
 */
public class MyQRCodeActivity extends BaseActivity {
    private TextView telView;

    public MyQRCodeActivity() {
        // This handler is created and dropped at once, so messages can never reach this screen
        // through it.
        new MyQRCodeHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_qrcode);
        // 初始化数据库
        new NickNameHelper(AccountData.getInstance().getUsername());
        findViewById(R.id.qrcode_img);
        findViewById(R.id.qrcode_headpic);
        findViewById(R.id.qrcode_nickname_v);
        telView = (TextView) findViewById(R.id.qrcode_tel_v);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_title_TV_left:
                this.finish();
                break;
            case R.id.common_title_TV_right:
                ((EvaluationPopup) null).showAtLocation((View) findViewById(R.id.topLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    static final class MyQRCodeHandler extends Handler {
        private WeakReference<MyQRCodeActivity> activityRef;

        MyQRCodeHandler(MyQRCodeActivity app) {
            activityRef = new WeakReference<MyQRCodeActivity>(app);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyQRCodeActivity activity = activityRef.get();
            ApiResult result = (ApiResult) msg.obj;
            switch (msg.what) {
                case 1:
                    activity.dismissProgress();
                    UserInfoData data = (UserInfoData) result.getData();
                    // The Chinese district name is shown only when the district code is not empty.
                    if (!TextUtils.isEmpty(data.district)) {
                        activity.telView.setText(data.district_zh_cn);
                    }
                    break;
                case 2:
                    activity.dismissProgress();
                    // With no description from the server, the generic no-response text is shown.
                    if (TextUtils.isEmpty(result.desc)) {
                        activity.showToastText(activity.getResources().getString(R.string.enter_error_servernoresponse));
                    } else {
                        activity.showToastText(result.desc);
                    }
                    break;

                default:
                    break;
            }
        }

    }
}
