/*
 * Download-finish callback for a voice message of subtype "4": on success or failure alike, it
 * hides the loading state of the player view it was given.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;

final class YiwenAudioDownloadListener implements SIXmppMessage.OnDownloadFileFinishListener {

	private final MiniIlbcPlayerView selected;

	YiwenAudioDownloadListener(MessageClickListener adapter,
			MiniIlbcPlayerView selected) {
		this.selected = selected;
	}

	@Override
	public void onDownloadFinish(SIXmppMessage message, boolean isSucceed) {
		this.selected.hideLoading();

	}

}
