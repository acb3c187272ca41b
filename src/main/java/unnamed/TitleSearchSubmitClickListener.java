/*
 * Passes a tap on the title search bar's button to the bar's listener as submitSearch; when no
 * listener is set, the tap does nothing.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.TitleSearchBar;

/**
 * The title search's search button: submits the search.
 */
public final class TitleSearchSubmitClickListener implements View.OnClickListener {
    private final TitleSearchBar searchBar;

    public TitleSearchSubmitClickListener(TitleSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        if (searchBar.listener != null) {
            searchBar.listener.submitSearch();
        }
    }
}
