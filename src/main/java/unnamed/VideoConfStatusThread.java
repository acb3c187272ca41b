/*
 * Background thread that looks up the video conference for the bar's group id and stores the
 * result on the bar. It then shows the bar's status when a conference was found and hides it
 * otherwise.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.common.IMMessageVideoConfStatusBar;

public final class VideoConfStatusThread extends Thread {
    private IMMessageVideoConfStatusBar bar;

    public VideoConfStatusThread(IMMessageVideoConfStatusBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        MessageSessionManager.getInstance();
        IMMessageVideoConfStatusBar.setConfInfo(this.bar,
                MessageSessionManager.findVideoConf(IMMessageVideoConfStatusBar.getGroupInfo(this.bar).getGroupid()));
        if (IMMessageVideoConfStatusBar.getConfInfo(this.bar) != null)
            this.bar.showStatus();
        else
            this.bar.hideStatus();
    }
}
