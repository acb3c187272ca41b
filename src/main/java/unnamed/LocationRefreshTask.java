/*
 * Runnable that asks the LocationManager singleton for one location, answered by a
 * LocationCallback.
 */
package unnamed;

final class LocationRefreshTask implements Runnable {
    LocationRefreshTask(AccountSyncManager accountSyncManager) {
    }

    public final void run() {
        LocationManager.getInstance().requestLocation(null, new LocationCallback(this));
    }
}
