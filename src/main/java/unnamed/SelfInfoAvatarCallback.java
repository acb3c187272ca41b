/*
 * Reacts to state changes from the avatar pick. Only state 2 acts: it recycles the activity's head
 * bitmap if that bitmap is still live, resets the head image to the default drawable, and passes
 * the stored head bitmap to the presenter's uploadAvatar.
 */
package unnamed;

import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.yiwen_expert.R;

public final class SelfInfoAvatarCallback implements ListenerHost.PickListener {
    private MngSelfInfoActivity activity;

    public SelfInfoAvatarCallback(MngSelfInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onStateChanged(int state) {
        if(2 == state) {
            // Both conditions are checked before recycle, so a null bitmap or one that is already
            // recycled is left alone.
            if(MngSelfInfoActivity.getHeadBitmap(this.activity) != null && !MngSelfInfoActivity.getHeadBitmap(this.activity).isRecycled()) {
                MngSelfInfoActivity.getHeadBitmap(this.activity).recycle();
            }

            this.activity.headImage.setImageResource(R.drawable.qmen);
            ((AccountSyncManager)this.activity.presenter).uploadAvatar(MngSelfInfoActivity.getHeadBitmap(this.activity));
        }
    }
}
