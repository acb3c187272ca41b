/*
 * Runs on the album screen's handler and turns message code 0 into a toast that shows the album's
 * limit number; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.camera.AlbumAty;
import com.ralreno.yiwen_expert.R;

public final class AlbumHandler extends Handler {
	private static final int TYPE_REFRESH_LIMIT = 0;
	private AlbumAty activity;

	public AlbumHandler(AlbumAty aty) {
		this.activity = aty;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TYPE_REFRESH_LIMIT:
			// The number comes from AlbumAty.getLimitNum and is inserted into the
			// fc_message_limit_num resource string by String.format.
			String limitNum = String.format(activity.getResources().getString(R.string.fc_message_limit_num), AlbumAty.getLimitNum(activity));
			activity.showToastText(limitNum);
			break;
		default:
			break;
		}
	}
}
