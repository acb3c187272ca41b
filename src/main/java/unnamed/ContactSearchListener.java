/*
 * Passes search bar callbacks to ContactSearchActivity's static helpers. A search starts search
 * mode, and clearing the bar resets it only while a search is active.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.ContactSearchActivity;
import com.ralreno.oncon.widget.SearchBar;

/**
 * 搜索栏事件
 */
public final class ContactSearchListener implements SearchBar.SearchCallback {

    private ContactSearchActivity activity;

    public ContactSearchListener(ContactSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * A search from the search bar starts search mode again.
     */
    @Override
    public final void onSearch() {
        ContactSearchActivity.startSearch(activity);
    }

    @Override
    public final void onSearchCleared() {
        // When no search is running, clearing the bar does nothing.
        if (ContactSearchActivity.isSearching(activity))
            ContactSearchActivity.resetSearch(activity);
    }

}
