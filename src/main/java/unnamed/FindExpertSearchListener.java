package unnamed;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.widget.SearchBar;

/**
 * Search bar callbacks: cancel reapplies the search, and clearing hides the search results and
 * shows the pager again.
 */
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
        // 8 is GONE and 0 is VISIBLE.
        FindExpertActivity.getSearchLayout(this.activity).setVisibility(8);
        FindExpertActivity.getViewPager(this.activity).setVisibility(0);
    }
}
