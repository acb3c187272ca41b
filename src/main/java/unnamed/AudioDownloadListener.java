/*
 * When a message's audio download ends, posts a duration update for the player view if the
 * download succeeded and the file exists, then always hides the view's loading indicator.
 */
package unnamed;

import android.os.Handler;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;

public final class AudioDownloadListener implements SIXmppMessage.OnDownloadFileFinishListener {
	MiniIlbcPlayerView view;

	public AudioDownloadListener(MiniIlbcPlayerView view) {
		this.view = view;
	}

	public final void onDownloadFinish(final SIXmppMessage message, boolean success) {
		if ((success) && (FileUtils.exists(message.getAudioPath()))) {
			Handler localHandler = new Handler();
			localHandler.post(new AudioPathRunnable(this, message));
		}
		view.hideLoading();
	}
}
