/*
 * Bridges an HTTP failure callback to the song screen's handler, so the failure is handled on that
 * handler's thread and not on the caller's.
 */
package unnamed;

import com.ralreno.oncon.music.ChooseSongActivity;

/**
 * A failed song request is reported to the screen as 1003.
 */
public final class ChooseSongListener implements HttpHelper.FailureCallback {
	private ChooseSongActivity activity;

	public ChooseSongListener(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ChooseSongActivity.getHandler(activity).sendEmptyMessage(1003);
	}
}
