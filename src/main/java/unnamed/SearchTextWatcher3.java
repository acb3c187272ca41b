/*
 * Watches the song search field and, after each edit, starts a search thread for the trimmed text
 * with the type "song".
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralreno.oncon.music.ChooseSongActivity;

/**
 * Each change of the search text starts a new song search; an empty text searches nothing.
 */
public final class SearchTextWatcher3 implements TextWatcher {
	private ChooseSongActivity activity;

	public SearchTextWatcher3(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		// Text of only spaces trims to empty and starts nothing, so the last results stay shown.
		if (keyword.length() > 0) {
			ChooseSongActivity.startSearchSongThread(activity, keyword, "song");
		}
	}
}
