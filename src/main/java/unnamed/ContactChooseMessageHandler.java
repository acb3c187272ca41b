/*
 * Runs the contact chooser's UI updates for coded messages: adding or removing selections in the
 * selected strip, attaching the loaded adapter, switching the title's right text, and dismissing
 * the progress dialog. Two pairs of add/remove codes exist: 3003/3004 use the chooser adapter,
 * while 3009/3010 use the member adapter and cap the selection at 20. The id of a friend or member
 * is its mobile number; for 3009 a public account uses its id field.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PublicAccountData;
import com.ralreno.yiwen_expert.R;

public final class ContactChooseMessageHandler extends Handler {

    private ContactChooseActivity activity;

    public ContactChooseMessageHandler(ContactChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object obj;
        // Starts empty, so an object of any other type is added under "".
        String id = "";
        switch (msg.what) {
        case 3003:// add selected item
            obj = msg.obj;
            if (obj instanceof FriendData) {
                id = ((FriendData) obj).getMobile();
            } else if (obj instanceof MemberData) {
                id = ((MemberData) obj).getMobile();
            }
            ContactChooseActivity.getSelectedListView(activity).addSelectedItem(id, obj, ContactChooseActivity.getChooserAdapter(activity));
            break;
        // For remove codes msg.obj holds the id String itself, not the item.
        case 3004:// remove selected item
            id = (String) msg.obj;
            ContactChooseActivity.getSelectedListView(activity).removeSelectedItem(id, ContactChooseActivity.getChooserAdapter(activity));
            break;
        case 3008:// finish load
            ContactChooseActivity.getFriendListView(activity).setAdapter(ContactChooseActivity.getChooserAdapter(activity));
            // The dialog may be absent or already closed, so dismiss is called only while it is
            // showing.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
            break;
        case 3009:// add selected item, at most 20
            obj = msg.obj;
            if (obj instanceof FriendData) {
                id = ((FriendData) obj).getMobile();
            } else if (obj instanceof MemberData) {
                id = ((MemberData) obj).getMobile();
            } else if (obj instanceof PublicAccountData) {
                id = ((PublicAccountData) obj).id;
            }
            // The count is checked before adding: with 19 selected, one more is added; at 20, a
            // toast is shown instead.
            if (ContactChooseActivity.getSelectedListView(activity).getSelectedCount() < 20) {
                ContactChooseActivity.getSelectedListView(activity).addSelectedItem(id, obj, ContactChooseActivity.getMemberAdapter(activity));
            } else {
                this.activity.showToast(R.string.message_limit_people);
            }
            break;
        case 3010:// remove selected item
            id = (String) msg.obj;
            ContactChooseActivity.getSelectedListView(activity).removeSelectedItem(id, ContactChooseActivity.getMemberAdapter(activity));
            break;
        // 3027 and 3028 switch the title's right text between the two chooser string resources.
        case 3027:
            ContactChooseActivity.getTitleView(activity).setRightTitleText(true, activity.getResources().getString(R.string.all_chooser_contact));
            break;
        case 3028:
            ContactChooseActivity.getTitleView(activity).setRightTitleText(true, activity.getResources().getString(R.string.cancal_chooser_contact));
            break;
        case 9999:// dismiss progress dialog
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
            break;
        }
    }
}
