/*
 * A click listener that empties the song screen's search field by setting its text to the empty
 * string.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.music.ChooseSongActivity;

/**
 * Clears the search text.
 */
public final class ClearClickListener implements View.OnClickListener {
	private ChooseSongActivity activity;

	public ClearClickListener(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChooseSongActivity.getEditText(activity).setText("");
	}
}
