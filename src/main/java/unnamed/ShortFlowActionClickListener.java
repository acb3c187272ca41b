/*
 * Click listener for the short-flow detail screen that dismisses the activity's popup only when
 * the current item's sp_status is "1"; any other status leaves it open.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowActionClickListener implements View.OnClickListener {
    private ShortFlowTabDetailActivity activity;

    public ShortFlowActionClickListener(final ShortFlowTabDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if ("1".equals(ShortFlowTabDetailActivity.getSpInfo(activity).sp_status)) {
            activity.dismissPopup();
        }
    }
}
