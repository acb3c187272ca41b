/*
 * Item click listener for the song list: it reads the song at the clicked position and starts the
 * send screen with the song's id, title and singer, expecting a result back.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.music.ChooseSongActivity;
import com.ralreno.oncon.music.SendMusicActivity;

/**
 * Opens the chosen song for sending; its result comes back as request 9999901.
 */
public final class SongItemClickListener implements AdapterView.OnItemClickListener {
	private ChooseSongActivity activity;

	public SongItemClickListener(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the list's end, such as 10 in a list of 10 songs, have no song and
		// do nothing.
		if (position >= ChooseSongActivity.getSongList(activity).size()) {
			return;
		}
		SongItem song = (SongItem) ChooseSongActivity.getSongList(activity).get(position);
		Intent intent = new Intent(activity, SendMusicActivity.class);
		intent.putExtra("songId", song.resourceId);
		intent.putExtra("songName", song.title);
		intent.putExtra("singer", song.nickName);
		// The result returns to the chooser activity under this request code.
		activity.startActivityForResult(intent, 9999901);
	}
}
