/*
 * Runnable that, when the network is up, asks the song loader for page "1" of results for the
 * keyword and type, sized by the activity's page size, and reports through the activity's handler.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.music.ChooseSongActivity;

/**
 * Searches the first page for a keyword: 1001 with the songs, 1003 on failure or offline.
 */
public final class SongSearchTask implements Runnable {
	private ChooseSongActivity activity;
	private final String keyword;
	private final String type;

	public SongSearchTask(ChooseSongActivity activity, String keyword, String type) {
		this.activity = activity;
		this.keyword = keyword;
		this.type = type;
	}

	@Override
	public void run() {
		if (ChooseSongActivity.getNetworkUtil(activity).isAvailable()) {
			ApiResult result = ChooseSongActivity.getSongLoader(activity).searchSongs(type, "1",
					String.valueOf(ChooseSongActivity.getPageSize(activity)), keyword);
			// On status "0" the result's data is the message object for 1001, and the method
			// returns early.
			if ("0".equals(result.status)) {
				Message message = new Message();
				message.what = 1001;
				message.obj = result.getData();
				ChooseSongActivity.getHandler(activity).sendMessage(message);
				return;
			}
		}
		// Reached when offline or when the status is not "0", so both cases send the same 1003.
		ChooseSongActivity.getHandler(activity).sendEmptyMessage(1003);
	}
}
