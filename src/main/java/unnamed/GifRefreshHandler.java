/*
 * Handler that redraws its GifView for every message it gets, whatever the message holds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.app.im.ui.GifSHowActivity.GifView;

public final class GifRefreshHandler extends Handler {
	private GifView view;

	public GifRefreshHandler(GifView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		view.invalidate();
	}
}
