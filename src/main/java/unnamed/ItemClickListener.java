/*
 * Handles a tap on a recent contact's head. In edit mode the tap only leaves edit mode and
 * redraws. Otherwise it stamps the contact's last time with the current timestamp, adds the
 * contact to the store or updates its time if already present, then opens the contact's detail by
 * mobile number.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.CurrentActivity;
import com.ralreno.oncon.data.CurrentData;
import com.ralreno.yiwen_expert.R;

final class ItemClickListener implements View.OnClickListener {
	private CurrentContactAdapter adapter;

	ItemClickListener(CurrentContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.editMode) {
			((CurrentActivity) adapter.context).needRefresh = false;
			adapter.editMode = false;
			adapter.notifyDataSetChanged();
		} else {
			int position = (Integer) v.getTag(R.id.tag_position);

			CurrentData data = adapter.items.get(position);

			RecentContactManager store = adapter.store;
			data.setLast_time(StringUtils2.getTimestampMillis());
			if (!store.getCurrentHelper().isExist(data)) {
				store.getCurrentHelper().add(data);
			} else {
				store.getCurrentHelper().updateLt(data);
			}
			ContactDetailLauncher.openDetail(adapter.context, data.getMobile());
		}
	}

}
