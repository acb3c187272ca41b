/*
 * Download-finish callback for a voice message: on success or failure alike, it hides the loading
 * state of the player view it was built with.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;

final class AudioDownloadListener3 implements SIXmppMessage.OnDownloadFileFinishListener {

	private final MiniIlbcPlayerView selected;

	AudioDownloadListener3(MessageClickListener adapter,
			MiniIlbcPlayerView selected) {
		this.selected = selected;
	}

	@Override
	public void onDownloadFinish(SIXmppMessage message, boolean isSucceed) {
		this.selected.hideLoading();

	}

}
