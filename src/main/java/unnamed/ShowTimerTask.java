/*
 * On each timer run, sends an empty what 1 message to the activity's playback handler, so the
 * handling happens on that handler's thread.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.TalkPicImageShowActivity;

import java.util.TimerTask;

public final class ShowTimerTask extends TimerTask {
	private TalkPicImageShowActivity activity;
	
	public ShowTimerTask(TalkPicImageShowActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		TalkPicImageShowActivity.getPlaybackHandler(activity).sendEmptyMessage(1);
	}
}
