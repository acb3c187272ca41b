/*
 * Releases the media player once playback completes; the view passed to the constructor is not
 * kept.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;

/**
 * 播放完毕监听
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	public PlaybackCompletionListener(Y_MiniIlbcPlayerView view) {}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
