/*
 * Click handler in the share popup that launches the camera through CameraLauncher with argument
 * 1, then dismisses the popup held by the collections activity.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.MyCollectionsActivity;

final class MyCollectionsDialogClickListener implements View.OnClickListener {
	private CollectionMenuClickListener parent;
	
	MyCollectionsDialogClickListener(CollectionMenuClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View v) {
		CameraLauncher.launch(parent.activity, 1);
		MyCollectionsActivity.getSharePopup(parent.activity).dismiss();
	}
	
}
