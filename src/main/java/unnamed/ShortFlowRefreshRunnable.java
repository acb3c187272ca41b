/*
 * Runnable that calls loadFromNetwork on the short-flow list activity with the tab position
 * captured at construction, letting the network load be posted for later.
 */
package unnamed;

import com.ralreno.oncon.activity.connections.ShortFlowCommonRefreshListActivity;

public final class ShortFlowRefreshRunnable implements Runnable {
    private ShortFlowCommonRefreshListActivity activity;
    private final int position;

    public ShortFlowRefreshRunnable(final ShortFlowCommonRefreshListActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.loadFromNetwork(position);
    }
}
