/*
 * Connects the search bar to SelectExpertActivity: each search reloads the activity's data, and
 * clearing the search hides the search results layout and shows the pull-to-refresh list again.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.widget.SearchBar;

public final class ExpertSearchBarListener implements SearchBar.SearchCallback{
	private SelectExpertActivity activity;
	public ExpertSearchBarListener(SelectExpertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearch() {
		SelectExpertActivity.reloadData(activity);
	}

	@Override
	public final void onSearchCleared() {
		SelectExpertActivity.getSearchLayout(activity).setVisibility(View.GONE);
		SelectExpertActivity.getPullRefreshList(activity).setVisibility(View.VISIBLE);
	}

}
