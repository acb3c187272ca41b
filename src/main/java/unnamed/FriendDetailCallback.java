/*
 * Failure callback for the friend detail request that does nothing; the activity argument is not
 * stored.
 */
package unnamed;

import com.ralreno.oncon.activity.FriendDetailActivity;

public final class FriendDetailCallback implements HttpHelper.FailureCallback {
    public FriendDetailCallback(FriendDetailActivity activity) {
    }

    @Override
    public final void onFailure() {
    }
}
