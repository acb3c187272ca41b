/*
 * A Handler that applies song search results to ChooseSongActivity through its static accessors.
 * The list, adapter, page index and footer state all live in the activity and are changed here on
 * the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralreno.oncon.music.ChooseSongActivity;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * 1001 shows the first page of a new search, 1002 appends the next page, 1003 tells of a failure.
 * A full page means there may be another.
 */
public final class ChooseSongHandler extends Handler {
	private ChooseSongActivity activity;

	public ChooseSongHandler(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null payload is treated as an empty list, which gives hasNext false for any positive
		// page size.
		ArrayList<SongItem> songs = msg.obj == null ? new ArrayList<SongItem>() : (ArrayList<SongItem>) msg.obj;
		boolean hasNext = songs.size() >= ChooseSongActivity.getPageSize(activity);
		switch (msg.what) {
		case 1001:
			ChooseSongActivity.setSearchList(activity, songs);
			// The shown list is a copy, so later pages appended to it leave the search list
			// untouched.
			ChooseSongActivity.setSongList(activity, new ArrayList<SongItem>(songs));
			// Hiding first clears any footer from an earlier search; it is shown again only when
			// another page may follow.
			activity.hideFooter(ChooseSongActivity.getListView(activity));
			if (hasNext) {
				activity.showFooter(ChooseSongActivity.getListView(activity));
			}
			SongListAdapter adapter = new SongListAdapter(activity, ChooseSongActivity.getSongList(activity));
			ChooseSongActivity.setSongAdapter(activity, adapter);
			ChooseSongActivity.getListView(activity).setAdapter(adapter);
			// After the first page the page index is 2, and each appended page adds one.
			ChooseSongActivity.setPageIndex(activity, 2);
			ChooseSongActivity.setHasNext(activity, hasNext);
			break;
		case 1002:
			// Uses the list and adapter that a 1001 set up, and notifies that adapter instead of
			// making a new one.
			ChooseSongActivity.getSongList(activity).addAll(songs);
			ChooseSongActivity.getSongAdapter(activity).notifyDataSetChanged();
			ChooseSongActivity.setPageIndex(activity, ChooseSongActivity.getPageIndex(activity) + 1);
			ChooseSongActivity.setHasNext(activity, hasNext);
			if (!hasNext) {
				activity.hideFooter(ChooseSongActivity.getListView(activity));
			}
			break;
		case 1003:
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
