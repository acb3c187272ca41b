/*
 * Forwards a result's data to the activity's handler as a what 0 message only when its status is
 * the string "0"; any other status is dropped.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.UnInstalledClientMemListActivity;

public final class MemberInfoCallback implements ProgressTaskRunner.ResultCallback {

	private UnInstalledClientMemListActivity.InviteHandler host;

	public MemberInfoCallback(UnInstalledClientMemListActivity.InviteHandler holder) {
		this.host = holder;
	}

	public final void onResult(ApiResult result) {
		 if("0".equals(result.status)){
			 UnInstalledClientMemListActivity.getHandler(UnInstalledClientMemListActivity.InviteHandler.getActivity(host)).obtainMessage(0,
					 result.getData()).sendToTarget();
		 }
	}
}
