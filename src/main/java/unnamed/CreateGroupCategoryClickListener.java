/*
 * Handles a pick in the group-category dialog. The chosen index selects from the activity's
 * parallel name and id arrays: it stores the name, shows it in the kind view and stores the
 * matching id.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.CreateGroupActivity;

public final class CreateGroupCategoryClickListener implements android.content.DialogInterface.OnClickListener {

    private CreateGroupActivity context;

    public CreateGroupCategoryClickListener(CreateGroupActivity activity) {
        context = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Both arrays must have at least which+1 entries in matching order, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        com.ralreno.oncon.activity.CreateGroupActivity.setKindName(context, com.ralreno.oncon.activity.CreateGroupActivity.getKindNames(context)[which]);
        com.ralreno.oncon.activity.CreateGroupActivity.getKindView(context).setText(com.ralreno.oncon.activity.CreateGroupActivity.getKindNames(context)[which]);
        com.ralreno.oncon.activity.CreateGroupActivity.setKindId(context, com.ralreno.oncon.activity.CreateGroupActivity.getKindIds(context)[which]);
    }
}
