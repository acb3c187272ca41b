/*
 * Runs in the background to submit one shipping address through the contact API, then reports the
 * outcome to the address screen's handler. Both messages carry the whole ApiResult in obj, so the
 * handler can read its details.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.AddAddressActivity;
import com.ralreno.oncon.data.AddressData;

/**
 * 后台线程任务 - 添加收货地址
 */
public final class AddAddressTask implements Runnable {

    private AddAddressActivity activity;
    private final AddressData addressData;

    public AddAddressTask(AddAddressActivity activity, AddressData addressData) {
        this.activity = activity;
        this.addressData = addressData;
    }

    @Override
    public final void run() {
        ApiResult apiResult = new ContactApi(activity).addShippingAddress(addressData);

        // The status is compared as a string: "0" sends code 1, and any other status, including
        // null, sends code 2.
        if ("0".equals(apiResult.status)) {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.what = 1;
            AddAddressActivity.getHandler(activity).sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.obj = apiResult;
            message.what = 2;
            AddAddressActivity.getHandler(activity).sendMessage(message);
        }
    }
}
