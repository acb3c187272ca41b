/*
 * Load-finished callback for an Fc_LocalImageView that sends message 0 to the uiHandler of the
 * activity held by the creating PreviewRefreshRunnable.
 */
package unnamed;

import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;

final class PreviewImageViewListener implements Fc_LocalImageView.OnLoadFinishedListener {

	private PreviewRefreshRunnable outer;
	
	PreviewImageViewListener(PreviewRefreshRunnable pre) {
		outer = pre;
	}

	@Override
	public final void onLoadFinished() {
		outer.activity.uiHandler.obtainMessage(0).sendToTarget();
	}

}
