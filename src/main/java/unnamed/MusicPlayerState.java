/*
 * Keeps one process-wide record of the current song and the chat message that started it. It also
 * holds the broadcast receivers that music views registered, so a closing screen can unregister
 * them. Callers set the song with play and setPlayingId, and read it back through the getters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;

/**
 * The song the music service plays (id, name, singer, cover, path), the chat message it was
 * started from, and the player-state receivers that the music message views registered.
 */
public final class MusicPlayerState {
	private static MusicPlayerState instance;
	/**
	 * release iterates this list, so it must be set before release is called.
	 */
	public ArrayList<BroadcastReceiver> playList;
	private String songId;
	private String songName;
	private String singer;
	private String coverUrl;
	private String savePath;
	private String playingId;

	/**
	 * Synchronized so that two threads asking first at the same time still share one instance.
	 */
	public static synchronized MusicPlayerState getInstance() {
		if (instance == null) {
			instance = new MusicPlayerState();
		}
		return instance;
	}

	/**
	 * Returns the same instance as getInstance.
	 */
	public static MusicPlayerState current() {
		return getInstance();
	}

	public final void play(String songId, String songName, String singer, String coverUrl, String savePath) {
		this.songId = songId;
		this.songName = songName;
		this.singer = singer;
		this.coverUrl = coverUrl;
		this.savePath = savePath;
	}

	/**
	 * Unregisters the receivers of a screen that closes.
	 */
	public final void release(Context context) {
		// Each receiver is unregistered in its own try, so one that this context does not know
		// does not stop the rest.
		for (BroadcastReceiver receiver : playList) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// registered on another screen
			}
		}
		// The list is emptied even of receivers that failed, so they are not tried again later.
		playList.clear();
	}

	public final void setPlayingId(String playingId) {
		this.playingId = playingId;
	}

	public final String getPlayingId() {
		return playingId;
	}

	public final String getSongId() {
		return songId;
	}

	public final String getSongName() {
		return songName;
	}

	public final String getSinger() {
		return singer;
	}

	public final String getCoverUrl() {
		return coverUrl;
	}

	public final String getSavePath() {
		return savePath;
	}
}
