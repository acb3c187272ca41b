package unnamed;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.application.MyApplication;

public final class SyncThread extends Thread {

    /**
     * The argument is not kept.
     */
    public SyncThread(BaseActivity baseActivity) {

    }

    @Override
    public void run() {
        // Releases the manager before restarting the app.
        MyApplication.getInstance().manager.release();
        StringUtils2.restartApp();
    }

}
