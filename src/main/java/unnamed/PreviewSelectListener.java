/*
 * Selection callbacks from preview image views. A new count goes to uiHandler as message 1 with
 * the count as a string, and an over-limit event goes as message 0.
 */
package unnamed;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrSelectActivity;

final class PreviewSelectListener implements Fc_PicPreviewOrSelectActivity.OnSelectListener {

	private PreviewRefreshRunnable outer;
	
	PreviewSelectListener(PreviewRefreshRunnable pre) {
		outer = pre;
	}

	@Override
	public final void onImageSelected(int num) {
		outer.activity.uiHandler.obtainMessage(1, String.valueOf(num)).sendToTarget();
	}

	@Override
	public final void onSelectOverLimit() {
		outer.activity.uiHandler.obtainMessage(0).sendToTarget();
	}

}
