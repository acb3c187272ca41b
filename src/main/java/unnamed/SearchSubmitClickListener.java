/*
 * Handles clicks on the search button by calling onSearch on the bar's listener, and does nothing
 * when no listener is set.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.SearchBar;

public final class SearchSubmitClickListener implements View.OnClickListener {


  public SearchSubmitClickListener(SearchBar target) {

    this.searchBar = target;
  }

  public final void onClick(View v) {
    if (this.searchBar.listener != null) {
      this.searchBar.listener.onSearch();

    }
  }

  private SearchBar searchBar;
}
