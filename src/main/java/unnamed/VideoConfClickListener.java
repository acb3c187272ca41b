/*
 * Listener for the video conference enter button; it ignores its argument and does nothing on
 * click.
 */
package unnamed;

import android.view.View;

final class VideoConfClickListener implements View.OnClickListener {

	VideoConfClickListener(VideoConfMessageView videoConfMessageView) {
	}

	@Override
	public void onClick(View v) {
	}

}
