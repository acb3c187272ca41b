/*
 * Click listener that calls refreshCurrentList on the short-flow list activity for every click,
 * whichever view raised it.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.connections.ShortFlowCommonRefreshListActivity;

public final class ShortFlowRefreshClickListener implements View.OnClickListener {
    private ShortFlowCommonRefreshListActivity activity;

    public ShortFlowRefreshClickListener(final ShortFlowCommonRefreshListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.refreshCurrentList();
    }
}
