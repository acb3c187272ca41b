/*
 * Delegates only: when run, on whatever thread runs it, it calls updateTypeCounts on the bound
 * index activity.
 */
package unnamed;

import com.ralreno.oncon.activity.FindExpertIndexActivity;

public final class FindExpertIndexRunnable implements Runnable {

    private FindExpertIndexActivity activity;

    public FindExpertIndexRunnable(FindExpertIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FindExpertIndexActivity.updateTypeCounts(activity);
    }
}
