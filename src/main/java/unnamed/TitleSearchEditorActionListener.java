/*
 * Editor action listener on the title search bar's text field: any action hides the soft keyboard,
 * then asks the bar's listener, if one is set, to submit.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralreno.oncon.widget.TitleSearchBar;

/**
 * The keyboard's search action in the title search: hides the keyboard and submits the search.
 */
public final class TitleSearchEditorActionListener implements TextView.OnEditorActionListener {
    private final TitleSearchBar searchBar;

    public TitleSearchEditorActionListener(TitleSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The keyboard is hidden through the field's window token, using the bar's context to get
        // the service.
        InputMethodManager imm = (InputMethodManager) searchBar.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBar.searchWord.getWindowToken(), 0);
        if (searchBar.listener != null) {
            searchBar.listener.submitSearch();
        }
        // Returning true marks every action as handled, whatever its id.
        return true;
    }
}
