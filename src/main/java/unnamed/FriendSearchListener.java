/*
 * Connects search bar events to the bound friend activity: onSearch calls refreshAllTab, and
 * onSearchCleared calls restartAllTab.
 */
package unnamed;

import com.ralreno.oncon.activity.FriendActivity;
import com.ralreno.oncon.widget.SearchBar;

public final class FriendSearchListener implements SearchBar.SearchCallback {

    private FriendActivity activity;

    public FriendSearchListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearch() {
        FriendActivity.refreshAllTab(activity);
    }

    @Override
    public final void onSearchCleared() {
        FriendActivity.restartAllTab(activity);
    }
}
