/*
 * Handles a pick in the group-size dialog. It parses the chosen label without its last character
 * as the member count and shows the full label in the member-count view.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.CreateGroupActivity;

public final class CreateGroupSizeClickListener implements android.content.DialogInterface.OnClickListener {

    private  CreateGroupActivity context;

    public CreateGroupSizeClickListener(CreateGroupActivity activity) {
        context = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // For a label of "200" followed by one unit character, the count is 200. An empty or
        // non-numeric label throws here; the throw is swallowed, the previous count stays, and the
        // label is still shown below.
        try {
            com.ralreno.oncon.activity.CreateGroupActivity.setMemberCount(context, Integer.parseInt(com.ralreno.oncon.activity.CreateGroupActivity.getMemberSizes(context)[which].substring(0,
                    com.ralreno.oncon.activity.CreateGroupActivity.getMemberSizes(context)[which].length() - 1)));
        } catch (Exception e) {
        }
        com.ralreno.oncon.activity.CreateGroupActivity.getMemberNumView(context).setText(com.ralreno.oncon.activity.CreateGroupActivity.getMemberSizes(context)[which]);
    }
}
