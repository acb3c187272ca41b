/*
 * Opens AddAddressActivity when an address row is tapped, passing that row's AddressData from the
 * SettingRecGoodsActivity adapter in the intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.AddAddressActivity;
import com.ralreno.oncon.activity.SettingRecGoodsActivity;
import com.ralreno.oncon.data.AddressData;

/**
 * 收货地址点击监听器
 */
public final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 收货地址设置Activity
     */
    private SettingRecGoodsActivity activity;
    
    /**
     * @param activity 收货地址设置Activity
     */
    public AddressItemClickListener(SettingRecGoodsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        // The adapter item at this position is cast to AddressData, so the list must hold only
        // that type. Whoever reads this extra must use the same "addressData" key.
        intent.putExtra("addressData", (AddressData) SettingRecGoodsActivity
                .getAdapter(activity).getItem(position));
        activity.startActivity(intent);
    }
}
