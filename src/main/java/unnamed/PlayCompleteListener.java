/*
 * When iLBC playback finishes, dismisses the popup of the activity reached through the held
 * playback handler.
 */
package unnamed;

import com.googlecode.fenravia.IlbcPlayer;
import com.ralreno.oncon.app.im.ui.TalkPicImageShowActivity;

public final class PlayCompleteListener implements IlbcPlayer.OnPlayCompleteListener {

	private TalkPicImageShowActivity.PlaybackHandler holder;

	public PlayCompleteListener(TalkPicImageShowActivity.PlaybackHandler holder) {
		this.holder = holder;
	}

	public final void onComplete() {
		TalkPicImageShowActivity.PlaybackHandler.getActivity(holder).dismissPopup();
	}
}
