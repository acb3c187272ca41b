/*
 * After every edit this hides the bar's cancel button when the field is empty and shows it
 * otherwise. When the field is emptied, it also calls clearIfFocused on the bar's listener, if one
 * is set.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralreno.oncon.widget.TitleSearchBar;

/**
 * Shows the title search's clear button while there is text; emptied text resets the list.
 */
public final class TitleSearchTextWatcher implements TextWatcher {
    private final TitleSearchBar searchBar;

    public TitleSearchTextWatcher(TitleSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the after-change hook acts, so the check sees the text as it is once the edit is
        // complete.
        if (TextUtils.isEmpty(s.toString())) {
            searchBar.cancelButton.setVisibility(View.GONE);
            if (searchBar.listener != null) {
                searchBar.listener.clearIfFocused();
            }
        } else {
            searchBar.cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
