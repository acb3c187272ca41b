/*
 * Runs the find screen's reactions to numbered messages on the handler's thread. Each case calls
 * back into the activity it was built with, to dismiss the popup, stop the heartbeat, show a
 * toast, or reload the item grid.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.MainFindActivity;

/**
 * Find page messages: 1 service started, 2 service stopped, 3 shows obj's text (a failed switch, a
 * handover's result);
 * 116, 117 (notification init over or begun) and 118 (session changed) rebuild the items.
 */
public final class MainFindHandler extends Handler {
	private MainFindActivity activity;

	public MainFindHandler(MainFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dismissPopup();
			break;
		case 2:
			activity.stopHeartBeat();
			break;
		case 3:
			// When the check finds no text, the generic failure string is shown instead of an
			// empty toast.
			if (StringUtils2.isNullOrEmpty((String) msg.obj)) {
				activity.showToast(com.ralreno.yiwen_expert.R.string.fail);
			} else {
				activity.showToastText((String) msg.obj);
			}
			break;
		case 116:
		case 117:
		case 118:
			// The items are reloaded before the adapter is told, so the grid redraws from the new
			// data; in the other order it would show the old items.
			MainFindActivity.reloadItems(activity);
			MainFindActivity.getGridAdapter(activity).notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
