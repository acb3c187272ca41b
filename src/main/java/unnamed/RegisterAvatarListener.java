/*
 * Reacts to avatar pick state changes on the third registration step; only state value 2 does
 * anything.
 */
package unnamed;

import com.ralreno.oncon.activity.RegisterActivity3;
import com.ralreno.yiwen_expert.R;

public final class RegisterAvatarListener implements ListenerHost.PickListener {
        private RegisterActivity3 activity;

        public RegisterAvatarListener(RegisterActivity3 activity) {
            this.activity = activity;
        }

		@Override
		public final void onStateChanged(int percent) {
			// On state 2, the activity's scaled bitmap is recycled if it exists and is not already
			// recycled. The head image is then reset to the default drawable, and the activity's
			// scaled bitmap is handed to the presenter's avatar upload.
			if (2 == percent) {
                if (RegisterActivity3.getScaledBitmap(activity) != null
                        && !RegisterActivity3.getScaledBitmap(activity).isRecycled()) {
                    RegisterActivity3.getScaledBitmap(activity).recycle();
				}
                activity.headImage.setImageResource(R.drawable.qmen);
                ((AccountSyncManager) activity.presenter)
                        .uploadAvatar(RegisterActivity3.getScaledBitmap(activity));
			}
		}
	}
