/*
 * Click listener on the title search bar's clear button; it works on the bar's text field and its
 * optional listener.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.TitleSearchBar;

/**
 * The title search's clear button: empties the text and shows the whole list again.
 */
public final class TitleSearchCancelClickListener implements View.OnClickListener {
    private final TitleSearchBar searchBar;

    public TitleSearchCancelClickListener(TitleSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        // The text is emptied before the listener hears of it, so the listener sees an empty
        // field.
        searchBar.searchWord.setText("");
        // With no listener set, only the text is cleared.
        if (searchBar.listener != null) {
            searchBar.listener.clearSearchText();
        }
    }
}
