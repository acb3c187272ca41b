/*
 * Action sheet item in MoreActivity that opens ContactMsgCenterActivity with the int extra
 * "launch" set to 8 and then dismisses the sheet. MsgCenterLaunch9ClickListener differs only by
 * passing 9.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;

public final class MsgCenterLaunch8ClickListener implements View.OnClickListener {
    private MoreActivity activity;

    public MsgCenterLaunch8ClickListener(MoreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ContactMsgCenterActivity.class);
        intent.putExtra("launch", 8);
        this.activity.startActivity(intent);
        MoreActivity.getActionSheet(this.activity).dismiss();
    }
}
