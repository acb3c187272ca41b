/*
 * Removes a selected entry when its view is tapped, reading the entry's id and owning adapter from
 * the view's tags. Views whose id equals ChooserSelectedListView.excludedViewId are ignored. After
 * removal the list view is invalidated so it redraws.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.ralreno.oncon.app.contactchoose.ChooserSelectedListView;
import com.ralreno.yiwen_expert.R;

public final class SelectedItemClickListener implements View.OnClickListener {
	private ChooserSelectedListView listView;

	public SelectedItemClickListener(ChooserSelectedListView listView) {
		this.listView = listView;
	}

	public void onClick(View v) {
		String onconId = (String) v.getTag(R.id.tag_onconid);
		BaseAdapter adapter = (BaseAdapter) v.getTag(R.id.tag_adapter);
		if (v.getId() != ChooserSelectedListView.excludedViewId) {
			listView.removeSelected(onconId, adapter);
			listView.invalidate();
		}
	}
}
