/*
 * Toggles a friend row in the chooser: it reads the row's position from its ViewHolder tag, flips
 * the check image, and sends the adapter's handler a message saying which way the row changed.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.yiwen_expert.R;

/**
 * 成员列表项点击事件
 */
final class FriendChooserClickListener implements View.OnClickListener
{
    private FriendChooserAdapter adapter;

    FriendChooserClickListener(FriendChooserAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View view)
    {
        FriendChooserAdapter.ViewHolder ht
                = (FriendChooserAdapter.ViewHolder) view.getTag();
        // The tag is the holder FriendChooserAdapter.getView set, whose position field is updated
        // on every bind.
        FriendData e = adapter.friends.get(ht.position);
        Message m = Message.obtain();
        // An unselected friend sends 3003 with the whole FriendData; a selected one sends 3004
        // with only the mobile number. SelectionManager is not changed here, and getView re-reads
        // it on each bind, so the row's mark reverts unless the handler's receiver updates it.
        if (!SelectionManager.getInstance().isSelected(e.getMobile())) {
            m.what = 3003;
            ht.chooserView.setImageResource(R.drawable.btn_check_on_normal);
            m.obj = e;
        } else {
            m.what = 3004;
            ht.chooserView.setImageResource(R.drawable.btn_check_off_normal);
            m.obj = e.getMobile();
        }
        adapter.handler.sendMessage(m);
    }
}
