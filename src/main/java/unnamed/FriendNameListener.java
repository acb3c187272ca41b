/*
 * Receives a loaded contact signature, saves it in the application settings under the contact id,
 * and then shows or hides the signature row on the friend detail screen.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.FriendDetailActivity;
import com.ralreno.oncon.application.MyApplication;

public final class FriendNameListener implements ContactSignatureLoader.SignatureCallback {
    private FriendDetailActivity activity;

    public FriendNameListener(FriendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSignatureLoaded(String signature, String id) {
        MyApplication.getInstance().settings.putSignature(id, signature);
        // An empty signature hides the divider and the label layout with GONE so they take no
        // space; otherwise both become visible and the label shows the text.
        if (!signature.equals("")) {
            FriendDetailActivity.getDriverView(activity).setVisibility(View.VISIBLE);
            activity.labelLayout.setVisibility(View.VISIBLE);
            FriendDetailActivity.getLabelText(activity).setText(signature);
        } else {
            FriendDetailActivity.getDriverView(activity).setVisibility(View.GONE);
            activity.labelLayout.setVisibility(View.GONE);
        }
    }
}
