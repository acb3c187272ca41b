/*
 * Handles a tap on the album entry of the question screen's action sheet: it closes the sheet,
 * records which view asked, and opens the album screen for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.camera.AlbumAty;
import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

public final class AlbumClickListener implements View.OnClickListener {
	private final String viewName;
	private RaiseQuestionAcitvity activity;
	
	public AlbumClickListener(RaiseQuestionAcitvity activity, String viewName) {
		this.activity = activity;
		this.viewName = viewName;
	}
	
	@Override
	public final void onClick(View v) {
		RaiseQuestionAcitvity.getActionSheet(activity).dismiss();
		activity.getIntent().putExtra("fromViewName", viewName);
		Intent intent = new Intent(activity, AlbumAty.class);
		// The activity tells this album result apart from its other results by request code
		// 200102.
		activity.startActivityForResult(intent, 200102);
	}
	
}
