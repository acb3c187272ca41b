/*
 * Thread that releases the ImManager instance and then calls StringUtils2.restartApp. The
 * constructor ignores its activity argument.
 */
package unnamed;

import com.ralreno.oncon.activity.BaseActivity;

public final class SyncThread extends Thread {

    public SyncThread(BaseActivity baseActivity) {

    }

    @Override
    public void run() {
        ImManager.releaseInstance();
        StringUtils2.restartApp();
    }

}
