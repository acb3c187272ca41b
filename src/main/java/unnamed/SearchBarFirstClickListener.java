/*
 * Click handler that holds a search bar but has an empty onClick, so clicks routed here change
 * nothing.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.PublicAccSearchBar;

public final class SearchBarFirstClickListener implements View.OnClickListener {
    
    private PublicAccSearchBar searchBar;
    
    public SearchBarFirstClickListener(PublicAccSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
    }

}
