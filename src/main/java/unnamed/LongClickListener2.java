/*
 * On a long press on a head, flags CurrentActivity for refresh, enters edit mode and redraws to
 * show delete icons. Returning true consumes the press, so no plain click follows.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.CurrentActivity;

final class LongClickListener2 implements View.OnLongClickListener{

	private CurrentContactAdapter adapter;  
	LongClickListener2(CurrentContactAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public boolean onLongClick(View v) {
		((CurrentActivity) adapter.context).needRefresh = true;
        adapter.editMode = true;
        adapter.notifyDataSetChanged();
        return true;
	}

	

}
