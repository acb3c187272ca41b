/*
 * Asks ContactApi to delete the shipping address identified by keyword, on whatever thread runs
 * it, and reports to SettingRecGoodsActivity's handler. Status "0" sends what=3 with the ApiResult
 * as obj and the row position in arg1. Any other status sends what=4 with only the ApiResult.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.SettingRecGoodsActivity;

/**
 * 删除收货地址并通知界面
 */
public final class FetchDataByKeywordRunnable implements Runnable {
    private SettingRecGoodsActivity activity;
    
    private final String keyword;
    
    private final int position;
    
    /**
     * @param activity Activity
     * @param keyword 条目选中的id
     * @param position 条目选中的索引
     */
    public FetchDataByKeywordRunnable(SettingRecGoodsActivity activity,
            String keyword, int position) {
        this.activity = activity;
        this.keyword = keyword;
        this.position = position;
    }
    
    @Override
    public final void run() {
        ContactApi api = new ContactApi(activity);
        ApiResult apiResult = api.deleteShippingAddress(keyword);
        // The literal is compared first, so a null status counts as failure and takes the what=4
        // branch.
        if ("0".equals(apiResult.status)) {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.arg1 = position;
            message.what = 3;
            SettingRecGoodsActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.what = 4;
            SettingRecGoodsActivity.getHandler(activity).sendMessage(message);
        }
    }
}
