/*
 * Scrolls the selected strip of the message-center chooser to its end, with the vertical target
 * taken from screenHeight3.
 */
package unnamed;

import com.ralreno.oncon.app.im.contact.ChooserSelectedListView;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

public final class ContactMsgScrollRunnable implements Runnable {

    private ChooserSelectedListView view;

    public ContactMsgScrollRunnable(ChooserSelectedListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // For example, 1000 px of content in a 400 px viewport scrolls to x 600; measured sizes
        // are valid only after layout.
        this.view.scrollView.smoothScrollTo((ChooserSelectedListView.getListLayout(this.view).getMeasuredWidth() - this.view.scrollView.getWidth()), (ContactMsgCenterActivity.screenHeight3 - ChooserSelectedListView.getListLayout(this.view).getHeight()));
    }
}
