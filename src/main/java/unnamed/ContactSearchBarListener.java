/*
 * Links the search bar to the chooser. A search request first leaves SEARCH mode for the previous
 * mode and then triggers the search. Clearing the search closes the popup unless the chooser is in
 * GLOBAL mode.
 */
package unnamed;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;
import com.ralreno.oncon.widget.SearchBar;

public final class ContactSearchBarListener implements SearchBar.SearchCallback {
    private ContactChooseActivity activity;

    public ContactSearchBarListener(ContactChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearch() {
        // Only SEARCH mode is changed here; other modes stay as they are when the search is
        // triggered.
        if (ContactChooseActivity.ChooserMode.SEARCH == ContactChooseActivity.getMode(this.activity)) {
            ContactChooseActivity.setMode(this.activity, ContactChooseActivity.getPreviousMode(this.activity));
        }
        ContactChooseActivity.triggerSearch(this.activity);
    }

    @Override
    public final void onSearchCleared() {
        if (ContactChooseActivity.getMode(this.activity) != ContactChooseActivity.ChooserMode.GLOBAL) {
            this.activity.dismissPopup();
        }
    }
}
