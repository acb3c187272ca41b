/*
 * Sends a shipping-address update through ContactApi and reports the outcome to the add-address
 * screen's handler as a Message carrying the ApiResult: what 3 on success, what 4 otherwise.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.AddAddressActivity;
import com.ralreno.oncon.data.AddressData;

public final class AddressUpdateRunnable implements Runnable {

    public AddressUpdateRunnable(AddAddressActivity activity, AddressData data2) {
        context=activity;
        data = data2;
    }

    private  AddAddressActivity context;
    private final AddressData data;

    @Override
    public final void run() {
        ApiResult apiResult = new ContactApi(context).updateShippingAddress(data);

        // Only the exact string "0" counts as success; a null status falls to the else branch
        // because equals is called on the literal.
        if ("0".equals(apiResult.status)) {

            Message msg = Message.obtain();
            msg.obj = apiResult;
            msg.what = 3;
            AddAddressActivity.getHandler(context).sendMessage(msg);

        } else {
            Message msg = Message.obtain();
            msg.obj = apiResult;
            msg.what = 4;
            AddAddressActivity.getHandler(context).sendMessage(msg);
        }

    }
}
