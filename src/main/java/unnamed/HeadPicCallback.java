/*
 * Pick listener for the profile head picture that acts only on status 2. It recycles the
 * activity's current head bitmap, shows the qmen drawable in the head view, and then passes the
 * head bitmap to the uploader's uploadAvatar.
 */
package unnamed;

import com.ralreno.oncon.activity.ConsummationInfoActivity;
import com.ralreno.yiwen_expert.R;

public final class HeadPicCallback implements ListenerHost.PickListener {

    private ConsummationInfoActivity activity;

    public HeadPicCallback(ConsummationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int status) {
        if (2 == status) {
            // The null and isRecycled checks keep recycle from being called on a missing or
            // already recycled bitmap.
            if (ConsummationInfoActivity.getHeadBitmap(activity) != null && !ConsummationInfoActivity.getHeadBitmap(activity).isRecycled()) {
                ConsummationInfoActivity.getHeadBitmap(activity).recycle();
            }
            ConsummationInfoActivity.getHeadView(activity).setImageResource(R.drawable.qmen);
            ((AccountSyncManager) ConsummationInfoActivity.getUploader(activity)).uploadAvatar(ConsummationInfoActivity.getHeadBitmap(activity));
        }
    }
}
