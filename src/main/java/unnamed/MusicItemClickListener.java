/*
 * Toggles playback for one music chat message. It checks the shared player state and the music
 * service, then either stops the song or records the song in the state and starts streaming it.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.widget.MsgMusicView;

/**
 * A click on a music message stops it when it is the one playing, otherwise plays its song.
 */
public final class MusicItemClickListener implements View.OnClickListener {
	private MsgMusicView view;
	private final SIXmppMessage message;

	public MusicItemClickListener(MsgMusicView view, SIXmppMessage message) {
		this.view = view;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		MusicPlayerState state = MusicPlayerState.getInstance();
		// Both tests are needed: the id says this message started the song, and isPlaying says it
		// has not already ended or been stopped.
		if (message.getId().equals(state.getPlayingId()) && MusicServiceManager.getInstance().musicService.isPlaying()) {
			MusicServiceManager.getInstance().musicService.stop();
			return;
		}
		// The message text is split into song fields; parts 3 and 4 swap places below because play
		// takes the cover before the path.
		String[] parts = ChatMessageViews.parseSongInfo(message.getTextContent());
		// songId, songName, singer, songPath, bigImgPath
		state.play(parts[0], parts[1], parts[2], parts[4], parts[3]);
		// The id is stored so that a second click on the same message matches it and stops
		// playback instead.
		state.setPlayingId(message.getId());
		// The stream address is a fixed host with the song path appended.
		MusicServiceManager.getInstance().musicService.play("http://media2.myyule.cn/" + parts[3]);
	}
}
