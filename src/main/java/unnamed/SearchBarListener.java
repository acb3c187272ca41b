/*
 * Bridges the search bar to the short-flow screen: submitting reads the bar's word and hands it to
 * the screen's search, and clearing swaps the two lists back.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ShortFlowActivity;

/**
 * Search bar callbacks of the short-flow tree: a search runs over the typed word, clearing it
 * shows the tree again.
 */
public final class SearchBarListener implements com.ralreno.oncon.widget.SearchBar.SearchCallback {
   private ShortFlowActivity activity;

   public SearchBarListener(ShortFlowActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSearch() {
      // Leading and trailing spaces are dropped, so "  pump " searches for "pump".
      String keyword = ShortFlowActivity.getSearchBar(activity).searchWord.getText().toString().trim();
      ShortFlowActivity.search(activity, keyword);
   }

   @Override
   public final void onSearchCleared() {
      // Hides the result list before showing the tree, so only one list is visible.
      ShortFlowActivity.getSearchListView(activity).setVisibility(View.GONE);
      ShortFlowActivity.getFlowListView(activity).setVisibility(View.VISIBLE);
   }
}
