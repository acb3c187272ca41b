/*
 * Shows the user's own QR code, head picture, name and phone number. onCreate builds the share
 * string and encodes it with ZXing into a 400 by 400 black and white bitmap. It then fetches the
 * user's info through ContactApi on a background thread. MyQRCodeHandler gets what 1 when the
 * status is "0" and what 2 otherwise. On success it shows the Chinese district name in place of
 * the phone number when a district is set; on failure it toasts the server message or a fallback.
 * The right title button opens an EvaluationPopup.
 */
package com.ralreno.oncon.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.UserInfoData;
import com.ralreno.oncon.data.db.NickNameHelper;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.ApiResult;
import unnamed.AppConstants;
import unnamed.ContactApi;
import unnamed.ContactNameResolver;
import unnamed.DesCipher;
import unnamed.EvaluationPopup;
import unnamed.StringUtils2;

/**
 * 我的二维码
 */
public class MyQRCodeActivity extends BaseActivity {
    private TextView telView;

    /**
     * Assigned in the constructor, so it exists before onCreate starts the background thread.
     */
    private MyQRCodeHandler handler;

    public MyQRCodeActivity() {
        // Gets the account's user info (its district) for the screen.
        handler = new MyQRCodeHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_qrcode);
        // 初始化数据库
        new NickNameHelper(AccountData.getInstance().getUsername());
        String mobile = AccountData.getInstance().getBindphonenumber();
        // The display name for the bound number is used both inside the encoded string and as the
        // nickname text.
        String name = new ContactNameResolver(this).getDisplayName(mobile);
        // The share code that the app's scan opens: the prefix and "number,name" encrypted.
        ((ImageView) findViewById(R.id.qrcode_img)).setImageBitmap(qrCode(AppConstants.shareUrlPrefix
                + DesCipher.toHex(StringUtils2.encryptToBytes(mobile + "," + name, AppConstants.appKey))));
        ((HeadImageView) findViewById(R.id.qrcode_headpic)).setMobile(mobile);
        ((TextView) findViewById(R.id.qrcode_nickname_v)).setText(name);
        telView = (TextView) findViewById(R.id.qrcode_tel_v);
        // The formatted number is shown until a successful result may replace it with the district
        // name.
        telView.setText(StringUtils2.formatPhoneNumber(mobile));
        // Both handler cases dismiss this progress dialog.
        showProgress(R.string.wait, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResult result = new ContactApi(MyQRCodeActivity.this).getUserInfo();
                // Status "0" maps to what 1, and anything else to 2. The whole ApiResult goes
                // along as obj.
                handler.obtainMessage("0".equals(result.status) ? 1 : 2, result).sendToTarget();
            }
        }).start();
    }

    /** The text as a black on white QR code. */
    private static Bitmap qrCode(String text) {
        try {
            // Encodes at 400 by 400 pixels, matching the pixel array and the bitmap size below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[400 * 400];
            for (int i = 0; i < pixels.length; i++) {
                // Row-major order: index i is column i % 400 and row i / 400, so i = 401 is (1,
                // 1). Set modules become opaque black, all others opaque white.
                pixels[i] = matrix.get(i % 400, i / 400) ? 0xFF000000 : 0xFFFFFFFF;
            }
            return Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure yields null, and the image view then shows no bitmap.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_title_TV_left:
                this.finish();
                break;
            case R.id.common_title_TV_right:
                // The popup is anchored to topLayout and shown at the bottom center.
                new EvaluationPopup(this).showAtLocation((View) findViewById(R.id.topLayout),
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
                    // Tests the district field but shows district_zh_cn.
                    if (!TextUtils.isEmpty(data.district)) {
                        activity.telView.setText(data.district_zh_cn);
                    }
                    break;
                case 2:
                    activity.dismissProgress();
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
