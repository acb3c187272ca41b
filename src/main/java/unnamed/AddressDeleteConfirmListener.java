/*
 * Handles a choice in the long-press menu of a shipping-address row. Only the first menu item
 * (which == 0) acts: it reads that row's AddressData from the activity's adapter and passes the
 * row position and the address id to SettingRecGoodsActivity.loadGoods. Other indices do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.SettingRecGoodsActivity;
import com.ralreno.oncon.data.AddressData;

final class AddressDeleteConfirmListener implements DialogInterface.OnClickListener {
    
    private AddressItemLongClickListener owner;
    
    private final int position;
    
    /**
     * @param position 条目选中的索引值
     */
    AddressDeleteConfirmListener(AddressItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (0 == which) {
            AddressData addressData = (AddressData) SettingRecGoodsActivity.getAdapter(
                    owner.activity).getItem(position);
            SettingRecGoodsActivity.loadGoods(owner.activity, position, addressData.id);
        }
    }
    
}
