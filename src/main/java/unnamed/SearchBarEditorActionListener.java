/*
 * Editor action handler for the search bar that returns true for every action, marking each IME
 * action or enter key as consumed without doing anything else.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ralreno.oncon.widget.PublicAccSearchBar;

public final class SearchBarEditorActionListener implements
        TextView.OnEditorActionListener {
    
    private PublicAccSearchBar searchBar;
    
    public SearchBarEditorActionListener(PublicAccSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }

}
