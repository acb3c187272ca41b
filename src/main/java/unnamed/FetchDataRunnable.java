/*
 * Fetches the shipping-address list through ContactApi and posts the ApiResult to
 * SettingRecGoodsActivity's handler, so the handler's thread does the UI work. The message uses
 * what=1 when the status is "0" and what=2 otherwise.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.SettingRecGoodsActivity;

/**
 * 收货地址查询
 */
public final class FetchDataRunnable implements Runnable {
    private SettingRecGoodsActivity activity;
    
    /**
     * @param activity 收货地址Activity
     */
    public FetchDataRunnable(SettingRecGoodsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        ContactApi api = new ContactApi(activity);
        ApiResult apiResult = api.getShippingAddresses();
        // A null status, or any value other than "0", goes to the what=2 branch.
        if ("0".equals(apiResult.status)) {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.what = 1;
            SettingRecGoodsActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.what = 2;
            SettingRecGoodsActivity.getHandler(activity).sendMessage(message);
        }
    }
}
