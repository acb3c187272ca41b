/*
 * Deletes a recent contact when its delete icon is tapped. It counts selectedCount down, leaving
 * edit mode at zero, removes the tagged item through the store's helper, then sends message 1 so
 * the activity dismisses its popup.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.CurrentActivity;
import com.ralreno.oncon.data.CurrentData;
import com.ralreno.yiwen_expert.R;

final class DeleteClickListener implements View.OnClickListener {

	private CurrentContactAdapter adapter; 

	DeleteClickListener(CurrentContactAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// 删除
		adapter.selectedCount -= 1;
		if (adapter.selectedCount == 0) {
			((CurrentActivity) adapter.context).needRefresh = false;
			adapter.editMode = false;
		}
		int position = (Integer) v.getTag(R.id.tag_position);
		CurrentData data = adapter.items.get(position);
		adapter.store.getCurrentHelper().del(data);
		adapter.handler.sendEmptyMessage(1);
	}

}
