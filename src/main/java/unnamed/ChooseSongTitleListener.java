/*
 * A click listener that finishes the song search activity, so any view it is set on acts as a back
 * button.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.music.ChooseSongActivity;

/**
 * The title's back button closes the song search.
 */
public final class ChooseSongTitleListener implements View.OnClickListener {
	private ChooseSongActivity activity;

	public ChooseSongTitleListener(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
