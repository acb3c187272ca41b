/*
 * Click handler for the cancel button that closes the collection popup menu it was built with.
 */
package unnamed;

import android.view.View;

final class CollectionCancelListener implements View.OnClickListener {

	private CollectionPopupMenu popup;

	CollectionCancelListener(CollectionPopupMenu popup) {
		
		this.popup = popup;
		
	}

	public final void onClick(View v) {
		popup.dismiss();
		
	}
}
