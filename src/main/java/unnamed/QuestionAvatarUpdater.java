/*
 * Runs on the UI thread with the pulldown info string, looks up a custom bitmap for that key and
 * sets it as the question list's avatar.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralreno.oncon.activity.QuestionActivity;
import com.ralreno.oncon.data.HeadBitmapData;

final class QuestionAvatarUpdater implements Runnable {
		private QuestionPullDownLoader parent;
		private final String pulldownInfo;

        QuestionAvatarUpdater(QuestionPullDownLoader parent, String pulldownInfo) {
			this.parent = parent;
			this.pulldownInfo = pulldownInfo;
		}

		@Override
		public final void run() {
            final Bitmap newAvatar = HeadBitmapData.getInstance()
                    .getCSTMBitmap(pulldownInfo);
			// If no bitmap is found for the key, the list keeps its current avatar.
			if (newAvatar != null) {
                QuestionActivity.getListView(parent.activity).setAvatar(newAvatar);
			}
		}
	}
