/*
 * Clears the public account search bar: empties and unfocuses its edit text, hides the tip row and
 * closes the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralreno.oncon.widget.PublicAccSearchBar;

public final class SearchBarClearListener implements View.OnClickListener {
    
    private PublicAccSearchBar searchBar;
    
    public SearchBarClearListener(PublicAccSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        searchBar.searchEdit.setText("");
        searchBar.searchEdit.clearFocus();
        searchBar.tipLayout.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without extra conditions, using the edit text's window token.
        imm.hideSoftInputFromWindow(searchBar.searchEdit.getWindowToken(), 0);
    }

}
