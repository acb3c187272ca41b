package unnamed;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.widget.SearchBar;

/**
 * Search bar callbacks for the contact chooser.
 */
public final class SearchBarCallback implements SearchBar.SearchCallback
{
    private ContactMsgCenterActivity activity;
    
    public SearchBarCallback(ContactMsgCenterActivity contactMsgCenterActivity)
    {
        this.activity = contactMsgCenterActivity;
    }
    
    @Override
    public void onSearch()
    {
        // A search restores the mode that was active before searching; other modes are kept,
        // and the search is re-run either way.
        if (ContactMsgCenterActivity.ContactMode.SEARCH == activity.currentMode)
        {
            activity.currentMode = activity.previousMode;
        }
        
        ContactMsgCenterActivity.triggerSearch(activity);
    }
    
    @Override
    public void onSearchCleared()
    {
        // In global mode the popup stays open when the search text is cleared.
        if (activity.currentMode != ContactMsgCenterActivity.ContactMode.GLOBAL)
        {
            activity.dismissPopup();
        }
    }
    
}
