package unnamed;

import com.ralreno.oncon.activity.FragmentBaseActivity;
import com.ralreno.oncon.application.MyApplication;

/**
 * Stops the application service and releases StringUtils2 resources on a background thread.
 */
public final class AppShutdownThread extends Thread {

    public AppShutdownThread(FragmentBaseActivity activity) {
    }

    @Override
    public final void run() {
        MyApplication.getInstance().service
                .stop();
        StringUtils2.releaseAll();
    }
}
