/*
 * Keeps the search bar's cancel button in step with the text. Empty text hides the button and
 * reports onSearchCleared; non-empty text shows it and calls exitSearch on contactAction. Each
 * listener is checked for null first.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralreno.oncon.widget.SearchBar;

public final class SearchTextWatcher4 implements TextWatcher {

   public SearchTextWatcher4(SearchBar target) {
      this.searchBar = target;
   }

   public final void afterTextChanged(Editable edit) {
      // TextUtils.isEmpty treats only length 0 as empty, so a single space counts as text.
      if (TextUtils.isEmpty(edit.toString())) {
         
         this.searchBar.cancelButton.setVisibility(View.GONE);
         
         if (this.searchBar.listener != null) {
            this.searchBar.listener.onSearchCleared();
         }
         
      } else {
         this.searchBar.cancelButton.setVisibility(View.VISIBLE);
         
         if (this.searchBar.contactAction != null) {
            this.searchBar.contactAction.exitSearch();
         }
      }
   }

   /**
    * Only afterTextChanged acts; this callback and onTextChanged are left empty.
    */
   public final void beforeTextChanged(CharSequence sequence, int startIdx, int count,  int after) {

   }

   public final void onTextChanged(CharSequence sequence, int startIdx, int before, int count) {
   }
   
   private SearchBar searchBar;
}
