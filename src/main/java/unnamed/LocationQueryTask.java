/*
 * Runnable that starts a location query through the shared LocationManager instance, passing null
 * first and the activity second.
 */
package unnamed;

import com.ralreno.oncon.activity.LocationQueryActivity;

public final class LocationQueryTask implements Runnable {
    private LocationQueryActivity activity;

    public LocationQueryTask(LocationQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LocationManager.getInstance().query(null, activity);
    }
}
