/*
 * When the confirm button is clicked, returns the selected member ids to the caller with RESULT_OK
 * and closes the chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;

import java.util.ArrayList;

public final class ContactChooseConfirmListener implements View.OnClickListener {

    private ContactChooseActivity activity;

    public ContactChooseConfirmListener(ContactChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<String> members = ContactChooseActivity.getSelectedListView(activity).getSelectedMembers();
        // The ids travel as a String list extra under "members". setResult comes before finish so
        // that the result reaches the caller.
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("members", members));
        this.activity.finish();
    }
}
