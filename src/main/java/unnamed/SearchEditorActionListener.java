/*
 * Handles editor actions on the search field: on any IME action it hides the soft keyboard and
 * notifies the search listener, if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralreno.oncon.widget.SearchBar;

public final class SearchEditorActionListener
        implements TextView.OnEditorActionListener {

   public SearchEditorActionListener(SearchBar target) {
      this.searchBar = target;
   }

   /**
    * actionId and event are not checked, so every editor action counts as a search submit.
    */
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

      InputMethodManager imm = (InputMethodManager)this.searchBar.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
      
      imm.hideSoftInputFromWindow(this.searchBar.searchWord.getWindowToken(), 0);
      
      if (this.searchBar.listener != null) {
         this.searchBar.listener.onSearch();
      }
      
      // Returning true consumes the action, so the IME's default handling does not run.
      return true;
   }

   private SearchBar searchBar;
}
