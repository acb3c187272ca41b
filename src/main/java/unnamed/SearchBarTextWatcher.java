/*
 * Keeps the search bar's cancel button and tip row in step with the typed text: the tip repeats
 * the query after each change, and the cancel button appears once any text exists.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralreno.oncon.widget.PublicAccSearchBar;
import com.ralreno.yiwen_expert.R;

public final class SearchBarTextWatcher implements TextWatcher {
    
    private PublicAccSearchBar searchBar;
    
    public SearchBarTextWatcher(PublicAccSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The raw text decides here, so a string of only spaces still shows the cancel button.
        if (TextUtils.isEmpty(s.toString())) {
            searchBar.cancelButton.setVisibility(View.GONE);
        } else {
            searchBar.cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The tip uses trimmed text: "  ab " shows the search_1 string followed by "ab" in quotes,
        // while spaces alone hide the tip.
        String text = s.toString().trim();
        if (StringUtils2.isNullOrEmpty(text)) {
            searchBar.tipLayout.setVisibility(View.GONE);
        } else {
            searchBar.tipLayout.setVisibility(View.VISIBLE);
            searchBar.tipView.setText(PublicAccSearchBar.contextOf(searchBar).getString(R.string.search_1)+"\"" + text + "\"");
        }
    }

}
