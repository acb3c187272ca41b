/*
 * Dispatches taps on the collection menu of MyCollectionsActivity by view id. Every tap first
 * dismisses the menu popup. The location, text and voice items start their own activity and finish
 * this one. The picture item instead builds a second popup whose two items are handled by
 * CollectionImageClickListener and MyCollectionsDialogClickListener, both of which reach the
 * activity through this listener.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralreno.oncon.activity.LocationQueryActivity;
import com.ralreno.oncon.activity.MyCollAddTextActivity;
import com.ralreno.oncon.activity.MyCollectionsActivity;
import com.ralreno.oncon.activity.MycollAddVoiceActivity;
import com.ralreno.yiwen_expert.R;

public final class CollectionMenuClickListener implements View.OnClickListener {
    /**
     * Package-visible so that the popup item listeners created below can reach the activity
     * through their reference to this listener.
     */
    final MyCollectionsActivity activity;

    public CollectionMenuClickListener(MyCollectionsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before the switch, so the menu closes even when the tapped id matches no case.
        MyCollectionsActivity.getPopup(this.activity).dismiss();
        switch(view.getId()) {
            case R.id.mycoll_locmenu: {
                this.activity.showToast(R.string.will_coll_loc);
                Intent intent = new Intent(this.activity, LocationQueryActivity.class);
                Bundle bundle = new Bundle();
                // Only this branch passes a bundle, and it carries the key "COLL" with the same
                // string as its value.
                bundle.putString("COLL", "COLL");
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                // Finishing after startActivity removes the collections screen from the back
                // stack, so going back from the new screen does not return here.
                this.activity.finish();
                break;
            }
            case R.id.mycoll_picmenu: {
                // A new popup is created on every picture tap and stored in the activity,
                // replacing the previous one. The item listeners later dismiss whichever popup is
                // stored at that time.
                MyCollectionsActivity.setSharePopup(this.activity, new EvaluationPopup(this.activity));
                MyCollectionsActivity.getSharePopup(this.activity).addItem(R.string.from_image, new CollectionImageClickListener(this));
                MyCollectionsActivity.getSharePopup(this.activity).addItem(R.string.camera, new MyCollectionsDialogClickListener(this));
                // Anchored to the title bar's right view with zero x and y offsets.
                MyCollectionsActivity.getSharePopup(this.activity).showAtLocation((View) this.activity.findViewById(R.id.common_title_TV_right), 81, 0, 0);
                break;
            }
            case R.id.mycoll_textmenu: {
                Intent intent = new Intent(this.activity, MyCollAddTextActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            }
            case R.id.mycoll_voicemenu: {
                this.activity.showToast(R.string.will_coll_pic);
                Intent intent = new Intent(this.activity, MycollAddVoiceActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            }
        }
    }
}
