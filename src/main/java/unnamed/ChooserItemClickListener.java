/*
 * Handles taps on a FriendChooserAdapter2 row. It finds the friend through the row holder's
 * position, flips the check icon at once, and reports the change to the adapter's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.yiwen_expert.R;

/**
 * ChooserAdapter中的item的点击事件
 * 
 */
final class ChooserItemClickListener implements View.OnClickListener {

	private FriendChooserAdapter2 adapter;

	ChooserItemClickListener(FriendChooserAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		FriendChooserAdapter2.FriendViewHolder tag = (FriendChooserAdapter2.FriendViewHolder) v.getTag();
		FriendData clickedContact = adapter.friends.get(tag.position);
		Message msg = Message.obtain();

		// getView redraws the icon from selectedMap, keyed by mobile number. This listener never
		// edits the map, so the icon stays correct on rebind only if the handler's receiver
		// updates it.
		if (!adapter.selectedMap.containsKey(clickedContact.getMobile())) {
			// Not yet selected: what 3003 carries the whole FriendData.
			msg.what = 3003;
			tag.chooserIcon.setImageResource(R.drawable.btn_check_on_normal);
			msg.obj = clickedContact;
		}
		else {
			// Already selected: what 3004 carries only the mobile key.
			msg.what = 3004;
			tag.chooserIcon.setImageResource(R.drawable.btn_check_off_normal);
			msg.obj = clickedContact.getMobile();
		}

		adapter.handler.sendMessage(msg);
	}
}
