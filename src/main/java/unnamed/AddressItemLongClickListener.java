/*
 * On a long press of an address row, fills the activity's shared dialog builder with its menu
 * items and an AddressDeleteConfirmListener bound to that row's position, then shows the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.SettingRecGoodsActivity;

/**
 * 收货地址ListItem长按监听器
 */
public final class AddressItemLongClickListener implements
        AdapterView.OnItemLongClickListener {

    /**
     * 收货地址Activity
     */
    SettingRecGoodsActivity activity;
    
    /**
     * @param activity 收货地址Activity
     */
    public AddressItemLongClickListener(SettingRecGoodsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, final View v,
            final int position, final long id) {
        
        // setItems runs again on every press, so the listener always carries the position of the
        // row just pressed.
        SettingRecGoodsActivity.getDialogBuilder(activity).setItems(
                SettingRecGoodsActivity.getMenuItems(activity),
                new AddressDeleteConfirmListener(this, position));
        SettingRecGoodsActivity.getDialogBuilder(activity).show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click for it.
        return true;
    }
}
