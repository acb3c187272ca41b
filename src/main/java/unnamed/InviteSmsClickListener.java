/*
 * On a dialog click, joins the activity's member list into one comma-separated string, closes the
 * dialog and opens SMSInviteActivity with that string under the "mobile" extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralreno.oncon.activity.SMSInviteActivity;
import com.ralreno.oncon.app.im.ui.UnInstalledClientMemListActivity;

import java.util.ArrayList;

public final class InviteSmsClickListener implements DialogInterface.OnClickListener {
	private UnInstalledClientMemListActivity activity;
	
	public InviteSmsClickListener(UnInstalledClientMemListActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		ArrayList<String> list = UnInstalledClientMemListActivity.getMembers(activity);
		StringBuffer sb = new StringBuffer();
		for (String membername : list) {
			// Commas go only between entries: members a, b, c give "a,b,c"; an empty list gives an
			// empty string.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(membername);
		}
		dialog.dismiss();
		Intent i = new Intent(this.activity, SMSInviteActivity.class);
		i.putExtra("mobile", sb.toString());
		activity.startActivity(i);
	}
}
