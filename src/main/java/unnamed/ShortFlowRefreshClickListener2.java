/*
 * A click listener that asks the ShortFlowCommonRefreshListActivity to reload its current list;
 * the activity is its only state.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.connections.ShortFlowCommonRefreshListActivity;

public final class ShortFlowRefreshClickListener2
        implements View.OnClickListener {
    private ShortFlowCommonRefreshListActivity activity;

    public ShortFlowRefreshClickListener2(ShortFlowCommonRefreshListActivity a) {
        activity = a;
    }

    public final void onClick(View v) {
        activity.refreshCurrentList();
    }
}
