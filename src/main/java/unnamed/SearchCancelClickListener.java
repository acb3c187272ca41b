/*
 * Handles clicks on the search bar's cancel button by calling SearchBar.clearSearch.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.SearchBar;

public final class SearchCancelClickListener implements View.OnClickListener {


  public SearchCancelClickListener(SearchBar target) {
    this.searchBar = target;
  }

  public final void onClick(View v) {
    this.searchBar.clearSearch();
  }

  private SearchBar searchBar;
}
