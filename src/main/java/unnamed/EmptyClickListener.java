/*
 * Click listener whose constructor and onClick both do nothing; the adapter argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class EmptyClickListener implements OnClickListener {
	EmptyClickListener(MobileAdapter mobileAdapter) {
	}

	@Override
	public final void onClick(View v) {
	}
}
