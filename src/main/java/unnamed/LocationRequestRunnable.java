/*
 * Work for the background thread that the location item starts. It asks the LocationManager
 * singleton for a location, passing null and the bar's dialog callback.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

final class LocationRequestRunnable implements Runnable {
    private MoreBarItemClickListener owner;

    LocationRequestRunnable(MoreBarItemClickListener temp) {
        owner = temp;
    }

    @Override
    public final void run() {
        LocationManager.getInstance().requestLocation(null, IMMessageMoreBtnBar.getDialogCallback(
                MoreBarItemClickListener.getMoreBar(owner)));
    }
}
