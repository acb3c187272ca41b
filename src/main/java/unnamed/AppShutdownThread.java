/*
 * On its own thread, stops the service held by the music service manager, then exits the
 * application, in that order.
 */
package unnamed;

import com.ralreno.oncon.activity.FragmentBaseActivity;

public final class AppShutdownThread extends Thread {

    public AppShutdownThread(FragmentBaseActivity activity) {
    }

    @Override
    public final void run() {
        MusicServiceManager.getInstance().musicService
                .stop();
        StringUtils2.exitApp();
    }
}
