/*
 * Fragment with no behaviour of its own; it only holds two package-visible views for the listeners
 * to reach.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment of the five-minute response panel; its two views are pinned in place by
 * PrimaryViewResetListener and SecondaryViewResetListener when their animations end.
 */
public class FiveMinFragment extends Fragment {
	View primaryView;
	View secondaryView;
}
