/*
 * Failure callback for HTTP requests that does nothing, so a failed request brings no visible
 * reaction.
 */
package unnamed;

import com.ralreno.oncon.activity.GetHongBaoListActivity;

public final class EmptyCallback implements HttpHelper.FailureCallback {
	public EmptyCallback(GetHongBaoListActivity activity) {
	}

	@Override
	public final void onFailure() {
	}
}
