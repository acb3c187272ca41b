/*
 * Connects the search bar to the expert finder. A search runs the activity's search logic, and
 * clearing the search hides the search results layout and shows the pager again.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.widget.SearchBar;

public final class FindExpertSearchListener implements SearchBar.SearchCallback {
    private FindExpertActivity activity;

    public FindExpertSearchListener(FindExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearch() {
        FindExpertActivity.applySearch(this.activity);
    }

    @Override
    public final void onSearchCleared() {
        FindExpertActivity.getSearchLayout(this.activity).setVisibility(View.GONE);
        FindExpertActivity.getViewPager(this.activity).setVisibility(View.VISIBLE);
    }
}
