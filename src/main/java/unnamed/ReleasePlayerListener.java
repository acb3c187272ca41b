/*
 * Frees the MediaPlayer as soon as playback completes, so that player cannot be started again.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

	public ReleasePlayerListener(MiniIlbcPlayerView miniIlbcPlayerView) {
	}

	public final void onCompletion(MediaPlayer player) {
		player.release();
	}
}
